/*
 * Holds one entry of a "want" list parsed from a single JSON object: ids, the member's nickname
 * and avatar, content, a time and a removal flag, each copied as a string. A null object leaves
 * every field null. A JSONException is printed and leaves the fields after the failing key null.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 想要列表
 */
public class ReplyWant {

	private String id; // 想要ID
	private String client_id; // 会员ID
	private String nickname; // 想要会员
	private String avatar; // 会员头像地址(无则缺省头像)
	private String content; // 晒单内容
	private String regdate; // 晒单时间
	private String want_id; // 想要id
	/**
	 * A string flag, not a boolean, so callers compare text such as "1" rather than testing a
	 * boolean.
	 */
	private String is_remove; // 是否删除的标示 1为删除 0为未删除


	
	/**
	 * The only constructor, so every instance starts from a JSON object, possibly null. Keys are
	 * read from the object itself, not from a nested "infor" object.
	 */
	public ReplyWant(JSONObject object) {
		if (object != null) {
			try {
				this.id = WFFunc.getStrByJson(object,"id");
				this.client_id = WFFunc.getStrByJson(object,"client_id");
				this.nickname = WFFunc.getStrByJson(object,"nickname");
				this.avatar = WFFunc.getStrByJson(object,"avatar");
				this.content = WFFunc.getStrByJson(object,"content");
				this.regdate = WFFunc.getStrByJson(object,"regdate");
				this.want_id = WFFunc.getStrByJson(object,"want_id");
				this.is_remove = WFFunc.getStrByJson(object, "is_remove");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getIs_remove() {
		return is_remove;
	}

	/**
	 * 是否删除的标示 1为删除 0为未删除
	 */
	public void setIs_remove(String is_remove) {
		this.is_remove = is_remove;
	}

	public String getId() {
		return id;
	}

	/**
	 * 想要ID
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return client_id;
	}

	/**
	 * 会员ID
	 */
	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * 想要会员
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	/**
	 * 会员头像地址(无则缺省头像)
	 */
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 晒单内容
	 */
	public void setContent(String content) {
		this.content = content;
	}

	public String getWant_id() {
		return want_id;
	}

	/**
	 * 想要id
	 */
	public void setWant_id(String want_id) {
		this.want_id = want_id;
	}

	public String getRegdate() {
		return regdate;
	}

	/**
	 * 晒单时间
	 */
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
}
