// Stand-in for the WeChat SDK's api factory; no WeChat app is reached.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String registeredAppId) {
				return appId.equals(registeredAppId);
			}
		};
	}
}
