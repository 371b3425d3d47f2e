package com.umeng.analytics;

import android.content.Context;

/** Stand-in for Umeng analytics: takes the calls and counts them; nothing is sent. */
public class MobclickAgent {
	public static int resumeCalls, pauseCalls;

	public static void onResume(Context context) {
		resumeCalls++;
	}

	public static void onPause(Context context) {
		pauseCalls++;
	}
}
