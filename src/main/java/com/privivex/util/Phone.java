/*
 * Reads SIM facts from the TelephonyManager of the activity stored in PayUtil, so
 * PayUtil.setActivity must run first. Nothing is cached, and each call reads the phone anew.
 */
package com.privivex.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Phone {

	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) PayUtil.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getIMEI() {
		return getTelephonyManager().getDeviceId();
	}

	public static String getSIMCardState() {
		switch (getTelephonyManager().getSimState()) {
		case TelephonyManager.SIM_STATE_READY:
			return "正常";
		case TelephonyManager.SIM_STATE_ABSENT:
			return "无卡";
		default:
			return "无效";
		}
	}

	public static String getOperator() {
		String operator = getTelephonyManager().getSimOperator();
		// Three operator codes map to the same label. Any other code, or none, gives the empty
		// string.
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			return "中国移动";
		} else if ("46001".equals(operator)) {
			return "中国联通";
		} else if ("46003".equals(operator)) {
			return "中国电信";
		}
		return "";
	}
}
