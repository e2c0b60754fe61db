/*
 * Process-wide holder for the channel configuration text and an Activity reference, plus a
 * one-line logger for a request's url, params and result.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.app.Activity;

import cn.valnonix.paysdk.servicebase.tools.tool.LogUtil;

/**
 * 公共数据与请求日志
 */
public class CommonTools {
    private static CommonTools instance;

    /**
     * 渠道配置（/gameuser/channel_config 返回的 data 原文）
     */
    public static String LoginConfigInfo;

    private Activity activity;

    public static CommonTools getInstance() {
        if (instance == null)
            instance = new CommonTools();
        return instance;
    }

    public void setActivity(Activity activity) {
        // The activity stays referenced by the singleton until it is replaced by another call.
        this.activity = activity;
    }

    public static void printRequestLog(String url, String params, String result) {
        // Writes at info level through LogUtil, so it appears under the PandaSDK tag.
        LogUtil.i("Request-url:" + url + " params:" + params + " result:" + result);
    }
}
