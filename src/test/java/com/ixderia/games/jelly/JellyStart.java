/*
 * Drives the real activity by hand. After setup it gives the phone an IMEI and operator 46000,
 * prints the view tree, and turns each input line into one call on JellyJNI, PushAgent, AoiSDK or
 * the connectivity shadow. After every line, settle drains the main looper and prints any new
 * toast. End of input destroys the activity.
 */
package com.ixderia.games.jelly;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.aoe.sdk.AoiSDK;
import com.ixderia.JellyJNI.JellyJNI;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/**
 * Starts the app under Robolectric, its Android host here, and plays the outside world from standard input, one
 * event a line: "buy PID", "push TEXT", "click TEXT", "aoe TEXT", "net", "net off". Not a test: run it with bin/start.
 */
@RunWith(RobolectricTestRunner.class)
public class JellyStart {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// The server starts before the activity, whose setup counts a game start on it.
		PayServer.start();
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<JellyMainActivity> controller = Robolectric.buildActivity(JellyMainActivity.class).setup();
		// The phone: an IMEI and a China Mobile SIM.
		TelephonyManager phone = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
		// These are set after setup because Phone reads the TelephonyManager at each call, so a
		// later buy sees these values.
		shadowOf(phone).setDeviceId("860000000000001");
		shadowOf(phone).setSimOperator("46000");
		settle();
		System.out.println("screen:");
		printViews(controller.get().getWindow().getDecorView().findViewById(android.R.id.content), "  ");

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// The limit of 2 keeps the rest of the line, spaces included, as the text. For
			// example, "push hi there" gives push and "hi there", and a bare "net" gives the text
			// "".
			String[] event = line.trim().split(" ", 2);
			String text = event.length > 1 ? event[1] : "";
			System.out.println("> " + line);
			if (event[0].equals("buy")) {
				// A PID that is not a number throws out of run and ends the session.
				JellyJNI.payForGoods(Integer.parseInt(text));
			} else if (event[0].equals("push")) {
				PushAgent.getInstance(app).deliverCustomMessage(new UMessage(text));
			} else if (event[0].equals("click")) {
				PushAgent.getInstance(app).clickNotification(new UMessage(text));
			} else if (event[0].equals("aoe")) {
				AoiSDK.push(text);
			} else if (event[0].equals("net")) {
				// the phone's wifi is off; "net off" takes its mobile network down too, "net" brings it up
				NetworkInfo.State state = text.equals("off") ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED;
				// Only the mobile network's info is replaced. The broadcast is what makes the
				// app's connectivity receiver look again.
				shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(
						ConnectivityManager.TYPE_MOBILE,
						ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, state));
				app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			} else if (!event[0].isEmpty()) {
				System.out.println("events: buy PID, push TEXT, click TEXT, aoe TEXT, net, net off");
			}
			settle();
		}
		// End of input runs the activity's teardown, which adds the closing AOE report "02".
		controller.pause().stop().destroy();
		settle();
	}

	/**
	 * Counts the toasts already printed. If two appear within one settle, only the latest is
	 * printed, because ShadowToast is asked only for the latest text.
	 */
	private int toastsShown = 0;

	/** Runs the main looper, gives the app's own threads a moment, and prints a toast that was shown. */
	private void settle() throws InterruptedException {
		// Idle first, then wait 300 ms for the app's other threads, then idle again so that what
		// they posted back to the main looper runs before the toast check.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Prints depth first, children in index order, with two more spaces of indent for each level.
	 */
	private static void printViews(View view, String indent) {
		System.out.println(indent + view.getClass().getName());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
