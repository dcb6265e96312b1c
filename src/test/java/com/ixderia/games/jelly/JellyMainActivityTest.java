/*
 * Checks what building the main activity under Robolectric sets up, what destroying it reports,
 * and how messages from both push SDKs reach the screen. A local PayServer starts before each
 * activity, because startup counts a game start on it. The main looper is then drained so that
 * work posted during startup has run.
 */
package com.ixderia.games.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcc.aoe.sdk.AoiSDK;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
public class JellyMainActivityTest {
	private PayServer payServer;
	private ActivityController<JellyMainActivity> controller;

	@Before
	public void start() throws Exception {
		payServer = PayServer.start();
		controller = Robolectric.buildActivity(JellyMainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheGameViewAndStartsPushAndPay() throws Exception {
		JellyMainActivity activity = controller.get();
		assertEquals(activity, JellyMainActivity.getInstance());
		// The content view's first child is the game's FrameLayout: the Cocos2dx text field at
		// index 0, drawn under the GL view at index 1.
		FrameLayout game = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(game.getChildAt(0) instanceof Cocos2dxEditText);
		assertTrue(game.getChildAt(1) instanceof LuaGLSurfaceView);

		PushAgent push = PushAgent.getInstance(activity);
		assertTrue(push.isEnabled() && push.isRegistered());
		// The activity's first log line ends with the device token that PushAgent.enable passed to
		// its callback.
		assertTrue(ShadowLog.getLogsForTag(JellyMainActivity.class.getName()).get(0).msg
				.endsWith("DeviceToken:" + push.getRegistrationId()));

		assertEquals("aoe init result: 0",
				ShadowLog.getLogsForTag("com.ixderia.games.pushInfo.AoeServiceCallback").get(0).msg);
		// The first data report in AoiSDK's list, type "01", comes from startup.
		assertEquals("01", AoiSDK.getReports().get(0));
		// Up to 50 waits of 100 ms, about five seconds, because the start count reaches the server
		// only after setup has returned.
		for (int i = 0; i < 50 && payServer.getStarts("zhajinhua") == 0; i++) {
			Thread.sleep(100);
		}
		assertTrue(payServer.getStarts("zhajinhua") > 0);
	}

	@Test
	public void destroyReportsToAoe() {
		controller.pause().stop().destroy();
		assertEquals("02", AoiSDK.getReports().get(AoiSDK.getReports().size() - 1));
	}

	@Test
	public void umengPushesAreTrackedAndToasted() {
		UMessage message = new UMessage("hello from push");
		PushAgent.getInstance(controller.get()).deliverCustomMessage(message);
		// Runs anything the push handler posted to the main looper before the click tracking and
		// the toast are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UTrack.getInstance(controller.get()).getTrackedClicks().contains(message));
		assertEquals("hello from push", ShadowToast.getTextOfLatestToast());

		// A tapped notification goes to the click handler, which also toasts its custom text.
		PushAgent.getInstance(controller.get()).clickNotification(new UMessage("tapped"));
		assertEquals("tapped", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aoePushIsToasted() {
		// push reaches the AoeServiceCallback registered at startup, which toasts the text.
		AoiSDK.push("hello from aoe");
		assertEquals("hello from aoe", ShadowToast.getTextOfLatestToast());
	}
}
