/*
 * Response list of Type items; parseJson builds each one from a JSON object with the
 * Type(JSONObject) constructor.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 虚拟分类 (virtualtype_list).
 */
public class VirtualTypeList extends WFResponseList<Type> {

	public VirtualTypeList(JSONObject root) {
		super(root);
	}

	@Override
	public Type parseJson(JSONObject json) {
		return new Type(json);
	}
}
