package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's request base class (billing stand-in; nothing the app reads). */
public abstract class BaseReq {
}
