/*
 * Request task for Score results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.Score;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$52 extends HMSTask {
	BaseNetService$52(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}
	
	public WFResponseList<Score> parse(JSONObject root) throws Exception {       
		return new BaseNetService$52$1(this, root);
	}	
}
