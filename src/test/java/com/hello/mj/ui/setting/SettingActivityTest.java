/*
 * A host who was sent a gift before logging in opens settings through the Me tab, as a user would,
 * and then opens the income records. The test checks that the income row is visible for this user
 * and that the list shows one record with the expected amount. The static open helper performs the
 * two taps and returns the settings activity.
 */
package com.hello.mj.ui.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** From the Me tab a host opens settings, then the income records, which list a gift received earlier. */
    @Test
    public void hostSeesIncomeFromGift() {
        StandInServer server = Harness.server();
        Data.User host = server.addUser("Hana", 1, 24, 0, true);
        Data.User fan = server.addUser("Ben", 0, 30, 500, false);
        // The gift is given before the host logs in, so the income record already exists when the
        // list loads.
        server.giveGiftAs(fan.id, host.id, "148", 2);
        SettingActivity settings = open(Harness.startLoggedIn(host));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_item_income).getVisibility());
        Harness.click(settings, R.id.setting_item_income);
        RecyclerView list = settings.findViewById(R.id.fragment_incomedetail_xrecyerview);
        // Waits until the adapter holds exactly one record.
        Harness.waitFor("income row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list makes it create its child views. Without this step
        // getChildAt(0) would have no row to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        // Two of gift "148" show as an income of 200.
        assertEquals("200", ((TextView) row.findViewById(R.id.income_record_tv_money)).getText().toString());
    }

    /** Opens settings as the user does: the Me tab, then its settings row. */
    public static SettingActivity open(MainNewActivity main) {
        // person_icon switches the main screen to the Me tab, and item_settings then starts
        // SettingActivity.
        Harness.click(main, R.id.person_icon);
        Harness.click(main, R.id.item_settings);
        return Harness.awaitStarted(SettingActivity.class);
    }
}
