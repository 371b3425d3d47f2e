/*
 * Request task for a temporary token: parse builds a string list response from the root JSON and
 * returns it as the wider WFResponse type.
 */
package com.evveria.app;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponse;

class BaseNetService$39 extends HMSTask {
	BaseNetService$39(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponse parse(JSONObject root) throws Exception {       
		return new BaseNetService$39$1(this, root);
	}	
}
