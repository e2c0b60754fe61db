/*
 * Ten payment strings, all given to one constructor and never changed afterwards, since there are
 * no setters.
 */
package com.norvano.fgysdk.model.protocol.params;

// /Api/Member/FusionPay 的参数
public class FygPayParams {

    /**
     * The amount is text, so its format, such as the number of decimal places, is chosen by the
     * caller.
     */
    private String amount;
    private String billno;
    private String extrainfo;
    private String subject;
    private String serverid;
    private String istest;
    private String rolename;
    private String rolelevel;
    private String roleid;
    private String paytype;

    /**
     * Every parameter is a String, so swapping two arguments, such as roleid and rolename, still
     * compiles and silently sends the wrong values.
     */
    public FygPayParams(String amount, String billno, String extrainfo, String subject, String serverid,
                        String istest, String rolename, String rolelevel, String roleid, String paytype) {
        this.amount = amount;
        this.billno = billno;
        this.extrainfo = extrainfo;
        this.subject = subject;
        this.serverid = serverid;
        this.istest = istest;
        this.rolename = rolename;
        this.rolelevel = rolelevel;
        this.roleid = roleid;
        this.paytype = paytype;
    }
}
