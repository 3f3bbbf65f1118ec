/*
 * Checks one path from a server switch to a web page. The test turns the refund-help switch on in
 * the server's data, opens the Me tab as a new user and waits until the entry is visible and the
 * help address is stored. It then clicks the entry and checks that the started web activity's
 * WebView loaded that same address. The server object is kept across tests, so the finally block
 * sets the switch back to -1 for the tests that follow.
 */
package com.hello.mj.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;
import com.hello.mj.ui.personalcenter.PersonFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    /** With the server's refund-help switch on, the Me tab's entry opens the help page the server names. */
    @Test
    public void refundHelpPageOpensFromMeTab() {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Rita", 1, 28, 0, false);
        // The switches map is changed under the data object's lock, as the reset below is.
        synchronized (server.data()) {
            server.data().switches.put("refundHelpSwitch", 1);
        }
        try {
            MainNewActivity main = PersonFragmentTest.openMeTab(me);
            // The entry and its address come from the same switches answer.
            Harness.waitFor("refund entry", () -> main.findViewById(R.id.item_refund_help).getVisibility() == View.VISIBLE
                    && UserPreference.getRefundHelpUrl() != null);
            String url = UserPreference.getRefundHelpUrl();
            // The stored address must begin with this server's base URL, which ties it to the
            // switches answer.
            assertTrue(url.startsWith(server.baseUrl()));
            Harness.click(main, R.id.item_refund_help);
            BaseWebViewActivity page = Harness.awaitStarted(BaseWebViewActivity.class);
            WebView web = page.findViewById(R.id.web_view);
            // Robolectric's shadow WebView records the last URL it was asked to load, so this
            // compares the opened page with the stored address.
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
        } finally {
            synchronized (server.data()) {
                server.data().switches.put("refundHelpSwitch", -1);
            }
        }
    }
}
