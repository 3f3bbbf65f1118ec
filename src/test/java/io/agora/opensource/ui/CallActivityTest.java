package io.agora.opensource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.agora.opensource.R;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.Data;
import standin.StandInServer;

/**
 * The call screen between two users: one side is the app, the other acts through the server's call API (and,
 * for media, a stand-in engine in the same channel). The call's timers (heartbeat, ring countdown, call clock)
 * run on a test clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    private final TestScheduler clock = new TestScheduler();
    private StandInServer server;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        server = Harness.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        stopIm();
    }

    /** Stops the IM poll of an earlier app start, so that the next start polls for its own user. */
    @After
    public void stopIm() {
        RxJavaPlugins.reset();
        if (BaseApplication.imManager != null) {
            BaseApplication.imManager.stopTask();
            BaseApplication.imManager = null;
        }
    }

    /** J29: the host's poll brings A's invite onto the call screen; she answers; A's hang-up closes it. */
    @Test
    public void answerInvite() throws IOException {
        Data.User a = server.addUser("Caller", 0, 30, 500, false);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        Harness.startLoggedIn(b);

        long room = invite(a, b);
        CallActivity call = Harness.awaitStarted(CallActivity.class);
        assertEquals(room, call.mRoomId);
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_accept).getVisibility());
        assertEquals("Caller", ((TextView) call.findViewById(R.id.tv_other_nickname)).getText().toString());

        Harness.click(call, R.id.ll_accept);
        Harness.waitFor("connected", () -> "connected".equals(server.channels().get(room).state));
        Harness.waitFor("in the call", () -> call.inTheCall);
        assertEquals(call.getString(R.string.c_toast_in_the_call), ShadowToast.getTextOfLatestToast());

        api(a, "/call/channel/leave", "{\"roomId\":" + room + "}");
        Harness.waitFor("end pushed by the poll", call::isFinishing);
    }

    /** J29: refusing tells the caller (event 15); an invite left unanswered for 60 s ends by itself. */
    @Test
    public void refuseAndNoAnswer() throws IOException {
        Data.User a = server.addUser("Caller", 0, 30, 500, false);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        Harness.startLoggedIn(b);

        long room = invite(a, b);
        CallActivity call = Harness.awaitStarted(CallActivity.class);
        Harness.click(call, R.id.ll_hang_up);
        assertTrue(call.isFinishing());
        Harness.waitFor("refusal pushed to A", () -> server.pushes(a.id).stream()
                .anyMatch(p -> Integer.valueOf(15).equals(p.fields.get("type")) && Long.valueOf(room).equals(p.fields.get("roomId"))));

        invite(a, b);
        CallActivity second = Harness.awaitStarted(CallActivity.class);
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        Harness.waitFor("60 s without answer", second::isFinishing);
        assertEquals(second.getString(R.string.c_toast_call_canceled_by_caller), ShadowToast.getTextOfLatestToast());
    }

    /** A creates a call to B through the call API (as A's app does) and answers the channel id. */
    private long invite(Data.User from, Data.User to) throws IOException {
        String answer = api(from, "/call/channel/create", "{\"callType\":8,\"peerId\":\"" + to.id + "\"}");
        return Long.parseLong(answer.replaceAll(".*\"data\":\"(\\d+)\".*", "$1"));
    }

    /** Posts to the server's call API as the given user, as that user's app would. */
    static String api(Data.User user, String path, String json) throws IOException {
        Request request = new Request.Builder().url(Harness.server().baseUrl() + path.substring(1)).header("token", user.token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
