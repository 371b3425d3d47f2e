package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK (billing). No WeChat app is there: sendReq records the request and
 * nothing is paid; its answer is errCode -2 (cancelled) unless a test's own call to setErrCode gave
 * the next one another code (0 paid, -1 failed). The answer comes back the SDK's way: an Intent to
 * the app's <package>.wxapi.WXPayEntryActivity, which hands it to handleIntent.
 */
public class WXAPIFactory {
	public static final List<PayReq> sent = new ArrayList<PayReq>();
	private static int nextErrCode = -2;

	/** For tests: the code of the next sendReq's answer. */
	public static synchronized void setErrCode(int errCode) {
		nextErrCode = errCode;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(PayReq req) {
				Intent answer = new Intent().setClassName(context.getPackageName(),
						context.getPackageName() + ".wxapi.WXPayEntryActivity");
				synchronized (WXAPIFactory.class) {
					sent.add(req);
					answer.putExtra("_wxapi_baseresp_errcode", nextErrCode);
					nextErrCode = -2;
				}
				context.startActivity(answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				// Always true here; the SDK's sendReq gives false when WeChat cannot take the
				// request.
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("_wxapi_baseresp_errcode")) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
