/*
 * Launches SplashActivity with a launcher intent under Robolectric and checks what follows against
 * the server from Harness.server(). A stored account logs in and goes to MainNewActivity, and a
 * wrong password also goes there but stores no token. A fresh install shows a country wheel,
 * filled from the server or from the country.json asset, and confirming a country writes fid,
 * country and language to the platform preferences. newDevice gives each test its own Android ID,
 * so server records of login and activation are looked up by pid. launch() keeps the activity in
 * launched, which awaitCountryDialog uses to ignore dialogs of older splashes, and awaitIntent
 * reads starts from the application's shadow.
 */
package com.hello.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.register.newregist.NewRegistActivity;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.Data;
import standin.StandInServer;

/**
 * The app's start (auto-login, choosing a country) from the launcher intent, against the stand-in server,
 * and the rules it rests on: the activation is posted once, the server checks the sign, a failed login still
 * goes home.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reassigned in newDevice before each test. Its data() object is the lock the tests hold while
     * reading or changing countries and devices.
     */
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The splash from the latest launch(); a dialog only counts if its owning activity is this
     * one.
     */
    private SplashActivity launched;
    /**
     * The Android ID written for this test, also the key passed to server.loggedIn and
     * data().devices.
     */
    private String pid;

    /** Each test is another device: its own Android ID, so the server keeps its state apart. */
    @Before
    public void newDevice() {
        server = Harness.server();
        // %016x pads the nanoTime value to 16 lowercase hex digits, e.g. 255 becomes
        // 00000000000000ff.
        pid = String.format("%016x", System.nanoTime()); // an Android ID: 16 hex digits
        // Must run before launch(), because the server's login and activation records that the
        // tests query are kept under this ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, pid);
    }

    @Test
    public void storedAccountLogsInAndOpensHome() {
        Data.User user = server.addUser("Splash", 1, 24, 0, false);
        UserPreference.setAccount(user.account);
        UserPreference.setPassword(user.password);
        launch();
        // The token is non-empty only once the login answer is stored; waiting here keeps the
        // preference asserts below from racing the login.
        Harness.waitFor("login", () -> !UserPreference.getToken().isEmpty());
        awaitIntent(MainNewActivity.class);
        assertEquals(user.token, UserPreference.getToken());
        assertEquals(String.valueOf(user.id), UserPreference.getId());
        assertEquals("Splash", UserPreference.getNickname());
        // The server side of the same login: the user it recorded for this device ID.
        assertEquals(user.id, server.loggedIn(pid).id);
    }

    @Test
    public void wrongPasswordStillOpensHome() {
        Data.User user = server.addUser("Splash wrong", 0, 30, 0, false);
        UserPreference.setAccount(user.account);
        // Appending x makes the stored password differ from the server's.
        UserPreference.setPassword(user.password + "x");
        launch();
        awaitIntent(MainNewActivity.class);
        // No token is stored and the server recorded no login for pid, yet the start of home was
        // still awaited above.
        assertEquals("", UserPreference.getToken());
        assertNull(server.loggedIn(pid));
    }

    @Test
    public void freshInstallChoosesCountryFromServerAndOpensSignUp() {
        launch();
        // null: any showing dialog owned by this launch qualifies.
        Dialog dialog = awaitCountryDialog(null);
        List<String> names = new ArrayList<>();
        // Read under the same lock the other tests hold when they change server.data().
        synchronized (server.data()) {
            for (String[] c : server.data().countries) {
                // The first element of each country entry is the name; the wheel must list the
                // same names in the same order.
                names.add(c[0]);
            }
        }
        assertEquals(names, wheelItems(dialog));
        // Position of that name in the server's list; indexOf gives -1 if it is absent.
        int taiwan = names.indexOf("台灣");
        confirm(dialog, taiwan);
        // Confirming stores the chosen entry's fid, country and language in the platform
        // preferences before sign-up starts.
        assertEquals("108", platform().getString("fid", null));
        assertEquals("Taiwan", platform().getString("country", null));
        assertEquals("Traditional", platform().getString("language", null));
        awaitIntent(NewRegistActivity.class);
    }

    @Test
    public void emptyServerListFallsBackToCountryJson() throws Exception {
        // Copy of the server's list, put back in finally so the countries are there again after
        // this test.
        List<String[]> saved;
        synchronized (server.data()) {
            saved = new ArrayList<>(server.data().countries);
            server.data().countries.clear();
        }
        try {
            launch();
            Dialog dialog = awaitCountryDialog(null);
            List<String> names = new ArrayList<>();
            // Names are taken from the name field of each element of the countrys array in the
            // bundled asset, read as UTF-8.
            try (InputStreamReader in = new InputStreamReader(app.getAssets().open("country.json"), StandardCharsets.UTF_8)) {
                for (JsonElement c : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("countrys")) {
                    names.add(c.getAsJsonObject().get("name").getAsString());
                }
            }
            // At least two names, so position 1 used below exists.
            assertTrue(names.size() > 1);
            assertEquals(names, wheelItems(dialog));
            // Position 1 is the second asset entry; its stored language is expected to be English.
            confirm(dialog, 1);
            assertEquals("English", platform().getString("language", null));
        } finally {
            synchronized (server.data()) {
                server.data().countries.addAll(saved);
            }
        }
    }

    @Test
    public void activationIsPostedOnceAndNotAgainAfterSuccess() {
        launch();
        Dialog first = awaitCountryDialog(null);
        // isMactived becomes true once the activation from this launch has gone through.
        Harness.waitFor("activation", UserPreference::isMactived);
        Data.Device device;
        synchronized (server.data()) {
            device = server.data().devices.get(pid);
            assertNotEquals(0, device.activatedAt);
            device.activatedAt = 0; // a second post would set it again
        }
        // A second launch on the same device, with the flag already set by the first.
        launch();
        // Passing the first dialog makes the wait hold out for the new splash's own dialog.
        awaitCountryDialog(first);
        // Allows 300 ms for any activation post from the second launch; activatedAt still at 0
        // afterwards means none arrived.
        Harness.idle(300);
        synchronized (server.data()) {
            assertEquals(0, device.activatedAt);
        }
    }

    @Test
    public void serverAcceptsTheAppsSignAndRefusesOneThatDoesNotMatch() throws Exception {
        // Refused activation signs recorded so far; the app's own call must leave this count
        // unchanged.
        int before = activationSignFailures();
        launch();
        Harness.waitFor("activation", UserPreference::isMactived);
        assertEquals(before, activationSignFailures());
        // The app's own sign over another body than the one sent: the server must refuse the call.
        String platform = PlatformPreference.getPlatformJsonString();
        // The body carries platform but the sign header is computed over platform + x, so the two
        // do not match.
        Request forged = new Request.Builder().url(server.baseUrl() + "client/activate.json")
                .header("sign", CommonUtils.signRequest(platform + "x"))
                .post(new FormBody.Builder().add("platformInfo", platform).build()).build();
        try (Response answer = new OkHttpClient().newCall(forged).execute()) {
            // Checks the raw JSON text for isSucceed equal to the string -3.
            assertTrue(answer.body().string().contains("\"isSucceed\":\"-3\""));
        }
        // Exactly one more failure recorded for the activate path.
        assertEquals(before + 1, activationSignFailures());
    }

    private void launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so the splash's start-up
        // runs as it would from the launcher.
        launched = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Waits until the latest dialog is showing, is not notThis, and belongs to launched, then
     * returns it. notThis lets a test skip a dialog it has already handled.
     */
    private Dialog awaitCountryDialog(Dialog notThis) {
        // Only a dialog of the splash just launched: an answer meant for an earlier test's splash may still arrive.
        Harness.waitFor("country dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != notThis && ShadowDialog.getLatestDialog().isShowing()
                && ownerOf(ShadowDialog.getLatestDialog()) == launched);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is no wrapper.
     * For example, a ContextThemeWrapper around the activity yields the activity.
     */
    private static Object ownerOf(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Turns the wheel to position and presses confirm, as the user would. */
    private void confirm(Dialog dialog, int position) {
        ((WheelPicker) dialog.findViewById(R.id.register_country)).setSelectedItemPosition(position);
        // The confirm button; Harness.idle(0) then lets the work queued by the click run before
        // the asserts.
        dialog.findViewById(R.id.dialog_age_sure).performClick();
        Harness.idle(0);
    }

    /** The items the country wheel shows (the stand-in picker keeps them in its field "data"). */
    private static List<?> wheelItems(Dialog dialog) {
        try {
            // setAccessible lets the test read the field whatever its visibility; the copy fixes
            // the list as it is shown at this moment.
            Field data = WheelPicker.class.getDeclaredField("data");
            data.setAccessible(true);
            return new ArrayList<>((List<?>) data.get(dialog.findViewById(R.id.register_country)));
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private SharedPreferences platform() {
        // Mode 0 is MODE_PRIVATE; this is the preference file named by PlatformPreference.NAME,
        // read directly to check the stored keys.
        return app.getSharedPreferences(PlatformPreference.NAME, 0);
    }

    /** Waits until the app asks for an activity of the given class; fails on any other start in between. */
    private void awaitIntent(Class<?> type) {
        Harness.waitFor("start of " + type.getSimpleName(), () -> {
            // Takes the next start from the application's queue; a start of any other class fails
            // through the assert inside the wait.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                assertEquals(type.getName(), next.getComponent().getClassName());
                return true;
            }
            return false;
        });
    }

    private int activationSignFailures() {
        int n = 0;
        for (String f : server.signFailures()) {
            // Failures are recorded as request paths, and only those under the activate path are
            // counted.
            if (f.startsWith("/client/activate.json")) {
                n++;
            }
        }
        return n;
    }
}
