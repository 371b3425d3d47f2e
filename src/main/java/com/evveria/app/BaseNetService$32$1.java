/*
 * List response for User. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a User from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.User;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$32$1 extends WFResponseList<User> {
	final BaseNetService$32 task;

	BaseNetService$32$1(BaseNetService$32 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public User parseJson(JSONObject json) {
		return new User(json);			
	}
}
