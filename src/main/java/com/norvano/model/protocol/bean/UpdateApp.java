/*
 * Update-check bean with getters only; newversion is a boxed Boolean, so it reads null when
 * absent, and unboxing it then throws NullPointerException.
 */
package com.norvano.model.protocol.bean;

// /Api/Common/SdkUpdate 的返回
public class UpdateApp {

    private Boolean newversion;
    private String updatetype;
    private String versionurl;
    private String updatecontent;

    public Boolean getNewversion() {
        return newversion;
    }

    public String getUpdatetype() {
        return updatetype;
    }

    public String getVersionurl() {
        return versionurl;
    }

    public String getUpdatecontent() {
        return updatecontent;
    }
}
