/*
 * Robolectric tests for ChangePasswordActivity, reached from SettingActivity while logged in. The
 * first test checks the shown account and current password, submits a new password, confirms the
 * server stored it, then logs out and logs in again. The second submits with an empty new
 * password, then with an empty confirmation, and expects a separate message for each, with the
 * server's password unchanged. The enter helper fills both fields without submitting, so each test
 * decides when to tap the confirm button.
 */
package com.hello.mj.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.login.LoginNewActivity;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.setting.SettingActivity;
import com.hello.mj.ui.setting.SettingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /** The screen shows the account and password; after a change the re-login uses the new one. */
    @Test
    public void changedPasswordLogsInAgain() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Paul", 0, 33, 0, false);
        // The password is read before the change, so the later comparison uses the value from
        // sign-in.
        String old = me.password;
        SettingActivity settings = SettingActivityTest.open(Harness.startLoggedIn(me));
        Harness.click(settings, R.id.setting_item_change_password);
        ChangePasswordActivity change = Harness.awaitStarted(ChangePasswordActivity.class);
        // The account is filled in asynchronously, hence the poll; the password field is read only
        // after that has passed.
        Harness.waitFor("account shown", () -> me.account.equals(text(change, R.id.change_password_activity_tv_id)));
        assertEquals(old, text(change, R.id.change_password_activity_tv_original_password));

        // Both fields get the same value, so the change gets past the empty-field checks.
        enter(change, "newpass9", "newpass9");
        Harness.click(change, R.id.change_password_activity_btn_sure);
        Harness.waitFor("changed", change::isFinishing);
        // The activity finishing is taken as the sign that the server has answered, so the stored
        // password is read only after it.
        assertEquals("newpass9", server.user(me.id).password);

        Harness.click(settings, R.id.setting_item_logout);
        LoginNewActivity login = Harness.awaitStarted(LoginNewActivity.class);
        // Reaching MainNewActivity from this login shows that the stored credentials now work with
        // the new password.
        Harness.click(login, R.id.login_w);
        Harness.awaitStarted(MainNewActivity.class);
        assertTrue(login.isFinishing());
    }

    /** An empty new password, then an empty confirmation, is refused with the code's message; nothing is sent. */
    @Test
    public void emptyPasswordsAreRefused() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Quinn", 0, 35, 0, false);
        SettingActivity settings = SettingActivityTest.open(Harness.startLoggedIn(me));
        Harness.click(settings, R.id.setting_item_change_password);
        ChangePasswordActivity change = Harness.awaitStarted(ChangePasswordActivity.class);
        // Taken before the first submit, so both messages can be found in the list afterwards.
        List<View> bars = Harness.barsAdded(change);
        // Both fields are still empty here, so the new-password check is expected to fire first.
        Harness.click(change, R.id.change_password_activity_btn_sure);
        Harness.waitFor("new password asked", () -> Harness.barShown(bars, change.getString(R.string.new_password_is_empty)));
        // Filling only the new password moves the failure on to the confirmation check.
        enter(change, "newpass9", "");
        Harness.click(change, R.id.change_password_activity_btn_sure);
        Harness.waitFor("confirmation asked", () -> Harness.barShown(bars, change.getString(R.string.password_is_empty)));
        // The server's password must still be the sign-up one, and the screen must still be open,
        // since neither submit was sent.
        assertEquals(me.password, server.user(me.id).password);
        assertTrue(!change.isFinishing());
    }

    private static String text(ChangePasswordActivity change, int id) {
        return ((TextView) change.findViewById(id)).getText().toString();
    }

    private static void enter(ChangePasswordActivity change, String next, String confirm) {
        ((EditText) change.findViewById(R.id.change_password_activity_et_new_password)).setText(next);
        ((EditText) change.findViewById(R.id.change_password_activity_et_sure_password)).setText(confirm);
    }
}
