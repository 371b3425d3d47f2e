/*
 * Wraps the exchange-goods detail reply as a WFResponseList of ExchangeProduct, each built by
 * parseJson from one JSON object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 积分兑换商品详情 (goods_exchange_detail): item 0.
 */
public class IntegralGoodsDetail extends WFResponseList<ExchangeProduct> {

	public IntegralGoodsDetail(JSONObject root) {
		super(root);
	}

	@Override
	public ExchangeProduct parseJson(JSONObject json) {
		return new ExchangeProduct(json);
	}
}
