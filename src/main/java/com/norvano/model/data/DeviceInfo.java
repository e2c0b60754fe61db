/*
 * Snapshot of device and app details, taken once in the constructor and never refreshed: model and
 * OS release from Build, package name from the given context, and the agent value that
 * Utils.getAgent reads from assets, which is an empty string when the file or key is missing.
 */
package com.norvano.model.data;

import android.content.Context;
import android.os.Build;

import com.norvano.utils.Utils;

// 设备与应用信息
public class DeviceInfo {

    private String model;
    private String osversion;
    private String packagename;
    private String agent;

    public DeviceInfo(Context context) {
        model = Build.MODEL;
        osversion = Build.VERSION.RELEASE;
        packagename = context.getPackageName();
        agent = Utils.getAgent(context);
    }

    public String getModel() {
        return model;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getAgent() {
        return agent;
    }
}
