/*
 * List response for PostType. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a PostType from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.PostType;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$19$1 extends WFResponseList<PostType> {
	final BaseNetService$19 task;

	BaseNetService$19$1(BaseNetService$19 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public PostType parseJson(JSONObject json) {
		return new PostType(json);			
	}
}
