/*
 * Checks the other-user profile screen against data seeded on the server: what it shows, its
 * moments link, and the follow toggle. The public open helper launches the screen through
 * LaunchHelper with the user's id. It returns only once the server's nickname is on screen, and
 * the report, video, follow-list and other tests in this package reuse it.
 */
package com.hello.mj.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.detail.banner.Banner;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.otheruserdynamicmoment.OtherUserDynamicMomentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /** The profile shows what the user gave at sign-up and her photos; a male non-VIP gets the like row. */
    @Test
    public void showsProfile() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Viewer", 0, 30, 0, false);
        Data.User her = server.addUser("Lina", 1, 24, 0, false);
        // The text is set on the record right after adding it, and the server returns it with the
        // profile.
        her.ownWords = "Hello from Lina";
        server.addPhoto(her.id, server.putFile("p1.png", "image/png", new byte[0]));
        server.addPhoto(her.id, server.putFile("p2.png", "image/png", new byte[0]));
        UserDetailActivity detail = open(Harness.startLoggedIn(me), her);

        // Age shows as the number followed by the new_register_years suffix, for example "24" plus
        // that text.
        assertEquals("24" + detail.getString(R.string.new_register_years), text(detail, R.id.tv_age));
        assertEquals("Hello from Lina", text(detail, R.id.tv_ownwords));
        assertEquals(detail.getString(R.string.online_status_chat), text(detail, R.id.tv_loginType));
        ViewPager pages = (ViewPager) ((Banner) detail.findViewById(R.id.banner)).getChildAt(0);
        // The two added photos plus one further page make three banner pages.
        assertEquals(3, pages.getAdapter().getCount());
        // For this male non-VIP viewer, the like row shows and the message-and-video bar is
        // hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.user_detail_ll_like).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.user_detail_msg_and_video).getVisibility());

        assertEquals(detail.getString(R.string.label_moments), text(detail, R.id.tv_dynamic_comment));
        Harness.click(detail, R.id.tv_dynamic_comment);
        // The moments link starts OtherUserDynamicMomentActivity with her id as a long userId
        // extra; the 0 passed as default would show up if the extra were missing.
        Intent moments = shadowOf(detail).getNextStartedActivity();
        assertEquals(OtherUserDynamicMomentActivity.class.getName(), moments.getComponent().getClassName());
        assertEquals(her.id, moments.getLongExtra("userId", 0));
    }

    /** A follow is stored on the server and shows again when the profile is reopened; unfollow removes it. */
    @Test
    public void followAndUnfollow() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Follower", 0, 30, 0, false);
        Data.User her = server.addUser("Mira", 1, 25, 0, false);
        MainNewActivity home = Harness.startLoggedIn(me);
        UserDetailActivity detail = open(home, her);
        Harness.click(detail, R.id.user_info_iv_follow);
        // The follow toast marks the server's answer, so the follow set can be checked right after
        // it.
        Harness.waitFor("follow toast", () -> detail.getString(R.string.user_detail_follow_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.follows(me.id).contains(her.id));
        // Finishing the first screen means the reopened one loads its follow state again from the
        // server.
        detail.finish();

        UserDetailActivity again = open(home, her);
        ImageView follow = again.findViewById(R.id.user_info_iv_follow);
        // A followed profile draws follow_btn, and the icon's resource id is read from the
        // drawable's shadow.
        assertEquals(R.drawable.follow_btn, shadowOf(follow.getDrawable()).getCreatedFromResId());
        Harness.click(again, R.id.user_info_iv_follow);
        // The second tap unfollows and shows user_detail_follow_cancle.
        Harness.waitFor("unfollow toast", () -> again.getString(R.string.user_detail_follow_cancle).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.follows(me.id).contains(her.id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the profile as the list screens do and waits for the server's answer to show. */
    public static UserDetailActivity open(MainNewActivity home, Data.User user) {
        // The parcelable carries the user id as a string.
        LaunchHelper.getInstance().launch(home, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(user.id)));
        UserDetailActivity detail = Harness.awaitStarted(UserDetailActivity.class);
        // Waiting on the nickname means the profile request has answered. A user with a null
        // nickName would fail here with a NullPointerException.
        Harness.waitFor("profile", () -> user.nickName.equals(text(detail, R.id.tv_nickname)));
        return detail;
    }
}
