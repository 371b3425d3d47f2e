package com.baidu.android.pushservice;

/** Stand-in for Baidu push constants (only the one the app uses). */
public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
}
