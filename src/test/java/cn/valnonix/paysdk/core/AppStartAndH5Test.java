/*
 * Robolectric tests of app startup, the H5 game page and the request layer, all run against the
 * server from LocalServerApp. Startup is judged by what it leaves behind: the init_data request,
 * the stored channel number and the h5_url preference, while MainActivity fetches the channel
 * config itself. Other tests cover the amount dialog in one-fen mode, the H5 page's JavaScript
 * bridge, and how IApiService reports refused and cut-off replies through OnResponseListener.
 * setUp clears the static login and config state, and got collects callback results for idleUntil
 * to wait on.
 */
package cn.valnonix.paysdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.LocalServerApp.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import cn.valnonix.main.pandapaysdk.H5WebActivity;
import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.bean.UserPostBean;
import cn.valnonix.paysdk.servicebase.bean.OnResponseListener;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.tool.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.tool.Tools;
import cn.valnonix.paysdk.servicedata.service.IApiService;
import cn.valnonix.paysdk.servicedata.service.IRequestService;

import com.xfzjjh.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import support.LocalServerApp;

@RunWith(RobolectricTestRunner.class)
public class AppStartAndH5Test {
    private StubServer server;
    /**
     * Filled by callbacks: in recorder(), got[0] marks a success and got[1] and got[2] hold a
     * failure's code and message; in the request-service test, the first two slots hold two
     * successes.
     */
    private final Object[] got = new Object[3];

    @Before
    public void setUp() {
        server = LocalServerApp.server;
        // These static fields outlast a single test, so they are reset here instead of being
        // relied on.
        CommonTools.LoginConfigInfo = null;
        UserInfoData.fusionUserId = "";
    }

