/*
 * Drives the country picker that follows sign-up, starting from a fresh install. The screen is
 * opened with sex "1" and age "33" in the intent. Registering with no pick must only toast; the
 * test then picks the third grid cell and registers. The result is read back from the server's
 * user record and the saved preferences.
 */
package com.hello.mj.ui.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    @Test
    public void pickedCountryRegistersWithTheGivenSexAndAge() {
        StandInServer server = Harness.server();
        Harness.startFreshInstall();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryActivity.class)
                .putExtra("sex_type", "1").putExtra("age_num", "33");
        CountryActivity screen = Robolectric.buildActivity(CountryActivity.class, intent).setup().get();

        Harness.click(screen, R.id.btn_register);
        // With no country chosen, the register button only shows the selector_country toast.
        assertEquals(screen.getString(R.string.selector_country), ShadowToast.getTextOfLatestToast());

        RecyclerView grid = screen.findViewById(R.id.xrlv_country);
        // Cells appear once the country list has loaded, and index 2 needs at least three
        // children.
        Harness.waitFor("country grid", () -> grid.getChildCount() > 2);
        // The shown name is kept so it can be compared with the server's country table below.
        String picked = ((TextView) grid.getChildAt(2).findViewById(R.id.tv_country_name)).getText().toString();
        grid.getChildAt(2).performClick();
        Harness.click(screen, R.id.btn_register);

        Harness.awaitStarted(MainNewActivity.class);
        assertTrue(screen.isFinishing());
        // The saved id is the server's new user, and the intent strings arrive as numbers: "1" as
        // gender 1 and "33" as age 33.
        Data.User user = server.user(Long.parseLong(UserPreference.getId()));
        assertEquals(1, user.gender);
        assertEquals(33, user.age);
        String[] country = server.data().countries.get(2);
        // Row 2 of the server's countries matches the clicked cell: column 3 is what the grid
        // shows, and column 1 is what the user record stores.
        assertEquals(country[3], picked);
        assertEquals(country[1], user.country);
        assertTrue(UserPreference.isNewRegisterSign());
    }
}
