package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK: takes the calls and records them; no push service is there. As the
 * SDK does once registered, initialize hands the app's push receiver (the one for the action
 * "com.igexin.sdk.action." + the PUSH_APPID meta-data) a client id; a message comes only from a
 * test's own call to sendMessage.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();
	/**
	 * New on every run of the process; Getui keeps one client id for an installed app.
	 */
	private static final String clientid = UUID.randomUUID().toString().replace("-", "");
	public static int initializeCalls;

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		initializeCalls++;
		Bundle extras = new Bundle();
		extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
		extras.putString("clientid", clientid);
		send(context, extras);
	}

	public String getClientid(Context context) {
		return clientid;
	}

	/** For tests: the receiver gets a pass-through message with this payload. */
	public static void sendMessage(Context context, String payload) {
		Bundle extras = new Bundle();
		extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
		extras.putByteArray("payload", payload.getBytes());
		send(context, extras);
	}

	private static void send(Context context, Bundle extras) {
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Intent intent = new Intent("com.igexin.sdk.action." + meta.getString("PUSH_APPID"));
			intent.setPackage(context.getPackageName());
			intent.putExtras(extras);
			context.sendBroadcast(intent);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
