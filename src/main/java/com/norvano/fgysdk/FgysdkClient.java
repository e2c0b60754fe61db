/*
 * Connects the game-facing Fgysdk calls to the PandaSDK channel library and to the fusion server.
 * FgInit posts device info and copies the session, contact and login-mode values it gets back into
 * AppConstants and AppConfig. FgLogin then opens the SDK's own login screen or runs the channel
 * login. A channel login's ssoid and token are packed and posted to the fusion login endpoint,
 * after which the account is stored, the version check runs and KLSDK returns the login info to
 * the game. FgPay gets an order from the server and pays either through the channel SDK or by
 * opening a returned URL. The channel SDK object is built in onCreate, and every method here that
 * calls it without a null check needs onCreate to have run first.
 */
package com.norvano.fgysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.valnonix.paysdk.core.PandaSDK;
import cn.paysdk.core.common.OrderStatusCode;
import cn.paysdk.core.handler.ExitHandler;
import cn.paysdk.core.handler.LoginHandler;
import cn.paysdk.core.handler.SubmitGameRoleDataHandler;
import cn.paysdk.core.handler.SubscribeHandler;
import cn.paysdk.core.handler.SwitchAccountHandler;

import com.norvano.KLSDK;
import com.norvano.common.network.request.HttpRequestClient;
import com.norvano.common.network.result.BaseBean;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.fgysdk.model.data.Fgpy;
import com.norvano.fgysdk.model.data.Fguser;
import com.norvano.fgysdk.model.protocol.bean.RhPymentInfo;
import com.norvano.fgysdk.model.protocol.params.FygInitParams;
import com.norvano.fgysdk.model.protocol.params.FygLoginParams;
import com.norvano.fgysdk.model.protocol.params.FygPayParams;
import com.norvano.listener.ApiListenerInfo;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.IKLExitListener;
import com.norvano.listener.IKLUserListener;
import com.norvano.listener.InitListener;
import com.norvano.listener.UserApiListenerInfo;
import com.norvano.manager.AccountManager;
import com.norvano.manager.KLAppManager;
import com.norvano.model.data.DeviceInfo;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.InitMsg;
import com.norvano.model.protocol.bean.LoginMessage;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.model.protocol.bean.UpdateApp;
import com.norvano.model.protocol.params.NoDataParams;
import com.norvano.ui.activity.KLLoginActivity;
import com.norvano.ui.activity.RealNameActivity;
import com.norvano.utils.Base64;
import com.norvano.utils.GsonUtils;
import com.norvano.utils.HashmapToJson;
import com.norvano.utils.LogUtil;
import com.norvano.utils.Seference;
import com.norvano.utils.ToastUtils;
import com.norvano.utils.Utils;
import com.norvano.view.UpdataDialog;

import java.util.HashMap;

public class FgysdkClient extends Fgysdk {

    /**
     * Built in onCreate with the account-switch handler. The lifecycle forwards skip it while it
     * is null, but login, pay, role upload, exit, switchAccount and onKeyDown call it directly.
     */
    private PandaSDK sdk;

    /**
     * Forced-update dialog, built anew on each CoerceUpdata call and kept here so its own button
     * listener can dismiss it.
     */
    private static UpdataDialog coerceDialog;
    /**
     * Optional-update dialog, reused by SelectUpdata while it is still showing.
     */
    private static UpdataDialog selectDialog;
    /**
     * Stored only when init succeeds. contrastUpdate later calls it a second time, with "success"
     * or "update", after the version check that follows a fusion login.
     */
    private static InitListener mInitlistener;
    private static ApiListenerInfo paylistener;
    /**
     * Set by setUserListener. The switch handler built in onCreate reports channel account
     * switches and logouts to it, so it must be set before the channel raises those events.
     */
    private static UserApiListenerInfo userApiListenerInfo;
    private static IDdtListener<LoginMessageInfo> loginListener;

    /**
     * Created from FgInit's context. startFusionLogin saves the account through it, so FgInit has
     * to run before a fusion login succeeds.
     */
    private static Seference selfSeference;

