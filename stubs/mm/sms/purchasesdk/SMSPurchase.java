// Stand-in for China Mobile MM's SMS billing SDK, a billing service: no SMS is sent and nothing is charged. Every
// order is answered unpaid, unless a test's own call to setBillingAnswer sets the code it answers.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1200;
	public static final int ORDER_CANCELLED = 1201;
	public static final int ORDER_TIMEOUT = 1214;

	private static final SMSPurchase instance = new SMSPurchase();
	private static int billingAnswer = ORDER_UNPAID;
	private final List<String> orders = new ArrayList<String>();

	public static SMSPurchase getInstance() {
		return instance;
	}

	/** For tests only: the code that the next orders are answered with. */
	public static void setBillingAnswer(int code) {
		billingAnswer = code;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void setAppInfo(String appId, String appKey, int type) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener, String userData) {
		orders.add(paycode);
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
		// In this stub the listener is answered before smsOrder returns, on the caller's thread;
		// MM's own SDK answers later, once its SMS billing has run.
		listener.onBillingFinish(billingAnswer, result);
	}

	/** The pay codes ordered so far. */
	public List<String> getOrders() {
		return orders;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case ORDER_CANCELLED:
			return "用户取消";
		case ORDER_TIMEOUT:
			return "订购超时";
		default:
			return "未付费";
		}
	}
}
