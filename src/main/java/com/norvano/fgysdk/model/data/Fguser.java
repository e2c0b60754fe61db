/*
 * Mutable pair of the ssoid and token strings, both null until set.
 */
package com.norvano.fgysdk.model.data;

// 渠道登录结果
public class Fguser {

    private String ssoid;
    private String token;

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getToken() {
        return token;
    }
}
