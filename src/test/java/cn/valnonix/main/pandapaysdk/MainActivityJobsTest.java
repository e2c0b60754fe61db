/*
 * Robolectric tests that press MainActivity's buttons and check each job by the toast it ends with
 * and by the requests the server from LocalServerApp received. Each test starts logged out with
 * the channel config already loaded, and press() clicks a button and waits for a new toast. Login
 * state lives in static fields that outlast a single test, so setUp clears them before building
 * the activity.
 */
package cn.valnonix.main.pandapaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.xfzjjh.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.valnonix.paysdk.core.PandaSDK;
import cn.valnonix.paysdk.servicebase.constants.UserInfoData;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import stubs.StubServer;
import support.LocalServerApp;

@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {
    private static final String PRE_ORDER = "/fusionRoute/create_pre_order";
    private static final String ROLE = "/userRoute/update_role_info";
    /**
     * Requests the server received are read back with received(path), and form() returns the
     * fields that were posted.
     */
    private final StubServer server = LocalServerApp.server;
    private MainActivity activity;

    @Before
    public void openLoggedOut() {
        // Clearing the static login and config first keeps a login from an earlier test out; the
        // wait then holds until the config request has been sent and its answer stored.
        UserInfoData.fusionUserId = "";
        CommonTools.LoginConfigInfo = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocalServerApp.idleUntil(() -> !server.received("/gameuser/channel_config").isEmpty()
                && CommonTools.LoginConfigInfo != null);
    }

    @Test
    public void loginShowsTheFusionIdTheServerGave() {
        // The expected toast is built from the mem_id the SDK sent, so mem_id 42 would give "login
        // success:app_xfzjjh_42".
        String toast = press(R.id.loginBtn);

        Map<String, String> sent = server.received("/fusionRoute/login_and_verify/app_xfzjjh").get(0).form();
        assertFalse(sent.get("user_token").isEmpty());
        assertEquals("login success:app_xfzjjh_" + sent.get("mem_id"), toast);
    }

    @Test
    public void payNeedsLoginThenChecksPackageCreatesPreOrderAndPays() {
        // Before login, pay answers ERR with the login prompt, and no package check is sent.
        assertTrue(press(R.id.payBtn).contains("resultCode=ERR resultDesc=请先登录"));
        assertTrue(server.received("/fusionRoute/check_fusion_app_status").isEmpty());

        press(R.id.loginBtn);
        // Logged in, but with the payment not marked paid, the result is FAIL, yet the package
        // check and the pre-order were already sent.
        String unpaid = press(R.id.payBtn);
        assertTrue(unpaid, unpaid.contains("resultCode=FAIL resultDesc=购买失败"));
        Map<String, String> check = server.received("/fusionRoute/check_fusion_app_status").get(0).form();
        assertEquals("com.xfzjjh.mi", check.get("package"));
        Map<String, String> order = server.received(PRE_ORDER).get(0).form();
        assertTrue(unpaid.endsWith("订单号：" + order.get("app_trade_no")));
        // The trade number the SDK generated must be 15 characters long, and the item price of 16
        // is sent as total_amount "16.0".
        assertEquals(15, order.get("app_trade_no").length());
        assertEquals("16.0", order.get("total_amount"));

        // After setNextPayPaid the test expects the next payment to succeed; each pay attempt
        // sends its own pre-order, so two are recorded.
        MiCommplatform.setNextPayPaid();
        String paid = press(R.id.payBtn);
        assertTrue(paid, paid.contains("resultCode=SUCCESS resultDesc=支付成功"));
        assertEquals(2, server.received(PRE_ORDER).size());
    }

    @Test
    public void payRefusedPreOrderAndLimitedPackage() {
        press(R.id.loginBtn);
        String[] result = new String[1];
        // Called directly with an empty first argument, the pay must end with code FAIL and the
        // order-creation failure message; the one-slot array lets the lambda hand its result back.
        new PandaSDK(activity, null).CallPayItem(activity, "", "测试商品", "描述", 1, 16,
                (code, desc, tradeNo) -> result[0] = code + " " + desc);
        LocalServerApp.idleUntil(() -> result[0] != null);
        assertEquals("FAIL 创建订单失败", result[0]);
        assertEquals(1, server.received(PRE_ORDER).size());

        // Once the package is limited, pay answers ERR, and no further pre-order is sent, so the
        // count stays at one.
        server.limitPackage("com.xfzjjh.mi");
        String limited = press(R.id.payBtn);
        assertTrue(limited, limited.contains("resultCode=ERR resultDesc=禁止充值"));
        assertEquals(1, server.received(PRE_ORDER).size());
    }

    @Test
    public void logoutClearsTheLogin() {
        press(R.id.loginBtn);
        // Clicked directly and the main looper idled, instead of going through press(), which
        // would wait for a toast.
        activity.findViewById(R.id.logoutBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(press(R.id.payBtn).contains("resultDesc=请先登录"));
    }

    @Test
    public void infoShowsNothingAndSendsNothing() {
        // Baseline of all received requests; after the info click the count must be unchanged and
        // no toast shown, with only a log line tagged SdkOld.
        int requests = server.received().size();
        activity.findViewById(R.id.infoBtn).performClick();
        settle();

        assertTrue(ShadowLog.getLogsForTag("SdkOld").stream()
                .anyMatch(log -> log.msg.equals("PandaSDK CallShowCenter")));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(requests, server.received().size());
    }

    @Test
    public void exitPromptCancelShowsExitCancel() {
        // Exit opens an AlertDialog; its negative button must answer with the "exit cancel" toast.
        activity.findViewById(R.id.exitBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LocalServerApp.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("exit cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitRoleDataSendsTheRoleAndSkipsAnEmptyRole() {
        // This direct call, with empty third and fourth arguments, must send nothing: after the
        // button's own submit arrives and settle() has waited, exactly one role request is
        // recorded.
        new PandaSDK(activity, null).SubmitGameRoleData("1", "001", "", "", "1", 1L, 1L, 1, null);
        activity.findViewById(R.id.submitGameRoleData).performClick();
        LocalServerApp.idleUntil(() -> !server.received(ROLE).isEmpty());
        settle();

        assertEquals(1, server.received(ROLE).size());
        Map<String, String> f = server.received(ROLE).get(0).form();
        // Flat list of field names and expected values; each field name also serves as the
        // assertion message.
        String[] expected = {"app_no", "app_xfzjjh", "zone_id", "1", "zone_name", "001", "role_id", "1",
                "role_name", "001", "role_level", "1", "role_c_time", "1480747870001", "event_type", "1"};
        // Steps by 2, so expected[i] is the key and expected[i + 1] its value; i = 2, for example,
        // checks that zone_id equals "1".
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i], expected[i + 1], f.get(expected[i]));
        }
    }

    @Test
    public void serverFailureAnswersLoginAndPayWithFailures() {
        // With the login check refused, login answers "logout fail:LoginFailure"; the second press
        // is expected to log in, because the pay after it gets past the login check and fails only
        // on the network.
        server.refuseNext("/fusionRoute/login_and_verify/app_xfzjjh", "登录校验失败");
        assertEquals("logout fail:LoginFailure", press(R.id.loginBtn));
        press(R.id.loginBtn);
        // Points the SDK's custom environment value at server.url() + "/none"; commit writes
        // synchronously, so the value is stored before the next click. Pay then fails with a
        // network error, login fails again, and no pre-order reaches the server.
        activity.getSharedPreferences("cn_panda_pay_sdk_android", Context.MODE_PRIVATE).edit()
                .putString("ENVIRONMENT_TYPE_CUSTOM_VALUE", server.url() + "/none").commit();

        String pay = press(R.id.payBtn);
        assertTrue(pay, pay.contains("resultCode=FAIL resultDesc=支付失败：网络错误"));
        assertEquals("logout fail:LoginFailure", press(R.id.loginBtn));
        assertTrue(server.received(PRE_ORDER).isEmpty());
    }

    /** Clicks the button and returns the toast it leads to. */
    private String press(int id) {
        // Counting toasts before the click lets the wait end on the first new toast, even one
        // whose text matches the previous one.
        int before = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        LocalServerApp.idleUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets any request that was (wrongly) started arrive and its answer come back. */
    private static void settle() {
        // Idles for a fixed 500 ms of wall time, so a request that should not exist has time to
        // show up in the counts.
        long end = System.currentTimeMillis() + 500;
        LocalServerApp.idleUntil(() -> System.currentTimeMillis() > end);
    }
}
