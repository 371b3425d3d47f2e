/*
 * Holds one recommended item read from a JSON object, with every value kept as a string, and wraps
 * a Product built from that same object. The JSON constructor fills the fields first and the
 * Product last. The no-argument constructor leaves everything null for callers to fill through the
 * setters. Instances are Serializable, so a non-null Product they hold must be serializable too
 * for serialization to succeed.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 推荐商品
 */
public class Recommend implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String price;
	private String imgurl;
	private String urltm;
	private String urljd;
	private String urlfirst;
	private String baseprice;// 原价
	private String vipprice;// 会员价
	private String enddate;//结束时间
	private String modeltype;//类型
	private String relative_id;//连接到的 id
	private String marketprice;//原价
	private String taglist;//型如"10%off"
	private String goodsid;
	
	private Product product;
	
	/**
	 * A null obj skips all parsing, leaving every field and product null. Some keys differ from
	 * field names: name comes from "goods_name" and goodsid from "goods_id".
	 */
	public Recommend(JSONObject obj) {
		if (obj != null) {
			// A JSONException from any read is swallowed without logging. Fields assigned before
			// the failing read keep their values and later ones stay null. product stays null if
			// the failure comes before it is built.
			try {
				id = WFFunc.getStrByJson(obj, "id");
				baseprice = WFFunc.getStrByJson(obj, "baseprice");
				vipprice = WFFunc.getStrByJson(obj, "vipprice");
				name = WFFunc.getStrByJson(obj, "goods_name");
				// price reads the same "baseprice" key as baseprice, so both getters return the
				// same text after parsing.
				price = WFFunc.getStrByJson(obj, "baseprice");
				imgurl = WFFunc.getStrByJson(obj, "imgurl");
				urltm = WFFunc.getStrByJson(obj, "urltm");
				urljd = WFFunc.getStrByJson(obj, "urljd");
				urlfirst = WFFunc.getStrByJson(obj, "urlfirst");
				enddate = WFFunc.getStrByJson(obj, "enddate");
				modeltype = WFFunc.getStrByJson(obj, "modeltype");
				relative_id = WFFunc.getStrByJson(obj, "relative_id");
				marketprice = WFFunc.getStrByJson(obj, "marketprice");
				taglist = WFFunc.getStrByJson(obj, "taglist");
				goodsid = WFFunc.getStrByJson(obj, "goods_id");
				
				// The Product is built from the whole object, then its id is set to goods_id,
				// replacing whatever id the constructor chose. The setter must stay after the
				// constructor or it would have no lasting effect.
				product = new Product(obj);
				product.setId(goodsid);
			} catch (JSONException e) {
			}
		}
	}
	/**
	 * Leaves every field, including product, null.
	 */
	public Recommend() {
	}
	

	public String getGoodsid() {
		return goodsid;
	}
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getTaglist() {
		return taglist;
	}
	public void setTaglist(String taglist) {
		this.taglist = taglist;
	}



	public String getMarketprice() {
		return marketprice;
	}
	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getModeltype() {
		return modeltype;
	}
	public void setModeltype(String modeltype) {
		this.modeltype = modeltype;
	}
	public String getRelative_id() {
		return relative_id;
	}
	public void setRelative_id(String relative_id) {
		this.relative_id = relative_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	public String getName() {
		return name;
	}
	@Override
	public String toString() {
		// Shows only the wrapped product, not this record's own fields.
		return "Recommend [product=" + product + "]";
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getUrltm() {
		return urltm;
	}
	public void setUrltm(String urltm) {
		this.urltm = urltm;
	}
	public String getUrljd() {
		return urljd;
	}
	public void setUrljd(String urljd) {
		this.urljd = urljd;
	}
	public String getUrlfirst() {
		return urlfirst;
	}
	public void setUrlfirst(String urlfirst) {
		this.urlfirst = urlfirst;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getVipprice() {
		return vipprice;
	}
	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}
	public String getBaseprice() {
		return baseprice;
	}
	public void setBaseprice(String baseprice) {
		this.baseprice = baseprice;
	}
	public Product getProduct() {
		return product;
	}
	public void setProduct(Product product) {
		this.product = product;
	}

	

}
