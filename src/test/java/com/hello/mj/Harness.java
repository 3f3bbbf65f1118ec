package com.hello.mj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the tests and the start share: the stand-in server on the address that surefire hands the app
 * (system property mj.server, a free loopback port), and ways to let the app's main looper and its
 * HTTP threads run until something has happened.
 */
public final class Harness {

    private static StandInServer server;

    private Harness() {
    }

    /**
     * The stand-in server, started once on the port the app's setting names. Each call also points the app's
     * static Application holders at this test's Application (see {@link #rebindAppContext()}).
     */
    public static synchronized StandInServer server() {
        rebindAppContext();
        if (server == null) {
            try {
                server = StandInServer.start(URI.create(System.getProperty("mj.server")).getPort());
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return server;
    }

    /**
     * Robolectric makes a fresh Application (with fresh SharedPreferences) per test, while the app's classes stay
     * loaded: the preference classes and ServerApi keep the Application they saw when first loaded, so from the
     * second test on they would read and write another test's preferences. Points them at this test's one, as a
     * device (one Application per process) has them.
     */
    private static void rebindAppContext() {
        String[] holders = {"Anchor", "Bean", "Data", "Gift", "Platform", "Reply", "SaveVideoInvite", "Search",
                "Switch", "User", "unnamed.ServerApi"};
        try {
            for (String holder : holders) {
                java.lang.reflect.Field field = holder.contains(".")
                        ? Class.forName(holder).getDeclaredField("context")
                        : Class.forName("com.hello.mj.data.preference." + holder + "Preference").getDeclaredField("mContext");
                field.setAccessible(true);
                field.set(null, com.hello.mj.base.BaseApplication.getAppContext());
            }
            // ARouter (initialised once) starts activities from the Application it first saw.
            java.lang.reflect.Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            router.setAccessible(true);
            router.set(null, com.hello.mj.base.BaseApplication.getAppContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper (and its due delayed messages) until the condition holds, or fails after 45 s (a
     * loaded machine is slow).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 45_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** Lets about ms of real time pass for the HTTP threads, running the main looper meanwhile. */
    public static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on, running what falls due (delayed posts, polls, timers). */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The activity the app asked to start last, created and resumed as the system would; null if none. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the app to ask for an activity of the given class and starts it. */
    public static <T extends Activity> T awaitStarted(Class<T> type) {
        return awaitStarted(type, null);
    }

    /** As {@link #awaitStarted(Class)}, running beforeStart (if not null) right before the activity is built. */
    public static <T extends Activity> T awaitStarted(Class<T> type, Runnable beforeStart) {
        final Intent[] seen = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                seen[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return true;
            }
            if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return false;
        });
        if (beforeStart != null) {
            beforeStart.run();
        }
        return Robolectric.buildActivity(type, seen[0]).setup().get();
    }

    /**
     * Starts the app as a device whose stored account is the given server user: the device gets its own
     * ANDROID_ID (the platformInfo pid the server binds on login), the account and password are stored as
     * a login stores them, and the launcher starts SplashActivity, which logs in and opens the main screen
     * (whose IM manager then polls as this device).
     */
    public static com.hello.mj.ui.main.MainNewActivity startLoggedIn(standin.Data.User user) {
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "dev" + user.id);
        com.hello.mj.data.preference.UserPreference.setAccount(user.account);
        com.hello.mj.data.preference.UserPreference.setPassword(user.password);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(com.hello.mj.ui.SplashActivity.class, launcher).setup();
        // A new process on that device has no IM manager yet (it is built once per process with the device's
        // info); an earlier test's one goes right before the main screen builds this device's.
        return awaitStarted(com.hello.mj.ui.main.MainNewActivity.class, () -> {
            if (com.hello.mj.base.BaseApplication.imManager != null) {
                com.hello.mj.base.BaseApplication.imManager.stopTask();
                com.hello.mj.base.BaseApplication.imManager = null;
            }
        });
    }

    /**
     * Starts the app as a fresh install on a device of its own (a new ANDROID_ID): the launcher starts
     * SplashActivity, the user confirms the country dialog, and the app opens the sign-up screen. What earlier
     * tests left in the app's stored preferences and in the permission helper's singleton is cleared first.
     */
    public static com.hello.mj.ui.register.newregist.NewRegistActivity startFreshInstall() {
        server();
        wipeStoredPreferences();
        try {
            // The permission helper is a singleton holding the Application of the test that first used it.
            java.lang.reflect.Field manager = com.hello.library.permission.PermissionManager.class.getDeclaredField("sPermissionManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "new" + System.nanoTime());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(com.hello.mj.ui.SplashActivity.class, launcher).setup();
        // (An earlier screen of the same test may have shown another dialog.)
        waitFor("country dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_sure) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_age_sure).performClick();
        return awaitStarted(com.hello.mj.ui.register.newregist.NewRegistActivity.class);
    }

    /**
     * Empties every SharedPreferences file the app's preference classes write. They keep the context of the
     * Application of the test that first loaded them (a static field), so what an earlier test stored
     * outlives the per-test reset; a fresh install has none of it.
     */
    public static void wipeStoredPreferences() {
        String[] holders = {"UserPreference", "PlatformPreference", "DataPreference", "BeanPreference",
                "AnchorPreference", "SwitchPreference", "SearchPreference", "GiftPreference", "ReplyPreference",
                "SaveVideoInvitePreference"};
        try {
            for (String holder : holders) {
                java.lang.reflect.Field field = Class.forName("com.hello.mj.data.preference." + holder).getDeclaredField("mContext");
                field.setAccessible(true);
                android.content.Context stored = (android.content.Context) field.get(null);
                String[] files = new java.io.File(stored.getDataDir(), "shared_prefs").list();
                for (String file : files == null ? new String[0] : files) {
                    stored.getSharedPreferences(file.replace(".xml", ""), 0).edit().clear().commit();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps the views (such as snackbars) that the activity adds to its content from now on, also after they
     * go: an animation elsewhere moves the app's clock on, so a short bar can come and go between two looks.
     */
    public static List<View> barsAdded(Activity activity) {
        List<View> bars = new ArrayList<>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                bars.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return bars;
    }

    /** Whether a TextView of one of the bars kept by {@link #barsAdded(Activity)} has exactly this text. */
    public static boolean barShown(List<View> bars, String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View bar : bars) {
            bar.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        for (View view : found) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the view with the given id in the activity. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