    //fgy sdk 初始化
    @Override
    public void FgInit(final Context context, final InitListener listener) {
        selfSeference = new Seference(context);

        DeviceInfo deviceInfo = new DeviceInfo(context);
        // The init request carries a DeviceInfo read from the context. The ResultHandler bound to
        // the same context then routes the reply to onSuccess, onResponse or onFailure.
        HttpRequestClient.sendPostRequest("/Api/Common/FusionInit", new FygInitParams(deviceInfo)
                , InitMsg.class, new HttpRequestClient.ResultHandler<InitMsg>(context) {
                    @Override
                    public void onSuccess(InitMsg data) {
                        // These server values become global statics read elsewhere. For example,
                        // getSelflogin decides in FgLogin between the SDK's own login screen and
                        // the channel login.
                        AppConstants.Sessid = data.getSessid();
                        AppConstants.Token = data.getToken();
                        AppConstants.qq = data.getQq();
                        AppConstants.phone = data.getPhone();
                        AppConfig.SELFLOGIN = data.getSelflogin();
                        AppConstants.customer_qq = data.getServiceqq();
                        AppConstants.H5LoginLink = data.getH5LoginLink();
                        // Because the listener is kept only on success, later version-check
                        // results go to the listener of the last successful init.
                        mInitlistener = listener;
                        mInitlistener.Success("success");
                    }

                    @Override
                    public void onResponse(BaseBean baseBean) {
                        // Only a reply whose result flag is false is reported here, passing the
                        // server message to Fail.
                        if (!baseBean.isResult()) {
                            listener.Fail(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // The player sees the toast; the game hears the failure through Fail.
                        ToastUtils.showShort(context, "网络连接失败，请检查您的网络连接");
                        listener.Fail(error.toString());
                    }
                });
    }

    //渠道自动 登录
    @Override
    public void FgLogin(Activity context, IDdtListener<LoginMessageInfo> listener) {
        // Kept so that a failed channel or fusion login reaches the game's listener.
        loginListener = listener;
        // A SELFLOGIN value of 1, taken from the init reply, opens KLLoginActivity and clears
        // isThirdSDK. fgGetCertificateData reads isThirdSDK to decide whether to query the server.
        // Any other value runs the channel login.
        if (AppConfig.SELFLOGIN == 1){
            AppConfig.isThirdSDK = false;
            context.startActivity(new Intent
                    (context, KLLoginActivity.class));
        }else{
            sdkDoLogin(context);
        }

    }

    /**
     * SDK登陆
     *
     * @param context
     */
    private void sdkDoLogin(final Activity context) {



        // Logs the channel SDK reference, which stays null until onCreate has run.
        Log.e("SDHFCSGHC",""+sdk);


        // On success the channel's token and ssoid go on to the fusion server. On failure the
        // token argument is passed to the game's login listener as the failure message.
        sdk.CallLogin(context, new LoginHandler() {

            @Override
            public void onResultSuccess(String token,String ssoid) {
                Log.e("SDHFCSGHC","========"+ssoid);
                // Opens the channel's user center before the fusion server login is sent.
                sdk.CallShowCenter(context);
                Fguser fguser = new Fguser();
                fguser.setSsoid(ssoid);
                fguser.setToken(token);

                startFusionLogin(context, fguser);

            }

            @Override
            public void onResultFail(String token,String ssoid) {
                Toast.makeText(context, "logout fail", Toast.LENGTH_SHORT).show();
                loginListener.onFail(token);
            }
        });
    }

    //渠道自动 支付
    @Override
    public void FgPay(final Activity context, final PaymentInfo payInfo, final ApiListenerInfo paylistener) {
        // paylistener is static, so this assignment replaces the listener for every instance.
        this.paylistener = paylistener;
        // The game's order fields go to the server in this fixed order, with the last parameter
        // empty.
        HttpRequestClient.sendPostRequest("/Api/Member/FusionPay", new FygPayParams(
                        payInfo.getAmount(),
                        payInfo.getBillno(),
                        payInfo.getExtrainfo(),
                        payInfo.getSubject(),
                        payInfo.getServerid(),
                        payInfo.getIstest(),
                        payInfo.getRolename(),
                        payInfo.getRolelevel(),
                        payInfo.getRoleid(),
                        "")
                , Fgpy.class, new HttpRequestClient.ResultHandler<Fgpy>(context) {
                    @Override
                    public void onSuccess(Fgpy data){

                        // The server's order id replaces the game's billno, while the agent,
                        // amount, role and server fields are copied from the game's PaymentInfo.
                        RhPymentInfo payinfo = new RhPymentInfo();
                        payinfo.setPayself(data.getPayself());
                        payinfo.setUid(data.getUid());
                        payinfo.setBillno(data.getOrderid());

                        payinfo.setAgent(payInfo.getAgent());
                        payinfo.setAmount(payInfo.getAmount());
                        payinfo.setExtrainfo(payInfo.getExtrainfo());
                        payinfo.setIstest(payInfo.getIstest());
                        payinfo.setRoleid(payInfo.getRoleid());
                        payinfo.setRolelevel(payInfo.getRolelevel());
                        payinfo.setRolename(payInfo.getRolename());
                        payinfo.setServerid(payInfo.getServerid());
                        payinfo.setSubject(payInfo.getSubject());
                        payinfo.setPurl(data.getPurl());

                        // A payself of "0" pays through the channel SDK. Any other value hands the
                        // server's purl to ddtPay, which opens it with an ACTION_VIEW intent.
                        if (payinfo.getPayself().equals("0")) {
                            // The channel purchase runs on KLSDK's stored context rather than the
                            // passed activity, uses the subject as both name and description, and
                            // uses a quantity of 1. The amount string is parsed as a float, so "6"
                            // becomes 6.0f, while a non-numeric amount throws
                            // NumberFormatException.
                            sdk.CallPayItem((Activity) KLSDK.getInstance().getContext(),
                                    payinfo.getBillno(), payinfo.getSubject(), payinfo.getSubject(),
                                    1,Float.parseFloat(payinfo.getAmount()), new SubscribeHandler() {
                                        @Override
                                        public void onResult(OrderStatusCode orderStatusCode, String resultDesc, String tradeNo) {
                                            // The channel's payment outcome is only logged. The
                                            // game's pay listener is not called from here.
                                            Log.e("pandasdk", "resultCode=" + orderStatusCode + " resultDesc=" + resultDesc + " 订单号：" + tradeNo);

                                        }
                                    });

                        } else {
                            ddtPay(context, payinfo);
                        }
                    }
                    @Override
                    public void onResponse(BaseBean baseBean) {

                        if (!baseBean.isResult()) {
                            // A refused reply's data comes as JSON text ("{}" when the server sent
                            // none), so the flags are parsed only when present.
                            String data = baseBean.getData().toString();
                            String msg = baseBean.getMsg();
                            if (data != null) {
                                HashMap<String, String> objdata = GsonUtils.createObj(data);
                                if (objdata.size() > 0) {
                                    // For example, data {"isnonage":"1","isautonym":"0"} sets
                                    // isnonage to 1 and isautonym to 0, which leads to the
                                    // real-name screen below. Missing or empty keys leave the
                                    // earlier global values in place.
                                    if (!TextUtils.isEmpty(objdata.get("isnonage"))) {
                                        AppConstants.isnonage = Integer.parseInt(objdata.get("isnonage"));
                                    }
                                    if (!TextUtils.isEmpty(objdata.get("isautonym"))) {
                                        AppConstants.isautonym = Integer.parseInt(objdata.get("isautonym"));
                                    }
                                }
                            }
                            // When isautonym is 1, only the server message is shown. Otherwise an
                            // empty message falls back to a default prompt and RealNameActivity
                            // opens with mode 3.
                            if (AppConstants.isautonym == 1) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            } else {
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "请先实名后再支付！";
                                }
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                                RealNameActivity.startRealNameActivity(context, 3, new ApiListenerInfo() {
                                    @Override
                                    public void onSuccess(Object data) {

                                        // The real-name result is only logged, and only when the
                                        // returned data reads "success".
                                        if (data != null) {
                                            if ("success".equals(data.toString())) {
                                                Log.e("shiming", "实名成功");
                                            }
                                        }
                                    }
                                }, "success");
                            }

                        }
                    }
                });
    }

