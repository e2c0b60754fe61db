/*
 * Robolectric tests for KLSDK start-up: init, channel and self login, failure reporting, account
 * switching, exit prompts and forwarding of lifecycle calls. initGame sets the server's login
 * mode, builds a plain activity, runs init and waits for "init success". Each test therefore
 * begins with the session, token and SELFLOGIN the server hands out. Listeners append tagged
 * strings to one events list, and the assertions compare its exact order and size. reset restores
 * the statics before each test and seeds Sessid and Token with known values, so the init request
 * can be checked for what it sent.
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.norvano.constants.AppConfig;
import com.norvano.constants.AppConstants;
import com.norvano.listener.IDdtListener;
import com.norvano.listener.InitListener;
import com.norvano.model.data.LoginMessageInfo;
import com.norvano.ui.activity.KLLoginActivity;
import com.xfzjjh.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import cn.valnonix.paysdk.servicebase.constants.UserInfoData;

@RunWith(RobolectricTestRunner.class)
public class KLSDKStartTest {
    /**
     * Ordered log of listener answers, tagged "init", "init fail", "login fail", "user" or
     * "switch", so a test can compare the whole sequence.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by a login success callback; null means no login ever reached the game.
     */
    private LoginMessageInfo login;

    @Before
    public void reset() {
        AppConfig.SELFLOGIN = 0;
        AppConfig.isThirdSDK = true;
        UserInfoData.fusionUserId = "";
        // Known values let the init test find the old session id in the first request and see that
        // init replaced both.
        AppConstants.Sessid = "old-sessid";
        AppConstants.Token = "old-token";
        AppConstants.ver_id = "";
    }

    /** A game activity that ran KLSDK.init until its listener answered. */
    private Activity initGame(int selfLogin) {
        server.setSelfLogin(selfLogin);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        KLSDK.getInstance().init(game, msg -> events.add("init " + msg));
        idleUntil(() -> events.contains("init success"));
        return game;
    }

    /**
     * Only starts the login; callers then idle or inspect the started activities themselves.
     */
    private void login(Activity game) {
        KLSDK.getInstance().login(game, info -> login = info);
    }

    @Test
    public void initTakesSessionAndLoginModeFromServer() {
        initGame(1);
        // Init sends the session id it held before the call, then replaces Sessid and Token with
        // two different 32-character lowercase hex strings.
        assertEquals("old-sessid", server.received("/Api/Common/FusionInit").get(0).json().get("sessid").getAsString());
        assertTrue(AppConstants.Sessid.matches("[0-9a-f]{32}"));
        assertTrue(AppConstants.Token.matches("[0-9a-f]{32}"));
        assertFalse(AppConstants.Sessid.equals(AppConstants.Token));
        // These contact and link fields and SELFLOGIN all come from the init response; SELFLOGIN 1
        // matches setSelfLogin(1).
        assertEquals("10001", AppConstants.qq);
        assertEquals("10002", AppConstants.customer_qq);
        assertEquals(server.url() + "/h5login", AppConstants.H5LoginLink);
        assertEquals(1, AppConfig.SELFLOGIN);
        // Init answered exactly once.
        assertEquals(List.of("init success"), events);
    }

    @Test
    public void channelLoginGoesThroughFusionLoginToTheGame() {
        Activity game = initGame(0);
        login(game);
        idleUntil(() -> login != null);

        // The FusionLogin data field holds Base64-encoded JSON; decoding it gives the channel user
        // id the SDK sent.
        String data = server.received("/Api/Common/FusionLogin").get(0).json().get("data").getAsString();
        String userId = JsonParser.parseString(new String(Base64.getDecoder().decode(data)))
                .getAsJsonObject().get("user_id").getAsString();
        // The id carries the app_xfzjjh_ prefix and becomes fusionUserId. The game receives
        // kl_<id> as uid and mi_<id> as name, and the uid is also saved in the kl_account
        // preferences.
        assertTrue(userId.startsWith("app_xfzjjh_"));
        assertEquals(UserInfoData.fusionUserId, userId);
        assertEquals("kl_" + userId, login.getUid());
        assertEquals("mi_" + userId, login.getUname());
        SharedPreferences saved = game.getSharedPreferences("kl_account", Activity.MODE_PRIVATE);
        assertEquals("kl_" + userId, saved.getString("uid", null));
        // An update-check request follows a successful login.
        idleUntil(() -> !server.received("/Api/Common/SdkUpdate").isEmpty());
    }

    @Test
    public void initAndFusionLoginFailuresReachTheGame() {
        InitListener init = new InitListener() {
            @Override
            public void Success(String msg) {
                events.add("init " + msg);
            }

            @Override
            public void Fail(String msg) {
                events.add("init fail " + msg);
            }
        };
        IDdtListener<LoginMessageInfo> loginListener = new IDdtListener<LoginMessageInfo>() {
            @Override
            public void onSuccess(LoginMessageInfo info) {
                login = info;
            }

            @Override
            public void onFail(String msg) {
                events.add("login fail " + msg);
            }
        };
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The first init fails with the server's message. Pointing BASE_URL at a missing path
        // makes the second init fail with a message beginning with a java.io exception class.
        server.refuseNext("/Api/Common/FusionInit", "应用未配置");
        KLSDK.getInstance().init(game, init);
        idleUntil(() -> events.contains("init fail 应用未配置"));
        AppConfig.BASE_URL = server.url() + "/none";
        KLSDK.getInstance().init(game, init);
        idleUntil(() -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).startsWith("init fail java.io."));

        // After restoring BASE_URL, init succeeds, and login is then checked for the same two
        // failure kinds: a server refusal and a transport error.
        AppConfig.BASE_URL = server.url();
        KLSDK.getInstance().init(game, init);
        idleUntil(() -> events.contains("init success"));
        server.refuseNext("/Api/Common/FusionLogin", "账号已冻结");
        KLSDK.getInstance().login(game, loginListener);
        idleUntil(() -> events.contains("login fail 账号已冻结"));
        AppConfig.BASE_URL = server.url() + "/none";
        KLSDK.getInstance().login(game, loginListener);
        // Five events in total: two init failures, one init success and two login failures.
        idleUntil(() -> events.size() == 5);
        assertTrue(events.get(4), events.get(4).startsWith("login fail java.io."));
        // Neither failing login reached onSuccess.
        assertNull(login);
    }

    @Test
    public void selfLoginOpensLoginScreenThatRefusesEmptyFields() {
        Activity game = initGame(1);
        login(game);
        // In self-login mode, login starts KLLoginActivity directly and clears isThirdSDK.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(KLLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppConfig.isThirdSDK);

        KLLoginActivity screen = Robolectric.buildActivity(KLLoginActivity.class, next).setup().get();
        EditText account = screen.findViewById(R.id.kl_account_et);
        EditText password = screen.findViewById(R.id.kl_password_et);
        // Each of the two submits leaves one field empty and must show a toast; the reset between
        // them ensures the second toast is new.
        account.setText("player1");
        screen.findViewById(R.id.kl_login_btn).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        account.setText("");
        password.setText("secret");
        ShadowToast.reset();
        screen.findViewById(R.id.kl_login_btn).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // Draining the looper gives any posted request a chance to run before checking that the
        // login path received nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received("/Api/Common/Login").isEmpty());

        // With both fields filled, login succeeds: uid is kl_ plus the account, the name is the
        // account itself, and the screen finishes.
        account.setText("player1");
        screen.findViewById(R.id.kl_login_btn).performClick();
        idleUntil(() -> login != null);
        assertEquals("kl_player1", login.getUid());
        assertEquals("player1", login.getUname());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void switchAccountReachesTheGameInBothModes() {
        initGame(0);
        KLSDK.getInstance().setUserListener(msg -> events.add("user " + msg));
        // In channel mode with a non-empty fusionUserId, switchAccount logs out: it clears the id,
        // shows a toast and answers only through the user listener, not the switch listener.
        UserInfoData.fusionUserId = "app_xfzjjh_1";
        KLSDK.getInstance().switchAccount(msg -> events.add("switch " + msg));
        assertEquals(List.of("init success", "user success"), events);
        assertEquals("", UserInfoData.fusionUserId);
        assertEquals("logout success", ShadowToast.getTextOfLatestToast());

        events.clear();
        // In self mode both listeners answer, switch first.
        AppConfig.SELFLOGIN = 1;
        KLSDK.getInstance().switchAccount(msg -> events.add("switch " + msg));
        assertEquals(List.of("switch success", "user success"), events);
    }

    @Test
    public void exitAndBackKeyShowChannelPromptAndCancelStays() {
        Activity game = initGame(0);
        // exit returns true and shows the prompt; cancelling the prompt shows a toast and keeps
        // the game running.
        assertTrue(KLSDK.getInstance().exit(game, null));
        cancelExitPrompt();

        // The back key shows the same prompt; other keys, such as volume up, show none.
        KLSDK.getInstance().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        cancelExitPrompt();

        KLSDK.getInstance().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(game.isFinishing());
    }

    /**
     * Resets the toasts so the checked toast comes from the cancel, and resets the dialog shadow
     * so a later check cannot see this prompt.
     */
    private void cancelExitPrompt() {
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        ShadowToast.reset();
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exit cancel", ShadowToast.getTextOfLatestToast());
        ShadowAlertDialog.reset();
    }

    @Test
    public void lifecycleCallsReachPandaSdkAfterInit() {
        Activity game = initGame(0);
        // The inner SDK logs each forwarded call under tag SdkOld as "PandaSDK <name>"; onCreate
        // is expected even though no test call makes it directly, so it must come from init.
        KLSDK sdk = KLSDK.getInstance();
        sdk.onStart(game);
        sdk.onResume(game);
        sdk.onPause(game);
        sdk.onStop(game);
        sdk.onRestart(game);
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(game, 1, Activity.RESULT_OK, null);
        sdk.onDestroy(game);
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SdkOld")) {
            logs.add(item.msg);
        }
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult", "onDestroy"}) {
            assertTrue(call, logs.contains("PandaSDK " + call));
        }
    }
}
