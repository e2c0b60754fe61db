/*
 * Checks that the app's launcher intent resolves to MainActivity and that the activity, built from
 * that intent, shows all seven buttons the other tests press, each visible with non-blank text.
 */
package cn.valnonix.main.pandapaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.xfzjjh.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void launcherIntentOpensMainActivityWithItsSevenButtons() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // A missing id would make findViewById return null, and the isShown call would then throw.
        int[] ids = {R.id.loginBtn, R.id.payBtn, R.id.logoutBtn, R.id.infoBtn, R.id.submitGameRoleData,
                R.id.exitBtn, R.id.gameBtn};
        for (int id : ids) {
            Button button = activity.findViewById(id);
            assertTrue(button.isShown());
            // trim() makes text of only spaces count as blank.
            assertFalse(button.getText().toString().trim().isEmpty());
        }
    }
}
