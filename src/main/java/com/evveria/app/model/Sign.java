/*
 * Wraps the sign-in reply as a WFResponseList of MarkResult, each built by parseJson from one
 * object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 签到 (client_sign): the result is item 0.
 */
public class Sign extends WFResponseList<MarkResult> {

	public Sign(JSONObject root) {
		super(root);
	}

	@Override
	public MarkResult parseJson(JSONObject json) {
		return new MarkResult(json);
	}
}
