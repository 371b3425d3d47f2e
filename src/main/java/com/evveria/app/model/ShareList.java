/*
 * Wraps the share record reply; parseJson turns each JSON object into a FenXiang.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 分享记录 (share_list).
 */
public class ShareList extends WFResponseList<FenXiang> {

	public ShareList(JSONObject root) {
		super(root);
	}

	@Override
	public FenXiang parseJson(JSONObject json) {
		return new FenXiang(json);
	}
}
