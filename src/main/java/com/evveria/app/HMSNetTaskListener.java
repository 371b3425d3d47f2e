/*
 * Bridges the framework's WFNetTaskListener callbacks to the app's own abstract onBack methods.
 * Each of the five callBack overrides passes its arguments unchanged to the matching onBack
 * method, so subclasses implement only the onBack set. The Context given at construction is kept
 * in mContext for subclasses to use when showing results.
 */
package com.evveria.app;

import android.content.Context;

import whb.framework.WFNetTaskListener;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;

/**
 * 网络请求回调：把 WFNetTaskListener 的 callBack* 转给 onBack*。
 */
public abstract class HMSNetTaskListener extends WFNetTaskListener {
	protected Context mContext;

	public HMSNetTaskListener(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public void callBackBefore(WFNetWorker netWorker, WFNetTask netTask) {
		onBackBefore(netWorker, netTask);
	}

	@Override
	public void callBackAfter(WFNetWorker netWorker, WFNetTask netTask) {
		onBackAfter(netWorker, netTask);
	}

	@Override
	public void callBackServerSuccess(WFNetWorker netWorker, WFNetTask netTask, WFResponse resp) {
		onBackServerSuccess(netWorker, netTask, resp);
	}

	@Override
	public void callBackServerFailed(WFNetWorker netWorker, WFNetTask netTask, WFResponse resp) {
		onBackServerFailed(netWorker, netTask, resp);
	}

	@Override
	public void callBackFailed(WFNetWorker netWorker, WFNetTask netTask, int failedType) {
		// failedType is the framework's failure code and is forwarded unchanged; the two server
		// paths carry the response instead.
		onBackFailed(netWorker, netTask, failedType);
	}

	/** 请求之前 */
	public abstract void onBackBefore(WFNetWorker netWorker, WFNetTask netTask);

	/** 请求之后，无论成功失败都执行 */
	public abstract void onBackAfter(WFNetWorker netWorker, WFNetTask netTask);

	/** 服务端返回success=true */
	public abstract void onBackServerSuccess(WFNetWorker netWorker, WFNetTask netTask, WFResponse resp);

	/** 服务端返回success=false */
	public abstract void onBackServerFailed(WFNetWorker netWorker, WFNetTask netTask, WFResponse resp);

	/** 网络或解析失败 */
	public abstract void onBackFailed(WFNetWorker netWorker, WFNetTask netTask, int failedType);
}
