/*
 * PayUtil.PayResult calls one of these per result and gives PayFailed the code as text.
 */
package com.privivex.util;

public interface PayCallBack {
	public void PayOk(String goods, String money);

	public void PayFailed(String goods, String errcode);
}
