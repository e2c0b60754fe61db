/*
 * Mutable holder for one payment request from the game, with ten String fields and a getter and
 * setter for each. Every value is kept as text, including the amount and the test flag, and the
 * class itself parses and checks nothing. Any field that is never set stays null.
 */
package com.norvano.model.data;

// 游戏传入的支付信息
public class PaymentInfo {

    /**
     * A String amount keeps exactly what the caller passed, so "6" and "6.00" are stored as
     * different text and nothing is rounded.
     */
    private String amount;
    private String billno;
    private String extrainfo;
    private String subject;
    private String serverid;
    /**
     * The test flag is text, not a boolean, and has no default, so it is null until setIstest is
     * called.
     */
    private String istest;
    private String rolename;
    private String rolelevel;
    private String roleid;
    /**
     * This agent is set by the caller and is separate from the agent that DeviceInfo reads from
     * assets.
     */
    private String agent;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAmount() {
        return amount;
    }

    public String getBillno() {
        return billno;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public String getSubject() {
        return subject;
    }

    public String getServerid() {
        return serverid;
    }

    public String getIstest() {
        return istest;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getAgent() {
        return agent;
    }
}
