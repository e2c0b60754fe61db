/*
 * Holds a user's account, profile, coin balances and identity-verification state. The token, ids,
 * creation time and certification flag can only be read. The profile fields, coin counts, location
 * and birthday can be read and updated in place. Real name, id card number and verification status
 * can only be written, because they have no getters.
 */
package cn.valnonix.paysdk.servicebase.bean;

/**
 * 用户信息
 */
public class UserInfoBean {
    /**
     * There is no setter, so the token arrives only through field-level population.
     */
    private String token;
    private String user_id;
    private String accid;
    private String mobile;
    private String nick_name;
    private String userAvatar;
    private String create_time;
    /**
     * The int fields default to 0 and the boolean to false, so an absent value reads as 0 or false
     * rather than null.
     */
    private int coin_count;
    private int app_coin_count;
    private String gender;
    /**
     * Only readable here; it starts false until populated.
     */
    private boolean needCertification;
    private String real_name;
    private String id_card_no;
    /**
     * Write-only here, like real_name and id_card_no, so no code in this class reads these values
     * back.
     */
    private int id_verify_status;
    private String location;
    /**
     * Kept as text, like create_time; no date parsing happens in this class.
     */
    private String user_birthday;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccid() {
        return accid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(int coin_count) {
        this.coin_count = coin_count;
    }

    public int getApp_coin_count() {
        return app_coin_count;
    }

    public void setApp_coin_count(int app_coin_count) {
        this.app_coin_count = app_coin_count;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public boolean isNeedCertification() {
        return needCertification;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public void setId_verify_status(int id_verify_status) {
        this.id_verify_status = id_verify_status;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }
}
