/*
 * Reads and writes string values in one private preferences file named by Constants.SpName.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.content.Context;
import android.content.SharedPreferences;

import cn.valnonix.paysdk.servicebase.constants.Constants;

/**
 * SharedPreferences 读写
 */
public class SpUtil {

    public static void write(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SpName, Context.MODE_PRIVATE);
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // read sees the new value.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 未保存时返回 ""
     */
    public static String read(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SpName, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static String read(String key) {
        // Uses the global context from Constants, for callers that hold no context.
        return read(Constants.getContext(), key);
    }
}
