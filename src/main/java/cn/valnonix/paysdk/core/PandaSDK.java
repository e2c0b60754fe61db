/*
 * Connects a game to the MiCommplatform channel SDK and to a fusion server reached through
 * FusionHttpUtil. The constructors start loading server configuration and save the app number.
 * CallLogin runs channel login and then verifies the session with the server to get a fusion user
 * id. CallPayItem checks the package's recharge limit, creates a server pre-order, and then opens
 * channel payment. Login state lives in UserInfoData: login fills it, payment and role reporting
 * read it, and logout clears it. Login, exit and the amount dialog use mActivity, which only
 * onCreate sets, so onCreate must run before them.
 */
package cn.valnonix.paysdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valnonix.paysdk.core.net.FusionHttpUtil;
import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.listener.IListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.ResTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.VersionDataTools;
import cn.valnonix.paysdk.servicebase.tools.common.Tus;
import cn.valnonix.paysdk.servicebase.tools.listener.OnDataListener;
import cn.valnonix.paysdk.servicebase.tools.tool.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.tool.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.tool.Tools;
import cn.valnonix.paysdk.servicebase.tools.utils.JsonUtils;
import cn.valnonix.paysdk.servicebase.tools.view.LayoutTools;
import cn.valnonix.paysdk.servicebase.tools.view.ShapeTools;
import cn.valnonix.paysdk.servicedata.service.IRequestService;
import cn.valnonix.paysdk.servicedata.volley.MyHttpResponseHandler;
import cn.paysdk.core.common.OrderStatusCode;
import cn.paysdk.core.handler.ExitHandler;
import cn.paysdk.core.handler.HandlerUtils;
import cn.paysdk.core.handler.LoginHandler;
import cn.paysdk.core.handler.SubmitGameRoleDataHandler;
import cn.paysdk.core.handler.SubscribeHandler;
import cn.paysdk.core.handler.SwitchAccountHandler;

import com.android.volley.VolleyError;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * NewApi lint checks are silenced for the whole class, which covers calls such as
 * View.setBackground in the amount dialog.
 */
@SuppressLint("NewApi")
public class PandaSDK implements PandaSDKInterface {
    private static final String TAG = "SdkOld";
    /**
     * Only onCreate assigns this, and the constructors leave it null. CallLogin, the channel exit
     * path and showConfirmDialog all pass it to the platform or to view constructors.
     */
    private Activity mActivity;
    private Context appContext;
    /**
     * CallLogin stores this, but its callbacks only read it for log text. Results go to the
     * handler parameter that each callback captured.
     */
    private LoginHandler loginHandler;
    /**
     * Nothing in this class assigns this field, so it stays false and each check of it takes the
     * else branch.
     */
    private boolean isPandaSDK = false;
    /**
     * Only the two-argument constructor sets this. With the deprecated constructor it stays null,
     * and CallLogout then skips the logout notice.
     */
    private SwitchAccountHandler mSwitchAccountHandler;
    /**
     * Each new instance starts with null here, so the null checks in both constructors always
     * create a client.
     */
    private FusionHttpUtil fusionHttp = null;
    /**
     * Static, so all instances share one value, and each constructor overwrites it with the app
     * number read from the activity. Pre-orders and role reports send this value.
     */
    private static String mMyAppNo;

    /**
     * Unlike the two-argument constructor, this one sets no switch-account handler and does not
     * call ChannelTools init.
     */
    @Deprecated
    public PandaSDK(Activity activity) {
        Constants.activity = activity;
        Log.i(TAG, "PandaSDK 初始化1");
        // 初始化服务端数据
        initSdkData(activity);
        //读取游戏配置中的 APPNO
        mMyAppNo = Tools.getAppNo(activity);
        // Saves the app number in shared preferences under "app_id", so code that reads
        // preferences sees the same value.
        SpUtil.write(activity, "app_id", mMyAppNo);
        if (fusionHttp == null) {
            fusionHttp = new FusionHttpUtil(activity);
        }
        appContext = activity.getApplicationContext();
    }

