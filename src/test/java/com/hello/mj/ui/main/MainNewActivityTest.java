/*
 * Checks the main screen for a signed-in account. It covers the tab titles and the selection state
 * after tapping the person tab. It covers the back key, which first shows an exit toast and then
 * starts the home screen without finishing. It covers the data saved on start, with no push token
 * uploaded. Last, it covers the startup dialogs for today's recommendation and a batch hello,
 * whose buttons send greetings that the server then records. sayHelloDialog finds the hello dialog
 * among the dialogs Robolectric has recorded as shown.
 */
package com.hello.mj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.dialog.TodayRecommendDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

/** The main screen as the app opens it for a stored account: tabs, back, and what it does on start (the unpaid purchase report is in MainNewActivityPurchaseTest). */
@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    @Test
    public void homeHasFourTabsAndLeavesOnSecondBack() {
        StandInServer server = Harness.server();
        MainNewActivity main = Harness.startLoggedIn(server.addUser("Tabs", 0, 30, 0, false));
        ViewPager pager = main.findViewById(R.id.view_pager);
        String[] titles = main.getResources().getStringArray(R.array.titles);
        // The pager count is fixed at 4 while the loop runs over titles.length, so the title array
        // can have no more entries than the pager has pages.
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        Harness.click(main, R.id.person_icon);
        // Index 3 is the last of the four pages, the one the person icon selects.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.person_icon).isSelected());
        assertFalse(main.findViewById(R.id.home_icon).isSelected());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // Clearing the started activities first means getNextStartedActivity returns the one the
        // second back press starts, not one left from startup.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press starts an intent with the home category, which puts the app behind
        // the launcher; the activity itself is not finishing.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void startupPreloadsDataAndSkipsTheMissingPushToken() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Preload", 0, 30, 0, false);
        Harness.startLoggedIn(me);
        // The wait ends once the send_gifts key is stored in ReplyPreference's file; vip_info in
        // the same file is then checked only for the isSucceed text.
        Harness.waitFor("gift dictionary", () -> SharedPreferenceUtil.getStringValue(RuntimeEnvironment.getApplication(),
                ReplyPreference.NAME, "send_gifts", null) != null);
        assertTrue(SharedPreferenceUtil.getStringValue(RuntimeEnvironment.getApplication(), ReplyPreference.NAME, "vip_info", "").contains("isSucceed"));
        assertEquals(String.valueOf(me.id), UserPreference.getId());
        // No Firebase token can be had here: nothing is uploaded and the flag stays down.
        assertFalse(PlatformPreference.getHavePushToken());
        // The server's device record is keyed "dev" plus the user id, and its push token stays
        // empty.
        assertEquals("", server.data().devices.get("dev" + me.id).pushToken);
    }

    @Test
    public void startupOffersBatchHelloAndTodaysRecommendationOnce() {
        StandInServer server = Harness.server();
        // Daisy, with 1 as the second argument against 0 for the signed-in user, gives the
        // recommendation and hello lists someone to show.
        server.addUser("Daisy", 1, 24, 0, false);
        Data.User me = server.addUser("Greeter", 0, 30, 0, false);
        MainNewActivity main = Harness.startLoggedIn(me);
        // The recommendation dialog is found as a fragment under the tag "dialog". Once it shows,
        // isOpenTodayRecommend reads false, which is the "once" in the test name.
        Harness.waitFor("today's recommendation", () -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        TodayRecommendDialog today = (TodayRecommendDialog) main.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView avatars = today.getView().findViewById(R.id.rv_avatar_list);
        assertTrue(avatars.getAdapter().getItemCount() > 0);
        assertFalse(UserPreference.isOpenTodayRecommend());
        today.getView().findViewById(R.id.tv_chat_now).performClick();
        Harness.idle(0);
        assertEquals(main.getString(R.string.greet_success), ShadowToast.getTextOfLatestToast());

        Harness.waitFor("say-hello dialog", () -> sayHelloDialog() != null);
        Dialog hello = sayHelloDialog();
        RecyclerView helloAvatars = hello.findViewById(R.id.say_hello_recyclerview);
        // shown is how many avatars the hello dialog offers; the checks below expect exactly that
        // many likes and that many messages sent by this user.
        int shown = helloAvatars.getAdapter().getItemCount();
        assertTrue(shown > 0);
        hello.findViewById(R.id.say_hello_btn_sure).performClick();
        assertEquals(main.getString(R.string.hello_success), ShadowToast.getTextOfLatestToast());
        Harness.waitFor("batch hello", () -> server.likes(me.id).size() == shown);
        long sentByMe = server.messages().stream().filter(m -> m.fromId == me.id).count();
        assertEquals(shown, sentByMe);
    }

    private static Dialog sayHelloDialog() {
        // Only a dialog that is still showing and holds the hello confirm button counts, so the
        // recommendation dialog and dismissed dialogs are skipped; null means none matched yet,
        // which keeps the wait above going.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.say_hello_btn_sure) != null) {
                return d;
            }
        }
        return null;
    }
}
