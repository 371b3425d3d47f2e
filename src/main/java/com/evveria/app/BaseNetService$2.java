/*
 * Request task for WeixinTrade results: the constructor passes method, URL and params to HMSTask,
 * and parse wraps the root JSON in a WFResponseList.
 */
package com.evveria.app;

import com.evveria.app.model.WeixinTrade;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$2 extends HMSTask {
	BaseNetService$2(String method, String url, HashMap<String, String> params) {
		super(method, url, params);
	}  
	
	public WFResponseList<WeixinTrade> parse(JSONObject root) throws Exception {       
		return new BaseNetService$2$1(this, root);
	}	
}
