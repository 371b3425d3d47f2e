/*
 * Builds a category tree node from JSON: five text keys, then the childs, brands and products
 * arrays, each parsed element by element. childs holds further Type objects built by this same
 * constructor, so nesting goes as deep as the JSON does.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 分类 (商品分类 or 虚拟分类). A first-level type carries its second level in childs and its brands in
 * brands; the home blocks carry products. The lists are never null, only empty when the key is
 * missing.
 */
public class Type implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String imgurl;
	private String imgsquare;
	private String content;
	private ArrayList<Type> childs = new ArrayList<Type>();
	private ArrayList<Brand> brands = new ArrayList<Brand>();
	private ArrayList<Product> products = new ArrayList<Product>();

	public Type(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.imgsquare = WFFunc.getStrByJson(jsonObject, "imgsquare");
				this.content = WFFunc.getStrByJson(jsonObject, "content");
				if (!jsonObject.isNull("childs")) {
					JSONArray jsonList = jsonObject.getJSONArray("childs");
					for (int i = 0; i < jsonList.length(); i++) {
						// Recursive: a child's own childs, brands and products are parsed the same
						// way.
						childs.add(new Type(jsonList.getJSONObject(i)));
					}
				}
				// The three arrays are read in a fixed order, so a JSONException while reading
				// childs leaves brands and products empty too.
				if (!jsonObject.isNull("brands")) {
					JSONArray jsonList = jsonObject.getJSONArray("brands");
					for (int i = 0; i < jsonList.length(); i++) {
						brands.add(new Brand(jsonList.getJSONObject(i)));
					}
				}
				if (!jsonObject.isNull("products")) {
					JSONArray jsonList = jsonObject.getJSONArray("products");
					for (int i = 0; i < jsonList.length(); i++) {
						products.add(new Product(jsonList.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				// Whatever was added before the failing element stays; text fields already read
				// keep their values.
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getImgsquare() {
		return imgsquare;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Returns the live list, so changes made through it change this node.
	 */
	public ArrayList<Type> getChilds() {
		return childs;
	}

	public ArrayList<Brand> getBrands() {
		return brands;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}
}
