/*
 * Parses a cart-info response, where parseJson turns each item JSON object into a CartGet.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 购物车信息 (cart_get).
 */
public class CartInfo extends WFResponseList<CartGet> {

	public CartInfo(JSONObject root) {
		super(root);
	}

	@Override
	public CartGet parseJson(JSONObject json) {
		return new CartGet(json);
	}
}
