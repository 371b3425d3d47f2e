/*
 * List response for Reply. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a Reply from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.Reply;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$5$1 extends WFResponseList<Reply> {
	final BaseNetService$5 task;

	BaseNetService$5$1(BaseNetService$5 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public Reply parseJson(JSONObject json) {
		return new Reply(json);			
	}
}
