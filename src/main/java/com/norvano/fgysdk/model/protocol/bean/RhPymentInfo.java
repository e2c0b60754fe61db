/*
 * Mutable holder for thirteen payment strings; all thirteen can be written, but only payself,
 * billno, subject, amount and purl can be read back.
 */
package com.norvano.fgysdk.model.protocol.bean;

public class RhPymentInfo {

    private String payself;
    private String uid;
    private String billno;
    private String agent;
    /**
     * The amount is kept as text, so no numeric check or rounding happens here.
     */
    private String amount;
    /**
     * extrainfo, uid, agent, istest and the role and server fields have no getter in this class.
     */
    private String extrainfo;
    private String istest;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String serverid;
    private String subject;
    private String purl;

    public void setPayself(String payself) {
        this.payself = payself;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getPayself() {
        return payself;
    }

    public String getBillno() {
        return billno;
    }

    public String getSubject() {
        return subject;
    }

    public String getAmount() {
        return amount;
    }

    public String getPurl() {
        return purl;
    }
}
