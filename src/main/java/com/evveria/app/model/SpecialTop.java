/*
 * Wraps the topic top-products reply; parseJson turns each JSON object into a Product.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 专题顶部商品 (special_detail_top).
 */
public class SpecialTop extends WFResponseList<Product> {

	public SpecialTop(JSONObject root) {
		super(root);
	}

	@Override
	public Product parseJson(JSONObject json) {
		return new Product(json);
	}
}
