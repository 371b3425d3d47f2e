/*
 * Holds one goods entry of a cart or order: its prices, quantity limits and rule text, plus the
 * gifts and promotions attached to it, with each list element parsed by Gift or Promotion. The two
 * JSON constructors read nearly the same keys. The one taking a Cart also keeps that
 * back-reference and reads rule_group_id, while the other reads forbidden_area_desc instead. The
 * string constructor sets only seven fields. isChecked starts false and changes only through
 * setChecked.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class ChildItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String imgurl;
	private String buycount;
	private String limitcount;
	private String buyprice;
	private String price;
	private String tax;
	private String vipprice; 
	private String goodstype_id;
	private String tipdesc;
	private String tipcolor;
	private String goods_id;
	/**
	 * Set only by the two-argument constructor or by setCart; the other constructors leave it
	 * null.
	 */
	private Cart cart;
	private String shop_id;
	private String rule_group_id;
	/**
	 * Not read from a key of the same name: it holds the "ruledesc" text with each ";" turned into
	 * "/".
	 */
	private String rulelist;
	/**
	 * Read from the same "price" key as price, so both start equal after JSON parsing.
	 */
	private String ruleprice;
	private String forbidden_area_desc;
	/**
	 * Stays empty when "gift_list" is absent or JSON null.
	 */
	private ArrayList<Gift> gifs=new ArrayList<Gift>();//赠品
	private ArrayList<Promotion> promotions=new ArrayList<Promotion>();//优惠
	private boolean isChecked;
	public ChildItem(){
		
	}
	/**
	 * All keys are read in one try block, so a JSONException from any read, or from a gift or
	 * promotion element, stops the rest. A bad gift_list entry, for example, leaves promotions
	 * empty.
	 */
	public ChildItem(JSONObject json){
		try {
			if(json!=null){
				id=WFFunc.getStrByJson(json, "id");
				tax=WFFunc.getStrByJson(json, "tax");
				forbidden_area_desc=WFFunc.getStrByJson(json, "forbidden_area_desc");
				shop_id=WFFunc.getStrByJson(json, "shop_id");
				buyprice=WFFunc.getStrByJson(json, "buyprice");
				price=WFFunc.getStrByJson(json, "price");
				vipprice=WFFunc.getStrByJson(json, "vipprice");
				goodstype_id=WFFunc.getStrByJson(json, "goodstype_id");
				name=WFFunc.getStrByJson(json, "name");
				limitcount=WFFunc.getStrByJson(json, "limitcount");
				goods_id=WFFunc.getStrByJson(json, "goods_id");
				rulelist=WFFunc.getStrByJson(json, "ruledesc");
				tipcolor=WFFunc.getStrByJson(json, "tipcolor");
				tipdesc=WFFunc.getStrByJson(json, "tipdesc");
				// Joins rule values with slashes, so "Red;XL" becomes "Red/XL"; text without ";"
				// is kept as it is.
				if(rulelist.contains(";")){
					rulelist=rulelist.replace(";", "/");
				}
				imgurl=WFFunc.getStrByJson(json, "imgurl");
				ruleprice=WFFunc.getStrByJson(json, "price");
				buycount=WFFunc.getStrByJson(json, "buycount");
				JSONArray jarr_gift;
				// isNull is true both for a missing key and for JSON null, so either case skips
				// the loop and leaves gifs empty.
				if(!json.isNull("gift_list")){
					if((jarr_gift = json.getJSONArray("gift_list"))!=null){
						int size=jarr_gift.length();
						for(int i=0;i<size;i++){
							gifs.add(new Gift(jarr_gift.getJSONObject(i)));
						}
					}
				}
				JSONArray jarr_promotion;
				if(!json.isNull("promotion_list")){
					if((jarr_promotion = json.getJSONArray("promotion_list"))!=null){
						int size=jarr_promotion.length();
						for(int i=0;i<size;i++){
							promotions.add(new Promotion(jarr_promotion.getJSONObject(i)));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Parses like the one-argument constructor, with two differences: rule_group_id is read while
	 * forbidden_area_desc is not, and the given cart is stored before parsing, so it is kept even
	 * when parsing fails.
	 */
	public ChildItem(JSONObject json,Cart cart){
		this.cart=cart;
		try {
			if(json!=null){
				buyprice=WFFunc.getStrByJson(json, "buyprice");
				id=WFFunc.getStrByJson(json, "id");
				tax=WFFunc.getStrByJson(json, "tax");
				shop_id=WFFunc.getStrByJson(json, "shop_id");
				goodstype_id=WFFunc.getStrByJson(json, "goodstype_id");
				rule_group_id=WFFunc.getStrByJson(json, "rule_group_id");
				name=WFFunc.getStrByJson(json, "name");
				limitcount=WFFunc.getStrByJson(json, "limitcount");
				goods_id=WFFunc.getStrByJson(json, "goods_id");
				rulelist=WFFunc.getStrByJson(json, "ruledesc");
				price=WFFunc.getStrByJson(json, "price");
				vipprice=WFFunc.getStrByJson(json, "vipprice");
				if(rulelist.contains(";")){
					rulelist=rulelist.replace(";", "/");
				}
				imgurl=WFFunc.getStrByJson(json, "imgurl");
				ruleprice=WFFunc.getStrByJson(json, "price");
				buycount=WFFunc.getStrByJson(json, "buycount");
				tipcolor=WFFunc.getStrByJson(json, "tipcolor");
				tipdesc=WFFunc.getStrByJson(json, "tipdesc");
				
				
				// Gifts and promotions are parsed after tipcolor and tipdesc here, so a bad list
				// element does not cost those two fields.
				JSONArray jarr_gift;
				if(!json.isNull("gift_list")){
					if((jarr_gift = json.getJSONArray("gift_list"))!=null){
						int size=jarr_gift.length();
						for(int i=0;i<size;i++){
							gifs.add(new Gift(jarr_gift.getJSONObject(i)));
						}
					}
				}
				JSONArray jarr_promotion;
				if(!json.isNull("promotion_list")){
					if((jarr_promotion = json.getJSONArray("promotion_list"))!=null){
						int size=jarr_promotion.length();
						for(int i=0;i<size;i++){
							promotions.add(new Promotion(jarr_promotion.getJSONObject(i)));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public String getTipcolor() {
		return tipcolor;
	}
	public void setTipcolor(String tipcolor) {
		this.tipcolor = tipcolor;
	}
	public String getTipdesc() {
		return tipdesc;
	}
	public void setTipdesc(String tipdesc) {
		this.tipdesc = tipdesc;
	}
	public ArrayList<Gift> getGifs() {
		return gifs;
	}
	public void setGifs(ArrayList<Gift> gifs) {
		this.gifs = gifs;
	}
	public ArrayList<Promotion> getPromotions() {
		return promotions;
	}
	public void setPromotions(ArrayList<Promotion> promotions) {
		this.promotions = promotions;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	
	public String getGoodstype_id() {
		return goodstype_id;
	}
	public void setGoodstype_id(String goodstype_id) {
		this.goodstype_id = goodstype_id;
	}
	public String getRule_group_id() {
		return rule_group_id;
	}
	public void setRule_group_id(String rule_group_id) {
		this.rule_group_id = rule_group_id;
	}
	public String getLimitcount() {
		return limitcount;
	}
	public void setLimitcount(String limitcount) {
		this.limitcount = limitcount;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getRulelist() {
		return rulelist;
	}
	public void setRulelist(String rulelist) {
		this.rulelist = rulelist;
	}
	public String getRuleprice() {
		return ruleprice;
	}
	public void setRuleprice(String ruleprice) {
		this.ruleprice = ruleprice;
	}
	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}
	/**
	 * Builds an entry from plain values without JSON. price, vipprice, buyprice, tax, shop_id and
	 * the other unlisted fields stay null, and the gift and promotion lists start empty.
	 */
	public ChildItem(String id, String name, String limitcount, String imgurl,String goods_id,String ruleprice,String buycount) {
		this.id = id;
		this.name = name;
		this.limitcount = limitcount;
		this.imgurl = imgurl;
		this.goods_id=goods_id;
		this.ruleprice=ruleprice;
		this.buycount=buycount;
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
	public void setName(String name) {
		this.name = name;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	
	public String getBuycount() {
		return buycount;
	}

	/**
	 * False until setChecked is called; no constructor sets it.
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public Cart getCart() {
		return cart;
	}
	public void setCart(Cart cart) {
		this.cart = cart;
	}
	
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	
	
	public String getVipprice() {
		return vipprice;
	}
	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}
	public String getBuyprice() {
		return buyprice;
	}
	public void setBuyprice(String buyprice) {
		this.buyprice = buyprice;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	
	public String getForbidden_area_desc() {
		return forbidden_area_desc;
	}
	public void setForbidden_area_desc(String forbidden_area_desc) {
		this.forbidden_area_desc = forbidden_area_desc;
	}
	
	
	@Override
	public String toString() {
		// Only id and goods_id are printed, so two entries with the same ids produce the same
		// text.
		return "ChildItem [id=" + id + ", goods_id=" + goods_id + "]";
	}
	
	
}
