/*
 * Builds four model lists, Ad, Type, Brand and Product, from the arrays ad_list, virtualtype_list,
 * brand_list and goods of one JSON object. The lists are filled once in the constructor and
 * exposed through getters that return them directly.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页对象
 */
public class TypeIndex implements Serializable {
    private ArrayList<Ad> ads = new ArrayList<Ad>();
    private ArrayList<Type> types = new ArrayList<Type>();
    private ArrayList<Brand> brands = new ArrayList<Brand>();
    private ArrayList<Product> products = new ArrayList<Product>();

    /**
     * Each array is parsed in its own try block, so a missing or malformed array leaves only that
     * list empty or partly filled while the others are still read. Example: input with goods but
     * no brand_list yields an empty brands list and a filled products list. json must not be null,
     * since the NullPointerException from getJSONArray is not caught here.
     */
    public TypeIndex(JSONObject json) {
        try {
            JSONArray jsonAds = json.getJSONArray("ad_list");
            for (int i = 0; i < jsonAds.length(); i++) {
                JSONObject jobj = jsonAds.getJSONObject(i);
                Ad ad = new Ad(jobj);
                ads.add(ad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonAds = json.getJSONArray("virtualtype_list");
            for (int i = 0; i < jsonAds.length(); i++) {
                JSONObject jobj = jsonAds.getJSONObject(i);
                Type type = new Type(jobj);
                types.add(type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonAds = json.getJSONArray("brand_list");
            for (int i = 0; i < jsonAds.length(); i++) {
                JSONObject jobj = jsonAds.getJSONObject(i);
                Brand brand = new Brand(jobj);
                brands.add(brand);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray jsonAds = json.getJSONArray("goods");
            for (int i = 0; i < jsonAds.length(); i++) {
                JSONObject jobj = jsonAds.getJSONObject(i);
                Product product = new Product(jobj);
                products.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it change this object.
     */
    public ArrayList<Ad> getAds() {
        return ads;
    }

    public ArrayList<Type> getTypes() {
        return types;
    }

    public ArrayList<Brand> getBrands() {
        return brands;
    }

    public ArrayList<Product> getProducts() {
        return products;
    }
}
