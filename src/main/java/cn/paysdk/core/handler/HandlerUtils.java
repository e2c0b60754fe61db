/*
 * Runs a task on the main thread by posting it to the main looper.
 */
package cn.paysdk.core.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * 切到主线程执行
 */
public class HandlerUtils {

    public static void post(Runnable runnable) {
        // A new Handler is made on each call, and the task always runs later, even when the caller
        // is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
