package com.hello.mj.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;
import unnamed.MessageParams;
import unnamed.Navigator;

/** J20: the chat screen opened as the app opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Text sent from the open chat reaches the server; the partner's reply appears and is marked read. */
    @Test
    public void sendAndReceiveText() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        ChatActivity chat = openChat(me, her);
        assertEquals("Her", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        ((EditText) chat.findViewById(R.id.chat_text_input)).setText("hello there");
        Harness.click(chat, R.id.chat_send);
        Harness.waitFor("my text in the list", () -> shows(chat.findViewById(R.id.chat_list), "hello there"));
        assertTrue(server.messages().stream().anyMatch(m -> m.fromId == me.id && m.toId == her.id
                && m.content.equals("hello there")));

        long reply = server.sendMessageAs(her.id, me.id, "hi back");
        Harness.waitFor("her reply in the open chat", () -> shows(chat.findViewById(R.id.chat_list), "hi back"));
        Harness.waitFor("read mark", () -> server.messages().stream().anyMatch(m -> m.id == reply && m.read));
    }

    /** Empty text is not sent; a block answers -31/-32 as chat_who_interrupt; user 10000 is customer service. */
    @Test
    public void sendRulesAndCustomerService() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        ChatActivity chat = openChat(me, her);
        EditText input = chat.findViewById(R.id.chat_text_input);
        input.setText("x");
        input.setText("");
        assertFalse(chat.findViewById(R.id.chat_send).isEnabled());
        Harness.click(chat, R.id.chat_send);
        Harness.idle(300);
        assertFalse(server.messages().stream().anyMatch(m -> m.fromId == me.id));

        server.block(her.id, me.id);
        input.setText("are you there");
        Harness.click(chat, R.id.chat_send);
        Harness.waitFor("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(chat.getString(R.string.chat_who_interrupt), ShadowToast.getTextOfLatestToast());
        chat.finish();

        Navigator.openChat(new MessageParams.ChatParams(10000, "10000", "Service", ""));
        ChatActivity service = Harness.awaitStarted(ChatActivity.class);
        assertEquals(chat.getString(R.string.kefu_desc), ((TextView) service.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, service.findViewById(R.id.chat_iv_video).getVisibility());
        assertEquals(View.GONE, service.findViewById(R.id.chat_iv_phone).getVisibility());
        Harness.click(service, R.id.chat_switch);
        assertEquals(chat.getString(R.string.not_chat_kefu_voice), ShadowToast.getTextOfLatestToast());
    }

    /** Signs the user in through the app's start (a fresh IM manager for this device) and opens the chat with partner. */
    public static ChatActivity openChat(Data.User me, Data.User partner) {
        signIn(me);
        Navigator.openChat(new MessageParams.ChatParams(partner.id, partner.account, partner.nickName, partner.iconUrl));
        return Harness.awaitStarted(ChatActivity.class);
    }

    public static MainNewActivity signIn(Data.User user) {
        if (BaseApplication.imManager != null) {
            BaseApplication.imManager.stopTask();
            BaseApplication.imManager = null;
        }
        return Harness.startLoggedIn(user);
    }

    /** Whether a TextView under root shows exactly text. */
    public static boolean shows(View root, String text) {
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
