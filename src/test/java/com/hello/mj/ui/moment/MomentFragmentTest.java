/*
 * Checks the moments list in two places: the feed tab of the main screen, and one user's moments
 * in OtherUserDynamicMomentActivity. The tests add moments on the server and find the
 * MomentFragment in whichever activity holds it. They read the first row's text views, and move
 * the list with drag, which sends a slow touch gesture to the refresh layout and then runs pending
 * work. open, fragment and firstRowText are public static so the publishing test can reuse them.
 */
package com.hello.mj.ui.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.otheruserdynamicmoment.OtherUserDynamicMomentActivity;
import com.hello.mj.ui.personalcenter.PersonFragmentTest;
import com.hello.mj.ui.photoview.PhotoViewActivity;
import com.hello.mj.view.DynamicImageLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MomentFragmentTest {

    /** The feed shows the newest moment first with its pictures; a pull brings in one published since. */
    @Test
    public void feedShowsNewestFirstAndRefreshes() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Reader", 0, 30, 0, false);
        Data.User ella = server.addUser("Ella", 1, 23, 0, false);
        // Both files have empty contents; the test needs only two media entries, which the row
        // shows as two children of the picture layout.
        server.addMoment(ella.id, "Sunset at the beach", server.putFile("a.png", "image/png", new byte[0]),
                server.putFile("b.png", "image/png", new byte[0]));
        MainNewActivity main = Harness.startLoggedIn(me);
        Harness.click(main, R.id.follow_icon);
        View feed = fragment(main).getView();
        Harness.waitFor("moment", () -> "Sunset at the beach".equals(firstRowText(feed, R.id.tv_item_dynamic_content)));
        assertEquals("Ella", firstRowText(feed, R.id.tv_item_dynamic_nickname));
        DynamicImageLayout pictures = firstRow(feed).findViewById(R.id.dynamic_img_layout);
        assertEquals(2, pictures.getChildCount());
        // Tapping the second picture must start PhotoViewActivity; getNextStartedActivity reads
        // the intent without running the viewer.
        pictures.getChildAt(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());

        // The second moment is added after the first, so it is the newer one and must come first
        // once the pull-down refresh has run.
        server.addMoment(ella.id, "Morning coffee");
        drag(feed.findViewById(R.id.refreshLayout), 600);
        Harness.waitFor("refreshed", () -> "Morning coffee".equals(firstRowText(feed, R.id.tv_item_dynamic_content)));
    }

    /** One user's moments, 20 a page with more on a pull up, no publish button; none -> the empty view. */
    @Test
    public void oneUsersMomentsLoadMoreAndEmpty() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Visitor", 0, 30, 0, false);
        Data.User busy = server.addUser("Busy", 1, 29, 0, false);
        // 21 moments make one page of 20 with one left over for the load-more; note 21 is the
        // newest and so the first row.
        for (int i = 1; i <= 21; i++) {
            server.addMoment(busy.id, "note " + i);
        }
        MainNewActivity main = Harness.startLoggedIn(me);
        View list = open(main, busy.id);
        RecyclerView rows = list.findViewById(R.id.rlv_list);
        Harness.waitFor("first page", () -> rows.getAdapter().getItemCount() == 20);
        assertEquals("note 21", firstRowText(list, R.id.tv_item_dynamic_content));
        // On another user's list the publish button iv_issue is gone and the back button shows.
        assertEquals(View.GONE, list.findViewById(R.id.iv_issue).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_back).getVisibility());
        // The list is scrolled to the last of the 20 rows, then dragged up by 600; that pull up
        // loads the next page and brings the count to 21.
        rows.scrollToPosition(19);
        Harness.idle(0);
        drag(list.findViewById(R.id.refreshLayout), -600);
        Harness.waitFor("second page", () -> rows.getAdapter().getItemCount() == 21);

        Data.User quiet = server.addUser("Quiet", 1, 22, 0, false);
        View empty = open(main, quiet.id);
        Harness.waitFor("empty view", () -> PersonFragmentTest.shows(empty, empty.getContext().getString(R.string.label_empty)));
    }

    /** Opens one user's moments as the profile page does. */
    public static View open(MainNewActivity main, long userId) {
        // The user id goes in as the long extra "userId". setup() takes the activity through
        // create, start and resume, and the idle lets the fragment attach before its view is read.
        Intent intent = new Intent(main, OtherUserDynamicMomentActivity.class).putExtra("userId", userId);
        OtherUserDynamicMomentActivity page = Robolectric.buildActivity(OtherUserDynamicMomentActivity.class, intent).setup().get();
        Harness.idle(0);
        return fragment(page).getView();
    }

    public static MomentFragment fragment(FragmentActivity activity) {
        // Returns the first MomentFragment in the activity's fragment manager. With none it throws
        // an AssertionError, so a test fails with a clear message and not a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MomentFragment) {
                return (MomentFragment) f;
            }
        }
        throw new AssertionError("no moments list");
    }

    private static View firstRow(View feed) {
        RecyclerView rows = feed.findViewById(R.id.rlv_list);
        // findViewByPosition returns null while position 0 is not laid out, for example before the
        // first page arrives.
        return rows.getLayoutManager().findViewByPosition(0);
    }

    public static String firstRowText(View feed, int id) {
        View row = firstRow(feed);
        // A missing row gives null, so a wait that compares with "text".equals(...) just stays
        // false rather than throwing.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the view down (dy > 0) or up (dy < 0) slowly, then lets go. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // A pull down starts 10 px below the top, and a pull up starts 10 px above the bottom, so
        // the drag crosses the view in the given direction.
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 50 ms apart each add a tenth of dy: with dy = 600 they reach y + 60, y + 120 …
        // y + 600. The up at 600 ms lets go at that end point.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y + dy, 0));
        Harness.idle(0);
    }
}
