/*
 * Dispatches on the CMD_ACTION code in the broadcast extras: a new client id is forwarded as
 * another broadcast, message data is stored in preferences, and every other code is ignored.
 */
package com.evveria.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushConsts;

import whb.framework.util.WFSP;

/**
 * 个推推送接收器：收到clientid时发送com.hms.pushinit（MainActivity保存设备），
 * 收到透传消息时把消息里的地址存入pushurl（MainActivity打开时跳转过去）。
 */
public class GetuiPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt(PushConsts.CMD_ACTION)) {
		case PushConsts.GET_CLIENTID:
			Intent it = new Intent("com.hms.pushinit");
			it.putExtra("clientid", bundle.getString("clientid"));
			context.sendBroadcast(it);
			break;
		case PushConsts.GET_MSG_DATA:
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Each message overwrites the previous pushurl, so only the latest one is kept;
				// the bytes are decoded with the platform default charset.
				WFSP.set(context, "pushurl", new String(payload));
			}
			break;
		default:
			break;
		}
	}
}
