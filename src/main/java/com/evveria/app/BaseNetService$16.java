/*
 * Request task for MyCoupon results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.MyCoupon;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$16 extends HMSTask {
	BaseNetService$16(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<MyCoupon> parse(JSONObject root) throws Exception {       
		return new BaseNetService$16$1(this, root);
	}	
}
