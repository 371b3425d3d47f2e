/*
 * Parses a channel response, where parseJson turns each item JSON object into a Dic.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 求购渠道 (wantchannel).
 */
public class ChannelType extends WFResponseList<Dic> {

	public ChannelType(JSONObject root) {
		super(root);
	}

	@Override
	public Dic parseJson(JSONObject json) {
		return new Dic(json);
	}
}
