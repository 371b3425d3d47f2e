/*
 * List response for AlipayTrade. The root JSON goes to the WFResponseList constructor, and
 * parseJson builds an AlipayTrade from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.AlipayTrade;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$3$1 extends WFResponseList<AlipayTrade> {
	final BaseNetService$3 task;

	BaseNetService$3$1(BaseNetService$3 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public AlipayTrade parseJson(JSONObject json) {
		return new AlipayTrade(json);			
	}
}
