/*
 * Parses a dictionary response, where parseJson turns each item JSON object into a Dic.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 数据字典 (dic_list).
 */
public class DicList extends WFResponseList<Dic> {

	public DicList(JSONObject root) {
		super(root);
	}

	@Override
	public Dic parseJson(JSONObject json) {
		return new Dic(json);
	}
}
