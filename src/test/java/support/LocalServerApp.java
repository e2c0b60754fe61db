package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvano.constants.AppConfig;

import java.util.function.BooleanSupplier;

import cn.valnonix.paysdk.core.PandaSDKApplication;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import stubs.StubServer;

/**
 * The app as tests and runs start it: the server stand-in is started and both SDKs' server settings point at it before
 * the real application's onCreate sends its first request.
 */
public class LocalServerApp extends PandaSDKApplication {
    /**
     * One server serves every test in the JVM and is started only on the first application start.
     */
    public static StubServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            server = StubServer.start();
        }
        // Each test's received(...) lists assume the shared server is reset at every application
        // start.
        server.reset();
        // A static that still holds the previous test's activity would take this start's preferences.
        Constants.activity = null;
        // commit rather than apply, so both settings are stored before super.onCreate reads them.
        getSharedPreferences(Constants.SpName, MODE_PRIVATE).edit()
                .putString("ENVIRONMENT_TYPE", "ENVIRONMENT_TYPE_CUSTOM")
                .putString("ENVIRONMENT_TYPE_CUSTOM_VALUE", server.url())
                .commit();
        AppConfig.BASE_URL = server.url();
        // Runs last so the first request already goes to the local server.
        super.onCreate();
    }

    /** Runs the main looper, where worker threads post their results, until the condition holds. */
    public static void idleUntil(BooleanSupplier done) {
        // Gives up after 10 seconds; the short sleep lets worker threads make progress between
        // idles.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs anything posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
