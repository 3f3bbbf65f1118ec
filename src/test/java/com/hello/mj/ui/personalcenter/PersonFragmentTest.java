/*
 * Robolectric tests for the Me tab: the shown profile and VIP state, changing the avatar through
 * the photo sheet and crop, and the do-not-disturb switch. Each test adds its own user to the
 * server from Harness.server(), starts the app logged in as that user through openMeTab, and then
 * polls with Harness.waitFor, because profile loads, uploads and status changes arrive
 * asynchronously. Results are checked in two places: the server's user record and the values kept
 * in UserPreference. The avatar flow runs pick, which taps a sheet row through tapSheetItem,
 * answers the album request, and runs the crop screen inside the test.
 */
package com.hello.mj.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.permission.PermissionManager;
import com.hello.library.permission.RequestPermissionActivity;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    /** The Me tab shows the user's name and ID; after a restart a VIP sees the VIP mark and the diamonds entry. */
    @Test
    public void meTabShowsMyInfo() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Mona", 1, 26, 0, false);
        // The VIP days are set before the app starts, so the profile the tab loads already carries
        // them.
        server.setVip(me.id, 30);
        MainNewActivity main = openMeTab(me);
        // The name arrives asynchronously, so the test polls the view instead of reading it once.
        Harness.waitFor("my name", () -> "Mona".equals(text(main, R.id.person_user_name)));
        // The expected ID line is the person_id resource formatted with the account, so it follows
        // any change to that string's format.
        assertEquals(main.getString(R.string.person_id, me.account), text(main, R.id.person_user_id));
        assertEquals(View.GONE, main.findViewById(R.id.item_refund_help).getVisibility());
        // Waiting until the VIP flag is stored in UserPreference matters: the checks on the second
        // launch expect that flag to be set before it starts.
        Harness.waitFor("VIP stored", UserPreference::isVip);

        // A second MainNewActivity plays the restart. The diamonds entry is checked at once, while
        // the VIP mark is polled.
        MainNewActivity again = openMeTab(me);
        assertEquals(View.VISIBLE, again.findViewById(R.id.item_diamond).getVisibility());
        Harness.waitFor("VIP mark", () -> again.findViewById(R.id.iv_vip_logo).getVisibility() == View.VISIBLE);
    }

    /** Camera refused -> toast; album -> 3:4 crop -> upload: the server holds the new avatar, the review note shows. */
    @Test
    public void changeAvatar() throws Exception {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Ava", 1, 25, 0, false);
        MainNewActivity main = openMeTab(me);
        // The list is taken before the flow starts, so the review note that appears after the
        // upload can be looked up in it with Harness.barShown.
        List<View> bars = Harness.barsAdded(main);
        Harness.click(main, R.id.person_user_avatar);
        PhotoSelectActivity select = Harness.awaitStarted(PhotoSelectActivity.class);

        // Sheet item 0 is the camera, which first raises the permission screen.
        tapSheetItem(0);
        RequestPermissionActivity prompt = Harness.awaitStarted(RequestPermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        // The refusal is delivered straight to the prompt as a one-element DENIED array, which
        // fits a request for one permission. idle(0) then runs the queued work so the toast exists
        // before it is read.
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Harness.idle(0);
        assertEquals(main.getString(R.string.camera_permission_faile), ShadowToast.getTextOfLatestToast());

        // Item 1 is the album. The square 400x400 picture goes through a 3:4 crop that keeps the
        // full 400 px height and cuts the width to 400 × 3/4 = 300 px.
        Intent cropped = pick(select, 1, picture(select, "face.png"));
        assertEquals(300, cropped.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 0));
        assertEquals(400, cropped.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 0));
        assertTrue(select.isFinishing());
        // The upload is detected by the server's user record getting a non-empty iconUrl.
        Harness.waitFor("avatar stored", () -> !server.user(me.id).iconUrl.isEmpty());
        Harness.waitFor("review note", () -> Harness.barShown(bars, main.getString(R.string.person_picture_check)));
        // The stored small image must be the exact URL the server recorded, not a local path.
        assertEquals(server.user(me.id).iconUrl, UserPreference.getSmallImage());
    }

    /** The do-not-disturb switch sets the status "3" on the server and back to "1". */
    @Test
    public void doNotDisturbSwitch() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Dina", 1, 27, 0, false);
        MainNewActivity main = openMeTab(me);
        // Waiting for status "1" in UserPreference ensures the profile has loaded, so the first
        // click toggles from a known starting state.
        Harness.waitFor("profile", () -> "1".equals(UserPreference.getStatus()));
        Switch dnd = main.findViewById(R.id.setting_switch);
        dnd.performClick();
        // Both the server record and UserPreference are polled in one condition, so a change
        // applied to only one side does not pass.
        Harness.waitFor("status 3", () -> "3".equals(server.user(me.id).status) && "3".equals(UserPreference.getStatus()));
        dnd.performClick();
        Harness.waitFor("status 1", () -> "1".equals(server.user(me.id).status) && "1".equals(UserPreference.getStatus()));
    }

    /** Starts the app logged in as the user and opens the Me tab. */
    public static MainNewActivity openMeTab(Data.User me) {
        MainNewActivity main = Harness.startLoggedIn(me);
        Harness.click(main, R.id.person_icon);
        return main;
    }

    /**
     * Taps an item of PhotoSelectActivity's sheet (0 camera, 1 album), answers the album pick with the picture and
     * runs the crop the app asks for, handing its result back as the system would; returns the crop result.
     */
    public static Intent pick(PhotoSelectActivity select, int item, File picture) {
        tapSheetItem(item);
        // The album request is the next activity started for a result. receiveResult answers it
        // with a file Uri, as the system picker would.
        Intent album = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop intent is the app's next request. Building UCropActivity with it through
        // setup() performs the crop inside Robolectric, and its result must be RESULT_OK before it
        // is passed back to the select screen.
        Intent crop = shadowOf(select).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(select).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Harness.idle(0);
        // The cropper's own result intent is returned, so callers can read the output width and
        // height extras from it.
        return shadowOf(cropper).getResultIntent();
    }

    private static void tapSheetItem(int item) {
        // The permission helper keeps the Application of the test that first used it; a device has one.
        try {
            // Setting the static field to null drops the instance created in an earlier test. A
            // missing field or blocked access fails the test with an AssertionError instead of
            // going on with the old instance.
            java.lang.reflect.Field manager = PermissionManager.class.getDeclaredField("sPermissionManager");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The sheet is whichever dialog was shown last, so this must run right after the action
        // that opened it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Running pending looper work first lets the list lay out its rows. getChildAt returns
        // null for a row that does not exist yet, and the click would then throw.
        Harness.idle(0);
        ((RecyclerView) sheet.findViewById(R.id.recycler_view)).getChildAt(item).performClick();
        Harness.idle(0);
    }

    /** A 400x400 PNG file the user picks. */
    public static File picture(Activity activity, String name) throws IOException {
        // A file of the same name in the cache dir is overwritten. A fresh TYPE_INT_RGB image has
        // all pixels zero, so the picture is plain black.
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Whether a view under root shows the text. */
    public static boolean shows(View root, String text) {
        // A depth-first search that needs the whole text to match exactly. It returns true at the
        // first match and false for leaves that are not TextViews.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        // This throws ClassCastException if the view is not a TextView, and NullPointerException
        // if the id is absent from the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
