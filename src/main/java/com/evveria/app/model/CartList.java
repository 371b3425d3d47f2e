/*
 * Parses a cart response, where parseJson turns each item JSON object into a Cart.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 购物车 (cart_list).
 */
public class CartList extends WFResponseList<Cart> {

	public CartList(JSONObject root) {
		super(root);
	}

	@Override
	public Cart parseJson(JSONObject json) {
		return new Cart(json);
	}
}
