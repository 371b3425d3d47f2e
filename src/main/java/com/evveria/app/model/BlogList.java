/*
 * Parses a product-list response, where parseJson turns each item JSON object into a Product.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 商品列表 (goods_list).
 */
public class BlogList extends WFResponseList<Product> {

	public BlogList(JSONObject root) {
		super(root);
	}

	@Override
	public Product parseJson(JSONObject json) {
		return new Product(json);
	}
}
