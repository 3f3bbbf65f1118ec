/*
 * Drives the recommended-users grid of the home tab against the server. Each test saves a country
 * name with a nanoTime suffix as the search country, signs a man in, and opens the tab through
 * openGrid. The tests then check three things: the first row and what a tap on it opens; paging 25
 * users into a page of 20 plus a footer, then all 25 plus an end mark, and a pull to refresh back
 * to one page; and the single-item empty view. endSpinnerAnimation and pullDown stand in for the
 * drawing and touches that Robolectric never produces on its own for the SwipeRefreshLayout.
 */
package com.hello.mj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.SearchPreference;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import standin.Data;
import standin.StandInServer;

/** The recommended users as a grid on the home tab, paged by 20. */
@RunWith(RobolectricTestRunner.class)
public class ListFragmentTest {

    @Test
    public void gridShowsRecommendedUsersAndOpensTheTappedOne() {
        StandInServer server = Harness.server();
        // The nanoTime suffix keeps this country apart from the ones other tests save, so only the
        // three users added below match the search.
        String country = "Gridland" + System.nanoTime();
        Data.User first = woman(server, "Nora", country);
        woman(server, "Olga", country);
        woman(server, "Pia", country);
        RecyclerView grid = openGrid(server, country);
        // Three rows are the least the test needs; the idle that follows runs pending work so that
        // the row at position 0 is laid out before findViewByPosition looks it up.
        Harness.waitFor("grid", () -> grid.getAdapter().getItemCount() >= 3);
        Harness.idle(0);
        View row = grid.getLayoutManager().findViewByPosition(0);
        // The assertion expects Nora, the first of the three users added, at position 0.
        assertEquals("Nora", ((TextView) row.findViewById(R.id.item_homepage_tv_nickname)).getText().toString());
        row.performClick();
        UserDetailActivity detail = Harness.awaitStarted(UserDetailActivity.class);
        assertNotNull(detail);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullingRefreshes() throws Exception {
        StandInServer server = Harness.server();
        String country = "Pageland" + System.nanoTime();
        // 25 users make one full page of 20 and a second page of 5, so the count after the first
        // page (21) can be told from the count after the second (26).
        for (int i = 0; i < 25; i++) {
            woman(server, "Page" + i, country);
        }
        RecyclerView grid = openGrid(server, country);
        Harness.waitFor("first page", () -> grid.getAdapter().getItemCount() == 21); // 20 rows and the footer
        // The wait below expects that scrolling to position 20, the footer, loads the second page:
        // 20 + 5 rows + 1 end mark = 26.
        grid.scrollToPosition(20);
        Harness.waitFor("second page", () -> grid.getAdapter().getItemCount() == 26); // 25 rows and the end mark

        // The cast assumes the RecyclerView is a direct child of the SwipeRefreshLayout.
        SwipeRefreshLayout layout = (SwipeRefreshLayout) grid.getParent();
        endSpinnerAnimation(layout); // the spinner shown at start ends its run (its refresh call is dropped)
        // The clock moves 1000 ms on and the list goes back to the top before the pull, because a
        // SwipeRefreshLayout only starts a pull when its child cannot scroll further up.
        Harness.advance(1000);
        grid.scrollToPosition(0);
        Harness.idle(0);
        pullDown(layout);
        // The pull starts the spinner's animation, and ending it here lets SwipeRefreshLayout call
        // the refresh listener. The list then drops back to 20 rows plus the footer.
        endSpinnerAnimation(layout);
        Harness.waitFor("refreshed list", () -> grid.getAdapter().getItemCount() == 21);
    }

    @Test
    public void noRecommendedUsersShowsTheEmptyView() {
        StandInServer server = Harness.server();
        RecyclerView grid = openGrid(server, "Emptyland" + System.nanoTime());
        Harness.waitFor("empty view", () -> grid.findViewById(R.id.common_empty) != null);
        // The one item the adapter counts is the empty view itself.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /**
     * Adds a user with 1 as the second argument, where openGrid's browsing user passes 0, aged 23,
     * and gives her the test's country.
     */
    private static Data.User woman(StandInServer server, String name, String country) {
        Data.User u = server.addUser(name, 1, 23, 0, false);
        u.country = country;
        return u;
    }

    /** Signs a man in with the search criteria set to one country and opens the recommended tab. */
    private static RecyclerView openGrid(StandInServer server, String country) {
        // The country is saved before the signed-in start, so it is already in place when the tab
        // loads.
        SearchPreference.saveSearchCountry(country);
        MainNewActivity main = Harness.startLoggedIn(server.addUser("Browser", 0, 31, 0, false));
        Harness.click(main, R.id.homepage_tv_tuijian);
        RecyclerView grid = main.findViewById(R.id.list_recyclerview);
        // openGrid returns only once the grid has an adapter, so callers can read getAdapter()
        // without a null check.
        Harness.waitFor("grid adapter", () -> grid.getAdapter() != null);
        return grid;
    }

    /**
     * Ends the spinner's view animation as drawing would (Robolectric draws nothing): its end is when
     * SwipeRefreshLayout calls the refresh listener.
     */
    private static void endSpinnerAnimation(SwipeRefreshLayout layout) throws Exception {
        // onAnimationEnd is a non-public method of View, so it is looked up by reflection and made
        // accessible. It is then invoked on each ImageView child, which runs what the end of the
        // spinner's animation would run.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) { // the spinner's circle
                end.invoke(layout.getChildAt(i));
            }
        }
    }

    /** A finger dragging the list down from its top, as a pull to refresh. */
    private static void pullDown(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        // Every event runs down the horizontal centre, and the down lands 10 px from the top.
        float x = refreshLayout.getWidth() / 2f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves go from y=30 to y=410 in 20 px steps, each stamped y ms after the down, for
        // a drag of 400 px in all.
        for (int y = 30; y <= 410; y += 20) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up comes 500 ms after the down, at y=410, and lets go where the last move left the
        // finger.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 410, 0));
    }
}
