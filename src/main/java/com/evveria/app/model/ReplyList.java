/*
 * Wraps the product review reply as a WFResponseList of Reply, one per JSON object via parseJson.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 商品评论 (goods_reply_list).
 */
public class ReplyList extends WFResponseList<Reply> {

	public ReplyList(JSONObject root) {
		super(root);
	}

	@Override
	public Reply parseJson(JSONObject json) {
		return new Reply(json);
	}
}
