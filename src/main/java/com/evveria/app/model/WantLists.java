/*
 * Response list of ReplyWant items, built one JSON object at a time by parseJson through the
 * ReplyWant constructor.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 我的求购回复 (mywant_reply_list).
 */
public class WantLists extends WFResponseList<ReplyWant> {

	public WantLists(JSONObject root) {
		super(root);
	}

	@Override
	public ReplyWant parseJson(JSONObject json) {
		return new ReplyWant(json);
	}
}
