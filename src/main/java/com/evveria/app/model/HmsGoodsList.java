/*
 * Parses a recommended-goods response, where parseJson turns each item JSON object into a
 * HmsTuijian.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 推荐商品 (hms_goods_list).
 */
public class HmsGoodsList extends WFResponseList<HmsTuijian> {

	public HmsGoodsList(JSONObject root) {
		super(root);
	}

	@Override
	public HmsTuijian parseJson(JSONObject json) {
		return new HmsTuijian(json);
	}
}
