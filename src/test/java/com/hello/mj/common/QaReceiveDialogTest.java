/*
 * Checks that a question arriving while the chat is open shows its answers in a popup window, and
 * that picking one closes the popup and sends that answer to the server once. The question is sent
 * only after the chat is open, so it reaches the running chat screen. The same row is clicked
 * twice, and the server must then hold a single answer row with the chosen text and her id.
 */
package com.hello.mj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.chat.ChatActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.Data;
import standin.StandInServer;

/** A question from the partner pops up its answers in the open chat; the picked answer goes back once. */
@RunWith(RobolectricTestRunner.class)
public class QaReceiveDialogTest {

    @Test
    public void answerQuestionOnce() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        ChatActivity chat = ChatActivityTest.openChat(me, her);
        server.sendQuestionAs(her.id, me.id, "Do you like travelling?", "Yes, a lot", "Not really");

        Harness.waitFor("the answers", () -> popup() != null && popup().isShowing());
        View content = popup().getContentView();
        assertTrue(ChatActivityTest.shows(content, "Do you like travelling?"));
        ChatActivityTest.clickRow(content, "Yes, a lot");
        // The first pick closes the popup; the second click on the kept content view must add
        // nothing more.
        assertFalse(popup().isShowing());
        ChatActivityTest.clickRow(content, "Yes, a lot");
        Harness.waitFor("the answer on the server", () -> !answers(server, me).isEmpty());
        Harness.waitFor("my answer in the chat", () -> ChatActivityTest.shows(chat.findViewById(R.id.chat_list), "Yes, a lot"));
        // Extra real time lets any second upload reach the server before the rows are counted.
        Harness.idle(300);
        assertEquals(1, answers(server, me).size());
        assertEquals("Yes, a lot", answers(server, me).get(0).values.get("content"));
        assertEquals(String.valueOf(her.id), answers(server, me).get(0).values.get("remoteUid"));
    }

    /**
     * Robolectric tracks the latest popup window the application showed; this is null until one is
     * shown.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Keeps only the rows whose userId is this user, since earlier tests' users may also have
     * answered on the same server.
     */
    private static List<Data.Row> answers(StandInServer server, Data.User me) {
        List<Data.Row> rows = server.rows("qaanswer");
        rows.removeIf(r -> r.userId != me.id);
        return rows;
    }
}
