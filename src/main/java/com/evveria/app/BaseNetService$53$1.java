/*
 * List response for Score. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a Score from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.Score;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$53$1 extends WFResponseList<Score> {
	final BaseNetService$53 task;

	BaseNetService$53$1(BaseNetService$53 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public Score parseJson(JSONObject json) {
		return new Score(json);			
	}
}
