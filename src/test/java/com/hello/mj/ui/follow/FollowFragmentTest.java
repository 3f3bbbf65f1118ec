/*
 * Adds the followed-users fragment over the signed-in home screen, then follows a user from her
 * profile. It checks that the list reloads with her row, and that tapping the row opens the chat
 * titled with her name.
 */
package com.hello.mj.ui.follow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.detail.UserDetailActivityTest;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FollowFragmentTest {

    /** The followed-users list reloads when a profile is followed and shows her; a row opens the chat. */
    @Test
    public void listsFollowedUsers() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Fan", 0, 31, 0, false);
        Data.User her = server.addUser("Ivy", 1, 27, 0, false);
        MainNewActivity home = Harness.startLoggedIn(me);
        FollowFragment follow = new FollowFragment();
        // commitNow attaches the fragment at once, so its view and list exist on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follow).commitNow();
        RecyclerView list = follow.getView().findViewById(R.id.fragment_follow_xrecyerview);
        Harness.idle(300);
        // After 300 ms the list is still empty for a user who follows no one.
        assertEquals(0, list.getAdapter().getItemCount());

        UserDetailActivity detail = UserDetailActivityTest.open(home, her);
        Harness.click(detail, R.id.user_info_iv_follow);
        Harness.waitFor("followed user listed", () -> list.getAdapter().getItemCount() == 1);
        // Rows only exist after layout, so the list is measured and laid out at 480x800 by hand.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Ivy", ((TextView) row.findViewById(R.id.follow_item_tv_nickname)).getText().toString());
        row.performClick();
        ChatActivity chat = Harness.awaitStarted(ChatActivity.class);
        assertEquals("Ivy", ((TextView) chat.findViewById(R.id.title)).getText().toString());
    }
}
