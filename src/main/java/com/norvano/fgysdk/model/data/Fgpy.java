/*
 * Read-only holder for the four order-reply strings payself, uid, orderid and purl; it has no
 * setters, so they are filled from outside the class.
 */
package com.norvano.fgysdk.model.data;

// /Api/Member/FusionPay 的下单结果
public class Fgpy {

    private String payself;
    private String uid;
    private String orderid;
    private String purl;

    public String getPayself() {
        return payself;
    }

    public String getUid() {
        return uid;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getPurl() {
        return purl;
    }
}
