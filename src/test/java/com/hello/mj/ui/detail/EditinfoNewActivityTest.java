/*
 * Covers editing one's own profile end to end through the Me tab. The page is reached through
 * PersonFragmentTest.openMeTab, and photos go through PhotoSelectActivity and are counted on the
 * server. The nickname changes through a two-button dialog fragment, age and constellation through
 * wheel dialogs, and the toolbar save writes them all back. Each step waits on a visible result or
 * a server count before the next one, and a second visit checks what was saved and then deletes
 * the photos.
 */
package com.hello.mj.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.common.RingView;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.personalcenter.PersonFragmentTest;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.itheima.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EditinfoNewActivityTest {

    /**
     * Two photos, a new nickname, age and constellation are saved on the server by the toolbar's save and show
     * again after a restart (the Me tab with the completeness ring, the edit page); deleting both photos one after
     * the other removes them from the server.
     */
    @Test
    public void editProfile() throws Exception {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Eddie", 0, 31, 0, false);
        EditinfoNewActivity edit = openEditPage(me);
        // The page fills its fields from the server, so waiting for the nickname means the profile
        // has arrived before the age is read.
        Harness.waitFor("nickname", () -> "Eddie".equals(text(edit, R.id.edit_info_tv_nickname)));
        assertEquals("31", text(edit, R.id.edit_info_tv_age));

        // Slots 2 and 3 are filled one at a time. Each round records the server's photo count,
        // picks a file named after the slot's resource id, and waits for exactly one more photo
        // before the next tap.
        for (int slot : new int[]{R.id.edit_info_photo_2, R.id.edit_info_photo_3}) {
            int before = photos(server, me);
            Harness.click(edit, slot);
            PhotoSelectActivity select = Harness.awaitStarted(PhotoSelectActivity.class);
            PersonFragmentTest.pick(select, 1, PersonFragmentTest.picture(select, "photo" + slot + ".png"));
            Harness.waitFor("photo uploaded", () -> photos(server, me) == before + 1);
        }
        // Slot 3's delete icon only shows once the page has drawn the uploaded photos.
        Harness.waitFor("slot 3 filled", () -> edit.findViewById(R.id.edit_info_photo_detele_3).getVisibility() == View.VISIBLE);

        Harness.click(edit, R.id.edit_info_rl_nickname);
        // The nickname dialog is found by its fragment tag, and the text set in its field is what
        // the sure button commits.
        DialogFragment nickname = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("doubleBtnDialog");
        ((EditText) nickname.getDialog().findViewById(R.id.dialog_two_btn_content)).setText("Eddy");
        nickname.getDialog().findViewById(R.id.dialog_two_btn_sure).performClick();
        // Position 2 on the age wheel reads "20", and position 0 on the constellation wheel reads
        // "Aries".
        pickOnWheel(edit, R.id.edit_info_rl_age, 2);
        assertEquals("20", text(edit, R.id.edit_info_tv_age));
        pickOnWheel(edit, R.id.edit_info_rl_constellation, 0);
        assertEquals("Aries", text(edit, R.id.edit_info_tv_constellation));

        // The right toolbar text reads label_save and is the tap target for saving.
        assertEquals(edit.getString(R.string.label_save), text(edit, R.id.right_text));
        Harness.click(edit, R.id.right_text);
        Harness.waitFor("saved", edit::isFinishing);
        // Saving finishes the page, and the server then holds the new name, age 20 and sign "1"
        // for the Aries pick at index 0.
        assertEquals("Eddy", server.user(me.id).nickName);
        assertEquals(20, server.user(me.id).age);
        assertEquals("1", server.user(me.id).sign);
        // 30, 10 for the one picture the page opened with, 10 for the sign
        assertEquals(50, UserPreference.getInfoProgress());

        // Going back through the Me tab shows the saved state on a fresh main screen.
        MainNewActivity main = PersonFragmentTest.openMeTab(me);
        Harness.waitFor("new name", () -> "Eddy".equals(text(main, R.id.person_user_name)));
        // RingView keeps its percentage in a private field, which is read by reflection to compare
        // it with the stored info progress.
        java.lang.reflect.Field progress = RingView.class.getDeclaredField("progress");
        progress.setAccessible(true);
        assertEquals(50, progress.getInt(main.findViewById(R.id.ring_view)));
        Harness.click(main, R.id.item_edit_info);
        EditinfoNewActivity again = Harness.awaitStarted(EditinfoNewActivity.class);
        Harness.waitFor("photos shown", () -> again.findViewById(R.id.edit_info_photo_detele_3).getVisibility() == View.VISIBLE);
        // Photos and profile text load separately, so both are awaited before age and
        // constellation are read.
        Harness.waitFor("profile shown", () -> !text(again, R.id.edit_info_tv_age).isEmpty());
        assertEquals("20", text(again, R.id.edit_info_tv_age));
        assertEquals("Aries", text(again, R.id.edit_info_tv_constellation));
        // the slots are redrawn after a delete, so the last photo moves up from slot 3
        Harness.click(again, R.id.edit_info_photo_detele_2);
        Harness.waitFor("photo deleted", () -> photos(server, me) == 1);
        Harness.waitFor("last photo in slot 2", () -> again.findViewById(R.id.edit_info_photo_detele_2).getVisibility() == View.VISIBLE
                && again.findViewById(R.id.edit_info_photo_detele_3).getVisibility() == View.GONE);
        // The same slot-2 icon now deletes the remaining photo, bringing the server count to 0.
        Harness.click(again, R.id.edit_info_photo_detele_2);
        Harness.waitFor("second photo deleted", () -> photos(server, me) == 0);
    }

    /**
     * Opens the Me tab as the given user and taps its edit item. It returns the started edit page
     * without waiting for its data.
     */
    private static EditinfoNewActivity openEditPage(Data.User me) {
        MainNewActivity main = PersonFragmentTest.openMeTab(me);
        Harness.click(main, R.id.item_edit_info);
        return Harness.awaitStarted(EditinfoNewActivity.class);
    }

    /** Opens a wheel dialog, turns it to the position and confirms. */
    private static void pickOnWheel(EditinfoNewActivity edit, int row, int position) {
        Harness.click(edit, row);
        // The wheel dialog is not looked up as a fragment; it is taken as the latest dialog
        // Robolectric has recorded.
        Dialog wheel = ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        ((WheelPicker) wheel.findViewById(R.id.register_country)).setSelectedItemPosition(position);
        wheel.findViewById(R.id.dialog_age_sure).performClick();
        Harness.idle(0);
    }

    /**
     * Counts the server's entries of kind 1 owned by the user. It holds the shared data object's
     * monitor while streaming the photo map, as the likes seeding in the swipe-card tests also
     * does.
     */
    private static int photos(StandInServer server, Data.User me) {
        synchronized (server.data()) {
            return (int) server.data().photos.values().stream().filter(p -> p.userId == me.id && p.kind == 1).count();
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
