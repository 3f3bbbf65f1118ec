/*
 * Seeds three messages from her to him on the server, opens the chat with
 * ChatActivityTest.openChat, and waits for the intercept dialog fragment. The test taps both the
 * dialog's date-her text and the chat's receive button. After each tap, assertVipPageStarted takes
 * the next started activity from the application and accepts either VIP page class.
 */
package com.hello.mj.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.chat.ChatActivityTest;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Data;
import standin.StandInServer;

/** A non-VIP man chatting with an anchor meets the intercept; its buttons lead to the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class ChatInterceptDialogTest {

    /** From three messages on, the input bar gives way to the unlock button. */
    @Test
    public void nonVipSeesInterceptAndUnlockLeadsToVip() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Plain", 0, 30, 0, false);
        Data.User her = server.addUser("Anchor", 1, 25, 0, true);
        // All three messages are stored before the chat opens.
        server.sendMessageAs(her.id, me.id, "hello handsome");
        server.sendMessageAs(her.id, me.id, "are you there?");
        server.sendMessageAs(her.id, me.id, "talk to me");
        ChatActivity chat = ChatActivityTest.openChat(me, her);

        // The intercept is found by the fragment tag "dialog" once the chat has loaded.
        Harness.waitFor("the intercept", () -> chat.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ChatInterceptDialog);
        ChatInterceptDialog dialog = (ChatInterceptDialog) chat.getSupportFragmentManager().findFragmentByTag("dialog");
        // The messages still show behind the intercept.
        assertTrue(ChatActivityTest.shows(chat.findViewById(R.id.chat_list), "hello handsome"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_activity_btn_receive).getVisibility());
        // The input bar is hidden and the receive button is shown in its place.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_bottom).getVisibility());

        assertEquals(chat.getString(R.string.chat_intercept_title), ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        TextView dateHer = dialog.getView().findViewById(R.id.tv_date_her);
        assertEquals(chat.getString(R.string.chat_intercept_date_her), dateHer.getText().toString());
        dateHer.performClick();
        assertVipPageStarted();
        Harness.click(chat, R.id.chat_activity_btn_receive);
        assertVipPageStarted();
    }

    private static void assertVipPageStarted() {
        // getNextStartedActivity removes the intent it returns, so each call checks only what was
        // started since the last call; null means nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String started = next == null ? null : next.getComponent().getClassName();
        // Either VIP activity passes, and the failure message names what was started, or null.
        assertTrue("started " + started, VipActivity.class.getName().equals(started) || VipNewActivity.class.getName().equals(started));
    }
}
