/*
 * isautonym, realname and idcard have getters only. Because isautonym is an int and result a
 * boolean, they read 0 and false until filled, never null.
 */
package com.norvano.model.protocol.bean;

// 实名证书信息；result 和 msg 由请求结果填入
public class ResCertificate {

    private int isautonym;
    private String realname;
    private String idcard;
    private boolean result;
    private String msg;

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public int getIsautonym() {
        return isautonym;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdcard() {
        return idcard;
    }
}
