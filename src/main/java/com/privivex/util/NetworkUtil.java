/*
 * Builds each pay-server request as a query string on Network.NETWORK_SERVLET or
 * Network.NETWORK_PAYURL and passes every text value through Uri.encode. Network.send carries the
 * request, and its answer is returned as text. insertSMS instead posts name-value fields through
 * Network.sendHttp.
 */
package com.privivex.util;

import android.net.Uri;

import com.privivex.pay.mm.MMPay;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The pay server's requests, one request through Network each.
 */
public class NetworkUtil {

	/** Counts a start of the game. */
	public static void initCount() {
		Network.sendByThread(Network.NETWORK_SERVLET + "action=start&version=" + Uri.encode(MMPay.getVersion())
				+ "&game=" + Control.getGame().name());
	}

	/** How many SMS payments the server holds for the key; 0 when it answers none. */
	public static int getPayTotalTimes(String key) {
		// trim lets an answer such as " 3\n" parse as 3. An empty answer, which Network.send gives
		// for a failed request such as NetworkTest's missing page, falls to 0, as does any other
		// non-number.
		String total = Network.send(Network.NETWORK_SERVLET + "action=total&key=" + Uri.encode(key));
		try {
			return Integer.parseInt(total.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Sends a pay record and returns the server's answer, JSON with the new "order". */
	public static String payAction(String buyer, String point, String money, String param, String type,
			String tradeID, int result, String extra) {
		// The int result goes in as a plain number. Every text value is encoded, so a product name
		// in Chinese or with spaces survives the query string.
		return Network.send(Network.NETWORK_PAYURL + "action=pay&buyer=" + Uri.encode(buyer)
				+ "&point=" + Uri.encode(point) + "&money=" + Uri.encode(money) + "&param=" + Uri.encode(param)
				+ "&type=" + Uri.encode(type) + "&tradeid=" + Uri.encode(tradeID) + "&result=" + result
				+ "&extra=" + Uri.encode(extra));
	}

	/** Posts the SMS record of an order. */
	public static void insertSMS(String orderID, String tradeID, String buyer, String money, String point, String type) {
		// The server files this record by its "order" field, as NetworkTest's lookup of order x1
		// shows.
		List<NameValuePair> fields = new ArrayList<NameValuePair>();
		fields.add(new BasicNameValuePair("order", orderID));
		fields.add(new BasicNameValuePair("tradeid", tradeID));
		fields.add(new BasicNameValuePair("buyer", buyer));
		fields.add(new BasicNameValuePair("money", money));
		fields.add(new BasicNameValuePair("point", point));
		fields.add(new BasicNameValuePair("type", type));
		Network.sendHttp(fields);
	}

	/** Sends the result count of an order. */
	public static void payCount(String orderID, String money, int result) {
		Network.send(Network.NETWORK_PAYURL + "action=count&order=" + Uri.encode(orderID) + "&money="
				+ Uri.encode(money) + "&result=" + result);
	}
}
