/*
 * Parses a search-suggestion response, where parseJson turns each item JSON object into a
 * HotSearch.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 搜索联想 (goods_search_suggest).
 */
public class GoodsSearchSuggest extends WFResponseList<HotSearch> {

	public GoodsSearchSuggest(JSONObject root) {
		super(root);
	}

	@Override
	public HotSearch parseJson(JSONObject json) {
		return new HotSearch(json);
	}
}
