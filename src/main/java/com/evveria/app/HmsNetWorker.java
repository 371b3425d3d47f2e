/*
 * Network worker that sets the inherited userAgent from HMSUtil for the given context.
 */
package com.evveria.app;

import android.content.Context;

import whb.framework.net.WFNetWorker;

/**
 * 网络请求创建类
 */
public class HmsNetWorker extends WFNetWorker {

	/**
	 * 构造
	 * @param mContext
	 */
	public HmsNetWorker(Context mContext) {
		super(mContext);
		super.userAgent = HMSUtil.getUserAgent(mContext);
	}
}
