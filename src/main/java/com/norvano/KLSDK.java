/*
 * Singleton entry point for the game: each method passes its arguments straight to one
 * FgysdkClient, held as the abstract Fgysdk. init stores the activity for getContext, then runs
 * the client's onCreate before FgInit. login stores its listener so that wrapLoginInfo can later
 * build a LoginMessageInfo from AccountManager's saved login message and deliver it there. The
 * lifecycle, key and activity-result methods forward the host's callbacks unchanged.
 */
package com.norvano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.norvano.fgysdk.Fgysdk;
import com.norvano.fgysdk.FgysdkClient;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.manager.AccountManager;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;

/**
 * 游戏调用的入口：把每个调用交给 FgysdkClient。
 */
public class KLSDK {

    private static KLSDK instance;

    /**
     * Only Fgysdk's methods are reachable through this field; the concrete client is fixed at
     * construction.
     */
    private Fgysdk client = new FgysdkClient();
    /**
     * Null until init runs, so getContext returns null before then.
     */
    private Activity mActivity;
    /**
     * Replaced on each login, so only the most recent listener receives wrapLoginInfo's result.
     */
    private IDdtListener<LoginMessageInfo> mLoginListener;

    public static KLSDK getInstance() {
        if (instance == null) {
            instance = new KLSDK();
        }
        return instance;
    }

    // init 时传入的 activity
    public Context getContext() {
        return mActivity;
    }

    public void init(Activity activity, InitListener listener) {
        mActivity = activity;
        // onCreate runs before FgInit, so the client has seen the activity created before it
        // initializes.
        client.onCreate(activity);
        client.FgInit(activity, listener);
    }

    public void login(Activity activity, IDdtListener<LoginMessageInfo> listener) {
        mLoginListener = listener;
        client.FgLogin(activity, listener);
    }

    public void pay(Activity activity, PaymentInfo payInfo, ApiListenerInfo listener) {
        client.FgPay(activity, payInfo, listener);
    }

    public void setExtData(Context context, RoleData roleData) {
        client.setExtData(context, roleData);
    }

    /**
     * Passes the client's boolean back to the caller unchanged.
     */
    public boolean exit(Activity activity, IKLExitListener listener) {
        return client.exit(activity, listener);
    }

    public void switchAccount(IKLUserListener listener) {
        client.switchAccount(listener);
    }

    public void setUserListener(UserApiListenerInfo listener) {
        client.setUserListener(listener);
    }

    public void getCertificate(Context context, IDdtListener<ResCertificate> listener) {
        client.fgGetCertificateData(context, listener);
    }

    public void onKeyDown(int keyCode, KeyEvent event) {
        client.onKeyDown(keyCode, event);
    }

    public void onStart(Activity activity) {
        client.onStart(activity);
    }

    public void onRestart(Activity activity) {
        client.onRestart(activity);
    }

    public void onResume(Activity activity) {
        client.onResume(activity);
    }

    public void onPause(Activity activity) {
        client.onPause(activity);
    }

    public void onStop(Activity activity) {
        client.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        client.onDestroy(activity);
    }

    /**
     * Takes only the intent, unlike the hooks above that also take the Activity.
     */
    public void onNewIntent(Intent intent) {
        client.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        client.onActivityResult(activity, requestCode, resultCode, data);
    }

    // 把登录结果交给 login 时传入的监听
    public void wrapLoginInfo() {
        // Requires a saved login message; the getters below read its uid, uname and token.
        LoginMessage loginMessage = AccountManager.getLoginMessage();
        LoginMessageInfo info = new LoginMessageInfo();
        info.setUid(loginMessage.getUid());
        info.setUname(loginMessage.getUname());
        info.setToken(loginMessage.getToken());
        // Requires login to have run first, since mLoginListener stays null until then.
        mLoginListener.onSuccess(info);
    }
}
