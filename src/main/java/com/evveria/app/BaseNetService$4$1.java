/*
 * List response for Dic. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a Dic from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.Dic;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$4$1 extends WFResponseList<Dic> {
	final BaseNetService$4 task;

	BaseNetService$4$1(BaseNetService$4 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public Dic parseJson(JSONObject json) {
		return new Dic(json);			
	}
}
