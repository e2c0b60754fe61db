/*
 * Opens the launcher activity through open(), then for each -Dpress step finds a view, clicks it,
 * lets the main looper run, and moves to any explicitly started activity. After each step report()
 * prints whatever is new. The three fields carry state across steps: current is the activity that
 * steps act on, and seen and toasts mark how much server traffic and how many toasts were already
 * printed. open() must run before any step, because steps resolve view ids against current.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

/**
 * The README's start: opens the app's launcher activity in Robolectric against the server stand-in, then does each
 * step of -Dpress in turn (a view id of the current activity, or "dialog:TEXT" for the button with that text in the
 * dialog on top) and prints what the app shows and what the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Replaced by each open(); later steps and getNextStartedActivity act only on the newest
     * activity.
     */
    private Activity current;
    /**
     * Index of the first server request not yet printed; report() advances it to the list size, so
     * each request prints once.
     */
    private int seen;
    /**
     * Toast count at the last report; a higher count means at least one new toast, and only the
     * latest one's text is printed.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        // With no property the split gives one empty string, which is skipped, so only the launch
        // report runs; empty steps from ",," are skipped too.
        for (String step : System.getProperty("press", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            // "dialog:" is 7 characters, so "dialog:OK" searches the top dialog for "OK"; any
            // other step is a resource entry name resolved as an id in the app's package.
            View target = step.startsWith("dialog:")
                    ? findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), step.substring(7))
                    : current.findViewById(current.getResources().getIdentifier(step, "id", app.getPackageName()));
            System.out.println("> press " + step);
            target.performClick();
            // Lets handler posts and callbacks triggered by the click run before the started
            // intent is checked.
            idle(1500);
            Intent started = shadowOf(current).getNextStartedActivity();
            if (started != null) {
                System.out.println("  started: " + started);
                // Only intents naming a component are opened; implicit ones are just printed.
                if (started.getComponent() != null) {
                    open(started);
                }
            }
            report();
        }
    }

    private void open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        System.out.println("open " + type.getName() + ", buttons:");
        printButtons(current.getWindow().getDecorView());
        report();
    }

    private void report() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning the last dialog even after it is dismissed, hence the
        // isShowing check.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog showing:");
            printButtons(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        java.util.List<StubServer.Received> all = LocalServerApp.server.received();
        for (; seen < all.size(); seen++) {
            System.out.println("  server got " + all.get(seen).path + " " + all.get(seen).body);
        }
    }

    private static void printButtons(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isClickable() && view.isShown()) {
            // Views without a positive id print "-".
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println("    [" + id + "] " + ((TextView) view).getText());
        }
    }

    private static View findText(View view, String text) {
        // Depth-first search; the first exact text match wins, and null is returned if none
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        // Runs the main looper's due tasks again and again for about millis of real time, sleeping
        // 20 ms between passes, so work posted later (by those tasks or other threads) still gets
        // run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
