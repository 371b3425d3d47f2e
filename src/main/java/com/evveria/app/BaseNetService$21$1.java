/*
 * List response for Address. The root JSON goes to the WFResponseList constructor, and parseJson
 * builds an Address from the given object.
 */
package com.evveria.app;

import com.evveria.app.model.Address;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$21$1 extends WFResponseList<Address> {
	final BaseNetService$21 task;

	BaseNetService$21$1(BaseNetService$21 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public Address parseJson(JSONObject json) {
		return new Address(json);			
	}
}
