/*
 * Request task for Reply results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.Reply;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$5 extends HMSTask {
	BaseNetService$5(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<Reply> parse(JSONObject root) throws Exception {       
		return new BaseNetService$5$1(this, root);
	}	
}
