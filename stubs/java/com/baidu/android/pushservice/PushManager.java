package com.baidu.android.pushservice;

import android.content.Context;

/** Stand-in for Baidu push: takes the calls and records them; no push service is there, so no bind result follows. */
public class PushManager {
	public static int startWorkCalls, stopWorkCalls;
	public static String lastApiKey;

	public static void startWork(Context context, int loginType, String apiKey) {
		startWorkCalls++;
		lastApiKey = apiKey;
	}

	public static void stopWork(Context context) {
		stopWorkCalls++;
	}
}
