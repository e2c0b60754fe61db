/*
 * Builds the SDK's server URLs and holds shared static settings. Most endpoint getters join the
 * base address from VersionDataTools.getBaseUrl() with a fixed path. That base is fetched again on
 * each call, so a base changed at runtime applies to the next URL built. syncOrder starts from
 * PayBaseUrl instead, and a few builders append path segments or a query string from their
 * arguments. getIpByType maps an environment name to a host, and getContext hands out the current
 * activity or, failing that, the application.
 */
package cn.valnonix.paysdk.servicebase.constants;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.VersionDataTools;

/**
 * 接口静态链接
 */
public class Constants {

    private static String BaseUrl;
    /**
     * Public and mutable. syncOrder reads it at call time, so reassigning it moves order sync to
     * another host without affecting the other endpoints.
     */
    public static String PayBaseUrl = "https://pay.sdk.example";

    private static final String SEND_USERID = "/fusionRoute/record_fusion_user_id";

    public static final int SUCCESS = 100;

    private static final boolean debug = true;

    public static boolean isDebug() {
        return true;
    }

    /**
     * Matches the name exactly with TextUtils.equals. For example, "ENVIRONMENT_TYPE_TEST" yields
     * the test host, and "ENVIRONMENT_TYPE_PRODUCE" yields the produce host.
     */
    public static String getIpByType(String environmentType) {
        if (TextUtils.equals(environmentType, "ENVIRONMENT_TYPE_PRODUCE")) {
            return URL_ENVIRONMENT_PRODUCE;
        } else if (TextUtils.equals(environmentType, "ENVIRONMENT_TYPE_TEST")) {
            return URL_ENVIRONMENT_TEST;
        } else if (TextUtils.equals(environmentType, "ENVIRONMENT_TYPE_CUSTOM")) {
            // The custom host is not fixed in code. It is read from preferences under
            // ENVIRONMENT_TYPE_CUSTOM_VALUE, so it must have been saved there first.
            return SpUtil.read("ENVIRONMENT_TYPE_CUSTOM_VALUE");
        } else {
            // Any other name, including null or a misspelling such as "ENVIRONMENT_TYPE_Test",
            // falls back to the main host.
            return URL_ENVIRONMENT_DDMH;
        }

    }

    public static void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    private static final String VER_API = "/gameuser/get_ver_code";

    private static final String FORGET_API = "/gameuser/forget_password";
    private static final String FORGET2_API = "/gameuser/forget_password2";
    private static final String RESET_API = "/gameuser/reset_password";
    private static final String RESET_API2 = "/gameuser/reset_password2";
    private static final String REGIST_API = "/gameuser/regist";
    private static final String REGIST_ACCOUNT_API = "/gameuser/regist2";
    private static final String LOGIN = "/htmlRoute/login/PandaSDKLogin.html";
    private static final String LOGIN_API = "/gameuser/login";
    private static final String GAME_ACCOUNTS = "/gameuser/game_accounts";
    private static final String CREATE_GAME_ACCOUNT = "/gameuser/create_game_account";
    /**
     * Unlike the path constants, this and ChatH5Url are full addresses used without getAppPrefix,
     * so switching environments does not change them.
     */
    public static final String InitDataUrl = "https://main.sdk.example/gameuser/init_data";
    public static final String ChatH5Url = "https://main.sdk.example/htmlRoute/chat.html";
    private static final String SUBSCRIBE = "/gameorder/create_order";
    private static final String ORDER_STATUS = "/gameorder/order_status";
    private static final String INIT_DATA = "/gameuser/init_data";
    private static final String RECHARGE_ORDER = "/traderoute/create_recharge_order";
    private static final String EXCHARGE = "/traderoute/excharge_in_game";
    private static final String RECHARGE_STATUS = "/traderoute/recharge_order_status";
    private static final String ORDER_STATEMENTS = "/traderoute/order_statements";
    private static final String USER_CENTER_INFO = "/usercenter/user_center_info";
    private static final String USER_CHANGE_NICKNAME = "/usercenter/change_nickname";
    private static final String USER_RECORD_ID_CARD = "/usercenter/record_id_card";
    private static final String LIST_COUPONS = "/appCouponRoute/list_coupons";
    private static final String APPLY_COUPON = "/appCouponRoute/apply_coupon";
    private static final String UPDATE_ROLE_INFO = "/gameuser/update_role_info";
    private static final String UPDATE_ROLE_INFO_SDK = "/userRoute/update_role_info";
    /**
     * Ends with a slash because sendTokenVerify appends the app number directly after it;
     * SYNC_ORDER below does the same for syncOrder.
     */
    private static final String SEND_TOKEN_VERIFY = "/fusionRoute/login_and_verify/";
    private static final String SYNC_ORDER = "/fusionRoute/sync_order/";
    private static final String CHECK_PACKAGE = "/fusionRoute/check_fusion_app_status";
    private static final String PRE_ORDER = "/fusionRoute/create_pre_order";
    private static final String DOWN_URL = "/gameBoxRoute/download_url";
    /**
     * Trailing slash so appList can append its four path segments directly.
     */
    private static final String APP_LIST = "/gameBoxRoute/recommend_page/";
    private static final String USER_COUPON = "/traderoute/user_validation_coupon";
    private static final String DEL_ACCOUNT = "/gameuser/delete_game_account";
    //发送玩家升级事件
    private static final String UPLOAD_EVENT = "/gameuser/upload_game_event";
    //检测用户是否成年
    private static final String IS_ADULT = "/gameuser/is_adult";
    private static final String ImageUrl = "https://images.sdk.example";
    private static final String BIND_SWITCH = "/usercenter/sdk_controller";
    private static final String CAL_RECHARGE = "/traderoute/cal_recharge";
    /**
     * 解绑手机号
     * UNBIND_MOBILE 验证绑定手机号ID
     * UNBIND_VER_CODE 验证绑定手机号验证码
     * REBIND_MOBILE 重新绑定手机号ID
     * REBIND_VER_CODE 重新绑定手机号验证码
     */
    private static final String UNBIND_MOBILE = "/usercenter/unbind_mobile2";
    private static final String UNBIND_VER_CODE = "/usercenter/unbind_sms";
    private static final String REBIND_MOBILE = "/usercenter/rebind_mobile";
    private static final String REBIND_VER_CODE = "/usercenter/rebind_ver_code";
    private static final String APP_STATE = "/fusionRoute/app_status";

