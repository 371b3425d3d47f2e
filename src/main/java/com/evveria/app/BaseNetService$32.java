/*
 * Request task whose parse returns a User list response but declares it as the wider WFResponse
 * type, built from the root JSON.
 */
package com.evveria.app;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponse;

class BaseNetService$32 extends HMSTask {
	BaseNetService$32(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponse parse(JSONObject root) throws Exception {       
		return new BaseNetService$32$1(this, root);
	}	
}
