/*
 * Wraps the checkout reply as a WFResponseList of ExchangeConfirm; parseJson turns one JSON object
 * into one item.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 积分兑换确认 (client_point_goods_exchange_checkout).
 */
public class IntegralExchange extends WFResponseList<ExchangeConfirm> {

	public IntegralExchange(JSONObject root) {
		super(root);
	}

	@Override
	public ExchangeConfirm parseJson(JSONObject json) {
		return new ExchangeConfirm(json);
	}
}
