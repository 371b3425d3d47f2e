package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's answer base class (billing stand-in): errCode 0 paid, -1 failed, -2 cancelled. */
public abstract class BaseResp {
	public int errCode;

	public abstract int getType();
}
