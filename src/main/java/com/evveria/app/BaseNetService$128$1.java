/*
 * List response for ExchangeConfirm. The root JSON goes to the WFResponseList constructor, and
 * parseJson builds an ExchangeConfirm from the JSON object it receives.
 */
package com.evveria.app;

import com.evveria.app.model.ExchangeConfirm;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$128$1 extends WFResponseList<ExchangeConfirm> {
	final BaseNetService$128 task;

	BaseNetService$128$1(BaseNetService$128 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public ExchangeConfirm parseJson(JSONObject json) {
		return new ExchangeConfirm(json);			
	}
}
