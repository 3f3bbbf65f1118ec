/*
 * Tests BindingMobileActivity, reached from settings for a logged-in user. The first test binds a
 * phone number built from the user id and checks the toast, the finish and the server record. It
 * then logs in on a fresh install with that number and password, and expects MainNewActivity with
 * the same user id. The second test enters three bad inputs in turn and checks each refusal toast.
 * It then checks that the screen stays open and that the server holds no phone for the user.
 */
package com.hello.mj.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.register.ThirdPageActivity;
import com.hello.mj.ui.setting.SettingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BindingMobileActivityTest {

    /** A user binds a number in settings; on a new device she then logs in with that number and password. */
    @Test
    public void bindNumberThenLogInWithIt() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Nina", 1, 27, 0, false);
        BindingMobileActivity bind = open(me);
        // Adding the id gives each user a distinct eleven-digit number, e.g. id 42 gives
        // 15500000042.
        String phone = String.valueOf(15500000000L + me.id);
        enter(bind, phone, "secret7");
        Harness.click(bind, R.id.btn_setting_binding_mobile_sure);
        // The screen finishing is taken as the sign that the binding went through.
        Harness.waitFor("bound", bind::isFinishing);
        assertEquals(bind.getString(R.string.binding_success), ShadowToast.getTextOfLatestToast());
        // The server's record for the user now holds the number.
        assertEquals(phone, server.user(me.id).phone);

        // A fresh install opens sign-up; its login link leads to ThirdPageActivity.
        Harness.click(Harness.startFreshInstall(), R.id.tv_new_regist_login);
        ThirdPageActivity login = Harness.awaitStarted(ThirdPageActivity.class);
        ((EditText) login.findViewById(R.id.second_page_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.register_password)).setText("secret7");
        Harness.click(login, R.id.second_page_next);
        Harness.awaitStarted(MainNewActivity.class);
        // The stored id is the bound user's, so the login matched that account.
        assertEquals(String.valueOf(me.id), UserPreference.getId());
    }

    /** The three input checks, in order: number length, password length, number format; nothing is sent. */
    @Test
    public void shortOrMalformedInputIsRefused() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Olga", 1, 31, 0, false);
        BindingMobileActivity bind = open(me);
        // Seven digits: refused on length before the password is looked at.
        enter(bind, "1550000", "secret7");
        Harness.click(bind, R.id.btn_setting_binding_mobile_sure);
        assertEquals(bind.getString(R.string.binding_mobile), ShadowToast.getTextOfLatestToast());
        // A valid eleven-digit number with a five-character password, so the password check is the
        // one that fails.
        enter(bind, "15500000001", "12345");
        Harness.click(bind, R.id.btn_setting_binding_mobile_sure);
        assertEquals(bind.getString(R.string.binding_edtext_password), ShadowToast.getTextOfLatestToast());
        // Eleven characters, so the length check passes, but not all digits, so the format check
        // is reached.
        enter(bind, "1---------2", "secret7");
        Harness.click(bind, R.id.btn_setting_binding_mobile_sure);
        assertEquals(bind.getString(R.string.inout_mobile_success), ShadowToast.getTextOfLatestToast());
        // Gives any request 300 ms to go out; afterwards the screen must still be open and the
        // phone still null.
        Harness.idle(300);
        assertTrue(!bind.isFinishing());
        assertNull(server.user(me.id).phone);
    }

    /** The bind screen as the user reaches it: Me tab, settings, "bind mobile number". */
    private static BindingMobileActivity open(Data.User me) {
        com.hello.mj.ui.setting.SettingActivity settings = SettingActivityTest.open(Harness.startLoggedIn(me));
        Harness.click(settings, R.id.setting_item_bind_phone);
        return Harness.awaitStarted(BindingMobileActivity.class);
    }

    /**
     * Fills both fields; each call overwrites what the previous one entered.
     */
    private static void enter(BindingMobileActivity bind, String phone, String password) {
        ((EditText) bind.findViewById(R.id.et_setting_binding_mobile)).setText(phone);
        ((EditText) bind.findViewById(R.id.et_setting_binding_password)).setText(password);
    }
}
