/*
 * Models one product line of an order. The JSON constructor copies thirteen string fields and then
 * sets the eight image URLs, content and score to fixed defaults. None of these, nor the imgs
 * list, starcount or the Checked flag, is read from JSON; they change only through setters, so
 * other code fills them after construction. Bill builds one instance per products element.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * Serializable with an explicit id of 1, so serialized forms stay matched while that constant is
 * unchanged.
 */
public class BillChildItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Read from the item's own JSON, not copied from the enclosing Bill.
     */
    private String bill_id;
    private String goods_id;
    private String goods_name;
    private String goods_imgurl;
    private String skucode;
    private String product_id;
    private String buycount;
    private String buyprice;
    private String replytype;
    private String regdate;
    private String rulelist;
    private String ruledesc;

    /**
     * Four image slots, each paired with a big variant below. Both sets become empty strings after
     * JSON parsing, and stay null when obj is null.
     */
    private String imgurl1;
    private String imgurl2;
    private String imgurl3;
    private String imgurl4;

    private String imgurl1big;
    private String imgurl2big;
    private String imgurl3big;
    private String imgurl4big;
    private String content;// 说点什么
    private String score;//评分

    /**
     * Not parsed and not printed by toString; starts at 0.
     */
    private int starcount;

    public ArrayList<ImgUrl> getImgs() {
        return imgs;
    }

    /**
     * Replaces the whole list, dropping the initial empty one. null is accepted, after which
     * getImgs returns null.
     */
    public void setImgs(ArrayList<ImgUrl> imgs) {
        this.imgs = imgs;
    }

    /**
     * Separate from the eight imgurl fields; nothing here keeps the two in step.
     */
    private ArrayList<ImgUrl> imgs = new ArrayList<ImgUrl>();

    public String getImgurl1big() {
        return imgurl1big;
    }

    public void setImgurl1big(String imgurl1big) {
        this.imgurl1big = imgurl1big;
    }

    public String getImgurl2big() {
        return imgurl2big;
    }

    public void setImgurl2big(String imgurl2big) {
        this.imgurl2big = imgurl2big;
    }

    public String getImgurl3big() {
        return imgurl3big;
    }

    public void setImgurl3big(String imgurl3big) {
        this.imgurl3big = imgurl3big;
    }

    /**
     * Selection flag that changes only through setChecked. It defaults to false and is included in
     * toString.
     */
    private boolean Checked;

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean isChecked) {
        Checked = isChecked;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // content, score, starcount and imgs are not part of this text.
        return "BillChildItem [id=" + id + ", bill_id=" + bill_id
                + ", goods_id=" + goods_id + ", goods_name=" + goods_name
                + ", goods_imgurl=" + goods_imgurl + ", skucode=" + skucode
                + ", product_id=" + product_id + ", buyprice=" + buyprice
                + ", buycount=" + buycount + ", replytype=" + replytype
                + ", regdate=" + regdate + ", rulelist=" + rulelist
                + ", ruledesc=" + ruledesc + ", Checked=" + Checked
                + ", imgurl1=" + imgurl1 + ", imgurl2=" + imgurl2
                + ", imgurl3=" + imgurl3 + ", imgurl4=" + imgurl4
                + ", imgurl1big=" + imgurl1big + ", imgurl2big=" + imgurl2big
                + ", imgurl3big=" + imgurl3big + ", imgurl4big=" + imgurl4big
                + "]";
    }

    public String getImgurl4() {
        return imgurl4;
    }

    public void setImgurl4(String imgurl4) {
        this.imgurl4 = imgurl4;
    }

    public String getImgurl4big() {
        return imgurl4big;
    }

    public void setImgurl4big(String imgurl4big) {
        this.imgurl4big = imgurl4big;
    }

    /**
     * When obj is null nothing runs, so every String field, including the defaults below, stays
     * null. The JSON reads come first, and if one throws JSONException the catch skips the rest,
     * so the image, content and score defaults are not set either.
     */
    public BillChildItem(JSONObject obj) {
        if (obj != null) {
            try {
                id = WFFunc.getStrByJson(obj, "id");
                bill_id = WFFunc.getStrByJson(obj, "bill_id");
                goods_id = WFFunc.getStrByJson(obj, "goods_id");
                goods_name = WFFunc.getStrByJson(obj, "goods_name");
                goods_imgurl = WFFunc.getStrByJson(obj, "goods_imgurl");
                skucode = WFFunc.getStrByJson(obj, "skucode");
                product_id = WFFunc.getStrByJson(obj, "product_id");
                // Kept as the raw string; Bill.getCounts parses it with Integer.parseInt, so it
                // must hold an integer for that total to work.
                buycount = WFFunc.getStrByJson(obj, "buycount");
                buyprice = WFFunc.getStrByJson(obj, "buyprice");
                replytype = WFFunc.getStrByJson(obj, "replytype");
                regdate = WFFunc.getStrByJson(obj, "regdate");
                rulelist = WFFunc.getStrByJson(obj, "rulelist");
                ruledesc = WFFunc.getStrByJson(obj, "ruledesc");

                // Set to empty strings whatever the JSON holds, so any image keys in obj are
                // ignored.
                imgurl1 = "";
                imgurl2 = "";
                imgurl3 = "";
                imgurl4 = "";

                imgurl1big = "";
                imgurl2big = "";
                imgurl3big = "";
                imgurl4big = "";
                content = "";
                // The default score is the string "10", not a number, so callers that need a
                // number must parse it.
                score = "10";

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public String getRuledesc() {
        return ruledesc;
    }

    public void setRuledesc(String ruledesc) {
        this.ruledesc = ruledesc;
    }

    public String getImgurl1() {
        return imgurl1;
    }

    public void setImgurl1(String imgurl1) {
        this.imgurl1 = imgurl1;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public String getImgurl3() {
        return imgurl3;
    }

    public void setImgurl3(String imgurl3) {
        this.imgurl3 = imgurl3;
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

    public void setGoods_imgurl(String goods_imgur) {
        this.goods_imgurl = goods_imgur;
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

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getRulelist() {
        return rulelist;
    }

    public void setRulelist(String rulelist) {
        this.rulelist = rulelist;
    }

    /**
     * Static, so it is called on the class and returns the serialization id constant 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * starcount has no link to score; setting one does not change the other.
     */
    public int getStarcount() {
        return starcount;
    }

    public void setStarcount(int starcount) {
        this.starcount = starcount;
    }

}
