/*
 * Wraps the message list reply as a WFResponseList of Notice, each built by parseJson from one
 * JSON object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 消息列表 (notice_list).
 */
public class NoticeList extends WFResponseList<Notice> {

	public NoticeList(JSONObject root) {
		super(root);
	}

	@Override
	public Notice parseJson(JSONObject json) {
		return new Notice(json);
	}
}
