/*
 * Account-and-password login screen whose layout and views are looked up through
 * AppConfig.resourceId. A button click reads both fields and, if neither is empty, posts them to
 * the login endpoint. On success the returned account is put in AccountManager and saved through
 * Seference, KLSDK.getInstance().wrapLoginInfo() is called, and the screen closes. A reply that
 * reports failure shows the server's message as a toast.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.manager.AccountManager;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.utils.Seference;
import com.norvano.utils.ToastUtils;

import java.util.HashMap;

// 自有登录界面：账号密码登录
public class KLLoginActivity extends Activity {

    private EditText accountEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "kl_login", "layout"));
        accountEt = findViewById(AppConfig.resourceId(this, "kl_account_et", "id"));
        passwordEt = findViewById(AppConfig.resourceId(this, "kl_password_et", "id"));
        findViewById(AppConfig.resourceId(this, "kl_login_btn", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so each click sends whatever the fields hold at
                // that moment.
                login(accountEt.getText().toString(), passwordEt.getText().toString());
            }
        });
    }

    private void login(String uname, String psd) {
        // This check runs before any request, so a blank field costs no network call; input made
        // only of spaces is not empty to TextUtils.isEmpty and is sent.
        if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(psd)) {
            ToastUtils.showShort(this, "请输入账号和密码");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uname", uname);
        params.put("psd", psd);
        HttpRequestClient.sendPostRequest("/Api/Common/Login", params, LoginMessage.class,
                new HttpRequestClient.ResultHandler<LoginMessage>(this) {
                    @Override
                    public void onSuccess(LoginMessage data) {
                        // The account is stored before wrapLoginInfo is called, so it is already
                        // in AccountManager when that call runs.
                        AccountManager.setLoginMessage(data);
                        new Seference(KLLoginActivity.this).saveAccount(data.getUname(), data.getPsd(), data.getUid());
                        KLSDK.getInstance().wrapLoginInfo();
                        // The screen closes only on success; after a failure it stays open so the
                        // user can retry.
                        finish();
                    }

                    @Override
                    public void onResponse(BaseBean baseBean) {
                        // The server's message is shown only when the reply reports failure.
                        if (!baseBean.isResult()) {
                            ToastUtils.showShort(KLLoginActivity.this, baseBean.getMsg());
                        }
                    }
                });
    }
}
