/*
 * Parses a delivery-area check response, where parseJson turns each item JSON object into a
 * ForbidenArea.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 商品配送地区检查 (goods_forbidden_area_check).
 */
public class GoodsPostCheck extends WFResponseList<ForbidenArea> {

	public GoodsPostCheck(JSONObject root) {
		super(root);
	}

	@Override
	public ForbidenArea parseJson(JSONObject json) {
		return new ForbidenArea(json);
	}
}
