/*
 * Opens ChatActivity for a logged-in user, either through Navigator.openChat or with a
 * ChatParcelable through LaunchHelper. It checks sending, receiving and blocking against the
 * server's message and block records. Text in the list is found by walking the view tree. find and
 * shows search depth-first for a TextView with exactly the given text, and clickRow climbs from
 * the found view to its RecyclerView row and clicks it. The four helpers are public static and are
 * also used by ChatPresenterTest.
 */
package com.hello.mj.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.parcelable.ChatParcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;
import unnamed.MessageParams;
import unnamed.Navigator;

/** The chat screen opened as the app opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Text sent from the open chat reaches the server; the partner's reply appears and is marked read. The video
     * call button shows once the server's switches are in.
     */
    @Test
    public void sendAndReceiveText() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        Harness.startLoggedIn(me);
        // The chat is opened only once getKxlj2() reads -1, so the video button checked below
        // reflects the switches from the server.
        Harness.waitFor("switches", () -> UserPreference.getKxlj2() == -1);
        // Opens the chat as the app does, with the partner's id, account, nickname and icon.
        Navigator.openChat(new MessageParams.ChatParams(her.id, her.account, her.nickName, her.iconUrl));
        ChatActivity chat = Harness.awaitStarted(ChatActivity.class);
        // The title shows the partner's nickname.
        assertEquals("Her", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_iv_video).getVisibility());

        ((EditText) chat.findViewById(R.id.chat_text_input)).setText("hello there");
        Harness.click(chat, R.id.chat_send);
        Harness.waitFor("my text in the list", () -> shows(chat.findViewById(R.id.chat_list), "hello there"));
        // The server recorded the message with me as sender, her as receiver and the exact text.
        assertTrue(server.messages().stream().anyMatch(m -> m.fromId == me.id && m.toId == her.id
                && m.content.equals("hello there")));

        // Sent by the server on her behalf; the returned id is used to find the read mark.
        long reply = server.sendMessageAs(her.id, me.id, "hi back");
        Harness.waitFor("her reply in the open chat", () -> shows(chat.findViewById(R.id.chat_list), "hi back"));
        // With the chat open, her message is marked read on the server.
        Harness.waitFor("read mark", () -> server.messages().stream().anyMatch(m -> m.id == reply && m.read));
        // Braces in the text must reach the bubble unchanged.
        server.sendMessageAs(her.id, me.id, "see you {soon}");
        Harness.waitFor("her text with braces", () -> shows(chat.findViewById(R.id.chat_list), "see you {soon}"));
    }

    /** Empty text is not sent; the block menu blocks, and the server's -32 shows chat_who_interrupt; 10000 (from a ChatParcelable) is customer service. */
    @Test
    public void sendRulesAndCustomerService() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        ChatActivity chat = openChat(me, her);
        EditText input = chat.findViewById(R.id.chat_text_input);
        input.setText("x");
        // Going from x to empty is a real change to empty input, after which send must be
        // disabled.
        input.setText("");
        assertFalse(chat.findViewById(R.id.chat_send).isEnabled());
        // A click on the disabled button; no message from me may reach the server within the next
        // 300 ms.
        Harness.click(chat, R.id.chat_send);
        Harness.idle(300);
        assertFalse(server.messages().stream().anyMatch(m -> m.fromId == me.id));

        // right_image opens the menu dialog; the wait lasts until one of its rows shows the block
        // label.
        chat.findViewById(R.id.right_image).performClick();
        Harness.waitFor("the block menu", () -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.block)) != null);
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.block));
        // The success toast is checked right after the click, while the server's block record is
        // awaited separately.
        assertEquals(chat.getString(R.string.block_success), ShadowToast.getTextOfLatestToast());
        Harness.waitFor("the block on the server", () -> server.blocks(me.id).contains(her.id));
        input.setText("are you there");
        Harness.click(chat, R.id.chat_send);
        Harness.waitFor("the refusal", () -> chat.getString(R.string.chat_who_interrupt).equals(ShadowToast.getTextOfLatestToast()));
        // Once blocked, the send is refused, so the server still has no message from me.
        assertFalse(server.messages().stream().anyMatch(m -> m.fromId == me.id));
        // The finished chat still serves as the context for the next launch.
        chat.finish();

        // opened with a ChatParcelable, as MatchActivity opens a chat
        LaunchHelper.getInstance().launch(chat, ChatActivity.class, new ChatParcelable(10000, "10000", "Service", "", 0));
        // For id 10000 the title must be the kefu_desc string, and the video and phone buttons
        // must be gone.
        ChatActivity service = Harness.awaitStarted(ChatActivity.class);
        assertEquals(chat.getString(R.string.kefu_desc), ((TextView) service.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, service.findViewById(R.id.chat_iv_video).getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.chat_iv_phone).getVisibility());
        // Switching to voice is refused in this chat, with the not_chat_kefu_voice toast.
        Harness.click(service, R.id.chat_switch);
        assertEquals(chat.getString(R.string.not_chat_kefu_voice), ShadowToast.getTextOfLatestToast());
    }

    /** Signs the user in through the app's start and opens the chat with partner as the app does (Navigator.openChat). */
    public static ChatActivity openChat(Data.User me, Data.User partner) {
        Harness.startLoggedIn(me);
        Navigator.openChat(new MessageParams.ChatParams(partner.id, partner.account, partner.nickName, partner.iconUrl));
        return Harness.awaitStarted(ChatActivity.class);
    }

    /** Clicks the list row (a RecyclerView child) under root that shows text. */
    public static void clickRow(View root, String text) {
        View row = find(root, text);
        // Climbs parents up to the direct child of a RecyclerView. The text must be shown inside
        // such a row, or this loop fails on a null or non-View parent.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Lets the work queued by the click run.
        Harness.idle(0);
    }

    /** The TextView under root that shows exactly text, or null. */
    public static TextView find(View root, String text) {
        // Matches the whole text whether or not the view is visible; the first match in
        // depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a TextView under root shows exactly text. */
    public static boolean shows(View root, String text) {
        // Unlike find, a TextView only counts if it is visible itself; its parents' visibility is
        // not checked.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && text.equals(((TextView) root).getText().toString())) {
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
}
