package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/** Stand-in for the WeChat SDK's API handle (billing stand-in; see WXAPIFactory). */
public interface IWXAPI {
	boolean registerApp(String appId);

	/**
	 * Takes only PayReq here; the SDK's sendReq takes any BaseReq.
	 */
	boolean sendReq(PayReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
