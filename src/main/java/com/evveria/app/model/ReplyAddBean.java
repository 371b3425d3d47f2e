/*
 * Plain holder for the data of one review being added: bill, goods and bill-product ids, a score,
 * text content and four image slots, each with a plain and a big URL. It does no JSON parsing and
 * no validation. Values come from the thirteen-argument constructor or from setters, and every
 * field stays a string.
 */
package com.evveria.app.model;

public class ReplyAddBean {

	private String bill_id;
	private String goods_id;
	/**
	 * Kept as a string; no range or numeric check is made here, so whatever the caller passes is
	 * stored as is.
	 */
	private String goods_score;
	private String content;
	/**
	 * Slots 0 to 3 each pair a plain URL with the big URL of the same index.
	 */
	private String imgurl0;
	private String imgurl0big;
	private String imgurl1;
	private String imgurl1big;
	private String imgurl2;
	private String imgurl2big;
	private String imgurl3;
	private String imgurl3big;
	private String bill_product_id;

	/**
	 * Leaves all thirteen fields null, for filling through the setters.
	 */
	public ReplyAddBean() {
	}

	/**
	 * Arguments are assigned by position in field order, and the eight image arguments alternate
	 * plain and big URL for slots 0 through 3. Because all parameters are strings, swapping two of
	 * them still compiles but stores values in the wrong fields.
	 */
	public ReplyAddBean(String bill_id, String goods_id, String goods_score,
			String content, String imgurl0, String imgurl0big, String imgurl1,
			String imgurl1big, String imgurl2, String imgurl2big,
			String imgurl3, String imgurl3big, String bill_product_id) {
		this.bill_id = bill_id;
		this.goods_id = goods_id;
		this.goods_score = goods_score;
		this.content = content;
		this.imgurl0 = imgurl0;
		this.imgurl0big = imgurl0big;
		this.imgurl1 = imgurl1;
		this.imgurl1big = imgurl1big;
		this.imgurl2 = imgurl2;
		this.imgurl2big = imgurl2big;
		this.imgurl3 = imgurl3;
		this.imgurl3big = imgurl3big;
		this.bill_product_id = bill_product_id;
	}

	public String getBill_product_id() {
		return bill_product_id;
	}

	public void setBill_product_id(String bill_product_id) {
		this.bill_product_id = bill_product_id;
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

	public String getGoods_score() {
		return goods_score;
	}

	public void setGoods_score(String goods_score) {
		this.goods_score = goods_score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	/**
	 * Lists every field except bill_product_id.
	 */
	@Override
	public String toString() {
		return "ReplyAddBean [bill_id=" + bill_id + ", goods_id=" + goods_id
				+ ", goods_score=" + goods_score + ", content=" + content
				+ ", imgurl0=" + imgurl0 + ", imgurl0big=" + imgurl0big
				+ ", imgurl1=" + imgurl1 + ", imgurl1big=" + imgurl1big
				+ ", imgurl2=" + imgurl2 + ", imgurl2big=" + imgurl2big
				+ ", imgurl3=" + imgurl3 + ", imgurl3big=" + imgurl3big + "]";
	}

}
