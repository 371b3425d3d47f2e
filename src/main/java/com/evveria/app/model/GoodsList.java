/*
 * Parses product-list responses, where parseJson turns each item JSON object into a Product.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 商品列表 (type_goods_idlist, special_detail_list_all).
 */
public class GoodsList extends WFResponseList<Product> {

	public GoodsList(JSONObject root) {
		super(root);
	}

	@Override
	public Product parseJson(JSONObject json) {
		return new Product(json);
	}
}
