// Stand-in for China Mobile's AOE push SDK; no push server is reached. It keeps the data reports, and push() plays
// the service's side by delivering a message to the callback of the last init.
package com.cmcc.aoe.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AoiSDK {
	public static final int INIT_OK = 0;
	private static AoiCallback callback;
	private static final List<String> reports = new ArrayList<String>();

	public void init(Context context, String appId, AoiCallback cb) {
		callback = cb;
		cb.onInitResult(INIT_OK);
	}

	public void dataReport(String type, String data) {
		reports.add(type);
	}

	public static List<String> getReports() {
		return reports;
	}

	public static void push(String message) {
		if (callback != null) {
			callback.onPushMessage(message);
		}
	}
}
