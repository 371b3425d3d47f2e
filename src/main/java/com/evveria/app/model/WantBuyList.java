/*
 * Response list of WantBuy items, each built from one JSON object by parseJson through the WantBuy
 * constructor.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 求购列表 (want_list).
 */
public class WantBuyList extends WFResponseList<WantBuy> {

	public WantBuyList(JSONObject root) {
		super(root);
	}

	@Override
	public WantBuy parseJson(JSONObject json) {
		return new WantBuy(json);
	}
}
