/*
 * Runs an H5 game in a full-screen WebView and connects the page to the payment SDK. onCreate
 * builds the view, registers a JavaScript object named PandaPay whose doPay and updateRoleInfo
 * calls are passed to the SDK, creates the SDK and starts login. A successful login reads the
 * stored game URL and hands it through MyHandler to openUrl, so no page loads until login
 * succeeds. The static isShowPay flag lets one payment run at a time. It is cleared when a payment
 * result arrives or a URL is opened, and every Activity lifecycle callback is forwarded to the
 * SDK.
 */
package cn.valnonix.main.pandapaysdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.valnonix.paysdk.core.PandaSDK;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.paysdk.core.common.OrderStatusCode;
import cn.paysdk.core.handler.LoginHandler;
import cn.paysdk.core.handler.SubmitGameRoleDataHandler;
import cn.paysdk.core.handler.SubscribeHandler;
import cn.paysdk.core.handler.SwitchAccountHandler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class H5WebActivity extends Activity {

    private WebView browserView;
    private PandaSDK sdk;
    /**
     * Shown from onCreate until the first page finishes; BrowserWebViewClient shows it again on
     * each page start and hides it on finish or error.
     */
    private ProgressDialog progressBar;
    private MyHandler mMyHandler;
    /**
     * Static, so it is shared by every instance of this Activity; true while a payment started by
     * doPay waits for its result.
     */
    private static boolean isShowPay = false;

    /**
     * The message code MyHandler turns into an openUrl call, with the URL carried in msg.obj.
     */
    private static final int HANDLER_OPEN_URL = 0x01;

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WebView fills a RelativeLayout built in code, so no layout resource is needed.
        browserView = new WebView(this);
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        viewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        viewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        browserView.setLayoutParams(viewLayoutParams);
        //设置布局
        RelativeLayout layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.addView(browserView);
        setContentView(layout);
        progressBar = ProgressDialog.show(this, "", "Loading...");
        WebSettings webSettings = browserView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // No-cache mode sends every load to the network instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Subclasses BrowserWebViewClient, so the host check and the progress handling still run
        // through super; after super hides the dialog on finish, this override also dismisses it.
        browserView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }
        });

        // 长按禁止
        browserView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });

        // The page reaches these methods as window.PandaPay, and only methods marked
        // @JavascriptInterface are exposed. They run on a WebView background thread, not the UI
        // thread. sdk is assigned further down, but no page loads before login succeeds, and by
        // then sdk is set.
        browserView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void doPay(String app_trade_no, String goods_name, String goods_info, int count, String sale_price) {
                // Drops a second doPay while one is pending, so a double tap in the page starts
                // one payment only.
                if (isShowPay == false) {
                    isShowPay = true;
                    float price = 0;
                    try {
                        // "6.5" parses to 6.5f. A non-number such as "abc" throws, which clears
                        // the flag and abandons the call without reaching the SDK.
                        price = Float.parseFloat(sale_price);
                    } catch (Exception je) {
                        isShowPay = false;
                        return;
                    }

                    Log.e("jdoe_aa", "app_trade_no=" + app_trade_no + " goods_name=" + goods_name + " goods_info=" + goods_info + " count=" + count + " sale_price=" + price);
                    // isShowPay stays true until the SDK reports a result of any kind, and every
                    // doPay call made in between is ignored.
                    sdk.CallPayItem(H5WebActivity.this, app_trade_no, goods_name, goods_info, count, price, new SubscribeHandler() {
                        @Override
                        public void onResult(OrderStatusCode resultCode, final String resultDesc, String out_trade_no) {
                            isShowPay = false;
                        }
                    });
                }

            }

            @JavascriptInterface
            public void updateRoleInfo(String user_id, String app_no, String channel_no, String game_name, String channel_name,
                                       String zone_id, String zone_name, String role_id, String role_name, int role_level, String role_c_time,
                                       String role_level_m_time, int event_type) {
                Log.e("jdoe_aa", "zone_id=" + zone_id + " zone_name=" + zone_name + " role_id=" + role_id + " role_level=" + role_level + " event_type=" + event_type);
                // Both times default to now. If role_c_time is "1000" and role_level_m_time is
                // empty, ctime becomes 1000 and mtime keeps the current time, because the second
                // parse throws after the first has succeeded.
                long ctime = System.currentTimeMillis();
                long mtime = System.currentTimeMillis();

                try {
                    ctime = Long.parseLong(role_c_time);
                    mtime = Long.parseLong(role_level_m_time);
                } catch (Exception e) {
                }
                // The int level is turned into a string with + "", so level 12 is sent as "12".
                sdk.SubmitGameRoleData(zone_id, zone_name, role_id, role_name, role_level + "", ctime, mtime, event_type, new SubmitGameRoleDataHandler() {
                    @Override
                    public void onResultSuccess() {
                    }

                    @Override
                    public void onResultFail() {
                    }
                });
            }

        }, "PandaPay");

        // Created on the main thread during onCreate, so its messages are handled on the main
        // looper.
        mMyHandler = new MyHandler(this);
        sdk = new PandaSDK(this, new SwitchAccountHandler() {
            @Override
            public void switchAccount(String userId) {
            }

            @Override
            public void logout() {
            }
        });
        // Login starts only after sdk.onCreate. isShowPay is then cleared because a true value
        // left by an earlier instance would block every payment.
        sdk.onCreate(this);
        login();
        isShowPay = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reports the back key as not handled and skips super, so the Activity's default back
            // handling does not run from these key events.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 按键松开
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Clears the payment guard for the new page, then loads the URL with an extra Referer header
     * sent on this request.
     */
    private void openUrl(String h5Url) {
        isShowPay = false;
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "http://www.h5game.example");
        browserView.loadUrl(h5Url, extraHeaders);
    }

    private void login() {
        // On success the stored game URL is loaded. On failure a toast is shown and login is
        // called again, so it keeps retrying until it succeeds.
        sdk.CallLogin(this, new LoginHandler() {
            @Override
            public void onResultSuccess(String resultDesc, String userid) {
                // Posts to the main looper first and then sends a message to MyHandler, which
                // calls openUrl.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        String game_url = SpUtil.read(H5WebActivity.this, "h5_url");
                        // An empty or missing stored URL loads nothing and leaves the loading
                        // dialog showing.
                        if (mMyHandler != null && !TextUtils.isEmpty(game_url)) {
                            // 通过handler发送消息
                            Message msg = mMyHandler.obtainMessage(HANDLER_OPEN_URL);
                            msg.obj = game_url;
                            msg.sendToTarget();
                        }
                    }
                });
            }

            @Override
            public void onResultFail(String resultDesc, String userid) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(H5WebActivity.this, "logout fail:" + resultDesc, Toast.LENGTH_SHORT).show();
                        login();
                    }
                });
            }
        });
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
        // progressBar is always set in onCreate, so no null check is needed here.
        progressBar.dismiss();
        browserView.destroy();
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
     * Keeps navigation on the game's own host inside the WebView and shows or hides the loading
     * dialog as pages start, finish or fail.
     */
    private class BrowserWebViewClient extends WebViewClient {

        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (progressBar != null && progressBar.isShowing()) {
                // hide() keeps the dialog so onPageStarted can show it again on the next load.
                progressBar.hide();
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null && !progressBar.isShowing()) {
                progressBar.show();
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null && progressBar.isShowing()) {
                progressBar.hide();
            }
        }

        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // The default handling cancels the load, so a page with a certificate error is not
            // shown.
            super.onReceivedSslError(view, handler, error);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("jdoe", "url=" + url);
            // 只有游戏自己的站点留在 WebView 里（能用 PandaPay），别的站点交给系统浏览器
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SpUtil.read(H5WebActivity.this, "h5_url")).getHost())) {
                try {
                    // With no app to handle the link the exception is swallowed, and true is still
                    // returned, so the click does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
            return false;
        }

    }

    /**
     * Static with a WeakReference, so a queued message does not keep a destroyed Activity alive.
     * If the Activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<H5WebActivity> mH5WebActivitys;

        private MyHandler(H5WebActivity mH5WebActivity) {
            mH5WebActivitys = new WeakReference<H5WebActivity>(mH5WebActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5WebActivity mH5WebActivity = mH5WebActivitys.get();
            if (mH5WebActivity != null) {
                switch (msg.what) {
                    case HANDLER_OPEN_URL:
                        // msg.obj holds the game URL read from storage in login().
                        mH5WebActivity.openUrl(msg.obj.toString());
                        break;
                }
            }
        }
    }

}
