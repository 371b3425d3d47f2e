/*
 * Models one shop group in a cart as a source of list rows: position 0 stands for the shop header
 * and positions 1..n for its ChildItem entries. The JSON constructor copies the shop fields and
 * builds the children, passing this cart to each ChildItem; the other constructors build carts
 * directly. getItem(0) returns a fresh header Cart whose checked flag comes from the children and
 * which shares the same child list.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Cart implements Serializable {
    private static final long serialVersionUID = 1L;
    private String shop_id;
    private String shopname;
    /**
     * Filled from the JSON key promotion.
     */
    private String promote_price;
    /**
     * Initialised before any constructor body, so the JSON constructor can add to it; the
     * seven-argument constructor replaces it with the caller's list.
     */
    private ArrayList<ChildItem> childItems = new ArrayList<ChildItem>();
    private boolean isChecked;
    private String buycount;
    private String feetotal;

    public Cart(String brand_id, String brand_name) {
        this.shop_id = brand_id;
        this.shopname = brand_name;
    }

    public Cart(String brand_id, String brand_name, String promote_price) {
        this.shop_id = brand_id;
        this.shopname = brand_name;
        this.promote_price = promote_price;
    }

    public Cart(String brand_id, String brand_name, String promote_price,
                boolean isChild) {
        this.shop_id = brand_id;
        this.shopname = brand_name;
        this.promote_price = promote_price;
        this.isChecked = isChild;
    }

    /**
     * Keeps the passed list by reference, so the new Cart and the caller see the same children.
     */
    public Cart(String brand_id, String brand_name, String promote_price,
                boolean isChild, ArrayList<ChildItem> childItems, String buycount,
                String feetotal) {
        this.shop_id = brand_id;
        this.shopname = brand_name;
        this.promote_price = promote_price;
        this.isChecked = isChild;
        this.childItems = childItems;
        this.buycount = buycount;
        this.feetotal = feetotal;
    }

    /**
     * A null obj leaves the strings null and the list empty. A JSONException stops parsing at that
     * point and is printed, and any children already added remain.
     */
    public Cart(JSONObject obj) {
        try {
            if (obj != null) {
                shop_id = WFFunc.getStrByJson(obj, "shop_id");
                shopname = WFFunc.getStrByJson(obj, "shopname");
                promote_price = WFFunc.getStrByJson(obj, "promotion");
                feetotal = WFFunc.getStrByJson(obj, "feetotal");
                buycount = WFFunc.getStrByJson(obj, "buycount");

                if (!obj.isNull("childItems")) {
                    // childItems is parsed only when the key is present and non-null and
                    // WFFunc.isNull returns false for its string form. getJSONArray then throws if
                    // the value is not an array.
                    if (!WFFunc.isNull(obj.getString("childItems"))) {
                        JSONArray jsonList = obj.getJSONArray("childItems");
                        if (jsonList != null) {
                            int size = jsonList.length();
                            for (int i = 0; i < size; i++) {
                                // Each child receives this cart while it is still being
                                // constructed.
                                childItems.add(new ChildItem(jsonList.getJSONObject(i), this));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Labels shop_id and shopname as brand_id and brand_name, and omits buycount and feetotal.
        return "Cart [brand_id=" + shop_id + ", brand_name=" + shopname
                + ", promote_price=" + promote_price + ", childItems="
                + childItems + ", isChecked=" + isChecked + "]";
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public ArrayList<ChildItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<ChildItem> childItems) {
        this.childItems = childItems;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Example with two children, both checked: getItem(0) builds a header Cart with isChecked true
     * and the same list, and getItem(1) and getItem(2) return the children. A new header is built
     * on each call, so setting its flag does not change this cart. pos 0 must be handled first,
     * because pos - 1 would be -1.
     */
    public Object getItem(int pos) {
        if (pos == 0)
            return new Cart(shop_id, shopname, promote_price, isAllChildChecked(), childItems, buycount, feetotal);
        return childItems.get(pos - 1);
    }

    public int getItemCount() {
        return childItems.size() + 1;
    }

    public ChildItem getChildItem(int pos) {
        return childItems.get(pos - 1);
    }

    public int getChildCount() {
        return childItems.size();
    }

    /**
     * Returns true for an empty list, so a shop with no children gets a checked header.
     */
    private boolean isAllChildChecked() {
        for (ChildItem ic : childItems) {
            if (!ic.isChecked())
                return false;
        }
        return true;
    }

    public String getFeetotal() {
        return feetotal;
    }

    public void setFeetotal(String feetotal) {
        this.feetotal = feetotal;
    }

    public String getBuycount() {
        return buycount;
    }

    public void setBuycount(String buycount) {
        this.buycount = buycount;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }


}
