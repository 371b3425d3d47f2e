/*
 * Parses a goods-category response, where parseJson turns each item JSON object into a Type.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 商品分类 (goodstype_list).
 */
public class GoodsTypeList extends WFResponseList<Type> {

	public GoodsTypeList(JSONObject root) {
		super(root);
	}

	@Override
	public Type parseJson(JSONObject json) {
		return new Type(json);
	}
}
