/*
 * Shows toasts through the global context, posting each one to the main thread via HandlerUtils.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.widget.Toast;

import cn.paysdk.core.handler.HandlerUtils;
import cn.valnonix.paysdk.servicebase.constants.Constants;

/**
 * Toast，任何线程调用都在主线程显示
 */
public class Tus {

    public static void s(String msg) {
        s(msg, Toast.LENGTH_SHORT);
    }

    public static void s(final String msg, final int duration) {
        // The post happens even when called from the main thread, so the toast appears only after
        // the current task finishes.
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Constants.getContext(), msg, duration).show();
            }
        });
    }
}
