/*
 * Request task for PointCal results: the constructor passes method, URL and params to HMSTask
 * unchanged, and parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.PointCal;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$127 extends HMSTask {
	BaseNetService$127(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<PointCal> parse(JSONObject root) throws Exception {       
		return new BaseNetService$127$1(this, root);
	}	
}
