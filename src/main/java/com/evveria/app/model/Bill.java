/*
 * Models one order read from JSON. The constructor copies its scalar string fields and turns each
 * element of the products array into a BillChildItem held in childItems. Three methods treat the
 * order as a row list in which position 0 is kept for the order itself and positions 1..n map to
 * the child items. getCounts sums the child quantities into a string total.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Bill implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String shop_id;
    /**
     * Filled from the JSON key statustype, not goodstype.
     */
    private String goodstype;
    private String statustypename;
    private String shopuser;
    private String clientcontent;
    private String feetotal;

    private String postagename;
    private String recv_name;
    private String recv_phone;
    private String recv_address;
    private String feepostage;

    private String billcode;
    private String feepayment;
    private String express_name;
    private String expresscode;
    private String regdate;
    private String replyflag;
    private String logistics;


    /**
     * Initialised before the constructor body runs, so the parsing loop can add to it. It stays
     * empty when obj is null, when products is absent or null, or when parsing fails before the
     * loop.
     */
    private ArrayList<BillChildItem> childItems = new ArrayList<BillChildItem>();

    /**
     * Fields are read in the order written. A JSONException at any point skips the rest, including
     * products; it is caught and printed, and a partly filled Bill is still returned. A null obj
     * gives a Bill with every string null and no children.
     */
    public Bill(JSONObject obj) {
        try {
            if (obj != null) {
                id = WFFunc.getStrByJson(obj, "id");
                shop_id = WFFunc.getStrByJson(obj, "shop_id");
                goodstype = WFFunc.getStrByJson(obj, "statustype");
                statustypename = WFFunc.getStrByJson(obj, "statustypename");
                clientcontent = WFFunc.getStrByJson(obj, "clientcontent");
                feetotal = WFFunc.getStrByJson(obj, "feetotal");

                postagename = WFFunc.getStrByJson(obj, "postagename");
                recv_name = WFFunc.getStrByJson(obj, "recv_name");
                recv_phone = WFFunc.getStrByJson(obj, "recv_phone");
                recv_address = WFFunc.getStrByJson(obj, "recv_address");
                feepostage = WFFunc.getStrByJson(obj, "feepostage");

                billcode = WFFunc.getStrByJson(obj, "billcode");
                feepayment = WFFunc.getStrByJson(obj, "feepayment");

                express_name = WFFunc.getStrByJson(obj, "express_name");
                expresscode = WFFunc.getStrByJson(obj, "expresscode");
                regdate = WFFunc.getStrByJson(obj, "regdate");
                shopuser = WFFunc.getStrByJson(obj, "shopuser");
                replyflag = WFFunc.getStrByJson(obj, "replyflag");
                logistics = WFFunc.getStrByJson(obj, "logistics");
                // isNull is true for a missing key as well as a JSON null, so getJSONArray only
                // runs when products is present. If products holds a non-array value, getJSONArray
                // throws and the catch below takes over.
                if (!obj.isNull("products")) {
                    JSONArray jsonList = obj.getJSONArray("products");
                    if (jsonList != null) {
                        int size = jsonList.length();
                        for (int i = 0; i < size; i++) {
                            // Children keep the array order. A non-object element throws, and the
                            // items already added stay in the list.
                            childItems.add(new BillChildItem(jsonList.getJSONObject(i)));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRecv_name() {
        return recv_name;
    }

    public void setRecv_name(String recv_name) {
        this.recv_name = recv_name;
    }

    public String getRecv_phone() {
        return recv_phone;
    }

    public void setRecv_phone(String recv_phone) {
        this.recv_phone = recv_phone;
    }

    public String getRecv_address() {
        return recv_address;
    }

    public void setRecv_address(String recv_address) {
        this.recv_address = recv_address;
    }

    public String getPostagename() {
        return postagename;
    }

    public void setPostagename(String postagename) {
        this.postagename = postagename;
    }

    public String getFeepostage() {
        return feepostage;
    }

    public void setFeepostage(String feepostage) {
        this.feepostage = feepostage;
    }

    public String getBillcode() {
        return billcode;
    }

    public void setBillcode(String billcode) {
        this.billcode = billcode;
    }

    public String getExpresscode() {
        return expresscode;
    }

    public void setExpresscode(String expresscode) {
        this.expresscode = expresscode;
    }

    public String getFeepayment() {
        return feepayment;
    }

    public void setFeepayment(String feepayment) {
        this.feepayment = feepayment;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getReplyflag() {
        return replyflag;
    }

    public void setReplyflag(String replyflag) {
        this.replyflag = replyflag;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    @Override
    public String toString() {
        // Includes the child items through their own toString; statustypename and clientcontent
        // are not printed.
        return "Bill [id=" + id + ", shop_id=" + shop_id + ", goodstype="
                + goodstype + ", shopuser=" + shopuser + ", feetotal="
                + feetotal + ", recv_name=" + recv_name + ", recv_phone="
                + recv_phone + ", recv_address=" + recv_address
                + ", postagename=" + postagename + ", feepostage=" + feepostage
                + ", billcode=" + billcode + ", expresscode=" + expresscode
                + ", feepayment=" + feepayment + ", express_name="
                + express_name + ", regdate=" + regdate + ", replyflag="
                + replyflag + ", logistics=" + logistics + ", childItems="
                + childItems + "]";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getGoodstype() {
        return goodstype;
    }

    public void setGoodstype(String goodstype) {
        this.goodstype = goodstype;
    }

    public String getShopuser() {
        return shopuser;
    }

    public void setShopuser(String shopuser) {
        this.shopuser = shopuser;
    }

    public String getFeetotal() {
        return feetotal;
    }

    public void setFeetotal(String feetotal) {
        this.feetotal = feetotal;
    }

    public ArrayList<BillChildItem> getChildItems() {
        return childItems;
    }

    /**
     * Stores the given list itself, so later changes by the caller show up in this Bill. A null
     * list makes the count methods and getCounts throw NullPointerException.
     */
    public void setChildItems(ArrayList<BillChildItem> childItems) {
        this.childItems = childItems;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Counts one header row for the order plus one row per child, so 3 products give 4.
     */
    public int getItemCount() {
        return childItems.size() + 1;
    }

    public int getChildCount() {
        return childItems.size();
    }

    /**
     * Takes a row position from the same list view, so pos must be in 1..getChildCount(). pos 1
     * returns childItems[0], and pos 0 throws IndexOutOfBoundsException.
     */
    public BillChildItem getChildItem(int pos) {
        return childItems.get(pos - 1);
    }

    /**
     * Sums buycount over all children: counts 2 and 3 give "5", and an empty list gives "0". Each
     * buycount must parse as an int, or Integer.parseInt throws NumberFormatException, null
     * included. A sum beyond the int range wraps without error.
     */
    public String getCounts() {
        int count = 0;
        for (BillChildItem ic : childItems) {
            count += Integer.parseInt(ic.getBuycount());
        }
        return String.valueOf(count);
    }

    public String getStatustypename() {
        return statustypename;
    }

    public void setStatustypename(String statustypename) {
        this.statustypename = statustypename;
    }

    public String getClientcontent() {
        return clientcontent;
    }

    public void setClientcontent(String clientcontent) {
        this.clientcontent = clientcontent;
    }


}
