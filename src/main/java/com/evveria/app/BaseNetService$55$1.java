/*
 * List response for Type. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a Type from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.Type;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$55$1 extends WFResponseList<Type> {
	final BaseNetService$55 task;

	BaseNetService$55$1(BaseNetService$55 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public Type parseJson(JSONObject json) {
		return new Type(json);			
	}
}
