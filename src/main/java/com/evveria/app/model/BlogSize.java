/*
 * Holds a record with an id, a blog_id, a name, a leftcount and an orderby value, all strings. The
 * JSON constructor copies all five keys, while the three-argument constructor sets only id, name
 * and leftcount, leaving blog_id and orderby null. A separate isChecked flag, false by default, is
 * changed only through setChecked.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class BlogSize {

    private String id;
	private String blog_id;
	private String name;
	private String leftcount;
	/**
	 * Kept as text, so comparing two values as strings puts "10" before "9"; numeric order needs
	 * parsing.
	 */
	private String orderby;
	
	/**
	 * The explicit false matches the default; neither constructor assigns it, and toString leaves
	 * it out.
	 */
	private boolean isChecked = false;
    
    /**
     * A null object leaves all five fields null; a JSONException skips the remaining reads.
     */
    public BlogSize(JSONObject result){
        if(result!=null){
            try {
            	id = WFFunc.getStrByJson(result,"id");
            	blog_id = WFFunc.getStrByJson(result,"blog_id");
            	name = WFFunc.getStrByJson(result,"name");
            	leftcount = WFFunc.getStrByJson(result,"leftcount");
            	orderby = WFFunc.getStrByJson(result,"orderby");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public BlogSize(String id,String name,String leftcount) {
		this.id = id;
		this.name = name;
		this.leftcount = leftcount;
	}
    
    
	@Override
	public String toString() {
		return "BlogSize [id=" + id + ", blog_id=" + blog_id + ", name="
				+ name + ", leftcount=" + leftcount
				+ ", orderby=" + orderby + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBlog_id() {
		return blog_id;
	}

	public void setBlog_id(String blog_id) {
		this.blog_id = blog_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLeftcount() {
		return leftcount;
	}

	public void setLeftcount(String leftcount) {
		this.leftcount = leftcount;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
    
}
