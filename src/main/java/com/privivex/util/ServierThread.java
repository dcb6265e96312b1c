/*
 * run reads the order from PayUtil when the thread runs, not when it is built. It then sends the
 * product name looked up from the pay code, with Control's pay type, through
 * NetworkUtil.payAction.
 */
package com.privivex.util;

import com.privivex.pay.mm.Trans;

/**
 * Records the trade of the order in progress on the pay server, off the caller's thread.
 */
public class ServierThread extends Thread {
	private final String tradeID;
	private final int result;

	public ServierThread(String tradeID, int result) {
		this.tradeID = tradeID;
		this.result = result;
	}

	@Override
	public void run() {
		NetworkUtil.payAction(PayUtil.getBuyer(), Trans.getProductByPoint(PayUtil.getPaycode()), PayUtil.getMoney(),
				PayUtil.getParam(), Control.getType().name(), tradeID, result, "");
	}
}