    public static boolean isToGameBoxLogin = false;
    public static boolean IS_AUTH_LOGIN = true;
    public static boolean IS_INVITED = false;
    public static String appNoSet;
    public static String groupNoSet;
    public static String SpName = "cn_panda_pay_sdk_android";

    /**
     * The three hosts that getIpByType chooses between. The main host is the fallback for
     * unrecognised names.
     */
    private static final String URL_ENVIRONMENT_PRODUCE = "https://produce.sdk.example";
    private static final String URL_ENVIRONMENT_TEST = "https://test.sdk.example";
    private static final String URL_ENVIRONMENT_DDMH = "https://main.sdk.example";

    public static final String CLIENT_GAME_BOX = "cn.panda.diandian";
    public static final String CLIENT_GAME_FISH = "cn.panda.gamebox";

    /**
     * getContext returns this whenever it is non-null, so it takes priority over the application
     * context.
     */
    public static Activity activity;

    /**
     * @return
     * @Description 登录页面地址
     */
    public static String getLogin() {
        // Points at an HTML page under the base address rather than an API path.
        return getAppPrefix() + LOGIN;
    }

    /**
     * Every prefixed endpoint below goes through here, so the base address is fetched again on
     * each call rather than cached.
     */
    public static String getAppPrefix() {
        return VersionDataTools.getBaseUrl();
    }

    /**
     * @return
     * @Description 发送验证码
     */
    public static String getApiVer() {
        return getAppPrefix() + VER_API;
    }

    /**
     * @return
     * @Description 忘记密码
     */
    public static String getApiResetVer() {
        return getAppPrefix() + FORGET_API;
    }

    public static String getApiReset2Ver() {
        return getAppPrefix() + FORGET2_API;
    }

    public static String getAppState() {
        return getAppPrefix() + APP_STATE;
    }

    /**
     * @return
     * @description 记录融合用户ID
     */
    public static String getApiSendUserid() {
        return getAppPrefix() + SEND_USERID;
    }

    /**
     * @return
     * @Description 确认修改密码
     */
    public static String getApiReset() {
        return getAppPrefix() + RESET_API;
    }

    public static String getApiReset2() {
        return getAppPrefix() + RESET_API2;
    }

    /**
     * @return
     * @Description 注册
     */
    public static String getApiRegist() {
        return getAppPrefix() + REGIST_API;
    }

    public static String getApiRegistAccount() {
        return getAppPrefix() + REGIST_ACCOUNT_API;
    }

    /**
     * @return
     * @Description 登录
     */
    public static String getApiLogin() {
        return getAppPrefix() + LOGIN_API;
    }

    /**
     * @return
     * @Description 游戏账号
     */
    public static String getGameAccounts() {
        return getAppPrefix() + GAME_ACCOUNTS;
    }

    /**
     * @return
     * @Description 创建游戏账号
     */
    public static String getCreateGameAccount() {
        return getAppPrefix() + CREATE_GAME_ACCOUNT;
    }

    /**
     * 初始化游戏数据
     *
     * @return
     */
    public static String getInit() {
        return getAppPrefix() + INIT_DATA;
    }


    /**
     * 充值相关接口
     *
     * @return
     */
    public static String getRechargeOrder() {
        return getAppPrefix() + RECHARGE_ORDER;
    }

    public static String getExcharge() {
        return getAppPrefix() + EXCHARGE;
    }

    public static String getRechargeStatus() {
        return getAppPrefix() + RECHARGE_STATUS;
    }

    public static String getOrderStatements() {
        return getAppPrefix() + ORDER_STATEMENTS;
    }

    public static String getUserCenter() {
        return getAppPrefix() + USER_CENTER_INFO;
    }

