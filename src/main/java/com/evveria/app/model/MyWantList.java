/*
 * Wraps both purchase-request replies as a WFResponseList of MyWant; parseJson builds one per JSON
 * object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 我的求购 (mywant_list, mywant_love_list).
 */
public class MyWantList extends WFResponseList<MyWant> {

	public MyWantList(JSONObject root) {
		super(root);
	}

	@Override
	public MyWant parseJson(JSONObject json) {
		return new MyWant(json);
	}
}
