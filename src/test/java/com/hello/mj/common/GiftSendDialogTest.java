/*
 * Drives the chat's gift-request card end to end. The partner sends a paid card asking for a gift,
 * the user opens the chat and taps the card's send button, and the dialog's price, the server
 * balance and the unlock record are checked. A second card for a dearer gift then shows that when
 * the balance cannot cover it, the app opens the diamonds page and the server leaves both that
 * card and the balance untouched.
 */
package com.hello.mj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.chat.ChatActivityTest;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

/** A gift-request card is answered with its gift; a short balance leads to the diamonds page instead. */
@RunWith(RobolectricTestRunner.class)
public class GiftSendDialogTest {

    @Test
    public void answerGiftRequestCard() {
        StandInServer server = Harness.server();
        // Starts with 500 diamonds, enough for the first gift but not for the second.
        Data.User me = server.addUser("Me", 0, 30, 500, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        // This card asks for gift "146", which the list shows as "Kiss" and the dialog prices at
        // 30.
        long card = server.sendPaidAs(her.id, me.id, 1, "", "146");
        ChatActivity chat = ChatActivityTest.openChat(me, her);
        String label = chat.getString(R.string.one_one) + "Kiss";
        Harness.waitFor("the gift request card", () -> ChatActivityTest.shows(chat.findViewById(R.id.chat_list), label));

        // Only one card is on screen yet, so the activity-wide lookup reaches its send button.
        chat.findViewById(R.id.tv_send_text_click).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("30" + chat.getString(R.string.dialog_unit_ask_gift), ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.tv_send).performClick();
        Harness.waitFor("the gift sent", () -> chat.getString(R.string.gift_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // Worked balance: 500 minus the Kiss's price of 30 leaves 470.
        assertEquals(470, server.balance(me.id));
        assertTrue(server.unlocked(card, me.id));

        long dear = server.sendPaidAs(her.id, me.id, 1, "", "150");
        String dearLabel = chat.getString(R.string.one_one) + "Sports car";
        // Once the second card shows, its send button is found through the parent of its label
        // view, because an activity-wide lookup would return the first card's button.
        Harness.waitFor("the second card", () -> ChatActivityTest.shows(chat.findViewById(R.id.chat_list), dearLabel));
        ((android.view.View) ChatActivityTest.find(chat.findViewById(R.id.chat_list), dearLabel).getParent())
                .findViewById(R.id.tv_send_text_click).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_send).performClick();
        // With 470 left, sending the "150" gift opens the diamonds page instead of paying; the
        // balance stays 470 and the card stays locked.
        Harness.awaitStarted(MyDiamondActivity.class);
        assertFalse(server.unlocked(dear, me.id));
        assertEquals(470, server.balance(me.id));
    }
}
