/*
 * Mutable static settings: login mode, a third-party flag and the base URL that HttpRequestClient
 * puts before every path, plus a lookup of resource ids by name.
 */
package com.norvano.constants;

import android.content.Context;

public class AppConfig {

    // 1：使用自有登录界面；其它：渠道登录
    public static int SELFLOGIN = 0;
    public static boolean isThirdSDK = true;
    // KL 服务器地址；测试和运行时指向本机
    public static String BASE_URL = "https://api.sdk-vendor.example";

    // 按名字在应用包中查资源 id
    public static int resourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource with that name and type exists in the package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