    @Test
    public void appStartSavesInitDataAndMainActivityLoadsChannelConfig() {
        // h5Url() waits until startup has stored the page address; the init_data request is then
        // read back from the server.
        String h5 = h5Url();
        Map<String, String> init = server.received("/gameuser/init_data").get(0).form();
        assertEquals("app_xfzjjh", init.get("app_no"));
        assertEquals("xiaomi", init.get("channel_no"));
        assertEquals("xiaomi", ChannelTools.getInstance().getChannelNo());
        assertEquals(server.url() + "/h5/app_xfzjjh/index.html", h5);
        // No channel_config request exists before MainActivity is built. Creating it sends one
        // with the same channel number, and the stored config contains is_1_test 0.
        assertTrue(server.received("/gameuser/channel_config").isEmpty());

        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> CommonTools.LoginConfigInfo != null);
        assertTrue(CommonTools.LoginConfigInfo.contains("\"is_1_test\":0"));
        assertEquals("xiaomi", server.received("/gameuser/channel_config").get(0).form().get("channel_no"));
    }

    @Test
    public void oneFenModeAsksForTheAmountBeforeTheChannelPayment() {
        // Turns on one-fen mode for this channel, which Tools.isMoney1Fen must then report.
        server.setOneFen("xiaomi", true);
        MainActivity main = loggedInMain();
        assertTrue(Tools.isMoney1Fen());
        main.findViewById(R.id.payBtn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("输入金额", shadowOf(dialog).getTitle().toString());
        // The dialog's views are found by position: the parent of the first EditText holds the
        // amount field at index 0, the callback field at index 2, and the confirm button last.
        ViewGroup root = (ViewGroup) find(dialog.getWindow().getDecorView(), EditText.class).getParent();
        EditText amount = (EditText) root.getChildAt(0);
        EditText callback = (EditText) root.getChildAt(2);
        // The amount is prefilled with "1", and the callback field with Constants.syncOrder for
        // the app number.
        assertEquals("1", amount.getText().toString());
        assertEquals(Constants.syncOrder("app_xfzjjh"), callback.getText().toString());
        View ok = root.getChildAt(root.getChildCount() - 1);
        assertEquals("确定", ((TextView) ok).getText().toString());

        // An empty amount must be rejected with a toast, and the dialog must stay open.
        amount.setText("");
        ok.performClick();
        idleUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        // With amount 6 and the next payment marked paid, confirming must pay successfully and
        // close the dialog.
        amount.setText("6");
        MiCommplatform.setNextPayPaid();
        ok.performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast().contains("支付成功"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("resultCode=SUCCESS"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void h5PageOpensAfterLoginAndBridgesPayAndRoleData() throws Exception {
        String h5 = h5Url();
        // The game button starts H5WebActivity; the test builds that activity from the captured
        // intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gameBtn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), next.getComponent().getClassName());

        Activity h5Activity = Robolectric.buildActivity(H5WebActivity.class, next).setup().get();
        WebView web = find(h5Activity.getWindow().getDecorView(), WebView.class);
        // Waits for the first page load. By then login has happened, as the non-empty fusionUserId
        // shows, and the stored h5 URL was loaded with a fixed Referer header.
        idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertFalse(UserInfoData.fusionUserId.isEmpty());
        assertEquals(h5, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://www.h5game.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // A second doPay before the first payment has answered starts nothing.
        Object js = shadowOf(web).getJavascriptInterface("PandaPay");
        // The goods name carries & and =, and the pre-order must still receive it unchanged, which
        // exercises form encoding.
        call(js, "doPay", "H5T001", "钻石&礼包=1", "60钻石", 1, "6");
        call(js, "doPay", "H5T002", "钻石", "60钻石", 1, "6");
        idleUntil(() -> !server.received("/fusionRoute/create_pre_order").isEmpty());
        // After the first pre-order arrives, a further 300 ms gives any second request time to
        // appear; only one package check may be recorded.
        long end = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, server.received("/fusionRoute/check_fusion_app_status").size());
        Map<String, String> order = server.received("/fusionRoute/create_pre_order").get(0).form();
        assertEquals("H5T001", order.get("app_trade_no"));
        assertEquals("钻石&礼包=1", order.get("goods_name"));
        // total_amount is parsed and compared with delta 0, so both "6" and "6.0" pass.
        assertEquals(6.0, Double.parseDouble(order.get("total_amount")), 0);

        // Thirteen arguments are passed by reflection in order; the role name with & and = must
        // reach the server intact, and the ints 12 and 2 arrive as the text "12" and "2".
        call(js, "updateRoleInfo", "u", "app_xfzjjh", "xiaomi", "game", "mi", "3", "三区", "r9", "勇者&战士=1", 12,
                "1480747870001", "1480747870002", 2);
        idleUntil(() -> !server.received("/userRoute/update_role_info").isEmpty());
        Map<String, String> role = server.received("/userRoute/update_role_info").get(0).form();
        assertEquals("r9", role.get("role_id"));
        assertEquals("勇者&战士=1", role.get("role_name"));
        assertEquals("3", role.get("zone_id"));
        assertEquals("12", role.get("role_level"));
        assertEquals("2", role.get("event_type"));

        // Pages of the game's own site stay in the WebView; another site opens outside it, away from PandaPay.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the URL itself; true means the client took over and
        // started an ACTION_VIEW intent for the same URL.
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "/h5/app_xfzjjh/level2.html"));
        assertNull(shadowOf(h5Activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.example/pay"));
        Intent out = shadowOf(h5Activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://other.example/pay", out.getDataString());
    }

    @Test
    public void requestServiceHandsOnUserPostsAndRawChannelConfig() {
        // The user id contains &, so the request must carry it without splitting; the expected
        // post id for the second argument "2" is "2_0".
        IRequestService.getInstance().getUserPosts("好友&7", "2", new OnResponseListener<UserPostBean>() {
            @Override
            public void onSuccess(int code, String msg, UserPostBean data) {
                got[0] = data;
            }
        });
        IRequestService.getInstance().channelConfig("xiaomi", new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                got[1] = data;
            }
        });
        idleUntil(() -> got[0] != null && got[1] != null);
        UserPostBean posts = (UserPostBean) got[0];
        assertEquals(1, posts.getTotal());
        assertEquals("好友&7", posts.getList().get(0).getUser_id());
        assertEquals("2_0", posts.getList().get(0).getPost_id());
        // channelConfig hands back the raw JSON text, not a parsed object.
        assertEquals("{\"is_1_test\":0,\"ip_test\":\"\"}", got[1]);
    }

    @Test
    public void refusedReplyReachesOnFailureAndPayWithoutOneFenSkipsTheDialog() {
        // An empty form to init_data is refused: onFailure receives code 101 and the server's
        // missing-app_no message, and onSuccess is not called.
        IApiService.getInstance().post(false, false, "/gameuser/init_data", new HashMap<String, String>(), null,
                recorder());
        idleUntil(() -> got[1] != null);
        assertNull(got[0]);
        assertEquals(101, got[1]);
        assertEquals("缺少app_no", got[2]);

        // Without one-fen mode, pay goes straight to the channel payment: a pre-order is sent, the
        // result is FAIL, and no dialog appears.
        MainActivity main = loggedInMain();
        assertFalse(Tools.isMoney1Fen());
        main.findViewById(R.id.payBtn).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("购买失败"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("resultCode=FAIL"));
        assertFalse(server.received("/fusionRoute/create_pre_order").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void replyCutOffInItsBodyReachesOnFailure() throws Exception {
        // A raw socket on a free loopback port, with a backlog of 1, accepts one connection.
        try (ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = cut.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    int length = 0;
                    // Reads header lines up to the blank line and keeps Content-Length;
                    // substring(15) skips the 15 characters of "content-length:".
                    for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    char[] body = new char[length];
                    // Consumes the whole request body before replying, looping because read may
                    // return fewer characters than requested.
                    for (int n = 0; n < length; ) {
                        n += in.read(body, n, length - n);
                    }
                    // The reply announces a chunk of 0x40 = 64 bytes but sends only the 17
                    // characters of {"resultCode":100, and the socket closes at the end of the try
                    // block, so the body stops mid-chunk.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n40\r\n{\"resultCode\":100"
                            .getBytes("UTF-8"));
                } catch (IOException ignored) {
                }
            }).start();
            // The absolute URL is expected to send the post to this socket instead of the usual
            // server.
            IApiService.getInstance().post(false, false, "http://localhost:" + cut.getLocalPort() + "/",
                    new HashMap<String, String>(), null, recorder());
            idleUntil(() -> got[1] != null);
            assertNull(got[0]);
            // The cut-off body must reach onFailure with code 500 and must not count as a success.
            assertEquals(500, got[1]);
        }
    }

    /** Records a success as got[0] = "success", a failure's code and message as got[1] and got[2]. */
    private OnResponseListener<String> recorder() {
        return new OnResponseListener<String>() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                got[0] = "success";
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                got[1] = code;
                got[2] = msg;
            }
        };
    }

    private String h5Url() {
        idleUntil(() -> !SpUtil.read(RuntimeEnvironment.getApplication(), "h5_url").isEmpty());
        return SpUtil.read(RuntimeEnvironment.getApplication(), "h5_url");
    }

    /**
     * Logs in only after the channel config is loaded, then waits for a fusion user id, so callers
     * start from a logged-in screen.
     */
    private MainActivity loggedInMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> CommonTools.LoginConfigInfo != null);
        main.findViewById(R.id.loginBtn).performClick();
        idleUntil(() -> !UserInfoData.fusionUserId.isEmpty());
        return main;
    }

    private static void call(Object js, String name, Object... args) throws Exception {
        // Invokes every public method with the given name, once for each overload that matches;
        // the arguments must fit the parameters, with ints boxed as Integer.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(js, args);
            }
        }
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of the given type, or null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
