/*
 * Starts an SMS payment for a goods id and reports any early failure through PayUtil.PayResult.
 * initPay must run first, because it sets PayUtil's activity and creates the MMPay that smsPay
 * pays through.
 */
package com.ixderia.pay;

import android.app.Activity;

import com.privivex.pay.mm.MMPay;
import com.privivex.pay.mm.Trans;
import com.privivex.util.PayCallBack;
import com.privivex.util.PayUtil;

/**
 * The game's payment entry: SMS payment through China Mobile MM.
 */
public class SoulPay {
	private static MMPay mmPay = null;

	public static void initPay(Activity activity, String version) {
		PayUtil.setActivity(activity);
		mmPay = new MMPay(activity, version);
	}

	public static void setPayCallBack(PayCallBack callBack) {
		PayUtil.setPayCallBack(callBack);
	}

	public static void smsPay(Activity activity, String buyer, String goods, String money, String param, boolean flag) {
		String paycode = Trans.getPointByGoods(goods);
		PayUtil.setOrder(buyer, goods, money, param, paycode);
		// Goods with no pay code give an empty code, and the game hears -10, as goods 9999 does in
		// PaymentTest.
		if (paycode.length() == 0) {
			PayUtil.PayResult(-10, goods, money);
			return;
		}
		// MM bills through a China Mobile SIM.
		int condition = Trans.getPayCondition("中国移动");
		// Any nonzero condition, such as -11 for no SIM, goes to the game unchanged, and no order
		// is placed.
		if (condition != 0) {
			PayUtil.PayResult(condition, goods, money);
			return;
		}
		mmPay.pay(paycode);
	}
}
