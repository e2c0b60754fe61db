/*
 * Test screen that calls each payment SDK feature from a button. A click posts a message code to
 * mHandler, whose handleMessage makes the matching SDK call: login, pay, logout, user centre, exit
 * or role data. It uses fixed or random sample values and reports results as toasts or logs. The
 * game button instead opens H5WebActivity, which creates its own SDK instance. sdk is created in
 * onCreate before the buttons get listeners, and every lifecycle callback is forwarded to it.
 */
package cn.valnonix.main.pandapaysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.valnonix.paysdk.core.PandaSDK;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.paysdk.core.common.OrderStatusCode;
import cn.paysdk.core.handler.ExitHandler;
import cn.paysdk.core.handler.LoginHandler;
import cn.paysdk.core.handler.SubmitGameRoleDataHandler;
import cn.paysdk.core.handler.SubscribeHandler;
import cn.paysdk.core.handler.SwitchAccountHandler;

import com.xfzjjh.mi.R;

public class MainActivity extends Activity {

    private final String TAG = "MainActivity";

    private PandaSDK sdk;

    /**
     * Maps each button id to a message code; the game button starts H5WebActivity directly
     * instead.
     */
    View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.loginBtn:
                    mHandler.sendEmptyMessage(HANDLER_LOGIN);
                    break;
                case R.id.payBtn:
                    mHandler.sendEmptyMessage(HANDLER_PAY);
                    break;
                case R.id.logoutBtn:
                    mHandler.sendEmptyMessage(HANDLER_LOGOUT);
                    break;
                case R.id.infoBtn:
                    mHandler.sendEmptyMessage(HANDLER_INFO);
                    break;
                case R.id.exitBtn:
                    mHandler.sendEmptyMessage(HANDLER_EXIT);
                    break;
                case R.id.submitGameRoleData:
                    mHandler.sendEmptyMessage(HANDLER_SUBMIT_GAMEROLE_DATA);
                    break;
                case R.id.gameBtn:
                    startActivity(new Intent(MainActivity.this, H5WebActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Constant initializers make these constant expressions, so they can serve as case labels in
     * handleMessage.
     */
    private final int HANDLER_LOGIN = 0x00;
    private final int HANDLER_PAY = 0x01;
    private final int HANDLER_LOGOUT = 0x02;
    private final int HANDLER_INFO = 0x03;
    private final int HANDLER_EXIT = 0x04;
    private final int HANDLER_SUBMIT_GAMEROLE_DATA = 0x05;

    /**
     * Built on the main thread while the Activity is constructed, so every SDK call below runs on
     * the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_LOGIN:
                    sdk.CallLogin(MainActivity.this, new LoginHandler() {
                        @Override
                        public void onResultSuccess(String resultDesc, String userid) {
                            Tus.s("login success:" + userid, Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResultFail(String resultDesc, String userid) {
                            Tus.s("logout fail:" + resultDesc, Toast.LENGTH_SHORT);
                        }
                    });
                    break;
                case HANDLER_PAY:
                    // Each tap orders one item at price 16, with a new 15-digit random string as
                    // the trade number.
                    sdk.CallPayItem(MainActivity.this, getRand(15), "测试商品", "商品 描述", 1, 16, new SubscribeHandler() {
                        @Override
                        public void onResult(OrderStatusCode resultCode, final String resultDesc, String out_trade_no) {
                            Log.e(TAG, "resultCode=" + resultCode + " resultDesc=" + resultDesc + " 订单号：" + out_trade_no);
                            Tus.s("resultCode=" + resultCode + " resultDesc=" + resultDesc + " 订单号：" + out_trade_no, Toast.LENGTH_SHORT);
                        }
                    });
                    break;
                case HANDLER_LOGOUT:
                    sdk.CallLogout(MainActivity.this);
                    break;
                case HANDLER_INFO:
                    sdk.CallShowCenter(MainActivity.this);
                    break;
                case HANDLER_EXIT: {
                    sdk.CallExitGame(MainActivity.this, new ExitHandler() {
                        @Override
                        public void success() {
                            // Ends the whole process once the SDK confirms the exit.
                            System.exit(0);
                        }

                        @Override
                        public void fail() {
                            Tus.s("exit cancel", Toast.LENGTH_SHORT);
                        }
                    });
                    break;
                }
                case HANDLER_SUBMIT_GAMEROLE_DATA: {
                    Log.e("jdoe", "111111");
                    // Fixed sample values, so every tap submits the same zone, role and times.
                    String zoneId = "1";
                    String zoneName = "001";
                    String roleId = "1";
                    String rolename = "001";
                    long roleCTime = 1480747870001L;
                    long roleLevelMTime = 1480747870001L;
                    String roleLevel = "1";

                    int eventType = 1;

                    // Both results are ignored, and nothing shows whether the submission
                    // succeeded.
                    sdk.SubmitGameRoleData(zoneId, zoneName, roleId, rolename, roleLevel, roleCTime, roleLevelMTime, eventType, new SubmitGameRoleDataHandler() {
                        @Override
                        public void onResultSuccess() {
                        }

                        @Override
                        public void onResultFail() {
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_panda);
        // The switch-account callback shows a toast with the new user id, and logout does nothing.
        sdk = new PandaSDK(this, new SwitchAccountHandler() {
            @Override
            public void switchAccount(String userId) {
                Toast.makeText(MainActivity.this, "switchAccount success:" + userId, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void logout() {
            }
        });
        // Runs before the listeners are attached, so sdk is set before any click can reach
        // mHandler.
        sdk.onCreate(this);

        findViewById(R.id.loginBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.payBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.logoutBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.infoBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.submitGameRoleData).setOnClickListener(btnOnClickListener);
        findViewById(R.id.exitBtn).setOnClickListener(btnOnClickListener);
        findViewById(R.id.gameBtn).setOnClickListener(btnOnClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each lifecycle callback runs super first and then forwards to the SDK when it exists.
        if (sdk != null) {
            sdk.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sdk != null) {
            sdk.onDestroy(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sdk != null) {
            sdk.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdk != null) {
            sdk.onPause(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sdk != null) {
            sdk.onRestart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null) {
            sdk.onResume(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sdk != null) {
            sdk.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdk != null) {
            sdk.onStop(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sdk != null) {
            sdk.onBackPressed(this);
        }
    }

    /**
     * Builds num decimal digits, each from (int)(Math.random()*10) in 0 to 9. getRand(3) may give
     * "047", and leading zeros are kept because the result is a string.
     */
    public String getRand(int num){
        String strRand="";
        for(int i=0;i<num;i++){
            strRand+=String.valueOf((int)(Math.random()*10));
        }
        return strRand;
    }


}
