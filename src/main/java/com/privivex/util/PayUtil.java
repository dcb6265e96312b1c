/*
 * Static state shared by the pay flow: SoulPay sets the activity and the order, Phone reads the
 * activity, and ServierThread reads the order fields when it runs. Each setOrder replaces all five
 * fields, so only the newest order is kept.
 */
package com.privivex.util;

import android.app.Activity;

/**
 * Keeps the paying activity, the game's pay callback and the order in progress.
 */
public class PayUtil {
	private static Activity activity = null;
	private static PayCallBack payCallBack = null;
	private static String buyer, goods, money, param, paycode;

	public static void setActivity(Activity payActivity) {
		activity = payActivity;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void setPayCallBack(PayCallBack callBack) {
		payCallBack = callBack;
	}

	public static void setOrder(String orderBuyer, String orderGoods, String orderMoney, String orderParam, String orderPaycode) {
		buyer = orderBuyer;
		goods = orderGoods;
		money = orderMoney;
		param = orderParam;
		paycode = orderPaycode;
	}

	public static String getBuyer() {
		return buyer;
	}

	public static String getGoods() {
		return goods;
	}

	public static String getMoney() {
		return money;
	}

	public static String getParam() {
		return param;
	}

	public static String getPaycode() {
		return paycode;
	}

	/** 0 is a payment made; any other result is the error code that the game is given. */
	public static void PayResult(int result, String goods, String money) {
		// setPayCallBack must have run first. For example, result -10 for goods "9999" becomes
		// PayFailed("9999", "-10").
		if (result == 0) {
			payCallBack.PayOk(goods, money);
		} else {
			payCallBack.PayFailed(goods, "" + result);
		}
	}
}
