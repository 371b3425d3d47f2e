/*
 * List response for MyCoupon. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds a MyCoupon from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.MyCoupon;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$16$1 extends WFResponseList<MyCoupon> {
	final BaseNetService$16 task;

	BaseNetService$16$1(BaseNetService$16 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public MyCoupon parseJson(JSONObject json) {
		return new MyCoupon(json);			
	}
}
