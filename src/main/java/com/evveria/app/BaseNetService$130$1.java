/*
 * List response for MarkResult. The root JSON goes to the WFResponseList constructor, and
 * parseJson builds a MarkResult from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.MarkResult;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$130$1 extends WFResponseList<MarkResult> {
	final BaseNetService$130 task;

	BaseNetService$130$1(BaseNetService$130 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public MarkResult parseJson(JSONObject json) {
		return new MarkResult(json);			
	}
}
