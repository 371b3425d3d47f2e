/*
 * Request task for AlipayTrade results: the constructor passes method, URL and params to HMSTask,
 * and parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.AlipayTrade;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$3 extends HMSTask {
	BaseNetService$3(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<AlipayTrade> parse(JSONObject root) throws Exception {       
		return new BaseNetService$3$1(this, root);
	}	
}
