/*
 * Builds one product review from a JSON object: thirteen text keys copied as they are, then each
 * object of the replies array parsed into a Comment in array order. Picture slots pair by index,
 * imgurlN with imgurlNbig, and nothing here checks that a slot is filled, so callers must test
 * each one.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 商品评论. replytype: "10" 好评, "5" 中评, "0" 差评. Up to four pictures (imgurlN small, imgurlNbig
 * large); replies holds the answers to the review (客服回复), empty when there are none.
 */
public class Reply implements Serializable {
	private static final long serialVersionUID = 1L;
	private String avatar;
	private String nickname;
	private String replytype;
	private String content;
	private String regdate;
	private String imgurl0;
	private String imgurl1;
	private String imgurl2;
	private String imgurl3;
	private String imgurl0big;
	private String imgurl1big;
	private String imgurl2big;
	private String imgurl3big;
	/**
	 * Created with the object, so getReplies never returns null, even for a null JSON object or a
	 * failed parse.
	 */
	private ArrayList<Comment> replies = new ArrayList<Comment>();

	public Reply(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.avatar = WFFunc.getStrByJson(jsonObject, "avatar");
				this.nickname = WFFunc.getStrByJson(jsonObject, "nickname");
				this.replytype = WFFunc.getStrByJson(jsonObject, "replytype");
				this.content = WFFunc.getStrByJson(jsonObject, "content");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
				this.imgurl0 = WFFunc.getStrByJson(jsonObject, "imgurl0");
				this.imgurl1 = WFFunc.getStrByJson(jsonObject, "imgurl1");
				this.imgurl2 = WFFunc.getStrByJson(jsonObject, "imgurl2");
				this.imgurl3 = WFFunc.getStrByJson(jsonObject, "imgurl3");
				this.imgurl0big = WFFunc.getStrByJson(jsonObject, "imgurl0big");
				this.imgurl1big = WFFunc.getStrByJson(jsonObject, "imgurl1big");
				this.imgurl2big = WFFunc.getStrByJson(jsonObject, "imgurl2big");
				this.imgurl3big = WFFunc.getStrByJson(jsonObject, "imgurl3big");
				// isNull covers both a missing key and JSON null; either leaves replies empty.
				if (!jsonObject.isNull("replies")) {
					JSONArray jsonList = jsonObject.getJSONArray("replies");
					for (int i = 0; i < jsonList.length(); i++) {
						// If one element is not an object, getJSONObject throws: earlier answers
						// stay in the list and the rest are dropped.
						replies.add(new Comment(jsonList.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				// Reached by any failing lookup above; fields read before it keep their values,
				// those after it stay null.
				e.printStackTrace();
			}
		}
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * A string, so compare it with equals against "10", "5" or "0" rather than parsing it.
	 */
	public String getReplytype() {
		return replytype;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getImgurl0() {
		return imgurl0;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public String getImgurl0big() {
		return imgurl0big;
	}

	public String getImgurl1big() {
		return imgurl1big;
	}

	public String getImgurl2big() {
		return imgurl2big;
	}

	public String getImgurl3big() {
		return imgurl3big;
	}

	public ArrayList<Comment> getReplies() {
		return replies;
	}
}
