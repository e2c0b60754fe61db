/*
 * Contract a game host calls through: lifecycle and system hooks are named after the Activity
 * callbacks they mirror, followed by login, logout, user center, exit, payment and role-data
 * calls. Each of those calls reports back through a handler type from cn.paysdk.core.handler, not
 * through a return value.
 */
package cn.valnonix.paysdk.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.paysdk.core.handler.ExitHandler;
import cn.paysdk.core.handler.LoginHandler;
import cn.paysdk.core.handler.SubmitGameRoleDataHandler;
import cn.paysdk.core.handler.SubscribeHandler;

/**
 * SDK 对外接口
 */
public interface PandaSDKInterface {
    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onStop(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    /**
     * This hook and the next take no Activity, unlike the other lifecycle hooks.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * This logout overload takes a LoginHandler; the overload below takes none, so it gives the
     * caller no result.
     */
    void CallLogout(Activity activity, LoginHandler handler);

    void CallLogout(Activity activity);

    void CallShowCenter(Activity activity);

    /**
     * The result arrives on the given LoginHandler as either onResultSuccess or onResultFail.
     */
    void CallLogin(Activity activity, LoginHandler handler);

    void CallExitGame(Activity activity, ExitHandler exitHandler);

    /**
     * The amount is split into a count and a float sale price, and the outcome arrives on the
     * SubscribeHandler with an OrderStatusCode.
     */
    void CallPayItem(Activity activity, String app_trade_no, String goods_name, String goods_info, int count, float sale_price, SubscribeHandler handler);

    /**
     * The two times are longs and the role level is a String, so no numeric check on the level
     * happens at this boundary.
     */
    void SubmitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, String roleLevel, long roleCTime, long roleLevelMTime, int eventType, SubmitGameRoleDataHandler handler);
}
