/*
 * List response for Tag. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a Tag from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.Tag;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$131$1 extends WFResponseList<Tag> {
	final BaseNetService$131 task;

	BaseNetService$131$1(BaseNetService$131 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public Tag parseJson(JSONObject json) {
		return new Tag(json);			
	}
}
