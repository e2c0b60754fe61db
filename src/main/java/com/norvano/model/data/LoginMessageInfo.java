/*
 * Plain holder for the uid, user name and token passed to the game; the fields start null and
 * change only through the setters, which validate nothing.
 */
package com.norvano.model.data;

// 交给游戏的登录信息
public class LoginMessageInfo {

    private String uid;
    private String uname;
    private String token;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }
}
