/*
 * Turns a server response that carries one reject record into a serializable object. The JSON
 * constructor passes the whole response to WFResponse. It then copies the flat keys of the nested
 * "infor" object into string fields. It also builds one RejectBillChild for each entry of infor's
 * "products" array. Every value stays a string, including prices, counts and dates, so callers
 * must parse them. The no-argument constructor leaves every field null and the product list empty,
 * and the setters let callers fill the record by hand.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

/**
 * 投诉/售后详情
 */
public class RejectBills extends WFResponse implements Serializable {
	/**
	 * Fixed version number for Java serialization; changing it makes instances serialized with the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String client_id;
	private String bill_id;
	private String billcode;
	private String shop_id;
	private String shop_name;
	private String servicetype;
	private String rejecttype;
	private String rejectdate;
	private String rejectsubject;
	private String rejectcontent;
	private String rejectprice;
	private String servicedate;
	private String servicecontent;
	private String expresscode;
	private String expressname;
	private String regdate;
	/**
	 * There are four numbered image slots, 0 to 3, each with a plain URL and a "big" URL read from
	 * keys of the same names. An unused slot holds whatever WFFunc.getStrByJson returns for that
	 * key.
	 */
	private String imgurl0;
	private String imgurl0big;
	private String imgurl1;
	private String imgurl1big;
	private String imgurl2;
	private String imgurl2big;
	private String imgurl3;
	private String imgurl3big;

	/**
	 * Payment and total values are kept as the raw strings from infor; no numeric parsing or
	 * checking happens in this class.
	 */
	private String paytype;
	private String totalcount;
	private String totalfee;
	private String feepayment;
	private String servicetypecontent;

	/**
	 * Created at declaration, so getChilds returns a list rather than null even when no "products"
	 * array arrives. The JSON constructor fills it in array order, and it is written out with the
	 * rest of the object when the record is serialized.
	 */
	private ArrayList<RejectBillChild> childs = new ArrayList<RejectBillChild>();

	
	/**
	 * Leaves every field null and childs empty, for records built through the setters instead of
	 * from JSON.
	 */
	public RejectBills() {
		super();
	}

