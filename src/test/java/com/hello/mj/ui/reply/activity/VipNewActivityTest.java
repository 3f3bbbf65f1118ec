/*
 * One test covers the newer tiered VIP page. It waits for the server's plans, checks the third
 * tier reads 365 days, and confirms that tapping the tier with no store available ends in
 * pay_failure. It then marks an order paid on the server and passes a "vip365" Purchase to the
 * page's billingCallback, which is fetched by reflection. Finally it waits for the server to grant
 * the VIP days.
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import standin.Data;
import standin.StandInServer;
import unnamed.BillingCallback;

@RunWith(RobolectricTestRunner.class)
public class VipNewActivityTest {

    /** On the newer VIP page: its tiers show the server's plans; tapping one meets no store; a purchase credits. */
    @Test
    public void buyVipByTier() throws JSONException {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Tier buyer", 0, 30, 0, false);
        LaunchHelper.getInstance().launch(Harness.startLoggedIn(me), VipNewActivity.class);
        VipNewActivity vip = Harness.awaitStarted(VipNewActivity.class);
        // The third tier's name view, which must show the 365-day plan.
        TextView year = vip.findViewById(R.id.tv_vip_name_3);
        Harness.waitFor("plans", () -> year.getText().length() > 0);
        assertEquals("365" + vip.getString(R.string.day), year.getText().toString());

        // Tapping the tier's row starts the purchase.
        Harness.click(vip, R.id.rl_vip_3);
        Harness.waitFor("store answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(vip.getString(R.string.pay_failure), ShadowToast.getTextOfLatestToast());

        Purchase bought = new Purchase("{\"orderId\":\"GPA.t6-vipnew\",\"packageName\":\"com.hello.mj\","
                + "\"productId\":\"vip365\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok-n\"}", "");
        server.paidAtStore("GPA.t6-vipnew");
        // ReflectionHelpers reads the field named "billingCallback". Renaming that field in the
        // activity breaks this line at run time, not at compile time.
        ReflectionHelpers.<BillingCallback>getField(vip, "billingCallback").onPurchasesUpdated(Collections.singletonList(bought));
        // At least 364 days, one day short of the plan, as slack in how vipDays counts from now.
        Harness.waitFor("VIP days", () -> server.user(me.id).vipDays(System.currentTimeMillis()) >= 364);
    }
}
