/*
 * Parses a daily-recommendation response, where parseJson turns each item JSON object into a
 * Recommend.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 今日推荐 (date_goods_get).
 */
public class GoodsDate extends WFResponseList<Recommend> {

	public GoodsDate(JSONObject root) {
		super(root);
	}

	@Override
	public Recommend parseJson(JSONObject json) {
		return new Recommend(json);
	}
}
