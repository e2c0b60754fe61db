// Stand-in for the channel (Xiaomi game centre) SDK: a plain stand-in of a sign-in and billing service, not the real SDK.
// Login answers 0 with a uid kept for this install and a new session id; payment answers unpaid unless a test
// called setNextPayPaid(); exit asks with an AlertDialog (confirm 10001, cancel 10002).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private static boolean nextPayPaid = false;

    public static MiCommplatform getInstance() {
        return instance;
    }

    /**
     * Test hook only: the next miUniPay answers paid (0), the one after it unpaid again.
     */
    public static void setNextPayPaid() {
        nextPayPaid = true;
    }

    public void onUserAgreed(Activity activity) {
        // 用户已同意隐私协议；stand-in has nothing to do
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("mi_stub_account", 0);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 9000000000L) + 1000000000L);
            sp.edit().putString("uid", uid).apply();
        }
        final MiAccountInfo info = new MiAccountInfo(uid, UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, info);
            }
        });
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final int code = nextPayPaid ? 0 : -18003;
        nextPayPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                })
                .show();
    }
}