    /**
     * 游戏数据上传
     */
    @Override
    public void setExtData(Context context, final RoleData gameParams) {
        LogUtil.i("额外信息场景=" + gameParams.getScene_Id() + ", 角色id=" + gameParams.getRoleid()
                + ", 角色名=" + gameParams.getRolename() + ", 角色等级=" + gameParams.getRolelevel()
                + ", 服务器id=" + gameParams.getZoneid() + ", 服务器名=" + gameParams.getZonename()
                + ", 游戏币余额=" + gameParams.getBalance() + ", 用户vip等级=" + gameParams.getVip()
                + ", 帮派=" + gameParams.getPartyname() + ", 创建时间=" + gameParams.getRolectime()
                + ", 升级时间=" + gameParams.getRolelevelmtime());
        // The scene id picks the type code sent to SubmitGameRoleData: createRole sends 1,
        // enterServer sends 2 and levelUp sends 3, and any other scene sends nothing. Both role
        // times go through Long.parseLong, so "123" passes while an empty or non-numeric value
        // throws before the call.
        if ("createRole".equals(gameParams.getScene_Id())) {
            sdk.SubmitGameRoleData(gameParams.getZoneid(), gameParams.getZonename(), gameParams.getRoleid(), gameParams.getRolename(), gameParams.getRolelevel(), Long.parseLong(gameParams.getRolectime()), Long.parseLong(gameParams.getRolelevelmtime()), 1, new SubmitGameRoleDataHandler() {

                // The channel's upload result is ignored in all three branches.
                @Override
                public void onResultSuccess() {
                }

                @Override
                public void onResultFail() {
                }
            });
        } else if ("enterServer".equals(gameParams.getScene_Id())) {
            sdk.SubmitGameRoleData(gameParams.getZoneid(), gameParams.getZonename(), gameParams.getRoleid(), gameParams.getRolename(), gameParams.getRolelevel(), Long.parseLong(gameParams.getRolectime()), Long.parseLong(gameParams.getRolelevelmtime()), 2, new SubmitGameRoleDataHandler() {

                @Override
                public void onResultSuccess() {
                }

                @Override
                public void onResultFail() {
                }
            });
        } else if ("levelUp".equals(gameParams.getScene_Id())) {
            sdk.SubmitGameRoleData(gameParams.getZoneid(), gameParams.getZonename(), gameParams.getRoleid(), gameParams.getRolename(), gameParams.getRolelevel(), Long.parseLong(gameParams.getRolectime()), Long.parseLong(gameParams.getRolelevelmtime()), 3, new SubmitGameRoleDataHandler() {

                @Override
                public void onResultSuccess() {
                }

                @Override
                public void onResultFail() {
                }
            });
        }
    }


