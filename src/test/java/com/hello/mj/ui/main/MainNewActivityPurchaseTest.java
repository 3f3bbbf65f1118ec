/*
 * Checks that a purchase report the server refuses is kept and sent again. The test opens the
 * diamond shop from home and hands a Purchase straight to the shop's billing listener. It then
 * expects ReplyPreference to keep a purchase date while the balance stays 0. A resume of home
 * before the server marks the order paid changes neither; after paidAtStore, the next resume
 * clears the date and the balance reaches 600.
 */
package com.hello.mj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.Purchase;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.ui.reply.activity.MyDiamondActivity;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import standin.Data;
import standin.StandInServer;
import unnamed.BillingCallback;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityPurchaseTest {

    /**
     * A report of a purchase the store has not been paid for is refused and kept, and each resume of home
     * sends it again; once the store has the payment, it is taken.
     */
    @Test
    public void refusedReportIsResentOnHomeResume() throws JSONException {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Late buyer", 0, 30, 0, false);
        MainNewActivity home = Harness.startLoggedIn(me);
        LaunchHelper.getInstance().launch(home, MyDiamondActivity.class, new ReplyParcelable("1", 0, 6));
        MyDiamondActivity shop = Harness.awaitStarted(MyDiamondActivity.class);
        RecyclerView grid = shop.findViewById(R.id.mydiamond_activity_recyclerview);
        Harness.waitFor("packages", () -> grid.getAdapter() != null);

        // The purchase JSON has purchaseState 0 and the order id later given to paidAtStore; the
        // empty second argument is the signature.
        Purchase bought = new Purchase("{\"orderId\":\"GPA.t6-pending\",\"packageName\":\"com.hello.mj\","
                + "\"productId\":\"600zuan\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok-p\"}", "");
        // The listener field is read by reflection and called as the billing library would call it
        // after a purchase.
        ReflectionHelpers.<BillingCallback>getField(shop, "billingListener").onPurchasesUpdated(Collections.singletonList(bought));
        // The kept report shows up as a non-null purchase date, while the balance check right
        // after shows the server credited nothing.
        Harness.waitFor("kept report", () -> ReplyPreference.getPurchaseDate() != null);
        assertEquals(0, server.balance(me.id));
        shop.finish();
        // callActivityOnResume drives home's onResume directly, and the 2000 ms idle gives the
        // resend time to come back refused before the date and balance are checked again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Harness.idle(2000);
        assertNotNull(ReplyPreference.getPurchaseDate());
        assertEquals(0, server.balance(me.id));

        server.paidAtStore("GPA.t6-pending");
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // Once the order is paid, the resend is taken: the date is cleared and the balance holds
        // 600.
        Harness.waitFor("report taken", () -> ReplyPreference.getPurchaseDate() == null);
        assertEquals(600, server.balance(me.id));
    }
}
