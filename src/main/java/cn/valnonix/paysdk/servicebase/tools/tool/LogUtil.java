/*
 * Writes info-level log lines under one fixed tag.
 */
package cn.valnonix.paysdk.servicebase.tools.tool;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {
    private static final String TAG = "PandaSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
