/*
 * Request task for Address results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.Address;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$21 extends HMSTask {
	BaseNetService$21(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<Address> parse(JSONObject root) throws Exception {       
		return new BaseNetService$21$1(this, root);
	}	
}
