/*
 * List response for WeixinTrade. The root JSON goes to the WFResponseList constructor, and
 * parseJson builds a WeixinTrade from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.WeixinTrade;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$2$1 extends WFResponseList<WeixinTrade> {
	final BaseNetService$2 task;

	BaseNetService$2$1(BaseNetService$2 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public WeixinTrade parseJson(JSONObject json) {
		return new WeixinTrade(json);			
	}
}
