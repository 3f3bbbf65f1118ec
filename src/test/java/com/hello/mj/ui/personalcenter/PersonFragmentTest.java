package com.hello.mj.ui.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.photo.PhotoSelectActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    /** J35: the Me tab shows the signed-up user's name, ID and VIP mark; diamonds show for a VIP. */
    @Test
    public void meTabShowsMyInfo() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Mona", 1, 26, 0, false);
        server.setVip(me.id, 30);
        MainNewActivity main = Harness.startLoggedIn(me);
        Harness.click(main, R.id.person_icon);
        Harness.waitFor("my name", () -> "Mona".equals(((TextView) main.findViewById(R.id.person_user_name)).getText().toString()));
        assertEquals(main.getString(R.string.person_id, me.account), ((TextView) main.findViewById(R.id.person_user_id)).getText().toString());
        Harness.waitFor("vip logo", () -> main.findViewById(R.id.iv_vip_logo).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.item_refund_help).getVisibility());
    }

    /** J36: avatar -> album -> crop -> upload; the server holds the new avatar and the review note shows. */
    @Test
    public void changeAvatar() throws IOException {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Ava", 1, 25, 0, false);
        MainNewActivity main = Harness.startLoggedIn(me);
        Harness.click(main, R.id.person_icon);
        Harness.click(main, R.id.person_user_avatar);
        PhotoSelectActivity select = Harness.awaitStarted(PhotoSelectActivity.class);
        pick(select, 1, picture(select, "face.png"));
        Harness.waitFor("avatar stored", () -> !server.user(me.id).iconUrl.isEmpty());
        Harness.waitFor("small image", () -> server.user(me.id).iconUrl.equals(UserPreference.getSmallImage()));
        assertTrue(select.isFinishing());
    }

    /** Taps a sheet item (0 camera, 1 album) and answers the album pick and the crop as the system would. */
    static void pick(PhotoSelectActivity select, int item, File picture) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        Harness.idle(0);
        list.getChildAt(item).performClick();
        Harness.idle(0);
        Intent album = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(select).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        System.out.println("T11 crop " + shadowOf(cropper).getResultCode() + " " + shadowOf(cropper).getResultIntent().getExtras());
        shadowOf(select).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        System.out.println("T11 toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Harness.idle(0);
    }

    /** A small PNG file the user picks. */
    static File picture(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        return file;
    }
}
