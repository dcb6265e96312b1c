/*
 * Tests the SMS payment path from JellyJNI.payForGoods through SMSPurchase to what the native side
 * is told and what PayServer records. Each test builds the activity on a phone with an IMEI,
 * operator 46000 and a ready SIM, and billing answers unpaid unless the test sets another answer.
 * The native side's answers are read from log tag "libjelly". The server's records fill after a
 * payment returns, hence the polling.
 */
package com.privivex.pay.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixderia.JellyJNI.JellyJNI;
import com.ixderia.games.jelly.JellyMainActivity;
import com.privivex.util.Control;

import java.util.List;
import java.util.Map;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private static final String IMEI = "860000000000001";
	private PayServer payServer;
	private JellyMainActivity activity;
	private ShadowTelephonyManager phone;

	@Before
	public void start() throws Exception {
		payServer = PayServer.start();
		// Every test starts from the unpaid answer, whatever an earlier test set.
		SMSPurchase.setBillingAnswer(SMSPurchase.ORDER_UNPAID);
		activity = Robolectric.buildActivity(JellyMainActivity.class).setup().get();
		phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId(IMEI);
		phone.setSimOperator("46000");
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
	}

	/** The game buys goods pid; answers what the native side was told. */
	private String buy(int pid) {
		JellyJNI.payForGoods(pid);
		// Draining the main looper lets the answer reach the native side's log. The newest
		// "libjelly" line is returned, for example "nativePayOk 1001 4".
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> told = ShadowLog.getLogsForTag("libjelly");
		return told.get(told.size() - 1).msg;
	}

	/** Waits until the pay server holds count pay records; answers the newest. */
	private Map<String, String> awaitPayRecords(int count) throws InterruptedException {
		// Up to 50 waits of 100 ms, after which the count must match exactly. Records are keyed by
		// order number as text, so the third record is under "3".
		for (int i = 0; i < 50 && payServer.getPayRecords().size() < count; i++) {
			Thread.sleep(100);
		}
		Map<String, Map<String, String>> records = payServer.getPayRecords();
		assertEquals(count, records.size());
		return records.get(String.valueOf(count));
	}

	@Test
	public void buyingGoodsPaysOnceTellsTheGameAndRecordsTheTrade() throws Exception {
		SMSPurchase.setBillingAnswer(SMSPurchase.ORDER_OK);
		List<String> orders = SMSPurchase.getInstance().getOrders();
		int ordered = orders.size();
		int recorded = payServer.getPayRecords().size();
		// payForGoods runs twice, here and inside buy, yet the next assertions allow only one new
		// order.
		JellyJNI.payForGoods(1001);
		assertEquals("nativePayOk 1001 4", buy(1001));
		assertEquals(ordered + 1, orders.size());
		assertEquals("30000842731801", orders.get(ordered));
		assertEquals("1001", ShadowLog.getLogsForTag("ooooo8888").get(0).msg);

		Map<String, String> record = awaitPayRecords(recorded + 1);
		assertEquals(IMEI, record.get("buyer"));
		// The point field holds the product name, not the pay code, because ServierThread sends
		// Trans.getProductByPoint of it. Money 4 is the price of goods 1001, and the trade id is
		// the 16 characters SMSPurchase answered with.
		assertEquals("体力", record.get("point"));
		assertEquals("4", record.get("money"));
		assertEquals("ydmm", record.get("type"));
		assertEquals("0", record.get("result"));
		assertEquals(16, record.get("tradeid").length());

		// A "Paycode" stored in the "data" preferences replaces the table's pay code for the next
		// order, as the next assertion shows.
		activity.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("Paycode", "30000842731802").commit();
		buy(1001);
		assertEquals("30000842731802", orders.get(orders.size() - 1));
	}

	@Test
	public void failedPaymentsTellTheGameTheirErrorCodes() throws Exception {
		int recorded = payServer.getPayRecords().size();
		// The unpaid billing answer, 1200, reaches the game as error 1 and is recorded with result
		// 1.
		assertEquals("nativePayFailed 1001 1", buy(1001));
		assertEquals("1", awaitPayRecords(recorded + 1).get("result"));

		int ordered = SMSPurchase.getInstance().getOrders().size();
		// Unknown goods give -10, a missing SIM -11 and another operator's SIM -13. All of these
		// fail before any order is placed, so the order count below must not change.
		assertEquals("nativePayFailed 9999 -10", buy(9999));
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("nativePayFailed 1001 -11", buy(1001));
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		phone.setSimOperator("46001");
		assertEquals("nativePayFailed 1001 -13", buy(1001));
		assertEquals(ordered, SMSPurchase.getInstance().getOrders().size());

		phone.setSimOperator("46000");
		SMSPurchase.setBillingAnswer(SMSPurchase.ORDER_CANCELLED);
		assertEquals("nativePayFailed 1001 -2", buy(1001));
		SMSPurchase.setBillingAnswer(SMSPurchase.ORDER_TIMEOUT);
		assertEquals("nativePayFailed 1001 -3", buy(1001));
		// Only the timed-out order is recorded: a cancelled one is not.
		assertEquals("-3", awaitPayRecords(recorded + 2).get("result"));
	}

	@Test
	public void savedTradeIsStoredOnThePayServerAndCounted() throws Exception {
		// This unpaid buy sets PayUtil's order to goods 1001 and puts its failure at index 0 of
		// the "libjelly" log, so SaveTrade's answers land at indexes 1 and 2.
		buy(1001);
		MMPay mmPay = new MMPay(activity, "4.6");
		mmPay.SaveTrade("T-PAID", "30000842731801", 0);
		assertEquals("nativePayOk 1001 4", ShadowLog.getLogsForTag("libjelly").get(1).msg);
		mmPay.SaveTrade("T-FAILED", "30000842731801", 1);
		assertEquals("nativePayFailed 1001 1", ShadowLog.getLogsForTag("libjelly").get(2).msg);

		// There is no polling here, so the test expects SaveTrade's records to be on the server by
		// the time it returns. The order numbers are found by trade id because the server assigns
		// them.
		String paidOrder = null, failedOrder = null;
		for (Map.Entry<String, Map<String, String>> record : payServer.getPayRecords().entrySet()) {
			if ("T-PAID".equals(record.getValue().get("tradeid"))) {
				paidOrder = record.getKey();
			} else if ("T-FAILED".equals(record.getValue().get("tradeid"))) {
				failedOrder = record.getKey();
			}
		}
		// A paid trade gets both an SMS record and a count; a failed one gets only a count.
		assertEquals("T-PAID", payServer.getSmsRecords().get(paidOrder).get("tradeid"));
		assertEquals("0", payServer.getCounts().get(paidOrder).get("result"));
		assertFalse(payServer.getSmsRecords().containsKey(failedOrder));
		assertEquals("1", payServer.getCounts().get(failedOrder).get("result"));

		Control.init();
		assertEquals(payServer.getSmsRecords().size(), Control.getSMSPayTotal());
	}

	@Test
	public void mmBillingInitIsReported() {
		MMIAPListener listener = new MMIAPListener(null, null);
		assertFalse(listener.inited());
		SMSPurchase.getInstance().smsInit(activity, listener);
		assertTrue(listener.inited());
	}

	@Test
	public void transLooksUpPayPointsAndConditions() {
		// Lookups that answer text give "" for an unknown key, and lookups that answer a price
		// give -1.
		assertEquals("30000842731803", Trans.getPointByID(2));
		assertEquals("", Trans.getPointByID(7));
		assertEquals("", Trans.getGoodsByID(-1));
		assertEquals("30000842731807", Trans.getPointByGoods("1007"));
		assertEquals("", Trans.getPointByGoods("9999"));
		assertEquals("1002", Trans.getGoodsByPoint("30000842731802"));
		assertEquals("", Trans.getGoodsByPoint("0"));
		assertEquals("盛夏礼包", Trans.getProductByPoint("30000842731803"));
		assertEquals("", Trans.getProductByPoint("0"));
		assertEquals(15, Trans.getMoneyByPoint("30000842731803"));
		assertEquals(-1, Trans.getMoneyByPoint("0"));
		assertEquals(6, Trans.getMoneyByGoods("1002"));
		assertEquals(-1, Trans.getMoneyByGoods("9999"));

		// 46007 passes as the same operator as 46000. With 46003 still set, a PIN-locked SIM
		// answers -12 rather than -13, so the SIM state is checked before the operator.
		assertEquals(0, Trans.getPayCondition("中国移动"));
		phone.setSimOperator("46007");
		assertEquals(0, Trans.getPayCondition("中国移动"));
		phone.setSimOperator("46003");
		assertEquals(0, Trans.getPayCondition("中国电信"));
		assertEquals(-13, Trans.getPayCondition("中国移动"));
		phone.setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
		assertEquals(-12, Trans.getPayCondition("中国移动"));
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals(-11, Trans.getPayCondition("中国移动"));

		assertEquals("计费点错误", Trans.getPayError(-10));
		assertEquals("无SIM卡", Trans.getPayError(-11));
		assertEquals("", Trans.getPayError(0));
		assertEquals("未知错误!", Trans.getPayError(7));
	}
}
