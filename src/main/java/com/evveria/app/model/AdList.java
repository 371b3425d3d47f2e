/*
 * Parses an ad-list response, where parseJson turns each item JSON object into an Ad.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 广告列表 (ad_list).
 */
public class AdList extends WFResponseList<Ad> {

	public AdList(JSONObject root) {
		super(root);
	}

	@Override
	public Ad parseJson(JSONObject json) {
		return new Ad(json);
	}
}
