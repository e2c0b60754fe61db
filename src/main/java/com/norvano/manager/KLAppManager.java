/*
 * Lazily created singleton whose exitApp finishes the activity held as the SDK context, then ends
 * the whole process with status 0; the cast throws if that context is not an Activity.
 */
package com.norvano.manager;

import android.app.Activity;

import com.norvano.KLSDK;

public class KLAppManager {

    private static KLAppManager instance;

    public static KLAppManager getInstance() {
        if (instance == null) {
            instance = new KLAppManager();
        }
        return instance;
    }

    // 关闭游戏的 activity 并结束进程
    public void exitApp() {
        ((Activity) KLSDK.getInstance().getContext()).finish();
        System.exit(0);
    }
}
