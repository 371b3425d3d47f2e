/*
 * One points-exchange product: five strings plus a list of Img objects, all read from JSON in the
 * constructor.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import org.json.JSONArray;
import whb.framework.util.WFFunc;

/**
 * 积分兑换商品. imgs holds the detail pictures (key imgs).
 */
public class ExchangeProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String point;
	private String marketprice;
	private String imgurl;
	/**
	 * The list is created at declaration, so getImgs never returns null, even when the JSON is
	 * null or has no imgs key.
	 */
	private ArrayList<Img> imgs = new ArrayList<Img>();

	public ExchangeProduct(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.title = WFFunc.getStrByJson(jsonObject, "title");
				this.point = WFFunc.getStrByJson(jsonObject, "point");
				this.marketprice = WFFunc.getStrByJson(jsonObject, "marketprice");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				// The isNull check skips both a missing key and a null value; an empty array
				// simply adds nothing.
				if (!jsonObject.isNull("imgs")) {
					JSONArray jsonList = jsonObject.getJSONArray("imgs");
					for (int i = 0; i < jsonList.length(); i++) {
						imgs.add(new Img(jsonList.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				// If an element fails to parse partway through the loop, the images already added
				// are kept.
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPoint() {
		return point;
	}

	public String getMarketprice() {
		return marketprice;
	}

	public String getImgurl() {
		return imgurl;
	}

	/**
	 * The list itself is returned, not a copy, so a caller's changes show up in this object.
	 */
	public ArrayList<Img> getImgs() {
		return imgs;
	}
}
