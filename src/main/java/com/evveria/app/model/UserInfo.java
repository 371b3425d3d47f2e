/*
 * Holds the profile fields of a user reply: the WFUser constructor runs first on the same object,
 * then sixteen keys are copied as text in the order of the fields. Every field has a getter and a
 * setter, so screens can edit the profile in place after parsing instead of building a new object.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.model.WFUser;
import whb.framework.util.WFFunc;

/**
 * 个人信息 as returned by client_get. User extends it, so a client_get list built from User serves
 * both the screens that read it as User and the older ones that read it as UserInfo. Like every
 * WFUser, the JSON constructor also takes the shared token from the key "token".
 */
public class UserInfo extends WFUser {
	private String age;
	private String sex;
	private String nickname;
	private String avatar;
	private String realname;
	private String authcode;
	private String authtype;
	private String viptype;
	/**
	 * Stays the server's text; no date parsing happens here.
	 */
	private String vipenddate;
	private String feeaccount;
	private String score;
	private String shareCount;
	/**
	 * The three counts are text, e.g. "3"; parse them before comparing with zero or adding.
	 */
	private String unreadNoticeCount;
	private String unuseCouponCount;
	private String formalflag;
	private String bindflag;

	public UserInfo(JSONObject jsonObject) {
		// Passed the object even when it is null, since the null check below guards only this
		// class's own reads.
		super(jsonObject);
		if (jsonObject != null) {
			// Keys are read one by one; a lookup that throws is printed and leaves its field and
			// all later ones null, while earlier fields keep their values.
			try {
				this.age = WFFunc.getStrByJson(jsonObject, "age");
				this.sex = WFFunc.getStrByJson(jsonObject, "sex");
				// nickname and avatar are read here; User, which extends this class, does not read
				// them again.
				this.nickname = WFFunc.getStrByJson(jsonObject, "nickname");
				this.avatar = WFFunc.getStrByJson(jsonObject, "avatar");
				this.realname = WFFunc.getStrByJson(jsonObject, "realname");
				this.authcode = WFFunc.getStrByJson(jsonObject, "authcode");
				this.authtype = WFFunc.getStrByJson(jsonObject, "authtype");
				this.viptype = WFFunc.getStrByJson(jsonObject, "viptype");
				this.vipenddate = WFFunc.getStrByJson(jsonObject, "vipenddate");
				this.feeaccount = WFFunc.getStrByJson(jsonObject, "feeaccount");
				this.score = WFFunc.getStrByJson(jsonObject, "score");
				this.shareCount = WFFunc.getStrByJson(jsonObject, "shareCount");
				this.unreadNoticeCount = WFFunc.getStrByJson(jsonObject, "unreadNoticeCount");
				this.unuseCouponCount = WFFunc.getStrByJson(jsonObject, "unuseCouponCount");
				this.formalflag = WFFunc.getStrByJson(jsonObject, "formalflag");
				this.bindflag = WFFunc.getStrByJson(jsonObject, "bindflag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getAge() {
		return age;
	}

	/**
	 * No check on the value; age and sex stay whatever text the caller stores.
	 */
	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getAuthcode() {
		return authcode;
	}

	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}

	public String getAuthtype() {
		return authtype;
	}

	public void setAuthtype(String authtype) {
		this.authtype = authtype;
	}

	public String getViptype() {
		return viptype;
	}

	public void setViptype(String viptype) {
		this.viptype = viptype;
	}

	public String getVipenddate() {
		return vipenddate;
	}

	public void setVipenddate(String vipenddate) {
		this.vipenddate = vipenddate;
	}

	public String getFeeaccount() {
		return feeaccount;
	}

	public void setFeeaccount(String feeaccount) {
		this.feeaccount = feeaccount;
	}

	public String getScore() {
		return score;
	}

	/**
	 * score is separate from User's point field; each is read from its own key.
	 */
	public void setScore(String score) {
		this.score = score;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String getUnreadNoticeCount() {
		return unreadNoticeCount;
	}

	/**
	 * Setters change only this object; nothing here sends the new value to the server or touches
	 * the shared token.
	 */
	public void setUnreadNoticeCount(String unreadNoticeCount) {
		this.unreadNoticeCount = unreadNoticeCount;
	}

	public String getUnuseCouponCount() {
		return unuseCouponCount;
	}

	public void setUnuseCouponCount(String unuseCouponCount) {
		this.unuseCouponCount = unuseCouponCount;
	}

	public String getFormalflag() {
		return formalflag;
	}

	public void setFormalflag(String formalflag) {
		this.formalflag = formalflag;
	}

	public String getBindflag() {
		return bindflag;
	}

	public void setBindflag(String bindflag) {
		this.bindflag = bindflag;
	}
}
