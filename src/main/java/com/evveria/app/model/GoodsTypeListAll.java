/*
 * Parses full category responses, where parseJson turns each item JSON object into a Type.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 全部分类 (goodstype_list_all, virtualtype_list_all).
 */
public class GoodsTypeListAll extends WFResponseList<Type> {

	public GoodsTypeListAll(JSONObject root) {
		super(root);
	}

	@Override
	public Type parseJson(JSONObject json) {
		return new Type(json);
	}
}
