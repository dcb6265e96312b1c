/*
 * Wraps the SMS purchase SDK. The constructor registers app credentials and starts SDK init with
 * an MMIAPListener, pay() places an order, and the listener calls back into payResult. payResult
 * reports to PayUtil and may start a ServierThread with the trade id. The Context is stored in a
 * static field, so the most recently constructed instance's context is the one the handler and
 * static accessors use.
 */
package com.privivex.pay.mm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.privivex.util.Control;
import com.privivex.util.Network;
import com.privivex.util.NetworkUtil;
import com.privivex.util.PayUtil;
import com.privivex.util.ServierThread;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPay{
	private  SMSPurchase purchase;
	private MMIAPListener mListener;
	public static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";	
	private static final String PAYCODE = "Paycode";
	private static String version = "";
	public static Context context = null;
	
	/**
	 * Bound to the main looper so it can show toasts. It expects a data bundle with an int
	 * "result" and a String "order". Results other than -3, 1 and 0 show no toast but are still
	 * counted. The amount comes from PayUtil's current pay code, or -1 if that code is unknown.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			String payCode = PayUtil.getPaycode();
			int result = msg.getData().getInt("result");
			String orderID = msg.getData().getString("order");
			int money = Trans.getMoneyByPoint(payCode);
			if (result == -3) {
				Toast.makeText(MMPay.context, "查询超时,请联系充值客服.", Toast.LENGTH_LONG).show();
			} else if (result == 1) {
				Toast.makeText(MMPay.context, "充值失败", Toast.LENGTH_LONG).show();
			} else if (result == 0) {
				Toast.makeText(MMPay.context, "充值成功", Toast.LENGTH_LONG).show();
			}
			MMPay.this.SaveCount(orderID, "" + money, result);
		}
	};
	
	public MMPay(Context payContext, String ver){
		version = ver;
		context = payContext;
		MMIAPHandler iapHandler = new MMIAPHandler(context);	
		mListener = new MMIAPListener(this, iapHandler);
		purchase = SMSPurchase.getInstance();	
		try {
			// Each SDK step has its own try block, so a failure while setting credentials still
			// lets smsInit run.
			purchase.setAppInfo(APPID, APPKEY);
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e) {	
			e.printStackTrace();
		}
		
		try {
			purchase.smsInit(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initCount(ver);
	}
	
	private void initCount(String version) {
		Control.init();
	}
	
	private void order(String paycode, OnSMSPurchaseListener listener){
		
		try {
			String code = readPaycode(paycode);
			Log.e("mmPadkkfdskllk",code);
			Control.setType(Control.emType.ydmm);
			purchase.smsOrder(context, code, mListener, "test");
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	/**
	 * A paycode stored under "Paycode" in the private "data" preferences overrides the caller's
	 * value, which is only the fallback.
	 */
	private String readPaycode(String defaultPaycode) {
		SharedPreferences read = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		String value = read.getString(PAYCODE, defaultPaycode);
		return value;
	}
	
	public void payResult(int result, String tradeID, String payCode){
		String product = PayUtil.getGoods();
		String point = PayUtil.getMoney();
		PayUtil.PayResult(result, product, point);
		
		 // Result -2 still reaches PayUtil but ends here, before any server report.
		 if(result == -2){
			 return;
		 }
		 
		if (Network.isNetworkAvailable()) {
			ServierThread sthread = new ServierThread(tradeID, result);
			sthread.start();
		}
	}
	
	public void SaveTrade(String tradeID, String payCode, int result){
		String buyer = PayUtil.getBuyer();
		String product = PayUtil.getGoods();
		String param = PayUtil.getParam();
		// The amount comes from the goods id and the product name from the pay code. An unknown
		// goods id gives -1 and an unknown pay code gives "".
		int money = Trans.getMoneyByGoods(product);
		String point = Trans.getProductByPoint(payCode);
		String info = NetworkUtil.payAction(buyer, point, String.valueOf(money), param, "ydmm",tradeID, result, "");
		
		try {
			// The reply must be JSON with an "order" field; otherwise the exception is printed and
			// nothing is counted. Result 1 is counted without an SMS record, and every other
			// result also inserts one.
			JSONObject json = new JSONObject(info);
			String orderID = json.getString("order");
			
			if(result == 1){
				SaveCount(orderID, String.valueOf(money), 1);
			}else{
				NetworkUtil.insertSMS(orderID, tradeID, buyer, String.valueOf(money), point,"ydmm");
				SaveCount(orderID, String.valueOf(money), result);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void SaveCount(String prepayid, String money, int result){
		String product = PayUtil.getGoods();
		NetworkUtil.payCount(prepayid, money, result);
		PayUtil.PayResult(result, product, money);
	}
	
    public void pay(String paycode){
    	order(paycode, mListener);
	     
    }
    
	public static String getVersion() {
		return version;
	}

	public static Context getContext() {
		return context;
	}
}
