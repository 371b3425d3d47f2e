/*
 * Wraps the favourites reply as a WFResponseList of Love, one built by parseJson per JSON object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 收藏夹商品 (love_goods_list).
 */
public class LoveList extends WFResponseList<Love> {

	public LoveList(JSONObject root) {
		super(root);
	}

	@Override
	public Love parseJson(JSONObject json) {
		return new Love(json);
	}
}
