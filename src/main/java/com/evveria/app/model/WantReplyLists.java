/*
 * Response list of ReplyWant items; parseJson builds each one from a JSON object through the
 * ReplyWant constructor.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 求购回复 (want_reply_list).
 */
public class WantReplyLists extends WFResponseList<ReplyWant> {

	public WantReplyLists(JSONObject root) {
		super(root);
	}

	@Override
	public ReplyWant parseJson(JSONObject json) {
		return new ReplyWant(json);
	}
}
