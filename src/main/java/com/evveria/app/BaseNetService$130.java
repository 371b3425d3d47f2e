/*
 * Request task for MarkResult results: the constructor passes method, URL and params to HMSTask,
 * and parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.MarkResult;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$130 extends HMSTask {
	BaseNetService$130(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<MarkResult> parse(JSONObject root) throws Exception {       
		return new BaseNetService$130$1(this, root);
	}	
}
