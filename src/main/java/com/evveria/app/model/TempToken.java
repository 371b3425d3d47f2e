package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 验证码校验 (code_verify): items are the temp_token strings, "" where an item has none.
 */
public class TempToken extends WFResponseList<String> {

	public TempToken(JSONObject root) {
		super(root);
	}

	@Override
	public String parseJson(JSONObject json) {
		String result = "";
		// getString throws when temp_token is missing, so the empty catch turns that case into the
		// "" default.
		try {
			result = json.getString("temp_token");
		} catch (JSONException e) {
		}
		return result;
	}
}
