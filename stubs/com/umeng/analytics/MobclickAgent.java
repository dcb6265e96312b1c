// Stand-in for the Umeng analytics client; it reports nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Empty in this stub; Umeng's own onResume starts timing a session that its onPause ends.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
