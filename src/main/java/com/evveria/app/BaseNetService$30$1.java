/*
 * List response for CartGet. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a CartGet from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.CartGet;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$30$1 extends WFResponseList<CartGet> {
	final BaseNetService$30 task;

	BaseNetService$30$1(BaseNetService$30 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public CartGet parseJson(JSONObject json) {
		return new CartGet(json);			
	}
}
