/*
 * One test covers the older VIP page for a user with no diamonds. It waits for the server's plans
 * to fill the page and checks the middle plan reads 90 days. Buying with no store available must
 * end in the pay_failure toast. A Purchase for "vip90" is then fed into the activity's
 * billingListener after the server has been told the order is paid, and the server must grant the
 * days.
 */
package com.hello.mj.ui.reply.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    /** The server's plans show; buying meets no store; a store purchase of the middle plan gives 90 VIP days. */
    @Test
    public void buyVip() throws JSONException {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Vip buyer", 0, 30, 0, false);
        LaunchHelper.getInstance().launch(Harness.startLoggedIn(me), VipActivity.class);
        VipActivity vip = Harness.awaitStarted(VipActivity.class);
        // Despite its id, this view holds the middle plan's label, and the assertion below expects
        // 90 days.
        TextView middle = vip.findViewById(R.id.reply_tv_60);
        Harness.waitFor("plans", () -> middle.getText().length() > 0);
        assertEquals("90" + vip.getString(R.string.day), middle.getText().toString());

        // The reply_btn_tixian button starts the purchase, which fails here because no store is
        // reachable.
        Harness.click(vip, R.id.reply_btn_tixian);
        Harness.waitFor("store answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(vip.getString(R.string.pay_failure), ShadowToast.getTextOfLatestToast());

        Purchase bought = new Purchase("{\"orderId\":\"GPA.t6-vip\",\"packageName\":\"com.hello.mj\","
                + "\"productId\":\"vip90\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok-v\"}", "");
        // The order must be marked paid on the server before the listener reports it.
        server.paidAtStore("GPA.t6-vip");
        vip.billingListener.onPurchasesUpdated(Collections.singletonList(bought));
        // Waits for at least 89 days rather than 90, which leaves a day of slack in how vipDays
        // counts from the current time.
        Harness.waitFor("VIP days", () -> server.user(me.id).vipDays(System.currentTimeMillis()) >= 89);
        // The server stores this purchase under service id "2002".
        assertEquals("2002", server.purchases().stream().filter(p -> p.transactionId.equals("GPA.t6-vip"))
                .findFirst().get().serviceId);
    }
}
