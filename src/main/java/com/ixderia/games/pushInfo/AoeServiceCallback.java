/*
 * Logs the AoiCallback init result under the class name and shows each pushed message as a long
 * toast.
 */
package com.ixderia.games.pushInfo;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.cmcc.aoe.sdk.AoiCallback;

public class AoeServiceCallback implements AoiCallback {
	private static final String TAG = AoeServiceCallback.class.getName();
	private Context context = null;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void onInitResult(int result) {
		Log.i(TAG, "aoe init result: " + result);
	}

	@Override
	public void onPushMessage(String message) {
		// setContext must have run before a message arrives, because the toast is built on that
		// context.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
