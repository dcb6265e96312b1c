// Stand-in for the Umeng push service's message tracking: keeps the tracked messages instead of reporting them.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
	private static UTrack instance;
	private final List<UMessage> trackedClicks = new ArrayList<UMessage>();

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void trackMsgClick(UMessage msg) {
		trackedClicks.add(msg);
	}

	public List<UMessage> getTrackedClicks() {
		return trackedClicks;
	}
}
