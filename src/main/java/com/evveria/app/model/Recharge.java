/*
 * Response wrapper that lets the base WFResponse handle the whole JSON object, then pulls a single
 * pay_id string out of the nested "infor" object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class Recharge extends WFResponse {

    /**
     * 支付对象id
     */
    private String pay_id;

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    @Override
    public String toString() {
        return "Recharge [pay_id=" + pay_id + "]";
    }

    public Recharge(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            try {
                // Any exception, such as "infor" not holding an object, is swallowed and leaves
                // pay_id null.
                if (jsonObject.has("infor") && jsonObject.getJSONObject("infor") != null) {
                    pay_id = WFFunc.getStrByJson(jsonObject.getJSONObject("infor"), "pay_id");
                }
            } catch (Exception e) {
            }
        }
    }

}
