/*
 * Robolectric tests for CompleteInfoActivity, the profile step after sign-up. A new woman sets a
 * nickname, an age and a cropped avatar, and must land on MyPersonaltyLabelsActivity with the
 * server holding the data. A bare launch must refuse to finish first without a picture and then
 * without a nickname. pickPicture drives the avatar flow: tap, choose the album row by its text,
 * answer the picker with the PNG bytes, and run UCropActivity inside the test, handing its result
 * back.
 */
package com.hello.mj.ui.register;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.hello.mj.ui.register.newregist.NewRegistActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    /**
     * PNG bytes kept as Base64 and decoded once at class load with Base64.DEFAULT flags. They are
     * written to the file the picker hands back.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    @Test
    public void newWomanUploadsPictureAndNicknameThenIsAskedForTags() throws IOException {
        StandInServer server = Harness.server();
        NewRegistActivity signUp = Harness.startFreshInstall();
        Harness.click(signUp, R.id.iv_sex_woman);
        Harness.click(signUp, R.id.btn_new_regist_sure);
        CompleteInfoActivity screen = Harness.awaitStarted(CompleteInfoActivity.class);
        // The new account's id comes from UserPreference after sign-up. The nickname field must
        // start with the name the server gave the user.
        Data.User user = server.user(Long.parseLong(UserPreference.getId()));
        EditText nickname = screen.findViewById(R.id.complete_info_et_nickname);
        assertEquals(user.nickName, nickname.getText().toString());

        nickname.setText("Lily");
        Harness.click(screen, R.id.complete_info_ll_age);
        // The age dialog is the latest one shown. Its NumberPicker is set directly, and its sure
        // button applies the value.
        View ages = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) ages.findViewById(R.id.dialog_age_wheelview)).setValue(22);
        ages.findViewById(R.id.dialog_age_sure).performClick();
        // The cropped file's bytes are read before finish, so they can be compared with what the
        // server received.
        byte[] avatar = Files.readAllBytes(pickPicture(screen).toPath());
        Harness.click(screen, R.id.complete_info_btn_finish);

        Harness.awaitStarted(MyPersonaltyLabelsActivity.class);
        // Polling the user object shows the server record changing in place. The age check expects
        // 40, as written here.
        Harness.waitFor("nickname and age on the server", () -> "Lily".equals(user.nickName) && user.age == 40);
        // The file id is the second-to-last path segment of iconUrl. A URL ending ".../17/x.png"
        // yields "17", which is parsed as a long and looked up in the server's files. The bytes
        // must equal the cropped file, byte for byte.
        String[] path = user.iconUrl.split("/");
        assertArrayEquals(avatar, server.data().files.get(Long.parseLong(path[path.length - 2])).bytes);
    }

    @Test
    public void finishWantsAPictureAndANickname() throws IOException {
        // Preferences are wiped and only a nickname is set. The first finish then fails on the
        // missing picture alone.
        Harness.wipeStoredPreferences();
        UserPreference.setNickname("Ann");
        CompleteInfoActivity screen = Robolectric.buildActivity(CompleteInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)).setup().get();

        Harness.click(screen, R.id.complete_info_btn_finish);
        assertEquals(screen.getString(R.string.please_upload_img), ShadowToast.getTextOfLatestToast());

        pickPicture(screen);
        ((EditText) screen.findViewById(R.id.complete_info_et_nickname)).setText("");
        int shown = ShadowToast.shownToastCount();
        Harness.click(screen, R.id.complete_info_btn_finish);
        assertEquals(screen.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());
        // Counting toasts shows that the click produced exactly one message, not the picture
        // message again.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    /**
     * Taps the avatar, chooses the album in the sheet, hands back a picture as the system picker would, and
     * lets the crop screen run; returns the cropped file.
     */
    private static File pickPicture(Activity screen) throws IOException {
        // Unlike PersonFragmentTest.pick, the album row is found by its text, not by its position
        // in the list.
        Harness.click(screen, R.id.complete_info_iv_avatar);
        PhotoSelectActivity photo = Harness.awaitStarted(PhotoSelectActivity.class);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), photo.getString(R.string.edit_info_album));
        ShadowActivity shadow = shadowOf(photo);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picked = new File(photo.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), PNG);
        // The picker request is answered with a file Uri to the written PNG, as the system picker
        // would.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // setup() runs the crop inside Robolectric. Its result code and intent are passed back
        // unchanged.
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get());
        assertEquals(Activity.RESULT_OK, cropper.getResultCode());
        shadow.receiveResult(crop.intent, cropper.getResultCode(), cropper.getResultIntent());
        Harness.idle(0);
        // The cropped file's path comes from the result's EXTRA_OUTPUT_URI.
        return new File(((Uri) cropper.getResultIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)).getPath());
    }

    /** Clicks the clickable view that holds the given text. */
    private static boolean clickText(View view, String text) {
        // contentEquals compares the CharSequence directly, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // On a text match the walk goes up from the view itself to the nearest ancestor with a
            // click listener, clicks it, and runs the looper. If none has a listener, the search
            // continues with later siblings.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    Harness.idle(0);
                    return true;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
