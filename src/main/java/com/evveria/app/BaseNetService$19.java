/*
 * Request task for PostType results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.PostType;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$19 extends HMSTask {
	BaseNetService$19(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<PostType> parse(JSONObject root) throws Exception {       
		return new BaseNetService$19$1(this, root);
	}	
}
