/*
 * Models a return or service request read from a JSON object. The header values are kept as
 * strings, and the "products" array is turned into a list of RejectBillChild items. The
 * constructor reads the scalar keys first and the product array last, so a read that throws stops
 * everything after it, including the item list. The childs list is created along with the object,
 * so it starts empty rather than null, and the constructor only appends to it. getChilds hands
 * back that live list.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 退货单
 */
public class RejectBill extends RejectBills implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;// 客户ID
	private String bill_id;// 订单ID
	private String billcode;// 订单编码
	private String shop_id;// 商铺ID
	private String shop_name;// 商铺名字
	private String servicetype;// 申请服务类型(0:退货，1:换货，2:维修，3:取消订单) Num(1)
	private String rejecttype;// 退货原因Num(1)
	private String rejectdate;// 退货日期
	private String rejectsubject;// 退货主题
	private String rejectcontent;// 退货内容
	/**
	 * Amounts, counts and fees in this class are the strings the JSON gave, so callers must parse
	 * them before any arithmetic.
	 */
	private String rejectprice;// 退货金额
	private String servicedate;// 服务日期
	private String servicecontent;// 商家回复内容
	private String expresscode;// 物流单号
	private String expressname;// 物流名称
	private String regdate;// 申请日期
	private String imgurl0;// 图片0
	private String imgurl0big;// 图片0大
	private String imgurl1;// 图片1
	private String imgurl1big;// 图片1大
	private String imgurl2;// 图片2
	private String imgurl2big;// 图片2大
	private String imgurl3;// 图片3
	private String imgurl3big;// 图片3大
	private String paytype;// 支付方式
	private String totalcount;// 总数量
	private String totalfee;// 总费用
	private String feepayment;// 手续费
	private String servicetypecontent;// 申请服务类型内容
	/**
	 * Created at declaration, so it is empty, not null, in several cases: for a null obj, for a
	 * missing or null "products" key, and when parsing fails before the loop. Only setChilds can
	 * make it null.
	 */
	private ArrayList<RejectBillChild> childs = new ArrayList<RejectBillChild>();

	/**
	 * A null obj skips all parsing. The try wraps both the null check and every read, so a
	 * JSONException is printed and stops construction at that point. Fields not yet read stay
	 * null, and if the failure comes before the product loop, childs stays empty.
	 */
	public RejectBill(JSONObject obj) {
		try {
			if (obj != null) {

				id = WFFunc.getStrByJson(obj, "id");
				client_id = WFFunc.getStrByJson(obj, "client_id");
				bill_id = WFFunc.getStrByJson(obj, "bill_id");
				billcode = WFFunc.getStrByJson(obj, "billcode");
				shop_id = WFFunc.getStrByJson(obj, "id");
				shop_name = WFFunc.getStrByJson(obj, "shop_name");
				servicetype = WFFunc.getStrByJson(obj, "servicetype");
				rejecttype = WFFunc.getStrByJson(obj, "rejecttype");
				rejectdate = WFFunc.getStrByJson(obj, "rejectdate");
				rejectsubject = WFFunc.getStrByJson(obj, "rejectsubject");
				rejectcontent = WFFunc.getStrByJson(obj, "rejectcontent");
				rejectprice = WFFunc.getStrByJson(obj, "rejectprice");
				servicedate = WFFunc.getStrByJson(obj, "servicedate");
				servicecontent = WFFunc.getStrByJson(obj, "servicecontent");
				expresscode = WFFunc.getStrByJson(obj, "expresscode");
				expressname = WFFunc.getStrByJson(obj, "expressname");
				regdate = WFFunc.getStrByJson(obj, "regdate");
				imgurl0 = WFFunc.getStrByJson(obj, "imgurl0");
				imgurl0big = WFFunc.getStrByJson(obj, "imgurl0big");
				imgurl1 = WFFunc.getStrByJson(obj, "imgurl1");
				imgurl1big = WFFunc.getStrByJson(obj, "imgurl1big");
				imgurl2 = WFFunc.getStrByJson(obj, "imgurl2");
				imgurl2big = WFFunc.getStrByJson(obj, "imgurl2big");
				imgurl3 = WFFunc.getStrByJson(obj, "imgurl3");
				imgurl3big = WFFunc.getStrByJson(obj, "imgurl3big");
				paytype = WFFunc.getStrByJson(obj, "paytype");
				totalcount = WFFunc.getStrByJson(obj, "totalcount");
				totalfee = WFFunc.getStrByJson(obj, "totalfee");
				feepayment = WFFunc.getStrByJson(obj, "feepayment");
				servicetypecontent = WFFunc.getStrByJson(obj, "servicetypecontent");

				// Both checks must pass before the array is read. obj.isNull is true when the key
				// is absent or holds JSON null, and the framework's isNull is then applied to the
				// value fetched with getString. If the value is present but not an array,
				// getJSONArray throws and the catch below ends parsing with no items.
				if (!obj.isNull("products") && !WFFunc.isNull(obj.getString("products"))) {
					JSONArray arr = obj.getJSONArray("products");
					if (arr != null) {
						int len = arr.length();
						// Builds one RejectBillChild per element, keeping array order. For an
						// array of two objects, childs ends with two items, index 0 coming from
						// element 0. If an element is not an object, getJSONObject throws, the
						// items added before it remain and the rest are dropped.
						for (int i = 0; i < len; i++) {
							this.childs.add(new RejectBillChild(arr.getJSONObject(i)));
						}
					}
				}
			}
		} catch (JSONException e) {
			// The failure is only printed; the caller still gets the partly filled object and no
			// signal of the error.
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Covers the identifiers, service and reject values, express data, dates and image URLs.
		// It leaves out billcode, paytype, the totals, feepayment, servicetypecontent and the
		// childs list.
		return "RejectBill [id=" + id + ", client_id=" + client_id + ", bill_id=" + bill_id + ", shop_id=" + shop_id + ", shop_name=" + shop_name + ", servicetype="
				+ servicetype + ", rejecttype=" + rejecttype + ", rejectdate=" + rejectdate + ", rejectsubject=" + rejectsubject + ", rejectcontent=" + rejectcontent
				+ ", rejectprice=" + rejectprice + ", servicedate=" + servicedate + ", servicecontent=" + servicecontent + ", expresscode=" + expresscode + ", expressname="
				+ expressname + ", regdate=" + regdate + ", imgurl0=" + imgurl0 + ", imgurl0big=" + imgurl0big + ", imgurl1=" + imgurl1 + ", imgurl1big=" + imgurl1big
				+ ", imgurl2=" + imgurl2 + ", imgurl2big=" + imgurl2big + ", imgurl3=" + imgurl3 + ", imgurl3big=" + imgurl3big + "]";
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

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getServicetype() {
		return servicetype;
	}

	public void setServicetype(String servicetype) {
		this.servicetype = servicetype;
	}

	public String getRejecttype() {
		return rejecttype;
	}

	public void setRejecttype(String rejecttype) {
		this.rejecttype = rejecttype;
	}

	public String getRejectdate() {
		return rejectdate;
	}

	public void setRejectdate(String rejectdate) {
		this.rejectdate = rejectdate;
	}

	public String getRejectsubject() {
		return rejectsubject;
	}

	public void setRejectsubject(String rejectsubject) {
		this.rejectsubject = rejectsubject;
	}

	public String getRejectcontent() {
		return rejectcontent;
	}

	public void setRejectcontent(String rejectcontent) {
		this.rejectcontent = rejectcontent;
	}

	public String getRejectprice() {
		return rejectprice;
	}

	public void setRejectprice(String rejectprice) {
		this.rejectprice = rejectprice;
	}

	public String getServicedate() {
		return servicedate;
	}

	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}

	public String getServicecontent() {
		return servicecontent;
	}

	public void setServicecontent(String servicecontent) {
		this.servicecontent = servicecontent;
	}

	public String getExpresscode() {
		return expresscode;
	}

	public void setExpresscode(String expresscode) {
		this.expresscode = expresscode;
	}

	public String getExpressname() {
		return expressname;
	}

	public void setExpressname(String expressname) {
		this.expressname = expressname;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getImgurl0() {
		return imgurl0;
	}

	public void setImgurl0(String imgurl0) {
		this.imgurl0 = imgurl0;
	}

	public String getImgurl0big() {
		return imgurl0big;
	}

	public void setImgurl0big(String imgurl0big) {
		this.imgurl0big = imgurl0big;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getImgurl1big() {
		return imgurl1big;
	}

	public void setImgurl1big(String imgurl1big) {
		this.imgurl1big = imgurl1big;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurl2big() {
		return imgurl2big;
	}

	public void setImgurl2big(String imgurl2big) {
		this.imgurl2big = imgurl2big;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}

	public String getImgurl3big() {
		return imgurl3big;
	}

	public void setImgurl3big(String imgurl3big) {
		this.imgurl3big = imgurl3big;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public String getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(String totalcount) {
		this.totalcount = totalcount;
	}

	public String getTotalfee() {
		return totalfee;
	}

	public void setTotalfee(String totalfee) {
		this.totalfee = totalfee;
	}

	public String getFeepayment() {
		return feepayment;
	}

	public void setFeepayment(String feepayment) {
		this.feepayment = feepayment;
	}

	public String getServicetypecontent() {
		return servicetypecontent;
	}

	public void setServicetypecontent(String servicetypecontent) {
		this.servicetypecontent = servicetypecontent;
	}

	/**
	 * Returns the list itself, not a copy, so callers that add or remove items change this bill.
	 */
	public ArrayList<RejectBillChild> getChilds() {
		return childs;
	}

	/**
	 * Stores the passed list as is, replacing the old reference. null is accepted, after which
	 * getChilds returns null.
	 */
	public void setChilds(ArrayList<RejectBillChild> childs) {
		this.childs = childs;
	}

	public String getBillcode() {
		return billcode;
	}

	public void setBillcode(String billcode) {
		this.billcode = billcode;
	}
	
}
