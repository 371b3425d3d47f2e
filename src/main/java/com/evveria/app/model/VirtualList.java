/*
 * Response list of Type items, where parseJson turns each JSON object into a Type through its JSON
 * constructor.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 首页分类块 (index_virtualtype_list_6).
 */
public class VirtualList extends WFResponseList<Type> {

	public VirtualList(JSONObject root) {
		super(root);
	}

	@Override
	public Type parseJson(JSONObject json) {
		return new Type(json);
	}
}
