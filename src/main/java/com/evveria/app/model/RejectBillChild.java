/*
 * Represents one item line of a return request, built from a single element of RejectBill's
 * "products" array, with every value kept as a string. The JSON constructor fills all fields in
 * one pass. The no-JSON path does not exist, so items always come from an object or a null. The
 * setters let callers adjust an item afterwards. It is Serializable, so it can be serialized with
 * its parent's list.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 退货单商品
 */
public class RejectBillChild implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String bill_id;// 订单ID
	private String goods_id;// 商品ID
	private String goods_name;// 商品名字
	private String goods_imgurl;// 商品图片地址
	private String skucode;// sku编码
	private String product_id;// 产品编号
	private String rulelist;// 规格
	private String costprice;// 成本价格
	private String buyprice;// 售价
	private String buycount;// 数量
	private String replytype;// 回复类型
	private String sellflag;// 是否销售
	private String regdate;// 登记日期

	/**
	 * A null obj leaves every field null. Fields are read in declaration order. A JSONException
	 * from any read is printed and the remaining fields stay null, so the parent still receives
	 * and stores a partly read item.
	 */
	public RejectBillChild(JSONObject obj) {

		if (obj != null) {
			try {

				id = WFFunc.getStrByJson(obj, "id");
				bill_id = WFFunc.getStrByJson(obj, "bill_id");
				goods_id = WFFunc.getStrByJson(obj, "goods_id");
				goods_name = WFFunc.getStrByJson(obj, "goods_name");
				goods_imgurl = WFFunc.getStrByJson(obj, "goods_imgurl");
				skucode = WFFunc.getStrByJson(obj, "skucode");
				product_id = WFFunc.getStrByJson(obj, "product_id");
				rulelist = WFFunc.getStrByJson(obj, "rulelist");
				costprice = WFFunc.getStrByJson(obj, "costprice");
				// Prices and count stay as text, so they must be parsed before use. For example,
				// "12.50" and "2" must become numbers before they can give 25.00.
				buyprice = WFFunc.getStrByJson(obj, "buyprice");
				buycount = WFFunc.getStrByJson(obj, "buycount");
				replytype = WFFunc.getStrByJson(obj, "replytype");
				sellflag = WFFunc.getStrByJson(obj, "sellflag");
				regdate = WFFunc.getStrByJson(obj, "regdate");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// Lists every field of the item, unlike RejectBill's toString, which omits its item list.
		return "RejectBillChild [id=" + id + ", bill_id=" + bill_id + ", goods_id=" + goods_id + ", goods_name=" + goods_name + ", goods_imgurl=" + goods_imgurl
				+ ", skucode=" + skucode + ", product_id=" + product_id + ", rulelist=" + rulelist + ", costprice=" + costprice + ", buyprice=" + buyprice + ", buycount="
				+ buycount + ", replytype=" + replytype + ", sellflag=" + sellflag + ", regdate=" + regdate + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBill_id() {
		return bill_id;
	}

	public void setBill_id(String bill_id) {
		this.bill_id = bill_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_imgurl() {
		return goods_imgurl;
	}

	public void setGoods_imgurl(String goods_imgurl) {
		this.goods_imgurl = goods_imgurl;
	}

	public String getSkucode() {
		return skucode;
	}

	public void setSkucode(String skucode) {
		this.skucode = skucode;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getRulelist() {
		return rulelist;
	}

	public void setRulelist(String rulelist) {
		this.rulelist = rulelist;
	}

	public String getCostprice() {
		return costprice;
	}

	public void setCostprice(String costprice) {
		this.costprice = costprice;
	}

	public String getBuyprice() {
		return buyprice;
	}

	public void setBuyprice(String buyprice) {
		this.buyprice = buyprice;
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public String getReplytype() {
		return replytype;
	}

	public void setReplytype(String replytype) {
		this.replytype = replytype;
	}

	public String getSellflag() {
		return sellflag;
	}

	public void setSellflag(String sellflag) {
		this.sellflag = sellflag;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
}
