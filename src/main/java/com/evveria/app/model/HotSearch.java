/*
 * Holds one word string read from JSON, which stays null if the object is null or the read fails.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 热门搜索. word is a comma-separated list of words.
 */
public class HotSearch implements Serializable {
	private static final long serialVersionUID = 1L;
	private String word;

	public HotSearch(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.word = WFFunc.getStrByJson(jsonObject, "word");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The string is returned as received; splitting it is left to the caller.
	 */
	public String getWord() {
		return word;
	}
}
