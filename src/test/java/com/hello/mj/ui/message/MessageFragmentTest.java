/*
 * Checks the message tab. In the first test the reader is made a VIP and linked with a host
 * through likes in both directions, so she appears in the new-matches strip. The test waits for
 * the switches, marks the app as in the background, and has the host send a message. It then
 * expects one conversation row, a badge of 1, notification id 1 with the new-message count, and a
 * tap opening ChatActivity for her. The second test expects an empty list and a hidden badge for
 * an account with no conversations.
 */
package com.hello.mj.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashSet;

import standin.Data;
import standin.StandInServer;

/** The conversation list of the message tab, its unread badge and notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void incomingMessageIsListedWithBadgeAndOpensTheChat() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Reader", 0, 30, 0, false);
        server.setVip(me.id, 30); // a VIP sees each conversation's last message
        Data.User friend = server.addUser("Wendy", 1, 25, 0, true); // a host: ordinary non-VIP senders are not listed
        // The likes map is edited while holding the lock on the server's data object, so the
        // server's own code that locks the same object cannot run at the same moment.
        synchronized (server.data()) { // liked each other: a match, shown in the strip
            // computeIfAbsent creates a user's set on first use; a LinkedHashSet keeps insertion
            // order and ignores a duplicate id.
            server.data().likes.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(friend.id);
            server.data().likes.computeIfAbsent(friend.id, k -> new LinkedHashSet<>()).add(me.id);
        }
        MainNewActivity main = Harness.startLoggedIn(me);
        Harness.click(main, R.id.message_icon);
        RecyclerView strip = main.findViewById(R.id.rv_new_matches);
        Harness.waitFor("match strip", () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 1);
        // The message is sent only after getKxlj2() returns -1, the point at which the test treats
        // the tab's switches as loaded.
        Harness.waitFor("switches", () -> UserPreference.getKxlj2() == -1);

        UserPreference.setReception(false); // the app has gone to the background, as its lifecycle marks it
        server.sendMessageAs(friend.id, me.id, "Are you there?");
        RecyclerView list = main.findViewById(R.id.fragment_follow_xrecyerview);
        TextView badge = main.findViewById(R.id.unread_message_text);
        Harness.waitFor("conversation", () -> list.getAdapter().getItemCount() == 1 && badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Wendy", ((TextView) row.findViewById(R.id.item_chat_history_nickname)).getText().toString());
        assertEquals("Are you there?", ((TextView) row.findViewById(R.id.item_chat_history_message)).getText().toString());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is looked up, and its text must contain the new-message count, here 1.
        Notification note = shadowOf(notifications).getNotification(1);
        assertNotNull(note);
        assertTrue(note.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("1 new messages"));

        row.performClick();
        ChatActivity chat = Harness.awaitStarted(ChatActivity.class);
        // The chatParams extra is turned into a string and searched for the sender's id, so the
        // check holds as long as the id appears anywhere in it.
        assertTrue(String.valueOf(chat.getIntent().getExtras().get("chatParams")).contains(String.valueOf(friend.id)));
    }

    @Test
    public void noConversationsLeaveTheListEmptyAndNoBadge() {
        StandInServer server = Harness.server();
        MainNewActivity main = Harness.startLoggedIn(server.addUser("Quiet", 0, 30, 0, false));
        Harness.click(main, R.id.message_icon);
        // A fixed idle of 500 ms is used rather than a wait, because an empty list brings no
        // change to wait for.
        Harness.idle(500);
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.fragment_follow_xrecyerview)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.unread_message_text).getVisibility());
    }
}
