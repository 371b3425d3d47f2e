/*
 * Reads three integer flags, wxflag, qqflag and weiboflag, from the nested infor object of a JSON
 * response, on top of what the WFResponse superclass takes from the same object.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

/**
 * 第三方登录类型
 */
public class ThirdType extends WFResponse {
    private int wxflag = 0 ;
    private int qqflag = 0 ;
    private int weiboflag = 0 ;

    public ThirdType(JSONObject jsonObject) {
        // super must run first, so the superclass receives the argument before the null check
        // below.
        super(jsonObject);
        if (jsonObject != null) {
            try {
                // The flags stay 0 when the object is null or has no infor key. A JSONException
                // here is printed and swallowed, keeping 0 for every flag not yet read.
                if (jsonObject.has("infor") &&
                        jsonObject.getJSONObject("infor") != null) {
                    JSONObject object = jsonObject.getJSONObject("infor");
                    wxflag = WFFunc.getIntByJson(object,"wxflag");
                    qqflag = WFFunc.getIntByJson(object,"qqflag");
                    weiboflag = WFFunc.getIntByJson(object,"weiboflag");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    @Override
    public String toString() {
        return "ThirdType [wxflag=" + wxflag + ", qqflag=" + qqflag
                + ", weiboflag=" + weiboflag + "]";
    }
    public int getWxflag() {
        return wxflag;
    }
    public void setWxflag(int wxflag) {
        this.wxflag = wxflag;
    }
    public int getQqflag() {
        return qqflag;
    }
    public void setQqflag(int qqflag) {
        this.qqflag = qqflag;
    }
    public int getWeiboflag() {
        return weiboflag;
    }
    public void setWeiboflag(int weiboflag) {
        this.weiboflag = weiboflag;
    }

}