    //执行渠道自动 退出
    @Override
    public boolean exit(Activity context, IKLExitListener listener) {
        // Returns true straight away without waiting for the player. If the player confirms, the
        // process ends with System.exit(0); if not, a toast is shown. The listener argument is
        // never called.
        sdk.CallExitGame(context, new ExitHandler() {

            @Override
            public void success() {
                System.exit(0);
            }

            @Override
            public void fail() {
                Toast.makeText(context, "exit cancel", Toast.LENGTH_SHORT).show();
            }
        });
        return true;
    }

    //触发切换账号
    @Override
    public void switchAccount(IKLUserListener listener) {
        Log.i("klsdk", "触发切换账号");

        // With SELFLOGIN 1 the game is told of the logout at once. In both cases the channel
        // logout follows, and the handler from onCreate may then report the logout to
        // userApiListenerInfo as well.
        if (AppConfig.SELFLOGIN==1)
            listener.onLogout("success");


        sdk.CallLogout((Activity) KLSDK.getInstance().getContext());
    }

    /*
    * 以下是对生命周期委托的处理
    * */

    @Override
    public void onCreate(final Activity activity) {

        // An account switch and a logout on the channel side both reach the game as
        // onLogout("success"). The switch token is dropped.
        SwitchAccountHandler switchHandler = new SwitchAccountHandler() {
            @Override
            public void switchAccount(String token) {
                userApiListenerInfo.onLogout("success");
            }

            @Override
            public void logout() {
                userApiListenerInfo.onLogout("success");
                Toast.makeText(activity, "logout success", Toast.LENGTH_SHORT).show();
            }

        };
        // The instance is replaced on every onCreate, and the handler keeps a reference to this
        // activity for its toast.
        sdk = new PandaSDK(activity, switchHandler);

        if (sdk !=null)
        {
            sdk.onCreate(activity);

        }
    }

