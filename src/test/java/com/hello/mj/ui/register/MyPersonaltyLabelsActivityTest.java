package com.hello.mj.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.register.newregist.NewRegistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyPersonaltyLabelsActivityTest {

    /**
     * Ids of the seven tag ovals in display order, so an index picks a tag position.
     */
    private static final int[] OVALS = {R.id.oval_1, R.id.oval_2, R.id.oval_3, R.id.oval_4, R.id.oval_5, R.id.oval_6,
            R.id.oval_7};

    @Test
    public void newWomanPicksFourTagsAndLandsHome() {
        StandInServer server = Harness.server();
        // Signing up through the real screens gives the account and stored login the tag screen
        // needs.
        MyPersonaltyLabelsActivity screen = openAsNewWoman();
        // Non-empty text on oval_1 shows the tag labels have come from the server config.
        Harness.waitFor("tags from the config", () -> ((TextView) screen.findViewById(R.id.oval_1)).length() > 0);
        // Maps each tag key to its label, so the keys the server stores can be turned back into
        // the labels that were tapped.
        Map<String, String> womensTags = server.data().dicts.get("5");
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Harness.click(screen, OVALS[i]);
            picked.add(((TextView) screen.findViewById(OVALS[i])).getText().toString());
        }
        Harness.click(screen, R.id.tv_finish);

        Harness.awaitStarted(MainNewActivity.class);
        Data.User user = server.user(Long.parseLong(UserPreference.getId()));
        // Polling until the user record holds four keys waits for the upload to finish.
        Harness.waitFor("tags on the server", () -> user.tagKeys.size() == 4);
        for (String key : user.tagKeys) {
            // remove returns true only while the label is still in the list. Each stored key must
            // therefore map to a distinct tapped label, and a duplicate key fails on its second
            // removal.
            assertTrue(picked.remove(womensTags.get(key)));
        }
        // After finishing, the flag that routes the user back to this screen must be cleared.
        assertFalse(UserPreference.isIntoMyPersonalityLabels());
    }

    @Test
    public void finishWantsThreeToSixTags() {
        MyPersonaltyLabelsActivity screen = openAsNewWoman();
        // Waiting on oval_7 ensures all seven labels are shown before any are tapped.
        Harness.waitFor("tags from the config", () -> ((TextView) screen.findViewById(R.id.oval_7)).length() > 0);
        Harness.click(screen, R.id.oval_1);
        Harness.click(screen, R.id.oval_2);
        Harness.click(screen, R.id.tv_finish);
        // Two tags are below the minimum, so finish shows the three-label message.
        assertEquals(screen.getString(R.string.seclect_three_labels), ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        // Five more taps bring the count to seven. Exactly one toast must appear among them; under
        // a three-to-six rule it comes from the seventh.
        for (int i = 2; i < 7; i++) {
            Harness.click(screen, OVALS[i]);
        }
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        Harness.click(screen, R.id.tv_finish);
        // Finish shows one more toast and the screen stays open.
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        assertFalse(screen.isFinishing());
    }

    /** Signs up as a woman, then opens the tag screen as the profile step's route does. */
    private static MyPersonaltyLabelsActivity openAsNewWoman() {
        // Reaching CompleteInfoActivity confirms that sign-up has stored the account. The tag
        // screen is then built directly with FLAG_ACTIVITY_NEW_TASK instead of going through the
        // profile form.
        NewRegistActivity signUp = Harness.startFreshInstall();
        Harness.click(signUp, R.id.iv_sex_woman);
        Harness.click(signUp, R.id.btn_new_regist_sure);
        Harness.awaitStarted(CompleteInfoActivity.class);
        Intent route = new Intent(RuntimeEnvironment.getApplication(), MyPersonaltyLabelsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(MyPersonaltyLabelsActivity.class, route).setup().get();
    }
}
