/*
 * List response for BillCount. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a BillCount from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.BillCount;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$133$1 extends WFResponseList<BillCount> {
	final BaseNetService$133 task;

	BaseNetService$133$1(BaseNetService$133 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public BillCount parseJson(JSONObject json) {
		return new BillCount(json);			
	}
}