    @Override
    public void onStop(Activity context) {
        if (sdk !=null)
        {
            sdk.onStop(context);

        }
    }

    @Override
    public void onDestroy(Activity context) {
        if (sdk !=null)
        {
            sdk.onDestroy(context);

        }
    }

    @Override
    public void onResume(Activity context) {
        if (sdk !=null)
        {
            sdk.onResume(context);

        }
    }

    @Override
    public void onPause(Activity context) {
        if (sdk !=null)
        {
            sdk.onPause(context);

        }
    }

    @Override
    public void onStart(Activity context) {
        if (sdk !=null)
        {
            sdk.onStart(context);

        }
    }

    @Override
    public void onRestart(Activity context) {
        if (sdk !=null)
        {
            sdk.onRestart(context);

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdk !=null)
        {
            // No activity is passed in here, so KLSDK's stored context is cast to Activity for the
            // channel call.
            sdk.onNewIntent((Activity) KLSDK.getInstance().getContext(),intent);

        }
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        if (sdk !=null)
        {
            sdk.onActivityResult(context,requestCode,resultCode, data);

        }
    }

    /**
     * These three callbacks are empty, so application init, configuration changes and permission
     * results are not passed to the channel SDK.
     */
    @Override
    public void fgApplicationInit(Context context) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks the channel to confirm exit, and a confirmation closes the app through
        // KLAppManager.exitApp rather than System.exit. Other keys are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sdk.CallExitGame((Activity) KLSDK.getInstance().getContext(), new ExitHandler() {

                @Override
                public void success() {

                    KLAppManager.getInstance().exitApp();
                }

