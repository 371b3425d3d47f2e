/*
 * List response of strings. parseJson reads the temp_token value from the JSON object it is given.
 */
package com.evveria.app;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponseList;

class BaseNetService$39$1 extends WFResponseList<String> {
	final BaseNetService$39 task;

	BaseNetService$39$1(BaseNetService$39 task, JSONObject root) {
		super(root);
		this.task = task;
	}

	public String parseJson(JSONObject json) {
		// This stays the return value if getString throws, so parseJson never passes a
		// JSONException on to its caller.
		String result = "";
		try{
			result = json.getString("temp_token");	
		}catch(JSONException e){
			// a missing token leaves the result empty
		}
		return result;		
	}
}
