// Stand-in for China Mobile MM's SMS billing SDK: the listener that hears init and order results.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