	/**
	 * Fields are read only when object is non-null and has an "infor" key. Otherwise the instance
	 * keeps null fields and an empty childs list, although WFResponse has already received the
	 * object.
	 */
	public RejectBills(JSONObject object) {
		super(object);
		// A JSONException anywhere in the block is printed and swallowed, so the record can be
		// half-parsed. Fields assigned before the failing call keep their values and later ones
		// stay null.
		try {
			if (object != null) {
				if (object.has("infor")) {
					JSONObject infor = object.getJSONObject("infor");
					if (infor != null) {
						this.id = WFFunc.getStrByJson(infor, "id");
						this.client_id = WFFunc.getStrByJson(infor, "client_id");
						this.bill_id = WFFunc.getStrByJson(infor, "bill_id");
						this.billcode = WFFunc.getStrByJson(infor, "billcode");
						this.shop_id = WFFunc.getStrByJson(infor, "id");
						this.shop_name = WFFunc.getStrByJson(infor, "shop_name");
						this.servicetype = WFFunc.getStrByJson(infor, "servicetype");
						this.rejecttype = WFFunc.getStrByJson(infor, "rejecttype");
						this.rejectdate = WFFunc.getStrByJson(infor, "rejectdate");
						this.rejectsubject = WFFunc.getStrByJson(infor, "rejectsubject");
						this.rejectcontent = WFFunc.getStrByJson(infor, "rejectcontent");
						this.rejectprice = WFFunc.getStrByJson(infor, "rejectprice");
						this.servicedate = WFFunc.getStrByJson(infor, "servicedate");
						this.servicecontent = WFFunc.getStrByJson(infor, "servicecontent");
						this.expresscode = WFFunc.getStrByJson(infor, "expresscode");
						this.expressname = WFFunc.getStrByJson(infor, "expressname");
						this.regdate = WFFunc.getStrByJson(infor, "regdate");
						this.imgurl0 = WFFunc.getStrByJson(infor, "imgurl0");
						this.imgurl0big = WFFunc.getStrByJson(infor, "imgurl0big");
						this.imgurl1 = WFFunc.getStrByJson(infor, "imgurl1");
						this.imgurl1big = WFFunc.getStrByJson(infor, "imgurl1big");
						this.imgurl2 = WFFunc.getStrByJson(infor, "imgurl2");
						this.imgurl2big = WFFunc.getStrByJson(infor, "imgurl2big");
						this.imgurl3 = WFFunc.getStrByJson(infor, "imgurl3");
						this.imgurl3big = WFFunc.getStrByJson(infor, "imgurl3big");
						this.paytype = WFFunc.getStrByJson(infor, "paytype");

						this.totalcount = WFFunc.getStrByJson(infor, "totalcount");
						this.totalfee = WFFunc.getStrByJson(infor, "totalfee");
						this.feepayment = WFFunc.getStrByJson(infor, "feepayment");
						this.servicetypecontent = WFFunc.getStrByJson(infor, "servicetypecontent");
						
						// Both checks must pass before the array is read. isNull rejects a missing
						// key or a JSON null, and WFFunc.isNull is then applied to the value's
						// string form.
						if (!infor.isNull("products") && !WFFunc.isNull(infor.getString("products"))) {
							JSONArray jarray = infor.getJSONArray("products");
							if (jarray != null) {
								int count = jarray.length();
								// Each element becomes one RejectBillChild, in array order. For a
								// products array of three objects, childs ends with three entries
								// at indexes 0 to 2. If element i is not an object, getJSONObject
								// throws, the loop stops, and the i children already added remain.
								for (int i = 0; i < count; i++) {
									childs.add(new RejectBillChild(jarray.getJSONObject(i)));
								}
								// Leaves the constructor once the list is built; nothing follows
								// the nested blocks, so this only ends the method early.
								return;
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a debug string from the id, shop, reject, service, express, date and image fields;
	 * billcode, the payment and total fields and childs are not included.
	 */
	@Override
	public String toString() {
		return "RejectBill [id=" + this.id + ", client_id=" + this.client_id + ", bill_id=" + this.bill_id
				+ ", shop_id=" + this.shop_id + ", shop_name=" + this.shop_name + ", servicetype=" + this.servicetype
				+ ", rejecttype=" + this.rejecttype + ", rejectdate=" + this.rejectdate + ", rejectsubject="
				+ this.rejectsubject + ", rejectcontent=" + this.rejectcontent + ", rejectprice=" + this.rejectprice
				+ ", servicedate=" + this.servicedate + ", servicecontent=" + this.servicecontent + ", expresscode="
				+ this.expresscode + ", expressname=" + this.expressname + ", regdate=" + this.regdate + ", imgurl0="
				+ this.imgurl0 + ", imgurl0big=" + this.imgurl0big + ", imgurl1=" + this.imgurl1 + ", imgurl1big="
				+ this.imgurl1big + ", imgurl2=" + this.imgurl2 + ", imgurl2big=" + this.imgurl2big + ", imgurl3="
				+ this.imgurl3 + ", imgurl3big=" + this.imgurl3big + "]";
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return this.client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getBill_id() {
		return this.bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public String getShop_id() {
		return this.shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return this.shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getServicetype() {
		return this.servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public String getRejecttype() {
		return this.rejecttype;
	}

	public void setRejecttype(String rejecttype) {
		this.rejecttype = rejecttype;
	}

	public String getRejectdate() {
		return this.rejectdate;
	}

	public void setRejectdate(String rejectdate) {
		this.rejectdate = rejectdate;
	}

	public String getRejectsubject() {
		return this.rejectsubject;
	}

	public void setRejectsubject(String rejectsubject) {
		this.rejectsubject = rejectsubject;
	}

	public String getRejectcontent() {
		return this.rejectcontent;
	}

	public void setRejectcontent(String rejectcontent) {
		this.rejectcontent = rejectcontent;
	}

	public String getRejectprice() {
		return this.rejectprice;
	}

	public void setRejectprice(String rejectprice) {
		this.rejectprice = rejectprice;
	}

	public String getServicedate() {
		return this.servicedate;
	}

	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}

	public String getServicecontent() {
		return this.servicecontent;
	}

	public void setServicecontent(String servicecontent) {
		this.servicecontent = servicecontent;
	}

	public String getExpresscode() {
		return this.expresscode;
	}

	public void setExpresscode(String expresscode) {
		this.expresscode = expresscode;
	}

	public String getExpressname() {
		return this.expressname;
	}

	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}

	public String getRegdate() {
		return this.regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getImgurl0() {
		return this.imgurl0;
	}

	public void setImgurl0(String imgurl0) {
		this.imgurl0 = imgurl0;
	}

	public String getImgurl0big() {
		return this.imgurl0big;
	}

	public void setImgurl0big(String imgurl0big) {
		this.imgurl0big = imgurl0big;
	}

	public String getImgurl1() {
		return this.imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getImgurl1big() {
		return this.imgurl1big;
	}

	public void setImgurl1big(String imgurl1big) {
		this.imgurl1big = imgurl1big;
	}

	public String getImgurl2() {
		return this.imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurl2big() {
		return this.imgurl2big;
	}

	public void setImgurl2big(String imgurl2big) {
		this.imgurl2big = imgurl2big;
	}

	public String getImgurl3() {
		return this.imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}

	public String getImgurl3big() {
		return this.imgurl3big;
	}

	public void setImgurl3big(String imgurl3big) {
		this.imgurl3big = imgurl3big;
	}

	public String getPaytype() {
		return this.paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getTotalcount() {
		return this.totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getTotalfee() {
		return this.totalfee;
	}

	public void setTotalfee(String totalfee) {
		this.totalfee = totalfee;
	}

	public String getFeepayment() {
		return this.feepayment;
	}

	public void setFeepayment(String feepayment) {
		this.feepayment = feepayment;
	}

	public String getServicetypecontent() {
		return this.servicetypecontent;
	}

	public void setServicetypecontent(String servicetypecontent) {
		this.servicetypecontent = servicetypecontent;
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove entries change this
	 * record's products directly.
	 */
	public ArrayList<RejectBillChild> getChilds() {
		return this.childs;
	}

	/**
	 * Replaces the list reference outright; passing null makes getChilds return null afterwards.
	 */
	public void setChilds(ArrayList<RejectBillChild> childs) {
		this.childs = childs;
	}

	public String getBillcode() {
		return this.billcode;
	}

	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}
}
