/*
 * Request task for ExchangeConfirm results: the constructor passes method, URL and params to
 * HMSTask, and parse wraps the root JSON in a list response.
 */
package com.evveria.app;

import com.evveria.app.model.ExchangeConfirm;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$128 extends HMSTask {
	BaseNetService$128(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<ExchangeConfirm> parse(JSONObject root) throws Exception {       
		return new BaseNetService$128$1(this, root);
	}	
}
