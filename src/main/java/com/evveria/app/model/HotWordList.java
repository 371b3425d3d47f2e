/*
 * Parses a hot-word response, where parseJson turns each item JSON object into a HotSearch.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 热门搜索 (search_hot_word_list).
 */
public class HotWordList extends WFResponseList<HotSearch> {

	public HotWordList(JSONObject root) {
		super(root);
	}

	@Override
	public HotSearch parseJson(JSONObject json) {
		return new HotSearch(json);
	}
}
