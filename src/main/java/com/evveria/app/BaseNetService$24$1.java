/*
 * List response for Cart. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a Cart from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.Cart;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$24$1 extends WFResponseList<Cart> {
	final BaseNetService$24 task;

	BaseNetService$24$1(BaseNetService$24 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public Cart parseJson(JSONObject json) {
		return new Cart(json);			
	}
}
