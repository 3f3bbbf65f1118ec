package com.hello.mj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.UserPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Data;
import standin.StandInServer;

/**
 * The app's start, not a test (its name does not end in Test, so {@code mvn test} leaves it out): run with
 * {@code mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}. It starts the stand-in server,
 * then the app under Robolectric as a device would (the Application first, then the manifest's launcher activity),
 * lets it do what it does on its own and does what a new user does: confirm the country, pick a gender and sign
 * up, then look at each tab of the main screen. Each screen it shows is written as a PNG to the folder of the
 * system property screens.dir (target/screens), the steps to start.log there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static final int[] TABS = {R.id.home_icon, R.id.message_icon, R.id.follow_icon, R.id.person_icon};

    private File dir;
    private PrintWriter log;
    private int shots;
    /** The last opaque activity drawn: what shows through a translucent one. */
    private Activity below;

    @Test
    public void start() throws Exception {
        dir = new File(System.getProperty("screens.dir", "target/screens"));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        for (File old : dir.listFiles((d, n) -> n.endsWith(".png"))) {
            old.delete();
        }
        log = new PrintWriter(new FileOutputStream(new File(dir, "start.log")), true);
        try {
            run();
        } catch (Throwable t) {
            StringWriter trace = new StringWriter();
            t.printStackTrace(new PrintWriter(trace));
            step("FAILED: " + trace);
            throw t;
        } finally {
            log.close();
        }
    }

    private void run() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        step("application " + app.getClass().getName() + " created (by Robolectric, as a device creates it first)");
        StandInServer server = Harness.server();
        step("stand-in server at " + server.baseUrl());
        // Other people already on the service, so that the lists of the main screen have someone to show.
        for (String name : new String[]{"Lily", "Mia", "Yuna", "Aiko"}) {
            Data.User user = server.addUser(name, 1, 22 + name.length(), 0, true);
            if (name.equals("Lily")) {
                server.addVideoShow(user.id, server.putFile("show.mp4", "video/mp4", new byte[]{0, 0, 0, 24}),
                        server.putFile("show.png", "image/png", new byte[0]));
            }
        }
        step("server users besides the new one: Lily (with a show video), Mia, Yuna, Aiko");
        // A phone's screen rather than Robolectric's small default one, dense enough that the words on the
        // placeholder buttons read in the PNGs.
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        // A device has an Android ID (the app's device id, platformInfo.pid); Robolectric's settings hold none.
        String androidId = String.format("%016x", new java.util.Random().nextLong());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        step("device Android ID " + androidId);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        step("launcher activity (manifest): " + launcher.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        shoot("splash", splash, false);

        Harness.waitFor("country dialog", () -> showingDialog() != null);
        Dialog countries = showingDialog();
        step("the app shows the country dialog");
        shoot("country-dialog", splash);
        Harness.idle(300);
        countries.findViewById(R.id.dialog_age_sure).performClick();
        Harness.idle(0);
        step("user confirms the country: fid " + PlatformPreference.getIfNotEmpty(PlatformPreference.KEY_FID)
                + ", country " + PlatformPreference.getIfNotEmpty(PlatformPreference.KEY_COUNTRY)
                + ", language " + PlatformPreference.getIfNotEmpty(PlatformPreference.KEY_LANGUAGE));

        Activity signUp = follow("com.hello.mj.ui.register.newregist.NewRegistActivity");
        step("device activation posted and accepted: " + UserPreference.isMactived());
        // A fresh install holds no permissions yet: the sign-up screen asks for them first.
        follow("com.hello.library.permission.RequestPermissionActivity");
        Harness.click(signUp, R.id.iv_sex_man);
        Harness.idle(300);
        step("user picks the gender man");
        shoot("sign-up-gender", signUp);
        Harness.click(signUp, R.id.btn_new_regist_sure);
        step("user confirms the sign-up");

        Activity home = follow("com.hello.mj.ui.main.MainNewActivity");
        step("signed up as user " + UserPreference.getId() + " (" + UserPreference.getNickname() + ")");
        Harness.idle(1500);
        answerDialogs(home);
        for (int i = 0; i < TABS.length; i++) {
            Harness.click(home, TABS[i]);
            Harness.idle(1500);
            String tab = home.getResources().getResourceEntryName(TABS[i]);
            step("user opens tab " + (i + 1) + " (" + tab + ")");
            shoot("home-tab" + (i + 1) + "-" + tab.replace("_icon", ""), home);
        }
        step("unknown calls to the server: " + server.unknownCalls());
        step("sign check failures: " + server.signFailures());
    }

    /**
     * Starts, in order, each activity the app asks for until it asks for the one named; the ones on the way are
     * shown and, for the permission prompt, answered as a user who allows all.
     */
    private Activity follow(String wanted) throws IOException {
        while (true) {
            Harness.waitFor("the app to open " + wanted,
                    () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next.getComponent() == null) {
                step("the app asks the system for " + next + " (not here: skipped)");
                continue;
            }
            String name = next.getComponent().getClassName();
            step("the app opens " + name);
            Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
            Harness.idle(1000);
            shoot(name.substring(name.lastIndexOf('.') + 1), activity);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                step("user allows " + Arrays.toString(request.requestedPermissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                Harness.idle(300);
            }
            if (name.equals(wanted)) {
                return activity;
            }
        }
    }

    /**
     * The main screen greets a new user with dialogs of its own (today's recommendation, say hello): the user
     * answers them, the top one first, with the button each offers.
     */
    private void answerDialogs(Activity home) throws IOException {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            for (int button : new int[]{R.id.tv_chat_now, R.id.say_hello_btn_sure}) {
                View view = dialog.isShowing() ? dialog.findViewById(button) : null;
                if (view != null) {
                    view.performClick();
                    Harness.idle(500);
                    step("user presses " + home.getResources().getResourceEntryName(button)
                            + " (" + ((android.widget.TextView) view).getText() + ")");
                    shoot("home-after-" + home.getResources().getResourceEntryName(button), home);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Draws the activity's window and the dialogs showing over it into target/screens/NN-name.png. */
    private void shoot(String name, Activity activity) throws IOException {
        shoot(name, activity, true);
    }

    /** As {@link #shoot(String, Activity)}, leaving the dialogs out unless withDialogs. */
    private void shoot(String name, Activity activity, boolean withDialogs) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = Math.max(1, decor.getWidth());
        int height = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        android.content.res.TypedArray theme = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = theme.getBoolean(0, false);
        theme.recycle();
        if (translucent && below != null) {
            below.getWindow().getDecorView().draw(canvas);
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
        } else {
            below = activity;
        }
        decor.draw(canvas);
        List<String> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (withDialogs && dialog.isShowing() && unwrap(dialog) == activity) {
                drawDialog(canvas, dialog, width, height);
                dialogs.add(dialog.getClass().getSimpleName());
            }
        }
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        step("screen " + file.getName() + ": " + activity.getClass().getSimpleName() + " " + width + "x" + height
                + (translucent ? " (translucent, over " + below.getClass().getSimpleName() + ")" : "")
                + (dialogs.isEmpty() ? "" : " with " + dialogs));
    }

    /** The activity a dialog was made for (its context, unwrapped), or null. */
    private static Activity unwrap(Dialog dialog) {
        android.content.Context c = dialog.getContext();
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Dims the screen and draws the dialog's window where its gravity puts it. */
    private static void drawDialog(Canvas canvas, Dialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        View decor = window.getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        }
        canvas.drawColor(Color.argb(0x80, 0, 0, 0));
        int gravity = window.getAttributes().gravity;
        int x = (width - decor.getWidth()) / 2;
        int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? height - decor.getHeight()
                : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (height - decor.getHeight()) / 2;
        canvas.save();
        canvas.translate(x, y);
        decor.draw(canvas);
        canvas.restore();
    }

    private void step(String text) {
        log.println(text);
        System.out.println("[start] " + text);
    }
}
