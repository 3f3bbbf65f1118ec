package com.hello.mj.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.common.GiftManager;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.dialog.GiftDialogActivity;
import com.hello.mj.ui.detail.UserDetailActivityTest;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;
import com.velriren.CallKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DialogGiftContentViewTest {

    /** The profile's gift panel lists the catalogue and the balance; giving moves the diamonds on the server. */
    @Test
    public void giveGiftFromProfile() {
        StandInServer server = Harness.server();
        Data.User her = server.addUser("Gift taker", 1, 24, 0, true);
        Dialog panel = openPanel(server, 500, her);
        RecyclerView gifts = panel.findViewById(R.id.recyclerview);
        // The grid lists six gifts from the server's catalogue.
        assertEquals(6, gifts.getAdapter().getItemCount());
        assertTrue(((TextView) panel.findViewById(R.id.tv_balance)).getText().toString().contains("500"));

        give(panel, "Teddy bear");
        Harness.waitFor("gift sent", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(panel.getContext().getString(R.string.gift_send_success), ShadowToast.getTextOfLatestToast());
        // Teddy bear costs 100: the giver's 500 drops to 400 and the receiver's income records sum
        // to 100. The giver is found by the account openPanel stored in me.
        assertEquals(400, server.balance(server.userByAccount(me).id));
        assertEquals(100, server.incomes(her.id).stream().mapToInt(in -> in.beanAmount).sum());
    }

    /** A gift dearer than the balance: the server answers 1100, the app says so and opens the diamonds page. */
    @Test
    public void notEnoughDiamondsLeadsToDiamondsPage() {
        StandInServer server = Harness.server();
        Data.User her = server.addUser("Dear gift taker", 1, 24, 0, true);
        // With only 50 diamonds, the Diamond ring below is more than the giver can pay.
        Dialog panel = openPanel(server, 50, her);
        give(panel, "Diamond ring");
        MyDiamondActivity diamonds = Harness.awaitStarted(MyDiamondActivity.class);
        assertEquals(diamonds.getString(R.string.no_enough_diamonds), ShadowToast.getTextOfLatestToast());
        // Nothing moves: the balance stays at 50 and the receiver gets no income record.
        assertEquals(50, server.balance(server.userByAccount(me).id));
        assertTrue(server.incomes(her.id).isEmpty());
    }

    /** In a call: the call service's gift sheet gives through the call server and the receiver hears event 19. */
    @Test
    public void giveGiftInCall() {
        StandInServer server = Harness.server();
        Data.User user = server.addUser("Caller giver", 0, 30, 500, false);
        Data.User her = server.addUser("Call taker", 1, 24, 0, true);
        Harness.startLoggedIn(user);
        // The sheet needs the gift catalogue, so the test waits until gift "146" is known before
        // opening it.
        Harness.waitFor("gift catalogue", () -> GiftManager.getInstance().getGift("146") != null);
        // The receiver's id and the room id 77 given here are what the push below must carry.
        CallKit.getInstance().getICallService().showGiveGiftDialog(RuntimeEnvironment.getApplication(), her.id, 77L, "Call taker", "");
        Harness.awaitStarted(GiftDialogActivity.class);
        // The sheet appears as a dialog after GiftDialogActivity starts. The test waits until the
        // latest dialog is showing and holds the grid.
        Harness.waitFor("gift sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview) != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        // Gives the grid time to lay out its items, so give can find them by name.
        Harness.idle(100);
        give(panel, "Kiss");
        // Kiss costs 30: 500 minus 30 gives 470.
        Harness.waitFor("gift sent", () -> server.balance(user.id) == 470);
        // The receiver's pushes must include type 19 with the room id passed to
        // showGiveGiftDialog.
        assertTrue(server.pushes(her.id).stream().anyMatch(p -> p.fields.get("type").equals(19) && p.fields.get("roomId").equals(77L)));
    }

    /**
     * Set by openPanel and read after giving to find the giver on the server. Tests that do not
     * call openPanel leave it null.
     */
    private String me;

    /** Signs a VIP user with the given balance in, opens her profile and taps its gift icon. */
    private Dialog openPanel(StandInServer server, int diamonds, Data.User her) {
        Data.User user = server.addUser("Giver", 0, 30, diamonds, false);
        // Marks the giver as VIP on the server before logging in, as the profile gift tests
        // require.
        server.setVip(user.id, 30);
        me = user.account;
        UserDetailActivity detail = UserDetailActivityTest.open(Harness.startLoggedIn(user), her);
        // Waits for gift "148" so the catalogue is loaded before the panel opens.
        Harness.waitFor("gift catalogue", () -> GiftManager.getInstance().getGift("148") != null);
        Harness.click(detail, R.id.user_detail_iv_send_gifts);
        // The panel is taken as the latest dialog, which is the one the gift icon just opened.
        Dialog panel = ShadowDialog.getLatestDialog();
        // Lets the panel's grid lay out its items before they are searched.
        Harness.idle(100);
        return panel;
    }

    /** Taps the gift of the name in the panel's grid (Give is off until then), then the give button. */
    private static void give(Dialog panel, String giftName) {
        // Give must be disabled until a gift is picked. This holds only for a panel with no
        // selection yet, so each panel is used for one give.
        assertFalse(panel.findViewById(R.id.btn_give).isEnabled());
        RecyclerView gifts = panel.findViewById(R.id.recyclerview);
        // Only child views that are already laid out are searched. If the named gift has no view,
        // nothing is selected and the tap below hits the disabled button.
        for (int i = 0; i < gifts.getChildCount(); i++) {
            View item = gifts.getChildAt(i);
            if (giftName.contentEquals(((TextView) item.findViewById(R.id.tv_gift_name)).getText())) {
                // The loop does not stop at a match, so every shown item with this name is
                // clicked.
                item.performClick();
            }
        }
        panel.findViewById(R.id.btn_give).performClick();
        // Gives the send request time to start before the caller begins waiting.
        Harness.idle(100);
    }
}
