package com.hello.mj.ui.main;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.hello.mj.Harness;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    @Test
    public void startsHome() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandInServer server = Harness.server();
        Data.User me = server.addUser("Me", 0, 30, 100, false);
        UserPreference.setAccount(me.account);
        UserPreference.setPassword(me.password);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        MainNewActivity main = Harness.awaitStarted(MainNewActivity.class);
        assertNotNull(main);
        Harness.idle(3000);
        System.out.println("UNKNOWN " + server.unknownCalls() + " SIGN " + server.signFailures());
    }
}
