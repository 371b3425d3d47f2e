/*
 * Wraps the exchange-goods list reply; parseJson builds one ExchangeProduct per JSON object, as
 * the detail reply does.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 积分兑换商品 (goods_exchange_list).
 */
public class IntegralList extends WFResponseList<ExchangeProduct> {

	public IntegralList(JSONObject root) {
		super(root);
	}

	@Override
	public ExchangeProduct parseJson(JSONObject json) {
		return new ExchangeProduct(json);
	}
}
