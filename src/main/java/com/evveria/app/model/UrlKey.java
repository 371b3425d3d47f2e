package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * url_keylist entry of the init reply: a web path and the keyword of the native screen it opens.
 * Kept as plain fields because the list is also stored with Gson.
 */
public class UrlKey {
	private String keyword;
	private String path;

	public UrlKey(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.keyword = WFFunc.getStrByJson(jsonObject, "keyword");
				this.path = WFFunc.getStrByJson(jsonObject, "path");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getKeyword() {
		return keyword;
	}

	public String getPath() {
		return path;
	}
}
