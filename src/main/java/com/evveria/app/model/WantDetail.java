/*
 * Response list of WantBuyXiangqing items; parseJson builds each item from its JSON object with
 * the matching constructor.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 求购详情 (want_detail): item 0.
 */
public class WantDetail extends WFResponseList<WantBuyXiangqing> {

	public WantDetail(JSONObject root) {
		super(root);
	}

	@Override
	public WantBuyXiangqing parseJson(JSONObject json) {
		return new WantBuyXiangqing(json);
	}
}
