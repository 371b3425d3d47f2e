package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** Stand-in for the WeChat SDK's payment answer (billing stand-in). */
public class PayResp extends BaseResp {
	public int getType() {
		return 5;
	}
}