                @Override
                public void fail() {
                    Toast.makeText(KLSDK.getInstance().getContext(), "exit cancel", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setUserListener(UserApiListenerInfo userListener) {
        userApiListenerInfo = userListener;
    }

    private void ddtPay(Context context, RhPymentInfo payInfo) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payInfo.getPurl())));//跳转到支付的方法
    }

    // 第三方登录成功后，通知自方服务器进行登录
    private static void startFusionLogin(final Context context, Fguser fguser) {
        // The payload is JSON with user_id set to the ssoid and resultDesc set to the token. It is
        // Base64-encoded from its default-charset bytes and sent as the only login parameter.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("user_id", fguser.getSsoid());
        hashMap.put("resultDesc", fguser.getToken());
        String data_memo = HashmapToJson.toJson(hashMap);

        String data = Base64.encode(data_memo.getBytes());
        HttpRequestClient.sendPostRequest("/Api/Common/FusionLogin", new FygLoginParams(data)
                , LoginMessage.class, new HttpRequestClient.ResultHandler<LoginMessage>(context) {
                    @Override
                    public void onSuccess(LoginMessage data) {
                        //存储账户信息
                        AccountManager.setLoginMessage(data);
                        // Runs after the account is stored and before KLSDK passes the login info
                        // to the game. The account is saved to Seference last.
                        updateVersion(context);
                        //返回账户信息给游戏
                        KLSDK.getInstance().wrapLoginInfo();
                        selfSeference.saveAccount(data.getUname(), data.getPsd(), data.getUid());
                    }

                    @Override
                    public void onResponse(BaseBean baseBean) {
                        if (!baseBean.isResult()) {
                            // Server refusals and network failures both reach the listener kept by
                            // FgLogin.
                            loginListener.onFail(baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        loginListener.onFail(error.toString());
                    }
                });
    }

    public static void updateVersion(final Context context) {
        try {
            // Uses the agent from Utils when AppConstants.ver_id is empty, and ver_id otherwise.
            // Any exception is printed, and the version check is then skipped.
            String agent = Utils.getAgent(context);
            if ("".equals(AppConstants.ver_id)) {
                updateHttp(context, agent);//版本
            } else {
                updateHttp(context, AppConstants.ver_id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateHttp(final Context context, String id) {
        HttpRequestClient.sendPostRequest("/Api/Common/SdkUpdate",
                new NoDataParams(), UpdateApp.class, new HttpRequestClient.ResultHandler<UpdateApp>(context) {

                    @Override
                    public void onSuccess(UpdateApp data) {
                        //拿到版本更新信息 ,判断更新类型
                        contrastUpdate(context,data.getNewversion(),data.getUpdatetype(),data.getVersionurl(),data.getUpdatecontent());
                    }
                });
    }

    //版本对比
    public static void contrastUpdate(Context context, Boolean newversion, String updatetype, String appUrl, String content){
        // A dialog appears only when newversion is true. Update type "2" shows the optional dialog
        // and tells the init listener "success"; any other type shows the forced dialog and sends
        // "update". When there is no new version, nothing happens.
        if (newversion == true){
            if (updatetype.equals("2")){
                SelectUpdata(context,content,appUrl);
                mInitlistener.Success("success");
            }else{
                CoerceUpdata(context,content,appUrl);
                mInitlistener.Success("update");
            }
        }
    }

    public static void SelectUpdata(final Context context, String content, final String appUrl) {
        // The optional dialog is reused only while it is still showing; otherwise it is built anew
        // with this call's context, content and url.
        if (null == selectDialog || !selectDialog.isShowing()) {
            // The dialog style and the button ids are looked up by resource name at run time.
            selectDialog = new UpdataDialog(context, AppConfig.resourceId(context, "kl_MyDialog", "style")
                    , content, false, new UpdataDialog.UpdataListener() {
                @Override
                public void onClick(View v) {
                    // The update button opens the download URL and closes the dialog. The other
                    // button only closes it.
                    if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
                        Downloadwebview(context, appUrl);
                        selectDialog.dismiss();
                    } else if (v.getId() == AppConfig.resourceId(context, "next_button_updata", "id")) {
                        selectDialog.dismiss();
                    }

                }
            });
        }

        selectDialog.show();
    }

    public static void Downloadwebview(Context context,String url){
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void CoerceUpdata(final Context context, String content, final String appUrl) {
        // Built anew on each call. setCancelable(false) stops the back key or an outside tap from
        // closing it, but its own buttons still dismiss it.
        coerceDialog = new UpdataDialog(context, AppConfig.resourceId(context, "kl_MyDialog", "style"), content, true,
                new UpdataDialog.UpdataListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == AppConfig.resourceId(context, "button_updata", "id")) {
                            Downloadwebview(context,appUrl);
                            coerceDialog.dismiss();
                        } else if (v.getId() == AppConfig.resourceId(context, "next_button_updata", "id")) {
                            coerceDialog.dismiss();
                        }
                    }

                });
        coerceDialog.setCancelable(false);
        coerceDialog.show();
    }

    //获取证书信息
    @Override
    public void fgGetCertificateData(final Context context, final IDdtListener<ResCertificate> listener){
        // isThirdSDK is false after the SDK's own login path, and then the server is asked for the
        // certificate. Otherwise an empty certificate is returned at once. The listener only ever
        // receives onSuccess, even after a network failure.
        if (AppConfig.isThirdSDK == false) {
            HttpRequestClient.sendPostRequest("/Api/Member/getcertificate", new NoDataParams()
                    , ResCertificate.class, new HttpRequestClient.ResultHandler<ResCertificate>(context) {
                        @Override
                        public void onResponse(BaseBean baseBean) {
                            // The result flag and message are copied onto the data so the listener
                            // sees the server outcome; a refused reply gets an empty certificate.
                            ResCertificate data = baseBean.getData() instanceof ResCertificate ? (ResCertificate)baseBean.getData() : new ResCertificate();
                            data.setResult(baseBean.isResult());
                            data.setMsg(baseBean.getMsg());
                            listener.onSuccess(data);
                        }

                        // Left empty because onResponse and onFailure already deliver the result
                        // to the listener.
                        @Override
                        public void onSuccess(ResCertificate data) {

                        }

                        @Override
                        public void onFailure(Throwable error) {
                            LogUtil.e("getCertificateData error,statusCode is:" + error.getMessage());
                            // On a network failure the certificate is empty and its message holds
                            // the error text.
                            ResCertificate data = new ResCertificate();
                            data.setMsg(error.toString());
                            listener.onSuccess(data);
                        }
                    });
        } else {
            listener.onSuccess(new ResCertificate());
        }
    }

    private static void thirdPay(RhPymentInfo payInfo) {
    }
}
