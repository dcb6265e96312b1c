/*
 * Holds the last IWXAPI given to setApi in one static field.
 */
package net.sourceforge.simcpux;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Keeps the WeChat api that the activity registered.
 */
public class AppRegister {
	private static IWXAPI api = null;

	public static void setApi(IWXAPI wxApi) {
		api = wxApi;
	}
}
