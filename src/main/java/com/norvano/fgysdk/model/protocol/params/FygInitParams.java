/*
 * Copies model, OS version, package name and agent from a DeviceInfo once at construction; nothing
 * in this class changes them afterwards.
 */
package com.norvano.fgysdk.model.protocol.params;

import com.norvano.model.data.DeviceInfo;

// /Api/Common/FusionInit 的参数
public class FygInitParams {

    private String model;
    private String osversion;
    private String packagename;
    private String agent;

    public FygInitParams(DeviceInfo deviceInfo) {
        model = deviceInfo.getModel();
        osversion = deviceInfo.getOsversion();
        packagename = deviceInfo.getPackagename();
        agent = deviceInfo.getAgent();
    }
}
