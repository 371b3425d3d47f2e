/*
 * Request task for Cart results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.Cart;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$24 extends HMSTask {
	BaseNetService$24(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<Cart> parse(JSONObject root) throws Exception {       
		return new BaseNetService$24$1(this, root);
	}	
}