    public static String getRecordIdCard() {
        return getAppPrefix() + USER_RECORD_ID_CARD;
    }

    public static String getChangeNickname() {
        return getAppPrefix() + USER_CHANGE_NICKNAME;
    }

    public static String getListCoupons() {
        return getAppPrefix() + LIST_COUPONS;
    }

    public static String applyCoupon() {
        return getAppPrefix() + APPLY_COUPON;
    }

    public static String unbind() {
        return getAppPrefix() + UNBIND_MOBILE;
    }

    public static String rebindVer() {
        return getAppPrefix() + REBIND_VER_CODE;
    }

    public static String rebind() {
        return getAppPrefix() + REBIND_MOBILE;
    }

    public static String unbindVer() {
        return getAppPrefix() + UNBIND_VER_CODE;
    }

    /**
     * 创建订单
     *
     * @return
     */
    public static String getSubscribe() {
        return getAppPrefix() + SUBSCRIBE;
    }

    /**
     * 获取订单状态
     *
     * @return
     */
    public static String getStatus() {
        return getAppPrefix() + ORDER_STATUS;
    }

    public static String bindSwitch() {
        // Builds the same result as prefix + path, just with a StringBuffer; userCouponUrl and
        // calRechargeUrl follow the same pattern.
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPrefix());
        buffer.append(BIND_SWITCH);
        return buffer.toString();
    }

    public static String updateRoleInfo() {
        return getAppPrefix() + UPDATE_ROLE_INFO;
    }

    public static String updateRoleInfoSdk() {
        return getAppPrefix() + UPDATE_ROLE_INFO_SDK;
    }

    /**
     * The app number becomes the last path segment. For example, app_no "A1" gives prefix +
     * "/fusionRoute/login_and_verify/A1".
     */
    public static String sendTokenVerify(String app_no) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPrefix());
        buffer.append(SEND_TOKEN_VERIFY);
        buffer.append(app_no);
        return buffer.toString();
    }

    /**
     * Uses PayBaseUrl, not getAppPrefix, so this URL does not follow the environment base. For
     * example, appId "7" gives PayBaseUrl + "/fusionRoute/sync_order/7".
     */
    public static String syncOrder(String appId) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(PayBaseUrl);
        buffer.append(SYNC_ORDER);
        buffer.append(appId);
        return buffer.toString();
    }

    public static String checkPackage() {
        return getAppPrefix() + CHECK_PACKAGE;
    }

    public static String createPreOrder() {
        return getAppPrefix() + PRE_ORDER;
    }

    /**
     * Arguments become four slash-separated path segments in this order. For example, appno "A1",
     * userId "u9", pageSize 20 and currentPage 1 give prefix +
     * "/gameBoxRoute/recommend_page/A1/u9/20/1".
     */
    public static String appList(String appno, String userId, int pageSize, int currentPage) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPrefix());
        buffer.append(APP_LIST);
        buffer.append(appno);
        buffer.append("/");
        buffer.append(userId);
        buffer.append("/");
        buffer.append(pageSize);
        buffer.append("/");
        buffer.append(currentPage);
        return buffer.toString();
    }

    /**
     * Builds a GET-style query string with the values appended as given. For example, ("A1", "u9",
     * "c2", "g3") gives prefix +
     * "/gameBoxRoute/download_url?app_no=A1&user_id=u9&channel_no=c2&game_id=g3". Note that app_id
     * is sent under the key app_no.
     */
    public static String downUrl(String app_id, String user_id, String channel_no, String game_id) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPrefix());
        buffer.append(DOWN_URL);
        buffer.append("?");
        buffer.append("app_no");
        buffer.append("=");
        buffer.append(app_id);
        buffer.append("&");
        buffer.append("user_id");
        buffer.append("=");
        buffer.append(user_id);
        buffer.append("&");
        buffer.append("channel_no");
        buffer.append("=");
        buffer.append(channel_no);
        buffer.append("&");
        buffer.append("game_id");
        buffer.append("=");
        buffer.append(game_id);
        return buffer.toString();
    }

    public static String userCouponUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPrefix());
        buffer.append(USER_COUPON);
        return buffer.toString();
    }

    public static String calRechargeUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(getAppPrefix());
        buffer.append(CAL_RECHARGE);
        return buffer.toString();
    }

    public static String delAccount() {
        return getAppPrefix() + DEL_ACCOUNT;
    }

    public static String uploadEvent() {
        return getAppPrefix() + UPLOAD_EVENT;
    }

    public static String isAdult() {
        return getAppPrefix() + IS_ADULT;
    }

    /**
     * Not built from a path constant; the icon address comes entirely from version data.
     */
    public static String getIconUrl() {
        return VersionDataTools.getIcLogo();
    }

    /*
     * 获取可用的context：优先当前activity，其次application
     * */
    public static Context getContext() {
        // Checks the activity first, then the application, and returns null when neither is set.
        // Callers that need a context should be prepared for null.
        if (activity != null) {
            return activity;
        }
        if (BaseApplication.app != null) {
            return BaseApplication.app;
        }
        return null;
    }
}
