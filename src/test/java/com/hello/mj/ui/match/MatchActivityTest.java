/*
 * Checks that a hello in both directions ends in a match. The server makes the signed-in man a VIP
 * and records a hello from Nora to him. The test opens her profile through
 * UserDetailActivityTest.open and taps say hello. It then expects the like stored, MatchActivity
 * naming her, and the profile's hello label changed. The match screen's chat button must open
 * ChatActivity and finish the match screen.
 */
package com.hello.mj.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.detail.UserDetailActivityTest;
import com.hello.mj.ui.main.MainNewActivity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    /** A VIP says hello to a user who already said hello -> the match screen; its chat button opens the chat. */
    @Test
    public void helloBothWaysMatches() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Vip", 0, 33, 0, false);
        Data.User her = server.addUser("Nora", 1, 26, 0, false);
        server.setVip(me.id, 30);
        // sayHelloAs records the hello from her to me, so my hello below completes the pair.
        server.sayHelloAs(her.id, me.id);
        MainNewActivity home = Harness.startLoggedIn(me);
        // Waiting for UserPreference.isVip makes sure home has loaded the VIP state before the
        // profile is opened and the hello is sent.
        Harness.waitFor("VIP state", UserPreference::isVip);
        UserDetailActivity detail = UserDetailActivityTest.open(home, her);

        Harness.click(detail, R.id.ll_sayHello);
        MatchActivity match = Harness.awaitStarted(MatchActivity.class);
        assertTrue(server.likes(me.id).contains(her.id));
        assertEquals(match.getString(R.string.match_with_who, "Nora"),
                ((TextView) match.findViewById(R.id.tv_match_with)).getText().toString());
        // The profile's own hello label changes to the helloed text once the hello has gone
        // through.
        assertEquals(detail.getString(R.string.helloed), ((TextView) detail.findViewById(R.id.user_detail_tv_say_hello)).getText().toString());

        Harness.click(match, R.id.btn_match_chat);
        ChatActivity chat = Harness.awaitStarted(ChatActivity.class);
        assertTrue(match.isFinishing());
        assertFalse(chat.isFinishing());
    }
}
