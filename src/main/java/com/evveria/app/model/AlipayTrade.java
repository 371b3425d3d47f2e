/*
 * Wraps a single string read from the alipaysign key of a JSON object; there is no setter, so the
 * value is fixed at construction.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class AlipayTrade implements Serializable {
    private static final long serialVersionUID = 1L;
    private String alipaysign;

    /**
     * A null obj or a JSONException leaves alipaysign null, and nothing is printed.
     */
    public AlipayTrade(JSONObject obj) {
        if (obj != null) {
            try {
                alipaysign = WFFunc.getStrByJson(obj, "alipaysign");
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public String toString() {
        return "AlipayTrade [alipaysign=" + alipaysign + "]";
    }

    public String getAlipaysign() {
        return alipaysign;
    }

}
