package com.hello.mj.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.SplashActivity;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.main.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.widget.TextView;

import io.agora.opensource.ui.CallActivity;
import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CallLauncherTest {

    /** J28: a VIP with diamonds calls a host from her profile: a ringing channel, her invite, his call screen. */
    @Test
    public void callFromProfile() {
        StandInServer server = Harness.server();
        Data.User a = server.addUser("Caller", 0, 30, 500, false);
        server.setVip(a.id, 30);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        server.setHostPrices(b.id, 20, 10, 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        UserDetailActivity detail = open(signIn(a), b);
        Harness.click(detail, R.id.ll_send_video);
        CallActivity call = Harness.awaitStarted(CallActivity.class);
        Harness.idle(500);
        System.out.println("CHANNELS " + server.channels());
    }

    static UserDetailActivity open(MainNewActivity home, Data.User user) {
        LaunchHelper.getInstance().launch(home, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(user.id)));
        UserDetailActivity detail = Harness.awaitStarted(UserDetailActivity.class);
        Harness.waitFor("profile", () -> user.nickName.contentEquals(((TextView) detail.findViewById(R.id.tv_nickname)).getText()));
        return detail;
    }

    /** Signs in through the app's own start (stored credentials, splash, login) and returns home. */
    public static MainNewActivity signIn(Data.User user) {
        UserPreference.setAccount(user.account);
        UserPreference.setPassword(user.password);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        return Harness.awaitStarted(MainNewActivity.class);
    }
}
