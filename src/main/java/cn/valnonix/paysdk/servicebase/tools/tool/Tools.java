/*
 * Static helpers for manifest metadata, the test-payment switch, the saved box id and masking of
 * phone numbers.
 */
package cn.valnonix.paysdk.servicebase.tools.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.valnonix.paysdk.servicebase.bean.ChannelConfigParams;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.utils.JsonUtils;

/**
 * 通用工具
 */
public class Tools {

    /**
     * 清单 application 下的 meta-data APPNO
     */
    public static String getAppNo(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // As in ChannelTools, a missing APPNO entry becomes the text "null" through
            // String.valueOf.
            return String.valueOf(info.metaData.get("APPNO"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 渠道配置 is_1_test 为 1 时走 1 分钱测试支付
     */
    public static boolean isMoney1Fen() {
        try {
            // Parses the full channel config on every call. Null config text makes Gson return
            // null, and any parse error is caught, so both cases give false.
            ChannelConfigParams params = JsonUtils.fromJson(CommonTools.LoginConfigInfo, ChannelConfigParams.class);
            return params != null && params.getMoney_1_fen() == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 盒子 id，没有时为 ""
     */
    public static String getBoxId() {
        return SpUtil.read("box_id");
    }

    /**
     * 11 位手机号显示为 138****5678，其他原样返回
     */
    public static String hideMobileNumber(String s) {
        if (s != null && s.matches("\\d{11}")) {
            // Keeps indices 0-2 and 7-10 and replaces the four middle digits. Input with spaces, a
            // plus sign or any length other than 11 fails the match and is returned unchanged.
            return s.substring(0, 3) + "****" + s.substring(7);
        }
        // A null input is returned as null.
        return s;
    }
}
