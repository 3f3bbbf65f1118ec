package com.hello.mj.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ThirdPageActivityTest {

    @Test
    public void logInWithPhoneAndPasswordOpensHome() {
        StandInServer server = Harness.server();
        Data.User user = userWithPhone(server);
        ThirdPageActivity screen = openFromSignUp();

        enter(screen, user.phone, user.phonePassword);
        Harness.click(screen, R.id.second_page_next);

        Harness.awaitStarted(MainNewActivity.class);
        // A successful log-in stores the user's id and token and sets the log-in style to "1".
        assertEquals(String.valueOf(user.id), UserPreference.getId());
        assertEquals(user.token, UserPreference.getToken());
        assertEquals("1", UserPreference.getLoginStyle());
        // The server keys logged-in users by the device pid held in PlatformPreference, so this
        // confirms the request went out under this device.
        assertEquals(user.id, server.loggedIn(PlatformPreference.getPlatformInfo().getPid()).id);
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeAndByTheServer() {
        StandInServer server = Harness.server();
        Data.User user = userWithPhone(server);
        ThirdPageActivity screen = openFromSignUp();

        // The empty phone and the five-character password are rejected with toasts right after the
        // click, so these two checks need no waitFor.
        enter(screen, "", "123456");
        Harness.click(screen, R.id.second_page_next);
        assertEquals(screen.getString(R.string.binding_mobile), ShadowToast.getTextOfLatestToast());
        enter(screen, user.phone, "12345");
        Harness.click(screen, R.id.second_page_next);
        assertEquals(screen.getString(R.string.binding_edtext_password), ShadowToast.getTextOfLatestToast());

        // These two cases reach the server, so the test waits for their toasts. The first is a
        // wrong password, answered with the app's own password_faile text.
        enter(screen, user.phone, "wrong1");
        Harness.click(screen, R.id.second_page_next);
        Harness.waitFor("refusal", () -> screen.getString(R.string.password_faile).equals(ShadowToast.getTextOfLatestToast()));
        enter(screen, "19999999999", user.phonePassword);
        Harness.click(screen, R.id.second_page_next);
        // For an unknown number the server's message text is shown as the toast as it stands.
        Harness.waitFor("server message", () -> "This phone number is not bound to an account".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal stores a token.
        assertEquals("", UserPreference.getToken());
    }

    @Test
    public void secondPageGoesOnOnlyWithElevenCharacters() {
        SecondPageActivity screen = Robolectric.buildActivity(SecondPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondPageActivity.class)).setup().get();
        EditText phone = screen.findViewById(R.id.second_page_et_phone);
        // "1380013800" has ten digits, so the click starts no activity.
        phone.setText("1380013800");
        Harness.click(screen, R.id.second_page_next);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The append gives eleven digits. setText then puts back ten before the click, so this
        // click tests the ten-digit case again and must show the binding_mobile toast.
        phone.append("0");
        phone.setText("1380013800");
        Harness.click(screen, R.id.second_page_next);
        assertEquals(screen.getString(R.string.binding_mobile), ShadowToast.getTextOfLatestToast());
        // Only after this append, at eleven characters, does the click start ThirdPageActivity.
        phone.append("0");
        Harness.click(screen, R.id.second_page_next);
        assertEquals(ThirdPageActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static Data.User userWithPhone(StandInServer server) {
        // Gives the new user a phone and password derived from its id, so each seeded user gets
        // its own pair. For example, id 7 gives "13800000007" and "pw7".
        Data.User user = server.addUser("Phone", 1, 28, 0, false);
        // Both fields are written while holding server.data()'s monitor, so server code that locks
        // the same object sees both changes together.
        synchronized (server.data()) {
            user.phone = String.valueOf(13800000000L + user.id);
            user.phonePassword = "pw" + user.id;
        }
        return user;
    }

    /** A fresh install's sign-up screen, then its log-in link. */
    private static ThirdPageActivity openFromSignUp() {
        // startFreshInstall yields the sign-up screen. Its tv_new_regist_login link starts the
        // log-in screen, which awaitStarted returns.
        Harness.click(Harness.startFreshInstall(), R.id.tv_new_regist_login);
        return Harness.awaitStarted(ThirdPageActivity.class);
    }

    /**
     * Overwrites both fields on every call, so text left by an earlier attempt never carries into
     * the next one.
     */
    private static void enter(ThirdPageActivity screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.second_page_et_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.register_password)).setText(password);
    }
}
