package com.hello.mj.ui.reply.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.library.util.LaunchHelper;
import com.hello.mj.parcelable.ReplyParcelable;
import com.hello.mj.ui.main.MainNewActivity;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyDiamondActivityTest {

    /** The server's packages and the balance show; buying meets no store; a store purchase credits once, as shown. */
    @Test
    public void buyDiamonds() throws JSONException {
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Buyer", 0, 30, 500, false);
        MainNewActivity home = Harness.startLoggedIn(me);
        LaunchHelper.getInstance().launch(home, MyDiamondActivity.class, new ReplyParcelable("1", 0, 6));
        MyDiamondActivity shop = Harness.awaitStarted(MyDiamondActivity.class);
        RecyclerView grid = shop.findViewById(R.id.mydiamond_activity_recyclerview);
        TextView balance = shop.findViewById(R.id.mydiamond_activity_tv_dionmads);
        // Packages and balance arrive asynchronously from the server, so both are awaited together
        // before anything is read.
        Harness.waitFor("packages and balance", () -> grid.getAdapter() != null && "500".contentEquals(balance.getText()));
        // The grid must show the server's four packages.
        assertEquals(4, grid.getAdapter().getItemCount());

        Harness.click(shop, R.id.btn_reply);
        Harness.waitFor("store answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(shop.getString(R.string.pay_failure), ShadowToast.getTextOfLatestToast());

        // The purchase JSON carries the order id that the server is told about, and the productId
        // "600zuan", whose credit is checked below as 600.
        Purchase bought = new Purchase("{\"orderId\":\"GPA.t6-diamonds\",\"packageName\":\"com.hello.mj\","
                + "\"productId\":\"600zuan\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"tok-d\"}", "");
        // The order is marked paid before the listener runs, so the server can match it when the
        // app reports the purchase.
        server.paidAtStore("GPA.t6-diamonds");
        shop.billingListener.onPurchasesUpdated(Collections.singletonList(bought));
        // 500 before plus 600 bought gives 1100.
        Harness.waitFor("credit", () -> server.balance(me.id) == 500 + 600);
        // The extra idle time gives any repeated credit request time to land, so that the count of
        // one purchase record below means the credit happened once.
        Harness.idle(500);
        assertEquals(1, server.purchases().stream().filter(p -> p.transactionId.equals("GPA.t6-diamonds")).count());
        assertEquals(1100, server.balance(me.id));
        // After the credit, no purchase date is left in ReplyPreference.
        assertNull(ReplyPreference.getPurchaseDate());
    }
}
