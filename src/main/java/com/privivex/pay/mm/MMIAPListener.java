/*
 * Receives outcomes from the SMS purchase SDK and hands them to the owning MMPay. onInitFinish
 * only sets the flag that inited() exposes. onBillingFinish reads the Paycode and TradeID entries
 * from the SDK's result map and calls MMPay.payResult with a result code chosen from the SDK
 * status.
 */
package com.privivex.pay.mm;

import android.util.Log;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class MMIAPListener implements OnSMSPurchaseListener {
	private MMPay mmpay = null;
	/**
	 * Set by onInitFinish whatever code it receives, and never cleared.
	 */
	private boolean inited = false;
	
	public MMIAPListener(MMPay pay, MMIAPHandler iapHandler){
		mmpay = pay;
	}
	
	public MMIAPListener(MMPay pay, MMIAPHandler iapHandler, String paycode ){
		mmpay = pay;
	}
	
	public boolean inited(){
		return inited;
		
	}
	
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		String result = "";
		String paycode = "";
		String tradeID = "";
		if (code == 1001) {
			if (arg1 != null) {
				paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += "," + "Paycode" + ":" + paycode ;
				}
				tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += "," + "tradeid:" + tradeID ;
				}
				// In this branch payResult is reached only with a non-null map; the other branches
				// report even when the map is null.
				mmpay.payResult(0, tradeID, paycode);
			}
			Log.e("oooooo", "orderok");
		} else if (code == 1214) {
			if (arg1 != null) {
				paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += "," + "Paycode" + ":" + paycode;
				}
				tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += "," + "tradeid:" + tradeID;
				}
			}
			Log.e("oooooo", "orderouttime");
			mmpay.payResult(-3, tradeID, paycode);
			String content = "订购结果：" +  SMSPurchase.getReason(code);
		} else if (code == 1201) {
			if (arg1 != null) {
				paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += "," + "Paycode" + ":" + paycode;
				}
			}
			Log.e("oooooo", "ordercancle");
			// TradeID is never read for this status, so the trade id passed on is always "".
			mmpay.payResult(-2, tradeID, paycode);
		} else {
			if (arg1 != null) {
				paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					result += "," + "Paycode" + ":" + paycode;
				}
				tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += "," + "tradeid:" + tradeID;
				}
			}
			Log.e("oooooo", "orderfailed");
			mmpay.payResult(1, tradeID, paycode);
		}
	}

	@Override
	public void onInitFinish(int code) {
		inited = true;
	}

}
