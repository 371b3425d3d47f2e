/*
 * Wraps the init reply as a WFResponseList of SysInitInfo; parseJson builds one from each JSON
 * object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 系统初始化信息 (init): the settings are item 0.
 */
public class SysInitInfoList extends WFResponseList<SysInitInfo> {

	public SysInitInfoList(JSONObject root) {
		super(root);
	}

	@Override
	public SysInitInfo parseJson(JSONObject json) {
		return new SysInitInfo(json);
	}
}
