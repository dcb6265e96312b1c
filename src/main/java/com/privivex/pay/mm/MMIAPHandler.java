/*
 * A Handler on the constructing thread's Looper; the context argument is not kept.
 */
package com.privivex.pay.mm;

import android.content.Context;
import android.os.Handler;

public class MMIAPHandler extends Handler {
	public MMIAPHandler(Context context) {
	}
}
