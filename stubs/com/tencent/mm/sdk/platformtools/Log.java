// Stand-in for the WeChat SDK's log: writes to android.util.Log.
package com.tencent.mm.sdk.platformtools;

public class Log {
	public static void e(String tag, String format, Object... args) {
		android.util.Log.e(tag, String.format(format, args));
	}
}
