/*
 * Holds one special entry parsed from JSON: its id, name, image, type id, two id lists and a
 * display flag as strings. Its goods are built as SpecialChildItem objects from the
 * "top_idlist_goods" array. top_idlist and idlist are kept only as raw strings; the child list
 * comes solely from that separate goods array.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 描述 特卖
 */
public class Special implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String name;
	private String imgurl;
	private String special_type_id;
	private String top_idlist;
	private String idlist;
	private String showflag;
	
	/**
	 * Initialized at declaration, so it is not null after construction; items are appended in
	 * array order.
	 */
	private ArrayList<SpecialChildItem> childItems = new ArrayList<SpecialChildItem>();

	public Special(JSONObject object) {
		try {
			if (object != null) {
				this.id = WFFunc.getStrByJson(object, "id");
				this.name = WFFunc.getStrByJson(object, "name");
				this.imgurl = WFFunc.getStrByJson(object, "imgurl");
				this.special_type_id = WFFunc.getStrByJson(object, "special_type_id");
				this.top_idlist = WFFunc.getStrByJson(object, "top_idlist");
				this.idlist = WFFunc.getStrByJson(object, "idlist");
				this.showflag = WFFunc.getStrByJson(object, "showflag");
				// isNull covers both a missing key and a JSON null, so either case leaves
				// childItems empty. A present value that is not an array makes getJSONArray throw,
				// and the exception is printed.
				if (!object.isNull("top_idlist_goods")) {
					JSONArray jarray = object.getJSONArray("top_idlist_goods");
					if (jarray != null) {
						int count = jarray.length();
						// A non-object element stops the loop with a JSONException that is printed
						// and swallowed; items already added stay in the list.
						for (int i = 0; i < count; i++) {
							this.childItems.add(new SpecialChildItem(jarray.getJSONObject(i)));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgurl() {
		return this.imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getSpecial_type_id() {
		return this.special_type_id;
	}

	public void setSpecial_type_id(String special_type_id) {
		this.special_type_id = special_type_id;
	}

	public String getTop_idlist() {
		return this.top_idlist;
	}

	public void setTop_idlist(String top_idlist) {
		this.top_idlist = top_idlist;
	}

	public String getIdlist() {
		return this.idlist;
	}

	public void setIdlist(String idlist) {
		this.idlist = idlist;
	}

	public String getShowflag() {
		return this.showflag;
	}

	public void setShowflag(String showflag) {
		this.showflag = showflag;
	}

	public ArrayList<SpecialChildItem> getChildItems() {
		return this.childItems;
	}

	public void setChildItems(ArrayList<SpecialChildItem> childItems) {
		this.childItems = childItems;
	}

	/**
	 * Appends childItems through ArrayList.toString, which calls each SpecialChildItem's toString,
	 * so the output grows with the number of goods.
	 */
	@Override
	public String toString() {
		return "Special [id=" + this.id + ", name=" + this.name + ", imgurl=" + this.imgurl + ", special_type_id="
				+ this.special_type_id + ", top_idlist=" + this.top_idlist + ", idlist=" + this.idlist + ", showflag="
				+ this.showflag + ", childItems=" + this.childItems + "]";
	}
}
