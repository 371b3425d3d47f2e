/*
 * Request task for Tag results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.Tag;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$131 extends HMSTask {
	BaseNetService$131(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<Tag> parse(JSONObject root) throws Exception {       
		return new BaseNetService$131$1(this, root);
	}	
}
