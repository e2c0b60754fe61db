/*
 * Picks the server host from a saved environment type, and fetches the app's init data into a
 * static cache. initData posts the app number; on a successful reply it parses the data, saves
 * h5_url to preferences and then notifies any listener. The getters read from that cache and
 * return an empty string until a reply has been parsed.
 */
package cn.valnonix.paysdk.servicebase.tools;

import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.listener.OnDataListener;
import cn.valnonix.paysdk.servicebase.tools.tool.Tools;
import cn.valnonix.paysdk.servicedata.service.IApiService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端地址与初始化数据（/gameuser/init_data）
 */
public class VersionDataTools {

    /**
     * 初始化数据，请求返回前为 null
     */
    private static JSONObject initData;

    /**
     * 由保存的 ENVIRONMENT_TYPE 决定主机，未保存时为主服务器
     */
    public static String getBaseUrl() {
        // An unsaved key reads back as an empty string, which is passed unchanged to getIpByType.
        return Constants.getIpByType(SpUtil.read("ENVIRONMENT_TYPE"));
    }

    public static void initData() {
        // Variant with no listener: only the cache and the saved h5_url are updated.
        initData(null);
    }

    public static void initData(final OnDataListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_no", Tools.getAppNo(Constants.getContext()));
        // 相对路径，会加上 getBaseUrl() 前缀；clz 为 null 时拿到 data 原文
        IApiService.getInstance().post(false, false, "/gameuser/init_data", params, null, new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                try {
                    // If data isn't valid JSON, initData keeps its previous value and h5_url isn't
                    // written. The listener below is still called with true and the raw data.
                    initData = new JSONObject(data);
                    // optString gives an empty string for a missing key, so a reply without h5_url
                    // clears the saved value to empty.
                    SpUtil.write(Constants.getContext(), "h5_url", initData.optString("h5_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (listener != null)
                    listener.onResult(true, data);
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // On failure the listener receives the message, not the data.
                if (listener != null)
                    listener.onResult(false, msg);
            }
        });
    }

    public static String getBoxIdType() {
        // optString also returns an empty string for an absent key, so "not loaded" and "not
        // present" look the same to callers.
        if (initData != null)
            return initData.optString("box_id_type");
        return "";
    }

    public static String getIcLogo() {
        if (initData != null)
            return initData.optString("ic_logo");
        return "";
    }
}