    /**
     * Preferred constructor. It does the same setup as the deprecated one, then keeps the
     * switch-account handler and initialises ChannelTools with the application context.
     */
    public PandaSDK(Activity activity, SwitchAccountHandler mHandle) {
        Log.i(TAG, "PandaSDK 初始化2");
        Constants.activity = activity;
        // 初始化服务端数据
        initSdkData(activity);
        //读取游戏配置中的 APPNO
        mMyAppNo = Tools.getAppNo(activity);
        SpUtil.write(activity, "app_id", mMyAppNo);

        if (fusionHttp == null) {
            fusionHttp = new FusionHttpUtil(activity);
        }
        appContext = activity.getApplicationContext();
        mSwitchAccountHandler = mHandle;
        // ChannelTools supplies the channel number that initData sends, so it is initialised here
        // inside the constructor.
        ChannelTools.getInstance().init(appContext);
    }

    /**
     * Both the isShow flag and the value from VersionDataTools are ignored. Any result simply
     * posts initData through HandlerUtils, so the channel config request follows the version data
     * load.
     */
    private void initSdkData(Activity activity) {
        VersionDataTools.initData(new OnDataListener() {
            @Override
            public void onResult(boolean isShow, String value) {
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // 获取渠道配置数据
                        initData();
                    }
                });
            }
        });
    }

    public String getSDKVersion() {
        return "2.1.1";
    }

    @Override
    public void onCreate(Activity activity) {
        mActivity = activity;
        appContext = mActivity.getApplicationContext();
        CommonTools.getInstance().setActivity(mActivity);
        Log.i(TAG, "PandaSDK onCreate");
    }

    /**
     * 获取android渠道配置数据
     */
    private void initData() {
        // Requests this channel's config and stores the raw response string in
        // CommonTools.LoginConfigInfo. No failure callback is overridden here, so after a failed
        // request the field keeps its previous value.
        IRequestService.getInstance().channelConfig(ChannelTools.getInstance().getChannelNo(), new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String s) {
                CommonTools.LoginConfigInfo = s;
            }
        });
    }


    /**
     * This and the lifecycle callbacks below only write a log line and change no state.
     */
    @Override
    public void onDestroy(Activity activity) {
        Log.i(TAG, "PandaSDK onDestroy");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i(TAG, "PandaSDK onPause");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i(TAG, "PandaSDK onResume");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i(TAG, "PandaSDK onStart");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "PandaSDK onNewIntent");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i(TAG, "PandaSDK onStop");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "PandaSDK onActivityResult");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i(TAG, "PandaSDK onRestart");
    }

    @Override
    public void onBackPressed(Activity activity) {
        Log.i(TAG, "PandaSDK onBackPressed");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i(TAG, "PandaSDK onConfigurationChanged");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * This overload with a handler does nothing, so its handler is never called.
     */
    @Override
    public void CallLogout(Activity activity, final LoginHandler handler) {
    }

    @Override
    public void CallLogout(Activity activity) {
        Log.i(TAG, "PandaSDK CallLogout");
        if (isPandaSDK) {

        } else {
            // Clearing the user info and then emptying fusionUserId makes a later startChannelPay
            // reply "please log in" until the next login succeeds.
            UserInfoData.clearUserInfo();
            UserInfoData.fusionUserId = "";
            if (mSwitchAccountHandler != null) {
                mSwitchAccountHandler.logout();
            }
        }
    }

    /**
     * Both branches are empty, so this call only logs.
     */
    @Override
    public void CallShowCenter(Activity activity) {
        Log.i(TAG, "PandaSDK CallShowCenter");
        if (isPandaSDK) {

        } else {

        }
    }


    /**
     * 小米SDK登录
     */
    @Override
    public void CallLogin(Activity activity, final LoginHandler handler) {
        // Stores the handler and starts channel login on mActivity. A channel success triggers a
        // server token check. Only a fusion user id in the check's reply counts as a login success
        // for the caller.
        Log.i(TAG, "PandaSDK CallLogin");
        loginHandler = handler;
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // The order of the cases has no effect because each one returns. Code 0 verifies
                // the login, -12 (cancelled) and -18006 (login already running) only log and give
                // the handler no callback, and every other code reports LoginFailure.
                switch (code) {
                    case 0://登录成功
                        final String uid = accountInfo.getUid();
                        final String session = accountInfo.getSessionId();
                        LogUtil.i("TestPrint-MI_XIAOMI_PAYMENT_SUCCESS:登录成功未校验" + "-uid:" + uid + " -- " + (loginHandler == null));
                        // The channel uid and session are stored before the server check, so they
                        // stay set even if that check later fails.
                        UserInfoData.userId = uid;//小米用户id
                        UserInfoData.session = session;//小米用户session
                        fusionHttp.sendTokenVerify(Tools.getAppNo(mActivity), "YOUR_MI_APP_ID", uid, session, new MyHttpResponseHandler() {
                            @Override
                            public void onSuccess(String response) {
                                // The fusion id is stored only inside this block, so a login with
                                // a null handler never sets fusionUserId, and payment then refuses
                                // to start.
                                if (handler != null) {
                                    LogUtil.i("TestPrint-onResultSuccess:登录校验成功" + "-uid:" + uid + " -- " + (loginHandler == null));
                                    JSONObject dataObj = JsonUtils.optJSONObject(response, "data");
                                    // A reply such as {"data":{"fusion_user_id":"42"}} yields
                                    // onResultSuccess("LoginSuccess","42"). A reply without data,
                                    // or with an empty id, yields LoginFailure.
                                    if (dataObj != null && !TextUtils.isEmpty(dataObj.optString("fusion_user_id"))) {
                                        UserInfoData.fusionUserId = dataObj.optString("fusion_user_id");
                                        handler.onResultSuccess("LoginSuccess", UserInfoData.fusionUserId);
                                    } else {
                                        handler.onResultFail("LoginFailure", "");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(VolleyError error, String content) {
                                LogUtil.i("TestPrint-onFailure:登录失败");
                                if (handler != null) {
                                    handler.onResultFail("LoginFailure", "");
                                }
                            }
                        });
                        return;
                    default://登录失败
                        LogUtil.i("TestPrint-MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL:登录失败");
                        if (handler != null) {
                            handler.onResultFail("LoginFailure", "");
                        }
                        return;
                    case -12://取消登录
                        LogUtil.i("TestPrint-MI_XIAOMI_PAYMENT_ERROR_CANCEL:取消登录");
                        return;
                    case -18006://登录操作正在进行中
                        LogUtil.i("TestPrint-MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED:登录操作正在进行中");
                        return;
                }
            }
        });
    }
    /**
     * exitHandler is called without a null check, so callers must pass one. On the channel path,
     * platform code 10001 means the player confirmed exit, and any other code reports fail.
     */
    @Override
    public void CallExitGame(Activity activity, final ExitHandler exitHandler) {
        if (isPandaSDK) {
            // Shows a two-button confirm dialog. The exit button reports success and the cancel
            // button reports fail, and each then dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("是否退出游戏？");
            builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitHandler.success();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitHandler.fail();
                    dialog.dismiss();
                }
            });
            builder.show();
        } else {
            LogUtil.i("CallExitGame:miAppExit");
            MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        exitHandler.success();
                    } else {
                        exitHandler.fail();
                    }
                }
            });
        }
    }

    @Override
    public void CallPayItem(Activity activity, final String app_trade_no, final String goods_name, final String goods_info, final int count, final float sale_price, SubscribeHandler handler) {
        Log.i(TAG, "PandaSDK CallPayItem");
        if (isPandaSDK) {

        } else {
            // With isPandaSDK false, every pay request goes through startChannelPay.
            startChannelPay(activity, app_trade_no, goods_name, goods_info, count, sale_price, handler);
        }
    }

    /*****
     * 游戏上报接口
     *****/
    @Override
    public void SubmitGameRoleData(String zoneId, String zoneName, String roleId, String roleName, String roleLevel, long roleCTime, long roleLevelMTime, int eventType, SubmitGameRoleDataHandler handler) {
        Log.e("tommy", "222222");
        // The fusion user id is sent as the game account and the channel uid as the user id. Both
        // are empty or stale until a login has stored them.
        String gameAccount = UserInfoData.fusionUserId;
        String userId = UserInfoData.userId;
        mySubmitGameRoleData(gameAccount, userId, zoneId, zoneName, roleId, roleName, roleLevel, roleCTime, roleLevelMTime, eventType, handler);
    }

    public void mySubmitGameRoleData(String gameAccount, String userId, String zoneId, String zoneName, String roleId, String roleName, String roleLevel, long roleCTime, long roleLevelMTime, int eventType, SubmitGameRoleDataHandler handler) {
        if (isPandaSDK) {
            if (fusionHttp != null) {
                fusionHttp.updateRoleInfoSdk(mMyAppNo, gameAccount, userId, zoneId, zoneName, roleId, roleName, roleLevel, roleCTime, roleLevelMTime, eventType, new MyHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("tommy", "onSuccess response=" + response);
                        if (handler != null) {
                            handler.onResultSuccess();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error, String content) {
                        Log.e("tommy", "onFailure errMsg=" + content);
                        if (handler != null) {
                            handler.onResultFail();
                        }
                    }
                });
            }
        } else {
            // Reports only when at least one of roleId and roleName is non-empty and they are not
            // both the text "null". For example, roleId "" with roleName "Ann" is sent, but
            // "null"/"null" is skipped, and a skipped report never calls the handler.
            if ((!TextUtils.isEmpty(roleId) || !TextUtils.isEmpty(roleName)) && !(TextUtils.equals("null", roleId) && TextUtils.equals("null", roleName))) {
                fusionHttp.updateRoleInfoSdk(mMyAppNo, userId, gameAccount, zoneId, zoneName, roleId, roleName, roleLevel, roleCTime, roleLevelMTime, eventType, new MyHttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e("tommy", "onSuccess response=" + response);
                        if (handler != null) {
                            handler.onResultSuccess();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error, String content) {
                        Log.e("tommy", "onFailure errMsg=" + content);
                        if (handler != null) {
                            handler.onResultFail();
                        }
                    }
                });
            }
        }
    }

    /**
     * Payment runs as a chain of steps: login check, package limit check, pre-order creation, then
     * thirdPay. Each failure reports to the handler with an OrderStatusCode and stops the chain.
     */
    private void startChannelPay(final Activity activity, final String app_trade_no, final String goods_name, final String goods_info, final int count, final float sale_price, final SubscribeHandler handler) {
        // The channel uid is read now and passed through to the pay request. The fusion id is read
        // again later, when the pre-order is created.
        final String userId = UserInfoData.userId;
        // Without a fusion user id, the handler gets ERR with an empty trade number and no request
        // is made.
        if (TextUtils.isEmpty(UserInfoData.fusionUserId)) {
            if (handler != null) {
                handler.onResult(OrderStatusCode.ERR, "请先登录", "");
            }
            return;
        }
        fusionHttp.checkPackage(Tools.getPackageName(activity.getApplicationContext()), Tools.getAppNo(activity), new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                Log.e("tommy_aa", "checkPackage onSuccess=" + response);
                // The remaining steps can open the amount dialog and the platform pay UI, so they
                // are posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 goes on to create the pre-order and 1 reports ERR. Any other
                        // value gives no callback at all. getLimitStatus returns 0 for an
                        // unreadable reply or a resultCode other than "100", so in those cases
                        // payment goes ahead.
                        int status = getLimitStatus(response);
                        if (status == 0) {
                            // The pre-order is created under the current fusion user id. The
                            // channel payment starts only if the server's reply has resultCode
                            // "100".
                            createPreOrder(activity, app_trade_no, goods_name, goods_info, count, sale_price, UserInfoData.fusionUserId, new MyHttpResponseHandler() {
                                @Override
                                public void onSuccess(String response) {
                                    if (isCreatePreSuccess(response)) {
                                        thirdPay(activity, app_trade_no, goods_name, goods_info, count, sale_price, userId, handler);
                                    } else {
                                        if (handler != null)
                                            handler.onResult(OrderStatusCode.FAIL, "创建订单失败", app_trade_no);
                                    }
                                }

                                @Override
                                public void onFailure(VolleyError error, String content) {
                                    if (handler != null)
                                        handler.onResult(OrderStatusCode.FAIL, "创建订单失败", app_trade_no);
                                }
                            });
                        } else if (status == 1) {
                            if (handler != null)
                                handler.onResult(OrderStatusCode.ERR, "禁止充值", app_trade_no);
                        }
                    }
                });
            }

            @Override
            public void onFailure(VolleyError error, String content) {
                Log.e("tommy_aa", "checkPackage onFailure=" + content);
                if (handler != null)
                    handler.onResult(OrderStatusCode.FAIL, "支付失败：网络错误", app_trade_no);
            }
        });
    }

    /**
     * When Tools.isMoney1Fen is true, the caller's amount is replaced by the one typed into the
     * dialog, with count forced to 1. For example, typing "6" pays count 1 at sale_price 6.0. The
     * callback URL field from the dialog is not used here.
     */
    private void thirdPay(Activity activity, final String app_trade_no, String goods_name, String goods_info, final int count, final float sale_price, final String userId, final SubscribeHandler handler) {
        if (Tools.isMoney1Fen()) {
            showConfirmDialog(new IListener.OnOperatorListener() {
                @Override
                public void onItemClick(String url, String data) {
                    xiaoMiPay(activity, app_trade_no, goods_name, goods_info, 1, Float.parseFloat(data), userId, handler);
                }
            });
        } else {
            xiaoMiPay(activity, app_trade_no, goods_name, goods_info, count, sale_price, userId, handler);
        }
    }

    /**
     * 小米支付
     */
    private void xiaoMiPay(Activity activity, final String app_trade_no, String goods_name, String goods_info, int count, float sale_price, String userId, final SubscribeHandler handler) {
        //小米支付
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The game's trade number becomes the channel order id, so payment callbacks can be
        // matched to the pre-order.
        miBuyInfo.setCpOrderId(app_trade_no);
        // These order details travel with the payment as the map's toString text, "{key=value,
        // ...}", in HashMap's unspecified order.
        HashMap<String, String> map = new HashMap<>();
        map.put("app_trade_no", app_trade_no);
        map.put("goods_name", goods_name);
        map.put("goods_info", goods_info);
        map.put("count", String.valueOf(count));
        map.put("sale_price", String.valueOf(sale_price));
        map.put("userId", String.valueOf(userId));

        miBuyInfo.setCpUserInfo(map.toString());
        // The amount is count times price, cut down to an int. For example, count 3 at 0.5 gives
        // 1.5, which becomes 1.
        miBuyInfo.setAmount((int) (count * sale_price));
        LogUtil.i("MiBuyInfo:" + miBuyInfo.toString());
        // 调用支付接口
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {

            @Override
            public void finishPayProcess(int code) {
                // Code 0 maps to SUCCESS, -18004 (cancelled) to ERR, and -18006 (payment already
                // running) to WAITTOPAY. Every other code maps to FAIL, whatever the position of
                // default in the switch.
                switch (code) {
                    case 0:
                        //支付成功
                        if (handler != null)
                            handler.onResult(OrderStatusCode.SUCCESS, "支付成功", app_trade_no);
                        break;
                    case -18004:
                        //取消购买
                        if (handler != null)
                            handler.onResult(OrderStatusCode.ERR, "取消购买", app_trade_no);
                        break;
                    default:
                        //购买失败
                        if (handler != null)
                            handler.onResult(OrderStatusCode.FAIL, "购买失败", app_trade_no);
                        break;
                    case -18006:
                        //操作正在进行中
                        if (handler != null)
                            handler.onResult(OrderStatusCode.WAITTOPAY, "操作正在进行中", app_trade_no);
                        break;
                }

            }
        });
    }

    /**
     * Builds a form in code: an amount field that starts at "1", a callback URL field, and a
     * confirm button. The listener receives the URL and the amount text.
     */
    private void showConfirmDialog(final IListener.OnOperatorListener onOperatorListener) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setTitle("输入金额");
        final LinearLayout rootView = new LinearLayout(mActivity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackground(ShapeTools.gradientDrawable(ResTools.ColorFFFFFF));
        final EditText et = new EditText(mActivity);
        et.setHint("请输入金额");
        et.setHintTextColor(ResTools.Color999999);
        et.setTextColor(ResTools.Color666666);
        et.setTextSize(15);
        // The number input class limits the keyboard to digits, so thirdPay's Float.parseFloat
        // normally gets whole-number text.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setText("1");
        et.setSelection(et.getText().length());
        rootView.addView(et, new ViewGroup.LayoutParams(LayoutTools.MP, LayoutTools.WC));
        LayoutTools.addLine(rootView, 0);
        final EditText et2 = new EditText(mActivity);
        et2.setHint("请输入订单回调地址");
        // Pre-filled with the order sync address that Constants builds from the app number.
        et2.setText(Constants.syncOrder(Tools.getAppNo(mActivity)));
        et2.setHintTextColor(ResTools.Color999999);
        et2.setTextColor(ResTools.Color666666);
        et2.setTextSize(15);
        rootView.addView(et2, new ViewGroup.LayoutParams(LayoutTools.MP, LayoutTools.WC));
        LayoutTools.addLine(rootView, 0);
        final TextView tv = new TextView(mActivity);
        tv.setBackground(ShapeTools.gd1088edAnd31adedAnd5());
        LayoutTools.padding(tv, ResTools.dp10);
        tv.setGravity(Gravity.CENTER);
        tv.setText("确定");
        tv.setTextColor(ResTools.ColorFFFFFF);
        tv.setTextSize(15);
        rootView.addView(tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button does nothing and the dialog stays open.
                if (onOperatorListener != null) {
                    String data = et.getText().toString();
                    if (TextUtils.isEmpty(data)) {
                        // An empty amount shows a toast and returns before dismissing, so the
                        // dialog stays open for another try.
                        Tus.s("请输入内容");
                        return;
                    }
                    String url = et2.getText().toString();
                    onOperatorListener.onItemClick(url, data);
                    dialog.dismiss();
                }
            }
        });
        // The content is fixed at 200dp wide and takes its height from the fields.
        dialog.setContentView(rootView, new ViewGroup.LayoutParams(ResTools.dp200, LayoutTools.WC));
        dialog.show();
    }


    /**
     * Returns data.limit_status when resultCode equals "100", ignoring case. Any parse error or
     * missing key is caught and gives 0, the value that lets payment go ahead.
     */
    private int getLimitStatus(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getString("resultCode").equalsIgnoreCase("100")) {
                JSONObject dataObj = jo.getJSONObject("data");
                if (dataObj != null) {
                    return dataObj.getInt("limit_status");
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 创建预订单成功
     */
    private boolean isCreatePreSuccess(String response) {
        // True only when resultCode is "100". Bad JSON or a missing resultCode returns false,
        // which fails the order.
        try {
            JSONObject jo = new JSONObject(response);
            if (jo.getString("resultCode").equalsIgnoreCase("100")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 创建预订单
     */
    private void createPreOrder(final Activity activity, final String app_trade_no, final String goods_name, String goods_info, final int count, final float sale_price, String userId, final MyHttpResponseHandler handler) {
        // Only the goods name, the price as text (6.0f becomes "6.0"), the trade number, the app
        // number and the user id are sent. The server's results are re-posted to the main looper,
        // so the caller's handler runs on the UI thread.
        fusionHttp.createPreOrder(goods_name, String.valueOf(sale_price), app_trade_no, mMyAppNo, userId, new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onSuccess(response);
                        }
                    }
                });
            }

            @Override
            public void onFailure(VolleyError error, String content) {
                Log.e("tommy_aa", "createPreOrder onFailure=" + content);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler != null) {
                            handler.onFailure(error, content);
                        }
                    }
                });
            }
        });
    }
}
