package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK (billing). No WeChat app is there: sendReq records the request and
 * nothing is paid; its outcome is errCode -2 (cancelled) unless a test's own call to setPaid made
 * the next one 0 (paid). Nothing in the app receives WeChat's answer, so tests read it here.
 */
public class WXAPIFactory {
	public static final List<PayReq> sent = new ArrayList<PayReq>();
	public static int lastErrCode = -2;
	private static boolean paid;

	/** For tests: the next sendReq is paid. */
	public static synchronized void setPaid() {
		paid = true;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(PayReq req) {
				synchronized (WXAPIFactory.class) {
					sent.add(req);
					lastErrCode = paid ? 0 : -2;
					paid = false;
				}
				return true;
			}
		};
	}
}
