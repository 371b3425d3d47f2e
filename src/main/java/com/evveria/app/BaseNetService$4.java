/*
 * Request task for Dic results: the constructor passes method, URL and params to HMSTask, and
 * parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.Dic;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$4 extends HMSTask {
	BaseNetService$4(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<Dic> parse(JSONObject root) throws Exception {       
		return new BaseNetService$4$1(this, root);
	}	
}
