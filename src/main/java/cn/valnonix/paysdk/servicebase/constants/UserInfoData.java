/*
 * Static store for the signed-in user. setUserInfoBean keeps the profile bean, copies its token,
 * user id and account id into public fields, and saves the user id and mobile to preferences.
 * Profile getters return "", 0, or true for certification while no bean is set, and setters do
 * nothing then, so a bean must be stored before edits take effect. isLoginUser needs the bean plus
 * a non-empty user id and token.
 */
package cn.valnonix.paysdk.servicebase.constants;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.bean.UserInfoBean;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.tool.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.tool.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.tool.Tools;

public class UserInfoData {
    /**
     * Single shared profile. The getters read it and the setters change it in place, so updates
     * are visible to every later reader.
     */
    private static UserInfoBean userInfoBean;
    public static String accId = "";
    public static String userId = "";
    public static String fusionUserId = "";
    public static String session = "";
    public static String token = "";
    public static boolean isNeedCertification;
    public static String mUploadUserId;
    public static String mUploadAccountUserId;

    /**
     * A null argument is ignored entirely: the previous bean, token and ids stay as they were.
     */
    public static void setUserInfoBean(UserInfoBean info) {
        LogUtil.i("Test-setUserInfoBean:" + info);
        if (info != null) {
            userInfoBean = info;

            //Login or Register
            token = info.getToken();
            userId = info.getUser_id();
            accId = info.getAccid();
            //save data
            SpUtil.write(Constants.getContext(), "user_id", userId);

            LogUtil.i("TestPrint-Mobile:" + info.getMobile());
            SpUtil.write(Constants.getContext(), "bind_number", info.getMobile());
        }
    }

    /**
     * Empties only accId, userId and token. The bean stays, so isLoginUser turns false while the
     * bean-backed getters still return the old profile.
     */
    public static void clearUserInfo() {
        accId = "";
        userId = "";
        token = "";
    }

    /**
     * The nickname is passed through Tools.hideMobileNumber before it is returned. Only the
     * empty-string fallback skips it.
     */
    public static String getNickName() {
        if (userInfoBean != null)
            return Tools.hideMobileNumber(userInfoBean.getNick_name());
        return "";
    }

    public static String getAvatar() {
        if (userInfoBean != null)
            return userInfoBean.getUserAvatar();
        return "";
    }

    public static String getMobile() {
        if (userInfoBean != null)
            return userInfoBean.getMobile();
        return "";
    }

    public static String getCreateTime() {
        if (userInfoBean != null)
            return userInfoBean.getCreate_time();
        return "";
    }

    public static int getCoinCount() {
        if (userInfoBean != null)
            return userInfoBean.getCoin_count();
        return 0;
    }

    public static int getAppCoinCount() {
        if (userInfoBean != null)
            return userInfoBean.getApp_coin_count();
        return 0;
    }

    /**
     * The channel number comes from ChannelTools, not from the bean. The bean only decides whether
     * it is returned or "" is.
     */
    public static String getChannelNo() {
        if (userInfoBean != null) {
            return ChannelTools.getInstance().getChannelNo();
        }
        return "";
    }

    public static String getSex() {
        if (userInfoBean != null)
            return userInfoBean.getGender();
        return "";
    }

    /**
     * With no bean this answers true, so an unknown user is treated as needing certification.
     */
    public static boolean isNeedCertification() {
        if (userInfoBean != null)
            return userInfoBean.isNeedCertification();
        return true;
    }

    /**
     * All three conditions must hold. For example, after clearUserInfo the bean is still set but
     * userId is "", so this returns false.
     */
    public static boolean isLoginUser() {
        return userInfoBean != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    public static void setCoinCount(int count) {
        if (userInfoBean != null)
            userInfoBean.setCoin_count(count);
    }

    public static void setAppCoinCount(int count) {
        if (userInfoBean != null)
            userInfoBean.setApp_coin_count(count);
    }

    public static void setRealName(String name) {
        if (userInfoBean != null)
            userInfoBean.setReal_name(name);
    }

    public static void setIdCardNo(String id) {
        if (userInfoBean != null)
            userInfoBean.setId_card_no(id);
    }

    public static void setIdVerifyStatus(int status) {
        if (userInfoBean != null)
            userInfoBean.setId_verify_status(status);
    }

    public static void setMobile(String phoneNumber) {
        if (userInfoBean != null)
            userInfoBean.setMobile(phoneNumber);
    }

    public static UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }

    public static void setNickname(String nickname) {
        if (userInfoBean != null) {
            userInfoBean.setNick_name(nickname);
        }
    }

    public static void setAvatar(String url) {
        if (userInfoBean != null) {
            userInfoBean.setUserAvatar(url);
        }
    }

    public static void setGender(String gender) {
        if (userInfoBean != null) {
            userInfoBean.setGender(gender);
        }
    }

    public static void setLocation(String location) {
        if (userInfoBean != null) {
            userInfoBean.setLocation(location);
        }
    }

    public static String getLocation() {
        if (userInfoBean != null) {
            return userInfoBean.getLocation();
        }
        return "";
    }

    public static void setUserBirthday(String birthday) {
        if (userInfoBean != null) {
            userInfoBean.setUser_birthday(birthday);
        }
    }

    public static String getBirthday() {
        if (userInfoBean != null) {
            return userInfoBean.getUser_birthday();
        }
        return "";
    }
}
