// Stand-in for the Umeng push service's client; no push server is reached. The push service's side is played by
// deliverCustomMessage and clickNotification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
	private static PushAgent instance;
	private final Context context;
	private boolean enabled;
	private String registrationId;
	private UmengMessageHandler messageHandler;
	private UmengNotificationClickHandler notificationClickHandler;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context.getApplicationContext());
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
	}

	public void onAppStart() {
	}

	/** Enables push, registers this device (a new device token the first time) and answers the callback. */
	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString().replace("-", "");
		}
		// In this stub the callback runs at once, inside enable; Umeng's client calls it back
		// later, after registering with its server.
		callback.onRegistered(registrationId);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return registrationId != null;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		messageHandler = handler;
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		notificationClickHandler = handler;
	}

	/** The service's side: a custom message arrives. */
	public void deliverCustomMessage(UMessage msg) {
		if (messageHandler != null) {
			messageHandler.dealWithCustomMessage(context, msg);
		}
	}

	/** The service's side: the user taps a notification whose custom action carries msg. */
	public void clickNotification(UMessage msg) {
		if (notificationClickHandler != null) {
			notificationClickHandler.dealWithCustomAction(context, msg);
		}
	}
}
