/*
 * Exercises the swipe-card deck on the home tab, which lists users from the country saved in
 * SearchPreference. Each test makes its country name unique with System.nanoTime, so the deck
 * holds only the users that host adds there. The deck is driven by a synthetic touch drag in
 * swipeRight or by the big dislike button. Results are read from the server's messages, likes and
 * users, and from the deck adapter's count and top card.
 */
package com.hello.mj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.customload.SwipeFlingAdapterView;
import com.hello.mj.data.preference.SearchPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.match.MatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;

import standin.Data;
import standin.StandInServer;

/** The hot users as a deck of swipe cards on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class ListFragment2Test {

    @Test
    public void rightSwipeSaysHelloToTheTopCard() {
        StandInServer server = Harness.server();
        // A fresh name per run keeps users added by other tests on the same server out of this
        // deck.
        String country = "Swipeland" + System.nanoTime();
        Data.User first = host(server, "Amber", country);
        host(server, "Bella", country);
        host(server, "Cora", country);
        Data.User me = server.addUser("Swiper", 0, 30, 0, false);
        SearchPreference.saveSearchCountry(country);
        MainNewActivity main = Harness.startLoggedIn(me);
        SwipeFlingAdapterView deck = main.findViewById(R.id.list_frament_frame);
        Harness.waitFor("cards", () -> deck.getSelectedView() != null);
        // All three added users are dealt, with Amber, the first one added, on top.
        assertEquals(3, deck.getAdapter().getCount());
        View top = deck.getSelectedView();
        assertEquals("Amber", ((TextView) top.findViewById(R.id.list_fragment_item_tv_nickname)).getText().toString());

        swipeRight(top);
        // Advancing the clock by 500 ms lets the swipe's delayed work run before the deck and the
        // server are checked.
        Harness.advance(500);
        // A right swipe sends a message from me to the top card's user and records a like; the
        // deck then drops from 3 to 2 with Bella on top.
        Harness.waitFor("hello to Amber", () -> server.messages().stream().anyMatch(m -> m.fromId == me.id && m.toId == first.id));
        assertTrue(server.likes(me.id).contains(first.id));
        assertEquals(2, deck.getAdapter().getCount());
        assertEquals("Bella", ((TextView) deck.getSelectedView().findViewById(R.id.list_fragment_item_tv_nickname)).getText().toString());
    }

    @Test
    public void helloToSomeoneWhoLikedMeOpensTheMatch() {
        StandInServer server = Harness.server();
        String country = "Matchland" + System.nanoTime();
        Data.User fan = host(server, "Fanny", country);
        Data.User me = server.addUser("Liked", 0, 30, 0, false);
        synchronized (server.data()) {
            server.data().likes.computeIfAbsent(fan.id, k -> new LinkedHashSet<>()).add(me.id);
        }
        SearchPreference.saveSearchCountry(country);
        MainNewActivity main = Harness.startLoggedIn(me);
        SwipeFlingAdapterView deck = main.findViewById(R.id.list_frament_frame);
        Harness.waitFor("card", () -> deck.getSelectedView() != null);
        // Because the like is mutual, this swipe opens MatchActivity and sends no message from me.
        swipeRight(deck.getSelectedView());
        Harness.advance(500);
        assertNotNull(Harness.awaitStarted(MatchActivity.class));
        assertTrue(server.messages().stream().noneMatch(m -> m.fromId == me.id));
    }

    @Test
    public void passingDownToThreeCardsLoadsTheListAgain() {
        StandInServer server = Harness.server();
        String country = "Deckland" + System.nanoTime();
        for (String name : new String[]{"Gina", "Hana", "Iris", "Jade"}) {
            host(server, name, country);
        }
        SearchPreference.saveSearchCountry(country);
        MainNewActivity main = Harness.startLoggedIn(server.addUser("Picky", 0, 30, 0, false));
        SwipeFlingAdapterView deck = main.findViewById(R.id.list_frament_frame);
        Harness.waitFor("cards", () -> deck.getAdapter() != null && deck.getAdapter().getCount() == 4);
        // Kara is added after the first load, so seeing 5 cards proves the list was fetched again.
        host(server, "Kara", country);
        // One dislike takes the deck from 4 cards to 3.
        Harness.click(main, R.id.list_fragment_iv_big_dislike);
        Harness.advance(500);
        // Three left: the list is asked for again, from the first page since the last one was short.
        Harness.waitFor("reloaded deck", () -> deck.getAdapter().getCount() == 5);
        assertEquals("Gina", ((TextView) deck.getSelectedView().findViewById(R.id.list_fragment_item_tv_nickname)).getText().toString());
    }

    @Test
    public void noUsersShowsTheEmptyViewAfterRetries() {
        StandInServer server = Harness.server();
        // No user has this country, so every load comes back empty.
        SearchPreference.saveSearchCountry("Nowhere" + System.nanoTime());
        MainNewActivity main = Harness.startLoggedIn(server.addUser("Lonely", 0, 30, 0, false));
        // The empty view is looked for inside the deck fragment's own view.
        Harness.waitFor("empty view", () -> deckView(main).findViewById(R.id.common_empty) != null);
        assertEquals(0, ((SwipeFlingAdapterView) main.findViewById(R.id.list_frament_frame)).getAdapter().getCount());
    }

    /**
     * Adds a user with the arguments the deck tests share and sets her country on the record, so
     * the deck's country filter finds her.
     */
    private static Data.User host(StandInServer server, String name, String country) {
        Data.User u = server.addUser(name, 1, 22, 0, true);
        u.country = country;
        return u;
    }

    private static View deckView(MainNewActivity main) {
        // Takes the first child fragment of the home tab as the deck's host, and fails with
        // AssertionError if no HomepageFragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomepageFragment) {
                return f.getChildFragmentManager().getFragments().get(0).getView();
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Drags the card by a finger from its middle to past its right edge. */
    private static void swipeRight(View card) {
        // All three events share the down time t, and the move and up events follow 50 ms and 100
        // ms later.
        long t = SystemClock.uptimeMillis();
        float y = card.getHeight() / 2f;
        // For a 480-pixel-wide card, the finger goes from x 10 to 240 to 480 at half the card's
        // height, ending at the right edge.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, card.getWidth() / 2f, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
    }
}
