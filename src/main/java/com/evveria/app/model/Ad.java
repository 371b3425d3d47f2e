/*
 * Holds one ad entry parsed from a JSON object. The JSON constructor copies six string keys into
 * fields, and getters and setters expose them. The no-argument constructor leaves every field
 * null, for callers that fill it through the setters. Instances are Serializable, so they can be
 * passed whole wherever Java serialization is used.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Ad implements Serializable {
    private static final long serialVersionUID = 1L;
    private String adtype;
    private String eventtype;
    private String imgurl;
    private String eventid;
    private String orderby;
    private String content;

    /**
     * A null obj leaves all fields null. The reads run in the order written, so if one throws
     * JSONException the fields read before it keep their values and the rest stay null. The trace
     * is printed and construction still completes.
     */
    public Ad(JSONObject obj) {
        if (obj != null) {
            try {
                adtype = WFFunc.getStrByJson(obj, "adtype");
                eventtype = WFFunc.getStrByJson(obj, "eventtype");
                imgurl = WFFunc.getStrByJson(obj, "imgurl");
                eventid = WFFunc.getStrByJson(obj, "eventid");
                orderby = WFFunc.getStrByJson(obj, "orderby");
                content = WFFunc.getStrByJson(obj, "content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public Ad() {
    }

    @Override
    public String toString() {
        // Lists five of the six fields; content is not included.
        return "Type [adtype=" + adtype + ", eventtype=" + eventtype
                + ", imgurl=" + imgurl + ", eventid=" + eventid + ", orderby="
                + orderby + "]";
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public String getEventtype() {
        return eventtype;
    }

    public void setEventtype(String eventtype) {
        this.eventtype = eventtype;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
