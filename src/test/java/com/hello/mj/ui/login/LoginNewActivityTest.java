/*
 * Logs a stored account out from settings and back in. The logout must finish the settings screen
 * and open LoginNewActivity with its re-login button visible. Clicking that button must reach the
 * main screen with a success toast, save the same user id, and finish the login screen.
 */
package com.hello.mj.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.setting.SettingActivity;
import com.hello.mj.ui.setting.SettingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {

    /** Log out in settings leads to the re-login screen, whose button signs the stored account in again. */
    @Test
    public void logOutAndLogBackIn() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Leo", 0, 29, 0, false);
        SettingActivity settings = SettingActivityTest.open(Harness.startLoggedIn(me));
        Harness.click(settings, R.id.setting_item_logout);
        LoginNewActivity login = Harness.awaitStarted(LoginNewActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_w).getVisibility());

        Harness.click(login, R.id.login_w);
        Harness.awaitStarted(MainNewActivity.class);
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        // The id is compared as a string, so the test expects UserPreference.getId() to hold the
        // decimal form of the server's numeric id.
        assertEquals(String.valueOf(me.id), UserPreference.getId());
        assertTrue(login.isFinishing());
    }
}
