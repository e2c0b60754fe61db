/*
 * Info and error logging helpers that tag every message "klsdk" in logcat.
 */
package com.norvano.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "klsdk";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
