/*
 * Checks the locked private photo in a chat. The partner sends a photo locked behind gift "147";
 * the user taps it, the dialog names the gift and its price, and confirming pays for it. The
 * server must then show the moved diamonds, the unlock and one income entry for her. Once the sent
 * gift appears in the chat, tapping the photo again opens the viewer with its photo panel visible.
 */
package com.hello.mj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.chat.ChatActivityTest;
import com.hello.mj.ui.chat.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

/** A locked private photo is unlocked with the gift it asks for; the diamonds move and the photo opens. */
@RunWith(RobolectricTestRunner.class)
public class PrivateGiftDialogTest {

    @Test
    public void unlockPrivatePhotoWithGift() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 500, false);
        server.setVip(me.id, 30);
        Data.User her = server.addUser("Her", 1, 25, 0, true);
        // putFile gives back the reference that the paid message then carries as its photo.
        String photo = server.putFile("private.png", "image/png", new byte[]{1, 2, 3});
        long locked = server.sendPaidAs(her.id, me.id, 3, photo, "147");
        ChatActivity chat = ChatActivityTest.openChat(me, her);
        Harness.waitFor("the locked photo", () -> shown(chat.findViewById(R.id.item_chat_private_image_left)));

        chat.findViewById(R.id.item_chat_private_image_left).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Heart", ((TextView) dialog.findViewById(R.id.tv_gift_type)).getText().toString());
        assertEquals("50" + chat.getString(R.string.dialog_unit_ask_gift), ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        dialog.findViewById(R.id.ask_for_gifts_btn_sure).performClick();
        Harness.waitFor("the unlock", () -> chat.getString(R.string.gift_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // Worked balance: 500 minus the Heart's price of 50 leaves 450.
        assertEquals(450, server.balance(me.id));
        assertTrue(server.unlocked(locked, me.id));
        // A single income entry for her shows the payment was recorded once.
        assertEquals(1, server.incomes(her.id).size());

        // The second tap waits until the sent gift shows on the user's side, so it meets the photo
        // after the unlock has reached the chat.
        Harness.waitFor("my gift in the chat", () -> shown(chat.findViewById(R.id.item_chat_ll_right_send_gifts)));
        chat.findViewById(R.id.item_chat_private_image_left).performClick();
        VideoPlayerActivity viewer = Harness.awaitStarted(VideoPlayerActivity.class);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_photo).getVisibility());
    }

    /**
     * findViewById gives null until the row's layout exists, and that counts as not shown.
     */
    private static boolean shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
