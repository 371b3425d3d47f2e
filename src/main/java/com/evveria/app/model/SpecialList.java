/*
 * Wraps both topic list replies as a WFResponseList of Special; parseJson builds one per JSON
 * object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 专题 (special_list_all, special_list_condition).
 */
public class SpecialList extends WFResponseList<Special> {

	public SpecialList(JSONObject root) {
		super(root);
	}

	@Override
	public Special parseJson(JSONObject json) {
		return new Special(json);
	}
}
