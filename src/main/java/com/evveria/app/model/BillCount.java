/*
 * Holds five count values read as strings from a single JSON object, one per key such as
 * nopay_count, with a getter and setter for each.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BillCount implements Serializable {
    private String nopay_count;
    private String nosend_count;
    private String norecevice_count;
    private String noreply_count;
    private String afterservice_count;

    /**
     * json must not be null: a null argument throws NullPointerException, which the catch does not
     * handle. getString throws JSONException for a missing key. The keys are read in order, so one
     * missing key leaves its field and all later fields null while earlier ones are kept.
     */
    public BillCount(JSONObject json) {
        try {
            nopay_count = json.getString("nopay_count");
            nosend_count = json.getString("nosend_count");
            // The field and the key both use the spelling norecevice_count, so changing one
            // without the other breaks the read.
            norecevice_count = json.getString("norecevice_count");
            noreply_count = json.getString("noreply_count");
            afterservice_count = json.getString("afterservice_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getNopay_count() {
        return nopay_count;
    }

    public void setNopay_count(String nopay_count) {
        this.nopay_count = nopay_count;
    }

    public String getNosend_count() {
        return nosend_count;
    }

    public void setNosend_count(String nosend_count) {
        this.nosend_count = nosend_count;
    }

    public String getNorecevice_count() {
        return norecevice_count;
    }

    public void setNorecevice_count(String norecevice_count) {
        this.norecevice_count = norecevice_count;
    }

    public String getNoreply_count() {
        return noreply_count;
    }

    public void setNoreply_count(String noreply_count) {
        this.noreply_count = noreply_count;
    }

    public String getAfterservice_count() {
        return afterservice_count;
    }

    public void setAfterservice_count(String afterservice_count) {
        this.afterservice_count = afterservice_count;
    }

}
