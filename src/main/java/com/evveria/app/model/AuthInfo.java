/*
 * Plain Serializable holder of eight string fields, each with a getter and setter. Unlike the
 * JSON-backed models in this package it has no parsing constructor. Only the implicit no-argument
 * constructor exists, so every field starts null until a setter runs.
 */
package com.evveria.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape, and
 * adding or renaming members changes it.
 */
public class AuthInfo implements Serializable {
    private String id;
    private String authtype;
    private String authcode;
    private String realname;
    private String authfront;
    private String authback;
    private String regdate;
    private String authdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAuthfront() {
        return authfront;
    }

    public void setAuthfront(String authfront) {
        this.authfront = authfront;
    }

    public String getAuthback() {
        return authback;
    }

    public void setAuthback(String authback) {
        this.authback = authback;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getAuthdate() {
        return authdate;
    }

    public void setAuthdate(String authdate) {
        this.authdate = authdate;
    }

    @Override
    public String toString() {
        // Includes all eight fields in declaration order.
        return "AuthInfo [id=" + id + ", authtype=" + authtype + ", authcode="
                + authcode + ", realname=" + realname + ", authfront="
                + authfront + ", authback=" + authback + ", regdate=" + regdate
                + ", authdate=" + authdate + "]";
    }

}
