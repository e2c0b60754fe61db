/*
 * Application entry point that, when the process starts, keeps a static reference to itself and
 * writes a start marker to preferences. It then sets up channel tools with the application context
 * and loads version data.
 */
package cn.valnonix.paysdk.core;

import android.util.Log;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.VersionDataTools;
import cn.valnonix.paysdk.servicebase.tools.tool.ChannelTools;

public class PandaSDKApplication extends BaseApplication {
    public static PandaSDKApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("Panda-Application", "onCreate()");
        // Set before the tool setup below, so the static reference is already in place while those
        // steps run.
        app = this;
        SpUtil.write(this, "APPLICATION_KEY", "start");
        ChannelTools.getInstance().init(getApplicationContext());
        VersionDataTools.initData();
        initVivoSdk();
    }

    private void initVivoSdk() {
    }
}
