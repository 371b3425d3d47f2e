package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 微信支付参数 (the pay URL given by the server).
 */
public class WeiXinPay extends WFResponseList<WeixinTrade> {

	public WeiXinPay(JSONObject root) {
		super(root);
	}

	/**
	 * Each item holds one set of WeChat pay parameters, read as a WeixinTrade.
	 */
	@Override
	public WeixinTrade parseJson(JSONObject json) {
		return new WeixinTrade(json);
	}
}
