/*
 * Models one shop's part of an order: shop id and name, price totals, postage and coupon choices,
 * its line items as ChildItem, and its gifts. An instance is built either from a server JSON
 * object, which fills every field and both lists, or from explicit values. getItem and
 * getItemCount present the shop as one flat sequence. Position 0 is a copy of the shop header,
 * built with the eleven-value constructor, and positions 1 to n are the child items.
 */
package com.evveria.app.model;

import com.evveria.app.HMSUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class OrderShop implements Serializable {

	private static final long serialVersionUID = 1L;
	private String shop_id;
	private String shopname;
	private String promote_price;
	private String feetotal;// 小计
	private String buycount;// 总商品数
	private String recvpayflag;
	private String feetype;
	private String taxtotal;
	private String key_id;
	private String content;
	private String feepayment;
	private String feepostage;
	private String postage_id;
	private String postagedesc;
	private String coupon_id;
	private String coupondesc;

	/**
	 * Starts empty so the JSON constructor can append to it; the eleven-value constructor and
	 * setChildItems replace it with the caller's list, which is stored by reference rather than
	 * copied.
	 */
	private ArrayList<ChildItem> childItems = new ArrayList<ChildItem>();
	/**
	 * Filled only by the JSON constructor from "gift_list"; the other constructors leave it empty.
	 */
	private ArrayList<Gift> gifs = new ArrayList<Gift>();
	
	
	
	
	public ArrayList<Gift> getGifs() {
		return gifs;
	}

	public void setGifs(ArrayList<Gift> gifs) {
		this.gifs = gifs;
	}

	public String getFeepayment() {
		return feepayment;
	}

	public void setFeepayment(String feepayment) {
		this.feepayment = feepayment;
	}

	public String getFeepostage() {
		return feepostage;
	}

	public void setFeepostage(String feepostage) {
		this.feepostage = feepostage;
	}

	public String getPostage_id() {
		return postage_id;
	}

	public void setPostage_id(String postage_id) {
		this.postage_id = postage_id;
	}

	public String getPostagedesc() {
		return postagedesc;
	}

	public void setPostagedesc(String postagedesc) {
		this.postagedesc = postagedesc;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupondesc() {
		return coupondesc;
	}

	public void setCoupondesc(String coupondesc) {
		this.coupondesc = coupondesc;
	}

	/**
	 * Leaves totals, postage, coupon and every JSON-only field null, with empty child and gift
	 * lists.
	 */
	public OrderShop(String brand_id, String brand_name) {
		this.shop_id = brand_id;
		this.shopname = brand_name;
	}
	
	public OrderShop(String brand_id, String brand_name, String promote_price) {
		this.shop_id = brand_id;
		this.shopname = brand_name;
		this.promote_price = promote_price;
	}

	/**
	 * getItem uses this constructor to build the header at position 0. The header shares the same
	 * childItems list as the source shop, while gifs and the JSON-only fields such as recvpayflag,
	 * key_id and content are not carried over.
	 */
	public OrderShop(String shop_id, String shopname, String promote_price, String feetotal, String buycount, ArrayList<ChildItem> childItems, String feepostage, String postage_id, String postagedesc, String coupon_id, String coupondesc) {
		this.shop_id = shop_id;
		this.shopname = shopname;
		this.promote_price = promote_price;
		this.feetotal = feetotal;
		this.buycount = buycount;
		this.childItems = childItems;
		this.feepostage = feepostage;
		this.postage_id = postage_id;
		this.postagedesc = postagedesc;
		this.coupon_id = coupon_id;
		this.coupondesc = coupondesc;
	}
	
	/**
	 * Null input gives an object with every string null and both lists empty. A JSONException
	 * stops parsing at the failing step and is only printed, so later fields keep their defaults
	 * and lists keep whatever was already appended.
	 */
	public OrderShop(JSONObject jsonObject) {
		try {

			if (jsonObject != null) {
				
				recvpayflag = WFFunc.getStrByJson(jsonObject, "recvpayflag");
				feetype = WFFunc.getStrByJson(jsonObject, "feetype");
				taxtotal = WFFunc.getStrByJson(jsonObject, "taxtotal");
				key_id = WFFunc.getStrByJson(jsonObject, "key_id");
				// The content field is read from the "clientcontent" key, not from "content".
				content = WFFunc.getStrByJson(jsonObject, "clientcontent");
				
				// Fields read through the int and double helpers are turned into text by
				// concatenating with an empty string, so they never end up null here.
				shop_id = WFFunc.getIntByJson(jsonObject, "shop_id") + "";
				shopname = WFFunc.getStrByJson(jsonObject, "shopname");
				// promote_price is read from the "promotion" key.
				promote_price = WFFunc.getStrByJson(jsonObject, "promotion");
				feetotal = WFFunc.getDoubleByJson(jsonObject, "feetotal") + "";
				buycount = WFFunc.getStrByJson(jsonObject, "buycount");
				feepostage = WFFunc.getIntByJson(jsonObject, "feepostage") + "";
				postage_id = WFFunc.getIntByJson(jsonObject, "postage_id") + "";
				coupon_id = WFFunc.getIntByJson(jsonObject, "coupon_id") + "";
				postagedesc = WFFunc.getStrByJson(jsonObject, "postagedesc");
				coupondesc = WFFunc.getStrByJson(jsonObject, "coupondesc");
				
				feepayment = WFFunc.getStrByJson(jsonObject, "feepayment");
				// HMSUtil.getFormatNum is applied only when WFFunc.isNull is false for the value;
				// otherwise the value is kept exactly as getStrByJson returned it.
				if (!WFFunc.isNull(feepayment)) {
					feepayment = HMSUtil.getFormatNum(feepayment);
				}
				
				JSONArray jsonList;
				// org.json isNull is true for a missing key or JSON null; the second test also
				// skips a value whose string form WFFunc.isNull rejects. If the value is not an
				// array, getJSONArray throws and parsing ends.
				if (!jsonObject.isNull("childItems") && !WFFunc.isNull(jsonObject.getString("childItems"))) {
					jsonList = jsonObject.getJSONArray("childItems");
					if (jsonList != null) {
						int size = jsonList.length();
						for (int i = 0; i < size; i++) {
							// One ChildItem is appended per array element, in array order; an
							// element that is not an object throws and ends parsing.
							childItems.add(new ChildItem(jsonList.getJSONObject(i)));
						}
					}
				}
				
				// Unlike childItems, gift_list gets only the org.json null check before
				// getJSONArray is called.
				if (!jsonObject.isNull("gift_list")) {
					jsonList = jsonObject.getJSONArray("gift_list");
					if (jsonList != null) {
						int size = jsonList.length();
						for (int i = 0; i < size; i++) {
							gifs.add(new Gift(jsonList.getJSONObject(i)));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getPromote_price() {
		return promote_price;
	}

	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}

	public ArrayList<ChildItem> getChildItems() {
		return childItems;
	}

	public void setChildItems(ArrayList<ChildItem> childItems) {
		this.childItems = childItems;
	}

	/**
	 * Position 0 builds a new header object on every call, and any position p of 1 or more returns
	 * childItems.get(p - 1). With two child items, positions 0, 1 and 2 are valid, which matches
	 * getItemCount of 3, and position 3 throws IndexOutOfBoundsException.
	 */
	public Object getItem(int position) {
		if (position == 0) {
			return new OrderShop(shop_id, shopname, promote_price, feetotal, buycount, childItems, feepostage, postage_id, postagedesc, coupon_id, coupondesc);
		}
		return childItems.get(position - 1);
	}
	
	public int getItemCount() {
		return childItems.size() + 1;
	}
	
	/**
	 * Uses the same 1-based offset as getItem, so position 1 is the first child and position 0
	 * throws.
	 */
	public ChildItem getChildItem(int position) {
		return childItems.get(position - 1);
	}
	
	public int getChildCount() {
		return childItems.size();
	}
	
	/**
	 * Returns true when childItems is empty, because the loop never runs.
	 */
	private boolean isAllChildChecked() {
		for (ChildItem childItem : childItems) {
			if (!childItem.isChecked()) {
				return false;
			}
		}
		return true;
	}
	
	public String getFeetotal() {
		return feetotal;
	}

	public void setFeetotal(String feetotal) {
		this.feetotal = feetotal;
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRecvpayflag() {
		return recvpayflag;
	}

	public void setRecvpayflag(String recvpayflag) {
		this.recvpayflag = recvpayflag;
	}

	public String getFeetype() {
		return feetype;
	}

	public void setFeetype(String feetype) {
		this.feetype = feetype;
	}

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getTaxtotal() {
		return taxtotal;
	}

	public void setTaxtotal(String taxtotal) {
		this.taxtotal = taxtotal;
	}

}
