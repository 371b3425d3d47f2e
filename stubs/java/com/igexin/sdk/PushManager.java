package com.igexin.sdk;

import android.content.Context;

/** Stand-in for the Getui push SDK: takes the calls and records them; no push service is there. */
public class PushManager {
	private static final PushManager instance = new PushManager();
	public static int initializeCalls;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		initializeCalls++;
	}
}
