/*
 * Drives the id search reached from the home tab's search row. openFind signs in a new male user
 * with a chosen number of VIP days and waits until the switch preferences report VIP reply 1. It
 * then taps search and returns the started search screen. Hints are checked against
 * Harness.barsAdded, which is taken before the taps that should produce them.
 */
package com.hello.mj.ui.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.SwitchPreference;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.Data;
import standin.StandInServer;

/** Finding a user by id from the home tab's search bar, for VIP members only. */
@RunWith(RobolectricTestRunner.class)
public class FindUserActivityTest {

    @Test
    public void searchByAnExistingIdOpensThatProfile() {
        StandInServer server = Harness.server();
        Data.User wanted = server.addUser("Wanted", 1, 26, 0, false);
        FindUserActivity find = openFind(server, 30);
        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText(wanted.account);
        Harness.click(find, R.id.find_user_activity_btn_find);
        UserDetailActivity detail = Harness.awaitStarted(UserDetailActivity.class);
        assertEquals(String.valueOf(wanted.id), detail.getRemoteUserId());
    }

    @Test
    public void emptyOrUnknownIdsShowHints() {
        StandInServer server = Harness.server();
        // With -1 VIP days the search screen still opens, so both hints are shown there.
        FindUserActivity find = openFind(server, -1);
        List<View> bars = Harness.barsAdded(find);
        // Tapping find with an empty field shows the find_edit_id hint.
        Harness.click(find, R.id.find_user_activity_btn_find);
        String empty = find.getString(R.string.find_edit_id);
        Harness.waitFor("empty id hint", () -> Harness.barShown(bars, empty));

        ((EditText) find.findViewById(R.id.find_user_activity_et_id)).setText("1");
        Harness.idle(1100); // taps within a second of the last search are ignored
        Harness.click(find, R.id.find_user_activity_btn_find);
        String miss = find.getString(R.string.find_account_miss);
        Harness.waitFor("not found hint", () -> Harness.barShown(bars, miss));
    }

    @Test
    public void withoutVipTheSearchOffersVip() {
        StandInServer server = Harness.server();
        // This user gets no setVip call, and the search tap opens a dialog offering VIP instead of
        // the screen.
        MainNewActivity main = Harness.startLoggedIn(server.addUser("Plain", 0, 30, 0, false));
        Harness.waitFor("switches", () -> SwitchPreference.getVipReply() == 1);
        Harness.click(main, R.id.homepage_rl_search);
        String offer = main.getString(R.string.not_vip_not_find);
        Harness.waitFor("VIP offer", () -> ShadowDialog.getLatestDialog() != null
                && hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), offer));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Signs a man with the given VIP days in and opens the search from the home tab. */
    private static FindUserActivity openFind(StandInServer server, int vipDays) {
        Data.User me = server.addUser("Seeker", 0, 30, 0, false);
        server.setVip(me.id, vipDays);
        MainNewActivity main = Harness.startLoggedIn(me);
        // The tap is made only after the switches are stored with VIP reply 1.
        Harness.waitFor("switches", () -> SwitchPreference.getVipReply() == 1);
        Harness.click(main, R.id.homepage_rl_search);
        return Harness.awaitStarted(FindUserActivity.class);
    }

    /**
     * Walks the tree depth first. It returns true at the first TextView whose text equals the
     * given string exactly, and false if no view in the tree matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
