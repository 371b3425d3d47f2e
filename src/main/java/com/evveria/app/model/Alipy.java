package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 支付宝支付参数 (the pay URL given by the server).
 */
public class Alipy extends WFResponseList<AlipayTrade> {

	public Alipy(JSONObject root) {
		super(root);
	}

	@Override
	public AlipayTrade parseJson(JSONObject json) {
		// Turns each item of the server list into one AlipayTrade.
		return new AlipayTrade(json);
	}
}
