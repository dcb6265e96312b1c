// Stand-in for China Mobile's AOE push SDK: the callback that the app hands to AoiSDK.init.
package com.cmcc.aoe.sdk;

public interface AoiCallback {
	void onInitResult(int result);

	void onPushMessage(String message);
}
