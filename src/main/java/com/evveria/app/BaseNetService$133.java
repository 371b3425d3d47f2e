/*
 * Request task for BillCount results: the constructor passes method, URL and params to HMSTask,
 * and parse wraps the root JSON in a list response.
 */
package com.evveria.app;

import com.evveria.app.model.BillCount;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$133 extends HMSTask {
	BaseNetService$133(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}

	public WFResponseList<BillCount> parse(JSONObject root) throws Exception {
		return new BaseNetService$133$1(this, root);
	}
}
