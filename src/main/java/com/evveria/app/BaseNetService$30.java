/*
 * Request task for CartGet results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.CartGet;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$30 extends HMSTask {
	BaseNetService$30(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<CartGet> parse(JSONObject root) throws Exception {       
		return new BaseNetService$30$1(this, root);
	}	
}
