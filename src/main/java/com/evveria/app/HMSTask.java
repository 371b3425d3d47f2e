/*
 * Builds framework network tasks that put a "token" entry from User into the request map for
 * either constructor, with or without files to upload.
 */
package com.evveria.app;

import com.evveria.app.model.User;

import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.net.WFNetTask;

public class HMSTask  extends WFNetTask {

	private HashMap<String, String> params;

	public HMSTask(String serviceName, String requestURL,
			HashMap<String, String> params) {
		super(serviceName, requestURL, params);
		this.params = params;
		HMSApplication.getInstance().getUser_2();
		// This writes into the caller's own map after the superclass has received it, so the
		// caller's map also gains "token".
		params.put("token", User.getToken());
	}

	public HMSTask(String serviceName, String requestURL,
			HashMap<String, String> params,
			HashMap<String, String> filePathGroup) {
		super(serviceName, requestURL, params, filePathGroup);
		this.params = params;
		HMSApplication.getInstance().getUser_2();
		params.put("token", User.getToken());
	}

	@Override
	public Object parse(JSONObject json) throws Exception {
		// Ignores the JSON and always returns null, so this task yields no parsed object.
		return null;
	}
}
