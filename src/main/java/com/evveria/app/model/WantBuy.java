/*
 * Holds one entry of a want-to-buy list as plain string fields filled from a server JSON object,
 * along with the replies attached to it. The constructor reads every scalar field through
 * WFFunc.getStrByJson and shortens the registration date. It then turns each element of the
 * "reply" array into a ReplyWant stored in childItems. getItemCount and getChildCount are both
 * derived from that list, so they change whenever the list returned by getChildItems is mutated or
 * replaced through setChildItems. Price and the counts stay as strings and are never parsed into
 * numbers here.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

//求购单列表




public class WantBuy implements Serializable{

	/**
	 * Explicit serialization version, also returned unchanged by the static getSerialversionuid.
	 */
	private static final long serialVersionUID = 1L;

	/**id	Int	主键
	 client_id	int	用户ID
	 wanttype_name	string	求购类型（自由添加）
	 admin_id		int	后台用户ID
	 admincontent	string	驳回理由
	 goodsname		string	商品名称
	 content		string	求购主题
	 brand			string	商品品牌
	 rule			string	商品规格
	 source			string 	从哪里了解到的信息
	 price			int	价格
	 buycount		int	求购数量
	 lovecount		int	喜爱数量
	 regdate	string	发布日期
	 statustype		string	当前状态
	 imgurl1		string	图片地址1
	 imgurl2		string	图片地址2
	 imgurl3		string	图片地址3
	 nickname		string	昵称
	 avatar			string	头像
	 replycount		string	应答数量
	 reply			array	回复
	 love				int	喜爱状态	*/	
	
	private String id,client_id,wanttype_name,admin_id,admincontent,goodsname,content,brand,rule,source,
	price,buycount,lovecount,regdate,statustype,imgurl1,imgurl2,imgurl3,nickname,avatar,replycount,love,urlshort,statustypedesc,wantcountdesc;
	
	public String getWantcountdesc() {
		return wantcountdesc;
	}

	public void setWantcountdesc(String wantcountdesc) {
		this.wantcountdesc = wantcountdesc;
	}

	public String getUrlshort() {
		return urlshort;
	}

	public void setUrlshort(String urlshort) {
		this.urlshort = urlshort;
	}

	public String getStatustypedesc() {
		return statustypedesc;
	}

	public void setStatustypedesc(String statustypedesc) {
		this.statustypedesc = statustypedesc;
	}

	public String getLove() {
		return love;
	}

	public void setLove(String love) {
		this.love = love;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Replies parsed from the "reply" array, kept in the order they appear in the JSON. The list
	 * starts empty, so the counters still work when the JSON has no replies or the constructor
	 * received null.
	 */
	private ArrayList<ReplyWant> childItems = new ArrayList<ReplyWant>();

	/**
	 * Returns one more than the number of replies. For example, 3 replies give 4 and an empty list
	 * gives 1, so the extra slot is counted even when there are no children.
	 */
	public int getItemCount() {
		return childItems.size()+1;
	}

	/**
	 * Counts only the replies, so it is always getItemCount minus one.
	 */
	public int getChildCount() {
		return childItems.size();
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getWanttype_name() {
		return wanttype_name;
	}

	public void setWanttype_name(String wanttype_name) {
		this.wanttype_name = wanttype_name;
	}

	public String getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(String admin_id) {
		this.admin_id = admin_id;
	}

	public String getAdmincontent() {
		return admincontent;
	}

	public void setAdmincontent(String admincontent) {
		this.admincontent = admincontent;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public String getLovecount() {
		return lovecount;
	}

	public void setLovecount(String lovecount) {
		this.lovecount = lovecount;
	}

	
	public String getStatustype() {
		return statustype;
	}

	public void setStatustype(String statustype) {
		this.statustype = statustype;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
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

	public String getReplycount() {
		return replycount;
	}

	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}

	/**
	 * Returns the live list rather than a copy; adding to or removing from it changes both
	 * counters.
	 */
	public ArrayList<ReplyWant> getChildItems() {
		return childItems;
	}

	/**
	 * Replaces the list wholesale. Passing null makes getItemCount and getChildCount throw
	 * NullPointerException.
	 */
	public void setChildItems(ArrayList<ReplyWant> childItems) {
		this.childItems = childItems;
	}

	/**
	 * Builds the entry from one JSON object. A null object leaves every string field null and the
	 * reply list empty.
	 */
	public WantBuy(JSONObject jsonObject)
	{
		// A JSONException is caught and printed, so construction never fails. Fields read before
		// the error keep their values, and childItems keeps whichever replies were added before
		// the failing element.
		try {
			if (jsonObject!=null)
			{
				id = WFFunc.getStrByJson(jsonObject, "id");
				client_id = WFFunc.getStrByJson(jsonObject, "client_id");
				wanttype_name = WFFunc.getStrByJson(jsonObject, "wanttype_name");
				admin_id = WFFunc.getStrByJson(jsonObject, "admin_id");
				admincontent = WFFunc.getStrByJson(jsonObject, "admincontent");
				goodsname = WFFunc.getStrByJson(jsonObject, "goodsname");
				content = WFFunc.getStrByJson(jsonObject, "content");
				brand = WFFunc.getStrByJson(jsonObject, "brand");
				rule = WFFunc.getStrByJson(jsonObject, "rule");
				source = WFFunc.getStrByJson(jsonObject, "source");
				price = WFFunc.getStrByJson(jsonObject, "price");
				buycount = WFFunc.getStrByJson(jsonObject, "buycount");
				lovecount = WFFunc.getStrByJson(jsonObject, "lovecount");
				regdate = WFFunc.getStrByJson(jsonObject, "regdate");
				wantcountdesc = WFFunc.getStrByJson(jsonObject, "wantcountdesc");
				
				// Keeps only the text before the first space, dropping a time part; the isNull
				// check guards the contains call. For example, an input shaped yyyy-MM-dd HH:mm:ss
				// becomes yyyy-MM-dd here and yyyy.MM.dd after the next step.
				if (!WFFunc.isNull(regdate)&&regdate.contains(" ")) {
					regdate=regdate.split(" ")[0];
				}
				// Replaces every hyphen with a dot. This runs after the split, so only the date
				// part is changed, and the null check stops it from failing when regdate is null.
				if (regdate!=null&&regdate.contains("-")) {
					regdate=regdate.replace("-", ".");
				}
			
				statustype = WFFunc.getStrByJson(jsonObject, "statustype");
				imgurl1 = WFFunc.getStrByJson(jsonObject, "imgurl1");
				imgurl2 = WFFunc.getStrByJson(jsonObject, "imgurl2");
				imgurl3 = WFFunc.getStrByJson(jsonObject, "imgurl3");
				nickname = WFFunc.getStrByJson(jsonObject, "nickname");
				avatar = WFFunc.getStrByJson(jsonObject, "avatar");
				replycount = WFFunc.getStrByJson(jsonObject, "replycount");
				love = WFFunc.getStrByJson(jsonObject, "love");
				urlshort = WFFunc.getStrByJson(jsonObject, "urlshort");
				statustypedesc = WFFunc.getStrByJson(jsonObject, "statustypedesc");
				
				
				// The reply array is read last, so these early returns never skip a scalar field.
				// isNull is true both for a missing key and for an explicit JSON null.
				if(jsonObject.isNull("reply")) return;	
				JSONArray jsonList = jsonObject.getJSONArray("reply");
				if (jsonList==null) return;
				int size = jsonList.length();
				// Each element must be a JSON object. A non-object element throws JSONException,
				// which ends the loop while keeping the replies already added.
				for (int i = 0; i < size; i++) {
					childItems.add(new ReplyWant(jsonList.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
