/*
 * Tests how the app reacts to connectivity broadcasts and how Network's requests reach a local
 * PayServer. setNetwork replaces the ConnectivityManager shadow's info for one network type. The
 * app reacts only once a CONNECTIVITY_ACTION broadcast is sent and the main looper is drained.
 */
package com.privivex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixderia.games.jelly.JellyMainActivity;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private PayServer payServer;
	private JellyMainActivity activity;

	@Before
	public void start() throws Exception {
		payServer = PayServer.start();
		activity = Robolectric.buildActivity(JellyMainActivity.class).setup().get();
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void setNetwork(int type, NetworkInfo.State state) {
		shadowOf(connectivity()).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	@Test
	public void receiverToastsALostNetworkAndRequestsReachThePayServer() {
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		setNetwork(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.DISCONNECTED);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// With both networks down, the receiver toasts the lost-network text.
		assertEquals("您的网络已断开！", ShadowToast.getTextOfLatestToast());
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Wifi coming back shows no toast, so the count stays at the first one.
		assertEquals(1, ShadowToast.shownToastCount());

		assertTrue(Network.isNetworkAvailable());
		// A key with no payments answers "0", and an unknown page answers "" rather than throwing.
		assertEquals("0", Network.send(Network.NETWORK_SERVLET + "action=total&key=k"));
		assertEquals("", Network.send("http://www.payserver.example/missing"));
		Network.sendHttp(Arrays.asList(new BasicNameValuePair("order", "x1"), new BasicNameValuePair("buyer", "b")));
		// sendHttp's fields land in the server's SMS records under their order value.
		assertEquals("b", payServer.getSmsRecords().get("x1").get("buyer"));
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertNull(new Network().getNetworkType());
		// a phone without a mobile radio loses its wifi
		setNetwork(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED);
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// The second toast shows that the receiver still reports a lost network when the mobile
		// info is null.
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
