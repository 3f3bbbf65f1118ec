package io.agora.opensource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.hello.mj.Harness;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.CallLauncher;
import com.hello.mj.ui.chat.ChatActivity;
import com.hello.mj.ui.chat.ReplyDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.agora.opensource.R;
import io.agora.opensource.service.FloatVideoWindowService;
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
    /** The last call screen started. */
    private ActivityController<CallActivity> controller;

    @Before
    public void setUp() {
        stopIm();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        server = Harness.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Puts the real clock back and stops the IM poll of an earlier app start (the next start polls for its own user). */
    @After
    public void stopIm() {
        RxJavaPlugins.reset();
        if (BaseApplication.imManager != null) {
            BaseApplication.imManager.stopTask();
            BaseApplication.imManager = null;
        }
    }

    /** The host's poll brings A's invite onto the call screen; she answers; A's hang-up closes it. */
    @Test
    public void answerInvite() throws IOException {
        Data.User a = caller(500);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        Harness.startLoggedIn(b);

        long room = invite(a, b);
        CallActivity call = awaitCall(room);
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_accept).getVisibility());
        assertEquals("Caller", ((TextView) call.findViewById(R.id.tv_other_nickname)).getText().toString());

        Harness.click(call, R.id.ll_accept);
        Harness.waitFor("connected", () -> "connected".equals(server.channels().get(room).state));
        Harness.waitFor("in the call", () -> call.inTheCall);
        assertEquals(call.getString(R.string.c_toast_in_the_call), ShadowToast.getTextOfLatestToast());

        // a call she starts meanwhile from another chat is turned away; the call in progress goes on
        Data.User c = server.addUser("Other", 0, 28, 0, false);
        CallLauncher.startVideoCall(String.valueOf(c.id), c.nickName, "");
        Intent[] second = new Intent[1];
        Harness.waitFor("the second call screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getLongExtra("remoteUid", 0) == c.id) {
                second[0] = next;
            }
            return second[0] != null;
        });
        controller.newIntent(second[0]);
        Harness.waitFor("second call ended", () -> "ended".equals(server.channels().get(second[0].getLongExtra("roomId", 0)).state));
        assertEquals("connected", server.channels().get(room).state);

        api(a, "/call/channel/leave", "{\"roomId\":" + room + "}");
        Harness.waitFor("end pushed by the poll", call::isFinishing);
    }

    /** Refusing tells the caller (event 15); an invite left unanswered for 60 s ends by itself. */
    @Test
    public void refuseAndNoAnswer() throws IOException {
        Data.User a = caller(500);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        Harness.startLoggedIn(b);

        long room = invite(a, b);
        CallActivity call = awaitCall(room);
        Harness.click(call, R.id.ll_hang_up);
        assertTrue(call.isFinishing());
        Harness.waitFor("refusal pushed to A", () -> server.pushes(a.id).stream()
                .anyMatch(p -> Integer.valueOf(15).equals(p.fields.get("type")) && Long.valueOf(room).equals(p.fields.get("roomId"))));

        CallActivity second = awaitCall(invite(a, b));
        Harness.idle(300);
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        Harness.idle(100);
        assertFalse(second.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Harness.waitFor("60 s without answer", second::isFinishing);
        assertEquals(second.getString(R.string.c_toast_call_canceled_by_caller), ShadowToast.getTextOfLatestToast());

        // an invite opened from the message list turns the lock screen off, and its end turns it back on
        CallLauncher.startCallIntent(8, String.valueOf(a.id), "Caller", "");
        CallActivity third = awaitCall("remoteUid", a.id);
        KeyguardManager keyguard = (KeyguardManager) third.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        Harness.click(third, R.id.ll_hang_up);
        assertTrue(third.isFinishing());
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    /**
     * A calls host B, who answers (server join, media join). Each heartbeat a minute of call later bills A
     * B's price; mute and camera (off at first for a man) reach B; the rose gift is paid and sent; minimise hands
     * the remote video to the floating window and back; A hangs up: the call time goes to B in the chat.
     */
    @Test
    public void callIsBilledAndEndsInChat() throws IOException {
        Data.User a = caller(500);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        server.setHostPrices(b.id, 20, 10, 0);
        Harness.startLoggedIn(a);
        List<String> heard = new ArrayList<>();
        CallActivity call = connect(a, b, heard);
        Data.Channel channel = server.channels().get(call.mRoomId);
        TextView price = call.findViewById(R.id.tv_price_one_min);
        Harness.waitFor("price", () -> call.getString(R.string.c_price_one_min, "20").contentEquals(price.getText()));

        heartbeat(channel, a, 480);
        heartbeat(channel, a, 460);
        heartbeat(channel, a, 440);
        assertEquals(call.getString(R.string.c_diamond_balance, "440"),
                ((TextView) call.findViewById(R.id.tv_diamond_balance)).getText().toString());

        // B may or may not have heard the camera's first switch-off at the join, depending on who joined first.
        heard.remove("video 5");
        Harness.click(call, R.id.fl_microphone);
        Harness.click(call, R.id.fl_video);
        assertEquals(Arrays.asList("mute true", "video 6"), heard);
        call.findViewById(R.id.cgv_rose).performClick();
        Harness.idle(200);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        Harness.waitFor("rose paid", () -> server.balance(a.id) == 430);
        assertEquals(1, server.incomes(b.id).stream().filter(i -> "145".equals(i.giftId)).count());

        ShadowSettings.setCanDrawOverlays(true);
        Intent bind = new Intent(call, FloatVideoWindowService.class);
        FloatVideoWindowService window = Robolectric.buildService(FloatVideoWindowService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(call, FloatVideoWindowService.class), window.onBind(bind));
        ViewGroup remote = call.findViewById(R.id.svc_video_broadcast);
        SurfaceView remoteVideo = (SurfaceView) remote.getChildAt(0);
        Harness.click(call, R.id.iv_minimize);
        assertTrue(remoteVideo.getParent() != remote);
        controller.pause().stop().restart().start().resume();
        assertEquals(1, remote.getChildCount());

        Harness.click(call, R.id.fl_hang_up);
        String callTime = call.getString(R.string.c_call_time_format, "00:00:21");
        assertEquals(callTime, ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
        Harness.waitFor("call time sent to B", () -> server.messages().stream()
                .anyMatch(m -> m.fromId == a.id && m.toId == b.id && callTime.equals(m.content)));
        Harness.waitFor("channel left", () -> "ended".equals(channel.state));
        assertEquals(Arrays.asList("mute true", "video 6", "offline"), heard);
        ChatActivity chat = Harness.awaitStarted(ChatActivity.class);
        Harness.waitFor("call time in the chat", () -> shows(chat.findViewById(com.hello.mj.R.id.chat_list), callTime));
    }

    /** A balance at most twice the price warns (recharge offered); a heartbeat A can't pay ends the call. */
    @Test
    public void unpaidHeartbeatEndsCall() throws IOException {
        Data.User a = caller(50);
        Data.User b = server.addUser("Hostess", 1, 24, 0, true);
        server.setHostPrices(b.id, 20, 10, 0);
        Harness.startLoggedIn(a);
        CallActivity call = connect(a, b, new ArrayList<>());
        Data.Channel channel = server.channels().get(call.mRoomId);
        TextView price = call.findViewById(R.id.tv_price_one_min);
        Harness.waitFor("price", () -> call.getString(R.string.c_price_one_min, "20").contentEquals(price.getText()));

        heartbeat(channel, a, 30);
        Harness.waitFor("low balance dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Harness.awaitStarted(ReplyDialogActivity.class);
        heartbeat(channel, a, 10);

        channel.connectedAt -= 60_000;
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        Harness.waitFor("call ended", call::isFinishing);
        assertEquals(10, server.balance(a.id));
        assertEquals("ended", channel.state);
        assertTrue(server.pushes(b.id).stream().anyMatch(p -> Integer.valueOf(20).equals(p.fields.get("type"))));
    }

    /** A man with VIP (a man calls only with it) and the given diamonds. */
    private Data.User caller(int diamonds) {
        Data.User a = server.addUser("Caller", 0, 30, diamonds, false);
        server.setVip(a.id, 30);
        return a;
    }

    /**
     * A calls B as the app does; B answers through the call API and joins the media channel with a stand-in
     * engine whose events go to heard. Returns A's call screen, in the call.
     */
    private CallActivity connect(Data.User a, Data.User b, List<String> heard) throws IOException {
        CallLauncher.startVideoCall(String.valueOf(b.id), b.nickName, "");
        CallActivity call = awaitCall("remoteUid", b.id);
        api(b, "/call/channel/join", "{\"roomId\":" + call.mRoomId + ",\"role\":1}");
        RtcEngine media;
        try {
            media = RtcEngine.create(RuntimeEnvironment.getApplication(), "b", new IRtcEngineEventHandler() {
                @Override
                public void onUserMuteAudio(int uid, boolean muted) {
                    heard.add("mute " + muted);
                }

                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    heard.add("video " + reason);
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    heard.add("offline");
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        media.joinChannel("", String.valueOf(call.mRoomId), "", (int) b.id);
        Harness.waitFor("in the call", () -> call.inTheCall);
        assertEquals(2, call.videoCallLayerView.getVideoStatus());
        return call;
    }

    /** Lets a minute of the call pass on the server and the next heartbeat go out; A's balance then is balance. */
    private void heartbeat(Data.Channel channel, Data.User payer, int balance) {
        if (channel.billedMinutes > 0) {
            channel.connectedAt -= 60_000;
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
        }
        Harness.waitFor("heartbeat billed to " + balance, () -> {
            clock.triggerActions();
            return server.balance(payer.id) == balance;
        });
        Harness.idle(200);
    }

    /** Waits for the app to open the call screen of the given channel and starts it as the system would. */
    private CallActivity awaitCall(long room) {
        return awaitCall("roomId", room);
    }

    /** Waits for the app to open a call screen whose long extra key is value and starts it as the system would. */
    private CallActivity awaitCall(String key, long value) {
        Intent[] seen = new Intent[1];
        Harness.waitFor("call screen with " + key + " " + value, () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getLongExtra(key, 0) == value) {
                seen[0] = next;
            }
            return seen[0] != null;
        });
        controller = Robolectric.buildActivity(CallActivity.class, seen[0]).setup();
        return controller.get();
    }

    /** Whether a TextView under root shows text. */
    private static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (shows(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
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
