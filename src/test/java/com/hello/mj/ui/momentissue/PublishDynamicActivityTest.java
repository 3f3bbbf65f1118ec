/*
 * Checks publishing a moment from the feed. A tap on publish with no text or pictures must leave
 * the screen open, show no toast and store nothing. Then text is typed and two pictures are picked
 * through PhotoSelectActivity. Publishing must finish the screen with a success toast and store a
 * moment of the user with that text and two media. The moment must top both the feed and the
 * user's own moments, where the publish button shows.
 */
package com.hello.mj.ui.momentissue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.moment.MomentFragmentTest;
import com.hello.mj.ui.personalcenter.PersonFragmentTest;
import com.hello.mj.ui.photo.PhotoSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {

    /**
     * Publishing with nothing does nothing; a text with two pictures is stored on the server and tops the
     * feed and the user's own moments.
     */
    @Test
    public void publishTextWithTwoPictures() throws Exception {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Poster", 1, 24, 0, false);
        MainNewActivity main = Harness.startLoggedIn(me);
        Harness.click(main, R.id.follow_icon);
        View feed = MomentFragmentTest.fragment(main).getView();
        feed.findViewById(R.id.iv_issue).performClick();
        PublishDynamicActivity publish = Harness.awaitStarted(PublishDynamicActivity.class);

        Harness.click(publish, R.id.publish_button);
        Harness.idle(300);
        assertFalse(publish.isFinishing());
        // getLatestToast returning null means no toast has been shown so far in this test.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, mine(server, me));

        ((EditText) publish.findViewById(R.id.content_edit_text)).setText("Two pictures");
        // The counter shows the typed length over 150; "Two pictures" is 12 characters.
        assertEquals("12/150", ((TextView) publish.findViewById(R.id.content_count_text)).getText().toString());
        for (int i = 0; i < 2; i++) {
            // Here cancel_button opens the photo picker; the two rounds pick moment0.png and then
            // moment1.png, one file each.
            Harness.click(publish, R.id.cancel_button);
            PhotoSelectActivity select = Harness.awaitStarted(PhotoSelectActivity.class);
            PersonFragmentTest.pick(select, 1, PersonFragmentTest.picture(select, "moment" + i + ".png"));
        }
        Harness.click(publish, R.id.publish_button);
        Harness.waitFor("published", publish::isFinishing);
        assertEquals(publish.getString(R.string.str_publish_success), ShadowToast.getTextOfLatestToast());
        // The newest moment is taken from the end of server.moments(), which assumes the list
        // keeps insertion order.
        Data.Moment moment = server.moments().get(server.moments().size() - 1);
        assertEquals(me.id, moment.userId);
        assertEquals("Two pictures", moment.content);
        assertEquals(2, moment.media.size());

        Harness.waitFor("feed refreshed", () -> "Two pictures".equals(MomentFragmentTest.firstRowText(feed, R.id.tv_item_dynamic_content)));
        View own = MomentFragmentTest.open(main, me.id);
        Harness.waitFor("own moments", () -> "Two pictures".equals(MomentFragmentTest.firstRowText(own, R.id.tv_item_dynamic_content)));
        // Unlike another user's list, the user's own list shows the publish button.
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_issue).getVisibility());
    }

    private static long mine(StandInServer server, Data.User me) {
        // Counts the server's moments by this user; 0 after the empty tap shows that it stored
        // nothing.
        return server.moments().stream().filter(m -> m.userId == me.id).count();
    }
}
