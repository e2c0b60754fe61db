/*
 * Wraps the private "kl_account" SharedPreferences file; saveAccount writes uname, psd and uid in
 * one edit, overwrites earlier values, and with apply writes to disk asynchronously.
 */
package com.norvano.utils;

import android.content.Context;
import android.content.SharedPreferences;

// 本地保存账户
public class Seference {

    private SharedPreferences preferences;

    public Seference(Context context) {
        preferences = context.getSharedPreferences("kl_account", Context.MODE_PRIVATE);
    }

    public void saveAccount(String uname, String psd, String uid) {
        preferences.edit()
                .putString("uname", uname)
                .putString("psd", psd)
                .putString("uid", uid)
                .apply();
    }
}
