/*
 * Robolectric tests for the payment, real-name, certificate, role-report and update flows of the
 * KLSDK singleton, run against the local test server. Each test calls start(), which builds a
 * plain activity, runs init and idles until the init listener answers. The tests then drive SDK
 * calls, check the requests through server.received, and wait through idleUntil for results that
 * are posted to the main looper. setUp resets the static flags the SDK reads and writes, so login
 * mode, user id and real-name state do not carry over between tests. Server behaviour is changed
 * mid-test with setPayself, refusePay, refuseNext and setUpdate.
 */
package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.LocalServerApp.idleUntil;
import static support.LocalServerApp.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.model.data.PaymentInfo;
import com.norvano.model.data.RoleData;
import com.norvano.model.protocol.bean.ResCertificate;
import com.norvano.ui.activity.RealNameActivity;
import com.norvano.view.UpdataDialog;
import com.xfzjjh.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class KLSDKPayTest {

    private Activity act;
    /**
     * Every message the init listener receives; the update test relies on later logins adding
     * entries here.
     */
    private final List<String> inits = new ArrayList<>();

    /**
     * Needed before each test because the SDK keeps these values as statics. SELFLOGIN 0 and
     * isThirdSDK true match the channel-login setup used in the start tests.
     */
    @Before
    public void setUp() {
        AppConfig.SELFLOGIN = 0;
        AppConfig.isThirdSDK = true;
        UserInfoData.fusionUserId = "";
        AppConstants.isautonym = 0;
        AppConstants.isnonage = 0;
    }

    /**
     * The singleton is reused across tests, so init runs again against each new activity.
     */
    private void start() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        KLSDK.getInstance().init(act, inits::add);
        idleUntil(() -> !inits.isEmpty());
    }

    private void login() {
        List<LoginMessageInfo> got = new ArrayList<>();
        KLSDK.getInstance().login(act, got::add);
        idleUntil(() -> !got.isEmpty());
    }

    /**
     * Only the bill number changes between calls, so each order can be told apart on the server.
     * The result callback is ignored; the tests look at server requests, toasts and started
     * activities instead.
     */
    private void pay(String billno) {
        PaymentInfo p = new PaymentInfo();
        p.setAmount("6");
        p.setBillno(billno);
        p.setSubject("60钻石");
        KLSDK.getInstance().pay(act, p, r -> { });
    }

    /**
     * Waits with peek so the intent is not consumed, then takes it.
     */
    private Intent waitStarted() {
        idleUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void payGoesToChannelOrderOrOpensPayUrl() {
        start();
        login();
        pay("b1");
        // With payself unset the order goes to the channel pre-order route. The SDK prefixes the
        // bill number with KL, so b1 becomes KLb1, and sends an amount that parses to 6.0.
        idleUntil(() -> !server.received("/fusionRoute/create_pre_order").isEmpty());
        Map<String, String> f = server.received("/fusionRoute/create_pre_order").get(0).form();
        assertEquals("KLb1", f.get("app_trade_no"));
        assertEquals("60钻石", f.get("goods_name"));
        assertEquals(6.0, Double.parseDouble(f.get("total_amount")), 0);
        // No browser intent is started on this path.
        assertNull(shadowOf(act).getNextStartedActivity());

        // With payself set to 1, the next payment opens the server's pay page for KLb2 in a VIEW
        // intent instead.
        server.setPayself("1");
        pay("b2");
        Intent i = waitStarted();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.url() + "/pay?orderid=KLb2", i.getDataString());
    }

    @Test
    public void refusedPayKeepsFlagsAndAsksForRealName() {
        start();
        // The refusal message is shown as a toast, and the two flag arguments end up in isnonage
        // and isautonym.
        server.refusePay("未成年限制", "1", "1");
        pay("b3");
        // With isautonym at 1 the refusal only shows a toast and starts no activity.
        idleUntil(() -> AppConstants.isautonym == 1);
        assertEquals(1, AppConstants.isnonage);
        assertEquals("未成年限制", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(act).getNextStartedActivity());

        // With both flags at 0 the same refusal also opens RealNameActivity.
        server.refusePay("请先实名", "0", "0");
        pay("b4");
        Intent i = waitStarted();
        assertEquals(0, AppConstants.isnonage);
        assertEquals(0, AppConstants.isautonym);
        assertEquals("请先实名", ShadowToast.getTextOfLatestToast());
        assertEquals(RealNameActivity.class.getName(), i.getComponent().getClassName());

        RealNameActivity rn = Robolectric.buildActivity(RealNameActivity.class, i).setup().get();
        EditText name = rn.findViewById(R.id.kl_realname_et);
        EditText id = rn.findViewById(R.id.kl_idcard_et);
        View submit = rn.findViewById(R.id.kl_realname_btn);
        // The first submit has an id but no name, and the second has a name but no id; both must
        // be rejected without sending a request.
        id.setText("110101199001011234");
        submit.performClick();
        name.setText("张三");
        id.setText("");
        submit.performClick();
        // Four toasts in total: the two payment refusals earlier in this test plus the two
        // rejected submits.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());

        // With both fields filled, the request is sent, the activity finishes and isautonym
        // becomes 1.
        id.setText("110101199001011234");
        submit.performClick();
        idleUntil(rn::isFinishing);
        assertEquals(1, AppConstants.isautonym);
        // A single request shows the incomplete submits never reached the server.
        List<StubServer.Received> sent = server.received("/Api/Member/Realname");
        assertEquals(1, sent.size());
        assertEquals("张三", sent.get(0).json().get("realname").getAsString());
    }

    @Test
    public void certificateComesFromServerOnlyInSelfMode() {
        start();
        List<ResCertificate> got = new ArrayList<>();
        // In third-SDK mode the callback fires synchronously with a false result and a null
        // message, and no request is made, as the later count of 1 confirms.
        KLSDK.getInstance().getCertificate(act, got::add);
        assertEquals(1, got.size());
        assertFalse(got.get(0).isResult());
        assertNull(got.get(0).getMsg());

        // In self mode the certificate comes from the server; its default reply has result true
        // and its own message.
        AppConfig.isThirdSDK = false;
        KLSDK.getInstance().getCertificate(act, got::add);
        idleUntil(() -> got.size() == 2);
        assertTrue(got.get(1).isResult());
        assertEquals("未实名", got.get(1).getMsg());
        assertEquals(1, server.received("/Api/Member/getcertificate").size());

        // refuseNext makes the next call to that path fail, and the server's message reaches the
        // callback with a false result.
        server.refuseNext("/Api/Member/getcertificate", "请先登录");
        KLSDK.getInstance().getCertificate(act, got::add);
        idleUntil(() -> got.size() == 3);
        assertFalse(got.get(2).isResult());
        assertEquals("请先登录", got.get(2).getMsg());
    }

    @Test
    public void roleScenesReportEventTypes() {
        start();
        // Four scenes are reported but exactly three requests are expected, carrying event types 1
        // to 3, so one of these scenes sends nothing.
        for (String scene : new String[]{"selectServer", "createRole", "enterServer", "levelUp"}) {
            RoleData r = new RoleData();
            r.setScene_Id(scene);
            r.setRoleid("r1");
            r.setRolename("hero");
            r.setRolelevel("10");
            r.setZoneid("s1");
            r.setZonename("S1");
            r.setRolectime("1700000000");
            r.setRolelevelmtime("1700000100");
            KLSDK.getInstance().setExtData(act, r);
        }
        idleUntil(() -> server.received("/userRoute/update_role_info").size() >= 3);
        List<String> types = new ArrayList<>();
        for (StubServer.Received r : server.received("/userRoute/update_role_info")) {
            types.add(r.form().get("event_type"));
        }
        // The requests may finish in any order, so the types are sorted before comparing.
        types.sort(null);
        assertEquals(Arrays.asList("1", "2", "3"), types);
    }

    @Test
    public void loginShowsOptionalOrForcedUpdate() {
        // The second argument selects an optional update ("2") or a forced update ("1"), as the
        // next-button visibility and cancelability below show.
        server.setUpdate(true, "2");
        start();
        login();
        // Login triggers the update check, and its outcome comes back through the init listener:
        // "success" for an optional update.
        idleUntil(() -> inits.size() == 2);
        assertEquals("success", inits.get(1));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof UpdataDialog && d.isShowing());
        assertEquals(View.VISIBLE, d.findViewById(R.id.next_button_updata).getVisibility());
        // The next button dismisses the optional dialog.
        d.findViewById(R.id.next_button_updata).performClick();
        assertFalse(d.isShowing());

        server.setUpdate(true, "1");
        login();
        idleUntil(() -> inits.size() == 3);
        // A forced update reports "update" instead and shows a new dialog that cannot be cancelled
        // and has no next button.
        assertEquals("update", inits.get(2));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced != d && forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.findViewById(R.id.next_button_updata).getVisibility());
        // The update button closes the dialog and opens the server's download URL.
        forced.findViewById(R.id.button_updata).performClick();
        assertFalse(forced.isShowing());
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(server.url() + "/download/app.apk", i.getDataString());
    }
}
