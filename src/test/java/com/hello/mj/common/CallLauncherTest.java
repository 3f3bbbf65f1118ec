package com.hello.mj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.hello.library.util.LaunchHelper;
import com.hello.mj.Harness;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.parcelable.UserDetailParcelable;
import com.hello.mj.ui.chat.ReplyDialogActivity;
import com.hello.mj.ui.detail.UserDetailActivity;
import com.hello.mj.ui.reply.activity.VipActivity;
import com.hello.mj.ui.reply.activity.VipNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import io.agora.opensource.ui.CallActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.Data;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CallLauncherTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.server();
        stopIm();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Stops the IM poll of an earlier app start, so that the next start polls for its own user. */
    @After
    public void stopIm() {
        if (BaseApplication.imManager != null) {
            BaseApplication.imManager.stopTask();
            BaseApplication.imManager = null;
        }
    }

    /**
     * A man with VIP and diamonds calls a host from her profile: a ringing channel on the server, her
     * invite, his call screen as the caller. Her refusal comes back through his poll and closes the screen.
     */
    @Test
    public void callFromProfile() throws IOException {
        Data.User a = server.addUser("Caller", 0, 30, 500, false);
        server.setVip(a.id, 30);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        UserDetailActivity detail = open(a, b);

        Harness.click(detail, R.id.ll_send_video);
        CallActivity call = Harness.awaitStarted(CallActivity.class);
        Data.Channel channel = server.channels().get(call.mRoomId);
        assertEquals(a.id, channel.callerId);
        assertEquals("ringing", channel.state);
        assertEquals(b.id, call.mRemoteUid);
        assertEquals(8, call.mRoomType);
        assertEquals(0, call.mInviteType);
        assertTrue(server.pushes(b.id).stream().anyMatch(p -> Integer.valueOf(12).equals(p.fields.get("type"))
                && Long.valueOf(channel.id).equals(p.fields.get("roomId"))));
        assertEquals(call.getString(io.agora.opensource.R.string.c_wait_accept_invite),
                ((TextView) call.findViewById(io.agora.opensource.R.id.tv_invite_hint)).getText().toString());

        String json = "{\"roomId\":" + channel.id + ",\"remoteUid\":" + a.id + ",\"reason\":0}";
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "call/channel/refuse").header("token", b.token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
        Harness.waitFor("refusal reaches the caller", call::isFinishing);
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The rules: a man without VIP is sent to the VIP page (1304), one with less than a minute's price to
     * recharge (1100); do-not-disturb stops a call before it is made.
     */
    @Test
    public void refusedCalls() {
        Data.User a = server.addUser("Caller", 0, 30, 10, false);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        server.setHostPrices(b.id, 20, 10, 0);
        UserDetailActivity detail = open(a, b);
        int channels = server.channels().size();

        videoCall(detail);
        Harness.waitFor("VIP page", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && (VipActivity.class.getName().equals(next.getComponent().getClassName())
                    || VipNewActivity.class.getName().equals(next.getComponent().getClassName()));
        });

        server.setVip(a.id, 30);
        videoCall(detail);
        Harness.awaitStarted(ReplyDialogActivity.class);
        assertEquals("Not enough diamonds", ShadowToast.getTextOfLatestToast());

        UserPreference.setStatus("3");
        videoCall(detail);
        assertEquals(detail.getString(R.string.quiet_hours_me), ShadowToast.getTextOfLatestToast());
        assertEquals(channels, server.channels().size());
    }

    /** Chooses a video call in the profile's call dialog (after the screen's one-second tap guard). */
    private static void videoCall(UserDetailActivity detail) {
        Harness.idle(1100);
        Harness.click(detail, R.id.tv_send_video);
        ShadowDialog.getLatestDialog().findViewById(R.id.video).performClick();
        Harness.idle(100);
    }

    /** Starts the app signed in as me and opens the user's profile as the list screens do. */
    private static UserDetailActivity open(Data.User me, Data.User user) {
        LaunchHelper.getInstance().launch(Harness.startLoggedIn(me), UserDetailActivity.class,
                new UserDetailParcelable(String.valueOf(user.id)));
        UserDetailActivity detail = Harness.awaitStarted(UserDetailActivity.class);
        Harness.waitFor("profile", () -> user.nickName.contentEquals(((TextView) detail.findViewById(R.id.tv_nickname)).getText()));
        return detail;
    }
}
