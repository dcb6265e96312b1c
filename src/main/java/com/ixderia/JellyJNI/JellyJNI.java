package com.ixderia.JellyJNI;

import android.os.Message;

import com.ixderia.games.jelly.JellyMainActivity;
import com.tencent.mm.sdk.platformtools.Log;

public class JellyJNI {
	public static native void nativePayOk(String good, String money);
	public static native void nativePayFailed(String good, String errcode);

	/**
	 * Queues a purchase request (what 0, arg1 = pid) so that mBuyHander starts the payment on its
	 * own looper thread, not on the caller's thread.
	 */
	public static void payForGoods(int pid) {
		Log.e("ssss","skahfskdfhskdfhs", "sdfsdfjksdfksdhf");
		Log.e("pid", ""+pid);
		Message msg  = new Message();
		msg.what = 0;
		msg.arg1 = pid;
		JellyMainActivity.mBuyHander.sendMessage(msg);
	}
}
