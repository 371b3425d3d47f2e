/*
 * Holds one record built from a JSON object: the main constructor copies 31 keys into fields,
 * turning only price and oldprice into Double values through parseDouble and keeping the rest as
 * strings. Two short constructors build a Blog from an id, or from an id and a name, leaving every
 * other field null. The checked flag is not read from JSON and starts false in every constructor;
 * only setChecked changes it, so it holds state the JSON does not carry.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Blog implements Serializable{

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized Blog data
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
    private String type_id;
    private String brand_id;
    private String name;
    private String content;
    /**
     * Boxed Double, so null can mark a price that was absent or did not parse; unboxing a null
     * value throws NullPointerException.
     */
    private Double price;
    private Double oldprice;
    /**
     * Counts such as this one are kept as the raw strings from JSON; any arithmetic on them needs
     * parsing first.
     */
    private String goodcount;
    private String replycount;
    private String paycount;
    private String carecount;
    private String limitcount;
    private String imgurlbig;
    private String imgurl;
    private String imgcount;
    private String startdate;
    private String enddate;
    private String regdate;
    private String loveflag;
    private String careflag;
    private String liveflag;
    private String rulecount;
    private String taxflag;
    private String qq;
    private String phone;
    private String saleflag;
    private String leftcount;
    private String promote_price;
    private String expressfee;
    private String posterurl;
    private String posterurlbig;
    
    /**
     * Never set from JSON; it starts false in every constructor and changes only via setChecked.
     */
    private boolean checked;
    
    /**
     * Builds a Blog with only id and name; all other fields, including price and oldprice, are
     * null and checked is false.
     */
    public Blog(String id,String name) {
		this.id = id;
		this.name = name;
	}
    
    /**
     * Only id is set, so getName and every other getter return null until a setter is called.
     */
    public Blog(String id) {
		this.id = id;
	}
    
    /**
     * Null input yields a Blog whose fields are all null and whose checked flag is false. Keys are
     * read in declaration order inside one try block, so a JSONException from any read leaves that
     * field and all later ones null, while earlier ones keep their values.
     */
    public Blog(JSONObject result){
        if(result!=null){
            try {
            	id = WFFunc.getStrByJson(result,"id");
            	type_id = WFFunc.getStrByJson(result,"type_id");
            	brand_id = WFFunc.getStrByJson(result,"brand_id");
            	name = WFFunc.getStrByJson(result,"name");
            	content = WFFunc.getStrByJson(result,"content");
            	// price and oldprice are first read as strings so that parseDouble can convert
            	// them, and a bad number there never raises a JSONException.
            	String sPrice = WFFunc.getStrByJson(result,"price");
            	String sOldprice = WFFunc.getStrByJson(result,"oldprice");
            	// A missing, empty or non-numeric value, for example "abc", leaves that Double
            	// field null. A valid string such
            	// as "12.50" becomes 12.5.
            	price = parseDouble(sPrice);
            	oldprice = parseDouble(sOldprice);
            	// These reads come after the price parsing. A parse failure above does not stop
            	// these fields from being set.
            	goodcount = WFFunc.getStrByJson(result,"goodcount");
            	replycount = WFFunc.getStrByJson(result,"replycount");
            	paycount = WFFunc.getStrByJson(result,"paycount");
            	carecount = WFFunc.getStrByJson(result,"carecount");
            	limitcount = WFFunc.getStrByJson(result,"limitcount");
            	imgurlbig = WFFunc.getStrByJson(result,"imgurlbig");
            	imgurl = WFFunc.getStrByJson(result,"imgurl");
            	imgcount = WFFunc.getStrByJson(result,"imgcount");
            	startdate = WFFunc.getStrByJson(result,"startdate");
            	enddate = WFFunc.getStrByJson(result,"enddate");
            	regdate = WFFunc.getStrByJson(result,"regdate");
            	loveflag = WFFunc.getStrByJson(result,"loveflag");
            	careflag = WFFunc.getStrByJson(result,"careflag");
            	liveflag = WFFunc.getStrByJson(result,"liveflag");
            	rulecount = WFFunc.getStrByJson(result,"rulecount");
            	taxflag = WFFunc.getStrByJson(result,"taxflag");
            	qq = WFFunc.getStrByJson(result,"qq");
            	phone = WFFunc.getStrByJson(result,"phone");
            	saleflag = WFFunc.getStrByJson(result,"saleflag");
            	leftcount = WFFunc.getStrByJson(result,"leftcount");
            	promote_price = WFFunc.getStrByJson(result,"promote_price");
            	expressfee = WFFunc.getStrByJson(result,"expressfee");
            	posterurl = WFFunc.getStrByJson(result,"posterurl");
            	// As the last read, this field is left null by a JSONException from any earlier
            	// read.
            	posterurlbig = WFFunc.getStrByJson(result,"posterurlbig");
            	
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Returns null for null input or for any string Double.valueOf rejects, such as "" or "12,50".
	 * Double.valueOf trims surrounding whitespace and accepts forms like "1e3" (1000.0), "NaN" and
	 * "Infinity", which come back as non-null values.
	 */
	private static Double parseDouble(String s) {
		try {
			return s == null ? null : Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	@Override
	public String toString() {
		// Lists every field except checked; price and oldprice print as Double text, so a price
		// parsed from "7" shows as 7.0 and a missing one as null.
		return "Blog [id=" + id + ", type_id=" + type_id + ", brand_id="
				+ brand_id + ", name=" + name + ", content=" + content
				+ ", price=" + price + ", oldprice=" + oldprice
				+ ", goodcount=" + goodcount + ", replycount=" + replycount
				+ ", paycount=" + paycount + ", carecount=" + carecount
				+ ", limitcount=" + limitcount + ", leftcount=" + leftcount
				+ ", imgurlbig=" + imgurlbig + ", imgurl=" + imgurl
				+ ", imgcount=" + imgcount + ", startdate=" + startdate
				+ ", enddate=" + enddate + ", regdate=" + regdate
				+ ", loveflag=" + loveflag + ", careflag=" + careflag
				+ ", liveflag=" + liveflag + ", rulecount=" + rulecount
				+ ", taxflag=" + taxflag + ", qq=" + qq + ", phone=" + phone
				+ ", saleflag=" + saleflag + ", promote_price=" + promote_price
				+ ", expressfee=" + expressfee + ", posterurl=" + posterurl
				+ ", posterurlbig=" + posterurlbig + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Returns null when the JSON had no usable price; callers unboxing to double must check for
	 * null first.
	 */
	public Double getPrice() {
		return price;
	}

	/**
	 * Accepts null, matching what the JSON constructor stores for an unparseable price.
	 */
	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getOldprice() {
		return oldprice;
	}

	public void setOldprice(Double oldprice) {
		this.oldprice = oldprice;
	}

	public String getGoodcount() {
		return goodcount;
	}

	public void setGoodcount(String goodcount) {
		this.goodcount = goodcount;
	}

	public String getReplycount() {
		return replycount;
	}

	public void setReplycount(String replycount) {
		this.replycount = replycount;
	}

	public String getPaycount() {
		return paycount;
	}

	public void setPaycount(String paycount) {
		this.paycount = paycount;
	}

	public String getCarecount() {
		return carecount;
	}

	public void setCarecount(String carecount) {
		this.carecount = carecount;
	}

	public String getLimitcount() {
		return limitcount;
	}

	public void setLimitcount(String limitcount) {
		this.limitcount = limitcount;
	}

	public String getImgurlbig() {
		return imgurlbig;
	}

	public void setImgurlbig(String imgurlbig) {
		this.imgurlbig = imgurlbig;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgcount() {
		return imgcount;
	}

	public void setImgcount(String imgcount) {
		this.imgcount = imgcount;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getLoveflag() {
		return loveflag;
	}

	public void setLoveflag(String loveflag) {
		this.loveflag = loveflag;
	}

	public String getCareflag() {
		return careflag;
	}

	public void setCareflag(String careflag) {
		this.careflag = careflag;
	}

	public String getLiveflag() {
		return liveflag;
	}

	public void setLiveflag(String liveflag) {
		this.liveflag = liveflag;
	}

	public String getRulecount() {
		return rulecount;
	}

	public void setRulecount(String rulecount) {
		this.rulecount = rulecount;
	}

	public String getTaxflag() {
		return taxflag;
	}

	public void setTaxflag(String taxflag) {
		this.taxflag = taxflag;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSaleflag() {
		return saleflag;
	}

	public void setSaleflag(String saleflag) {
		this.saleflag = saleflag;
	}

	public String getLeftcount() {
		return leftcount;
	}

	public void setLeftcount(String leftcount) {
		this.leftcount = leftcount;
	}

	public String getPromote_price() {
		return promote_price;
	}

	public void setPromote_price(String promote_price) {
		this.promote_price = promote_price;
	}

	public String getExpressfee() {
		return expressfee;
	}

	public void setExpressfee(String expressfee) {
		this.expressfee = expressfee;
	}

	public String getPosterurl() {
		return posterurl;
	}

	public void setPosterurl(String posterurl) {
		this.posterurl = posterurl;
	}

	public String getPosterurlbig() {
		return posterurlbig;
	}

	public void setPosterurlbig(String posterurlbig) {
		this.posterurlbig = posterurlbig;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * checked is not included in toString, so a changed flag does not appear in that output.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
    
}
