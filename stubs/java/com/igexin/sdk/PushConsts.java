package com.igexin.sdk;

/** Stand-in for the Getui push SDK: the keys of what it hands the app's push receiver. */
public class PushConsts {
	public static final String CMD_ACTION = "action";
	public static final int GET_MSG_DATA = 10001;
	public static final int GET_CLIENTID = 10002;
}
