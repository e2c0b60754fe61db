/*
 * Abstract contract driven by KLSDK: init, login, pay, role data, exit, account switching and
 * certificate lookup, plus hooks for Activity lifecycle and system events. Results come back
 * through the listener passed to each call rather than as return values; exit is the only method
 * that returns a boolean.
 */
package com.norvano.fgysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.ResCertificate;

public abstract class Fgysdk {

    /**
     * Takes a Context; KLSDK passes its Activity here after already calling onCreate.
     */
    public abstract void FgInit(Context context, InitListener listener);

    public abstract void FgLogin(Activity context, IDdtListener<LoginMessageInfo> listener);

    public abstract void FgPay(Activity context, PaymentInfo payInfo, ApiListenerInfo paylistener);

    public abstract void setExtData(Context context, RoleData gameParams);

    public abstract boolean exit(Activity context, IKLExitListener listener);

    public abstract void switchAccount(IKLUserListener listener);

    public abstract void onCreate(Activity activity);

    public abstract void onStop(Activity context);

    public abstract void onDestroy(Activity context);

    public abstract void onResume(Activity context);

    public abstract void onPause(Activity context);

    public abstract void onStart(Activity context);

    public abstract void onRestart(Activity context);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    /**
     * KLSDK has no method that calls this one, onConfigurationChanged or
     * onRequestPermissionsResult.
     */
    public abstract void fgApplicationInit(Context context);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onKeyDown(int keyCode, KeyEvent event);

    /**
     * Set once for user events, unlike the listeners passed with each call above.
     */
    public abstract void setUserListener(UserApiListenerInfo userListener);

    public abstract void fgGetCertificateData(Context context, IDdtListener<ResCertificate> listener);
}
