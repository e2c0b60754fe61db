/*
 * Read-only view of the init response, with getters and no setters. selflogin is the only int, so
 * a missing value reads as 0, while every missing String field reads as null.
 */
package com.norvano.model.protocol.bean;

// /Api/Common/FusionInit 的返回
public class InitMsg {

    private String sessid;
    private String token;
    private String qq;
    private String phone;
    private int selflogin;
    private String serviceqq;
    private String h5LoginLink;

    public String getSessid() {
        return sessid;
    }

    public String getToken() {
        return token;
    }

    public String getQq() {
        return qq;
    }

    public String getPhone() {
        return phone;
    }

    public int getSelflogin() {
        return selflogin;
    }

    public String getServiceqq() {
        return serviceqq;
    }

    public String getH5LoginLink() {
        return h5LoginLink;
    }
}
