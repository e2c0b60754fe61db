/*
 * Mutable holder for the role details the game reports: scene_Id, roleid, rolename, rolelevel,
 * zoneid, zonename, balance, vip, partyname, rolectime and rolelevelmtime. All eleven fields are
 * Strings, set one at a time and null until set, so levels, balances and timestamps travel as text
 * exactly as the caller gave them.
 */
package com.norvano.model.data;

// 游戏上报的角色数据
public class RoleData {

    /**
     * scene_Id keeps an underscore and a capital I, so its accessors are setScene_Id and
     * getScene_Id, unlike the lowercase run-together names of the other fields.
     */
    private String scene_Id;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String zoneid;
    private String zonename;
    private String balance;
    private String vip;
    private String partyname;
    /**
     * rolectime and rolelevelmtime are Strings as well; a value such as 1480747870001 is stored as
     * that text, not as a long.
     */
    private String rolectime;
    private String rolelevelmtime;

    public void setScene_Id(String scene_Id) {
        this.scene_Id = scene_Id;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setZoneid(String zoneid) {
        this.zoneid = zoneid;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setRolectime(String rolectime) {
        this.rolectime = rolectime;
    }

    public void setRolelevelmtime(String rolelevelmtime) {
        this.rolelevelmtime = rolelevelmtime;
    }

    public String getScene_Id() {
        return scene_Id;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getZoneid() {
        return zoneid;
    }

    public String getZonename() {
        return zonename;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getRolectime() {
        return rolectime;
    }

    public String getRolelevelmtime() {
        return rolelevelmtime;
    }
}
