/*
 * Read-only account bean with getters only; KLLoginActivity stores it in AccountManager and saves
 * its uname, psd and uid to local preferences.
 */
package com.norvano.model.protocol.bean;

// 登录接口返回的账户信息
public class LoginMessage {

    private String uid;
    private String uname;
    private String psd;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPsd() {
        return psd;
    }

    public String getToken() {
        return token;
    }
}
