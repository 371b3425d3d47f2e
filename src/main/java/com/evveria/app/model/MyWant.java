/*
 * Holds one request record (id, client, requested resource, image, title and creation date) as
 * strings taken from JSON. Unlike the other models here it does not implement Serializable, so it
 * cannot be passed where a Serializable is required.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class MyWant {
	private String id;// 主键
	private String client_id;// 客户ID
	private String want_id;// 求片资源ID
	private String imgurl1;// 图片地址
	private String goodsname;// 求片信息标题
	private String regdate;// 求片创建日期;

	/**
	 * Keys are read in a different order from the field declarations, with want_id last. A
	 * JSONException part way through can therefore leave want_id null while id and the other
	 * fields are set.
	 */
	public MyWant(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.client_id = WFFunc.getStrByJson(jsonObject, "client_id");
				this.goodsname = WFFunc.getStrByJson(jsonObject, "goodsname");
				this.imgurl1 = WFFunc.getStrByJson(jsonObject, "imgurl1");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
				this.want_id = WFFunc.getStrByJson(jsonObject, "want_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getWant_id() {
		return want_id;
	}

	public void setWant_id(String want_id) {
		this.want_id = want_id;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

}
