/*
 * Stores the running Application in a static field when it is created, so code without a Context
 * can reach it.
 */
package cn.valnonix.paysdk.servicebase.base;

import android.app.Application;

/**
 * 保存全局 Application，供 Constants.getContext() 使用
 */
public class BaseApplication extends Application {
    public static BaseApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
