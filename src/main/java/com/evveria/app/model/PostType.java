/*
 * Describes one shipping option read from a JSON object. It holds the option's id, name, shop id,
 * express id, postage type, first and step fees, area list and content, all kept as strings. Only
 * the JSON constructor fills the fields, and the setters can replace them afterwards.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class PostType implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * "id": "26630",
	"name": "申通快递",
	"shop_id": "0",
	"express_id": "3",
	"postagetype": "1",
	"feefirst": "10.00",
	"feestep": "1.00",
	"arealist": "0",
	"content": ""
	 */
	private String id;
	private String name;
	private String shopId;
	private String express_id;
	private String postagetype;
	/**
	 * feefirst and feestep hold fee text such as "10.00" and "1.00" in the sample above, and no
	 * arithmetic is done on them here.
	 */
	private String feefirst;
	private String feestep;
	/**
	 * Kept as the raw string, for example "0" in the sample, and not split into separate areas.
	 */
	private String arealist;
	private String content;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * Null input leaves every field null. Each field is copied through WFFunc.getStrByJson, and
	 * the JSON key "shop_id" is stored as shopId, the only field whose name differs from its key.
	 * A JSONException stops the remaining reads and is only printed.
	 */
	public PostType(JSONObject jsonObject) {
		super();
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.shopId = WFFunc.getStrByJson(jsonObject, "shop_id");
				this.express_id = WFFunc.getStrByJson(jsonObject, "express_id");
				this.postagetype = WFFunc.getStrByJson(jsonObject, "postagetype");
				this.feefirst = WFFunc.getStrByJson(jsonObject, "feefirst");
				this.feestep = WFFunc.getStrByJson(jsonObject, "feestep");
				this.arealist = WFFunc.getStrByJson(jsonObject, "arealist");
				this.content = WFFunc.getStrByJson(jsonObject, "content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getPostagetype() {
		return postagetype;
	}

	public void setPostagetype(String postagetype) {
		this.postagetype = postagetype;
	}

	public String getFeefirst() {
		return feefirst;
	}

	public void setFeefirst(String feefirst) {
		this.feefirst = feefirst;
	}

	public String getFeestep() {
		return feestep;
	}

	public void setFeestep(String feestep) {
		this.feestep = feestep;
	}

	public String getArealist() {
		return arealist;
	}

	public void setArealist(String arealist) {
		this.arealist = arealist;
	}

	public String getExpress_id() {
		return express_id;
	}

	public void setExpress_id(String express_id) {
		this.express_id = express_id;
	}
	
}
