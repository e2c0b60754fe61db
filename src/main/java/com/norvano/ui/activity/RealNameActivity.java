/*
 * Real-name form opened through startRealNameActivity, which stores the listener and data in
 * static fields and then starts the activity. When the user clicks with both fields filled, the
 * name and id number are posted to the real-name endpoint. On success AppConstants.isautonym is
 * set to 1, the stored listener gets back the same data string it was given, and the screen
 * closes. A reply that reports failure shows its message as a toast.
 */
package com.norvano.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.utils.ToastUtils;

import java.util.HashMap;

// 实名认证界面：姓名和身份证号
public class RealNameActivity extends Activity {

    /**
     * These are static because the Intent carries neither value; a later startRealNameActivity
     * call overwrites both, even while an earlier screen is still open.
     */
    private static ApiListenerInfo mListener;
    private static String mData;

    private EditText realnameEt;
    private EditText idcardEt;

    // 认证成功后 listener 收到 data
    public static void startRealNameActivity(Context context, int type, ApiListenerInfo listener, String data) {
        mListener = listener;
        mData = data;
        context.startActivity(new Intent(context, RealNameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppConfig.resourceId(this, "kl_realname", "layout"));
        realnameEt = findViewById(AppConfig.resourceId(this, "kl_realname_et", "id"));
        idcardEt = findViewById(AppConfig.resourceId(this, "kl_idcard_et", "id"));
        findViewById(AppConfig.resourceId(this, "kl_realname_btn", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(realnameEt.getText().toString(), idcardEt.getText().toString());
            }
        });
    }

    private void submit(String realname, String idcard) {
        // Blank input is stopped here before any request; text made only of spaces still passes.
        if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(idcard)) {
            ToastUtils.showShort(this, "请输入姓名和身份证号");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("realname", realname);
        params.put("idcard", idcard);
        HttpRequestClient.sendPostRequest("/Api/Member/Realname", params, Object.class,
                new HttpRequestClient.ResultHandler<Object>(this) {
                    @Override
                    public void onSuccess(Object data) {
                        // The flag is set before the callback, so the listener already sees
                        // isautonym as 1.
                        AppConstants.isautonym = 1;
                        mListener.onSuccess(mData);
                        // The screen closes only after a successful submission; after a failure it
                        // stays open for correction.
                        finish();
                    }

                    @Override
                    public void onResponse(BaseBean baseBean) {
                        if (!baseBean.isResult()) {
                            ToastUtils.showShort(RealNameActivity.this, baseBean.getMsg());
                        }
                    }
                });
    }
}
