/*
 * Robolectric tests for the shared dialog and the game config helpers. Each dialog case builds a
 * KLCommonDialog and attaches a listener that records clicks into one shared StringBuilder. It
 * then shows the dialog through a fresh activity's fragment manager and drains the main looper
 * before reading any view. Views are found by resource name through AppConfig.resourceId. The
 * spannable case checks the ranges and styles of the links and the VIEW intents they start. The
 * config case checks the values GameCofig returns for the application and the matching rules of
 * checkProperties.
 */
package com.norvano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.norvano.constants.AppConfig;
import com.norvano.fgysdk.GameCofig;
import com.norvano.ui.dialog.KLCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KLLibraryTest {

    /**
     * Base URL shared by both agreement pages; the tests append the page file name to it.
     */
    private static final String PAGES = "https://api.sdk-vendor.example/home/index/index/";

    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity, and
     * all dialogs in one test share it as host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects callback tags across every dialog shown in one test, so each expected string
     * includes the earlier presses, as in "cancel;ok;".
     */
    private final StringBuilder clicks = new StringBuilder();

    /**
     * Sets the recording listener before showing. Idling the main looper lets the fragment
     * transaction commit, so getDialog and getView are usable when this returns.
     */
    private KLCommonDialog show(KLCommonDialog dialog) {
        dialog.setDialogClick(new KLCommonDialog.DialogClick() {
            @Override public void onCancelClick() { clicks.append("cancel;"); }
            @Override public void onOkClick() { clicks.append("ok;"); }
        });
        dialog.show(activity.getFragmentManager(), "kl");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }

    /**
     * Looks the id up by its resource name on every call, so the test exercises the same ids the
     * dialog's layout declares.
     */
    private TextView view(KLCommonDialog dialog, String name) {
        return dialog.getView().findViewById(AppConfig.resourceId(activity, name, "id"));
    }

    private String text(KLCommonDialog dialog, String name) {
        return view(dialog, name).getText().toString();
    }

    /**
     * Keeps the Dialog before the click because dismissing a dialog fragment can clear getDialog.
     * Checks both that the window closed and that the fragment left the manager.
     */
    private void pressAndCheckClosed(KLCommonDialog dialog, String button, String expectedClicks) {
        Dialog shown = dialog.getDialog();
        view(dialog, button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expectedClicks, clicks.toString());
        assertFalse(shown.isShowing());
        assertFalse(dialog.isAdded());
    }

    /**
     * The explicit texts come first; a bare Builder then shows the default strings the dialog
     * falls back on.
     */
    @Test
    public void dialogShowsGivenTextsAndEachButtonCallsBackAndCloses() {
        KLCommonDialog given = show(KLCommonDialog.Builder().setTitle("T").setContent("C")
                .setCancelText("No").setSubmitText("Yes"));
        assertEquals("T", text(given, "kl_title_tv"));
        assertEquals("C", text(given, "kl_tip_tv"));
        assertEquals("No", text(given, "kl_cancel_tv"));
        assertEquals("Yes", text(given, "kl_submit_tv"));
        pressAndCheckClosed(given, "kl_cancel_tv", "cancel;");

        KLCommonDialog defaults = show(KLCommonDialog.Builder());
        assertEquals("提示", text(defaults, "kl_title_tv"));
        assertEquals("请阅读并同意用户协议和隐私政策", text(defaults, "kl_tip_tv"));
        assertEquals("取消", text(defaults, "kl_cancel_tv"));
        assertEquals("确定", text(defaults, "kl_submit_tv"));
        // The expected value starts with "cancel;" because clicks still holds the first dialog's
        // press.
        pressAndCheckClosed(defaults, "kl_submit_tv", "cancel;ok;");
    }

    @Test
    public void spannableContentLinksOpenTheAgreementPages() {
        // Offsets in this text: seven digits fill 0-6, the six-character first agreement name
        // fills 7-12 (end 13), the joining character sits at 13, the second six-character name
        // fills 14-19 (end 20), and the full stop sits at 20.
        String content = "0123456用户服务协议和隐私保护政策。";
        KLCommonDialog dialog = show(KLCommonDialog.Builder().setSpannableContent(content));
        TextView tip = view(dialog, "kl_tip_tv");
        assertEquals(content, tip.getText().toString());
        Spanned spanned = (Spanned) tip.getText();
        // Each pair is the start and exclusive end of one link; index 0 maps to mxyh.html and
        // index 1 to mxys.html.
        int[][] ranges = {{7, 13}, {14, 20}};
        String[] pages = {"mxyh.html", "mxys.html"};
        for (int i = 0; i < 2; i++) {
            ClickableSpan[] spans = spanned.getSpans(ranges[i][0], ranges[i][1], ClickableSpan.class);
            assertEquals(1, spans.length);
            assertEquals(ranges[i][0], spanned.getSpanStart(spans[0]));
            assertEquals(ranges[i][1], spanned.getSpanEnd(spans[0]));
            // Each link must carry exactly one underline and one colour span, both starting where
            // the link starts.
            for (Class<?> style : new Class<?>[]{UnderlineSpan.class, ForegroundColorSpan.class}) {
                Object[] styles = spanned.getSpans(ranges[i][0], ranges[i][1], style);
                assertEquals(style.getSimpleName(), 1, styles.length);
                assertEquals(ranges[i][0], spanned.getSpanStart(styles[0]));
            }
            // Calling onClick directly skips touch handling; the activity's shadow records the
            // startActivity it triggers.
            spans[0].onClick(tip);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(PAGES + pages[i], started.getDataString());
        }
    }

    @Test
    public void gameConfigAnswersFromDdtProperties() {
        // Every value is read from the running Robolectric application.
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("2882303761520000001", GameCofig.getAppid(app));
        assertEquals("5412000000001", GameCofig.getAppkey(app));
        assertEquals("https://api.sdk-vendor.example/Api/Member/FusionPayBack", GameCofig.getGamepay_back(app));
        assertEquals("kl_third_secret_0001", GameCofig.getThirdSecret(app));
        assertEquals(PAGES + "mxys.html", GameCofig.getyinsixieyi(app));
        assertEquals(PAGES + "mxyh.html", GameCofig.getyhxieyi(app));

        // Only the matching key and value give true; an empty key, an empty value, a different
        // value or a null context all give false.
        assertTrue(GameCofig.checkProperties(app, "agent", "kl_agent_001"));
        assertFalse(GameCofig.checkProperties(app, "agent", "kl_agent_002"));
        assertFalse(GameCofig.checkProperties(app, "", "kl_agent_001"));
        assertFalse(GameCofig.checkProperties(app, "agent", ""));
        assertFalse(GameCofig.checkProperties(null, "agent", "kl_agent_001"));
    }
}
