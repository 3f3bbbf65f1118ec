package com.im.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaMetadataRetriever;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hello.mj.Harness;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.PlatformInfo;
import com.hello.mj.data.model.PushInfo;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.UserPreference;
import com.im.room.database.model.Message;
import com.im.room.database.model.MsgBox;
import com.im.room.listener.Action;
import com.im.room.listener.BaseChatMessageReceiver;
import com.im.room.listener.BaseGlobalMessageReceiver;
import com.im.room.listener.BaseOneToOneMessageReceiver;
import com.im.room.model.MessageInterceptBean;
import com.im.room.model.SayHiMessageParam;
import com.im.room.model.SendMessageParam;
import com.im.room.net.MessageInterceptCallback;
import com.im.room.net.MessageSendCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.Data;
import standin.StandInServer;

/**
 * The IM core as BaseApplication.initIM builds it, against the stand-in server: the poll stores what others send,
 * sends go out and keep local copies, refusals reach the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgManagerTest {

    private StandInServer server;
    private MsgManager im;
    private Data.User me;
    /**
     * Every receiver registered through register, kept so that stopIm can unregister all of them.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    @Before
    public void logIn() {
        server = Harness.server();
        me = server.addUser("Tom", 0, 28, 0, false);
        // The pid includes the user id, so each test's user gets its own device binding.
        String pid = "t5-device-" + me.id;
        PlatformInfo info = new PlatformInfo();
        info.setPid(pid);
        info.setCountry("US");
        info.setLanguage("en");
        PlatformPreference.setPlatformInfo(info);
        UserPreference.setId(String.valueOf(me.id));
        // Binds the pid to the user on the server before the manager starts, so the server knows
        // which user the device's requests come from.
        server.bindDevice(pid, me.id);
        stopIm();
        BaseApplication.initIM(false);
        im = BaseApplication.imManager;
    }

    @After
    public void stopIm() {
        // Receivers are removed first so they record no more events. The manager's task is then
        // stopped and the static field cleared, so the next initIM starts from nothing.
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).unregisterReceiver(receiver);
        }
        receivers.clear();
        if (BaseApplication.imManager != null) {
            BaseApplication.imManager.stopTask();
            BaseApplication.imManager = null;
        }
    }

    @Test
    public void pollStoresIncomingMessagesAndReadMarkClearsThem() throws Exception {
        Data.User host = server.addUser("Amy", 1, 24, 0, true);
        Data.User plain = server.addUser("Bob", 0, 30, 0, false);
        List<String> events = new ArrayList<>();
        // Each of the three receivers appends a tagged string to events, so one list shows which
        // broadcasts arrived.
        register(new BaseGlobalMessageReceiver() {
            @Override
            public void onConversationListUpdate() {
                events.add("list");
            }
        }, Action.ACTION_CONVERSATION_LIST_UPDATE);
        register(new BaseChatMessageReceiver() {
            @Override
            public void onReceivedNewMessage(String fromUid) {
                events.add("new:" + fromUid);
            }
        }, Action.ACTION_RECEIVE_NEW_MESSAGE);
        register(new BaseOneToOneMessageReceiver() {
            @Override
            public void onReceivedOneToOneMessage(PushInfo info) {
                events.add("push:" + info.getType() + ":" + info.getSendUserId());
            }
        }, Action.ACTION_RECEIVE_ONE_TO_ONE_MESSAGE);

        // Sent by the user who is not a host, and asserted below to leave no local history.
        server.sendMessageAs(plain.id, me.id, "an ordinary user's text is not kept");
        server.sendMessageAs(host.id, me.id, "hello there");
        String picture = server.putFile("p.png", "image/png", new byte[]{1, 2, 3});
        // Media are sent by type code: 3 for the picture, and 2 for the voice clip with a duration
        // of 7.
        server.sendMediaAs(host.id, me.id, 3, picture, 0);
        String voice = server.putFile("v.amr", "audio/amr", new byte[]{4, 5});
        server.sendMediaAs(host.id, me.id, 2, voice, 7);
        // A push of type 8 from the host, which must reach the one-to-one receiver.
        server.queuePush(me.id, host.id, 8, 4242);
        String local = String.valueOf(me.id);
        String hostUid = String.valueOf(host.id);

        // no explicit poll: the task BaseApplication started polls every 3 s
        Harness.waitFor("the poll", () -> im.loadChatHistoryData(hostUid, local).size() == 3
                && events.contains("new:" + hostUid));
        List<Message> history = im.loadChatHistoryData(hostUid, local);
        assertEquals(3, history.size());
        assertEquals(3, im.getAllUnreadMsg(local));
        // The non-host's text is not stored locally.
        assertTrue(im.loadChatHistoryData(String.valueOf(plain.id), local).isEmpty());
        boolean text = false;
        boolean image = false;
        boolean audio = false;
        for (Message m : history) {
            // Every received copy has flag 0. Sent copies have flag 1, as the next test checks.
            assertEquals(0, m.getFlag());
            text |= m.getType() == 1 && "hello there".equals(m.getContent());
            image |= m.getType() == 3 && picture.equals(m.getUrl());
            audio |= m.getType() == 2 && voice.equals(m.getUrl()) && m.getAudioDuration() == 7;
        }
        assertTrue(text && image && audio);
        // One conversation box, for the host, holding all three unread messages.
        List<MsgBox> boxes = im.loadMsgBoxList(local, 1, 20);
        assertEquals(1, boxes.size());
        assertEquals(hostUid, boxes.get(0).getFromUid());
        assertEquals(3, boxes.get(0).getUnReadMsgCount());
        assertTrue(events.contains("list"));
        assertTrue(events.contains("push:8:" + host.id));
        // After storing the messages, the app reports them as received, and the server marks each
        // of the host's messages.
        Harness.waitFor("receipts", () -> server.messages().stream()
                .filter(m -> m.fromId == host.id).allMatch(m -> m.received));

        Message first = history.get(0);
        // Marking one message read lowers the unread count from 3 to 2 and sets its qaClickStatus
        // to 1.
        im.setQAMessageStatusRead(first.getMsgId());
        assertEquals(2, im.getAllUnreadMsg(local));
        assertTrue(im.loadChatHistoryData(hostUid, local).stream()
                .anyMatch(m -> m.getMsgId().equals(first.getMsgId()) && m.getQaClickStatus() == 1));
        // Marking the whole conversation read is checked both locally and on the server. The test
        // waits because the server side changes asynchronously.
        im.setConversationMessageStatusRead(hostUid);
        Harness.waitFor("read mark", () -> im.getAllUnreadMsg(local) == 0
                && server.messages().stream().filter(m -> m.fromId == host.id).allMatch(m -> m.read));

        // Deleting the box also removes the conversation's history.
        im.deleteMsgBox(hostUid);
        assertTrue(im.loadMsgBoxList(local, 1, 20).isEmpty());
        assertTrue(im.loadChatHistoryData(hostUid, local).isEmpty());
        // Clearing all data again after the history is empty must still leave it empty.
        im.deleteAllDate();
        assertTrue(im.loadChatHistoryData(hostUid, local).isEmpty());
    }

    @Test
    public void sendsTextImageAudioAndGreetingKeepingLocalCopies() throws Exception {
        Data.User host = server.addUser("Eve", 1, 25, 0, true);
        String hostUid = String.valueOf(host.id);
        String local = String.valueOf(me.id);
        File png = file("pic.png", new byte[]{9, 8, 7});
        File amr = file("voice.amr", new byte[]{6, 5, 4, 3});
        // The clip gets a duration of 5000 ms, which the server must record as 5 seconds.
        ShadowMediaMetadataRetriever.addMetadata(amr.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        List<String> results = new ArrayList<>();
        // The three sends use type codes 1 for text, 3 for image and 2 for audio.
        im.sendMessage(new SendMessageParam(hostUid, host.account, "Eve", "", local, "hi Eve", 1), callback(results));
        im.sendMessage(new SendMessageParam(hostUid, host.account, "Eve", "", local, png, 3), callback(results));
        im.sendMessage(new SendMessageParam(hostUid, host.account, "Eve", "", local, amr, 2), callback(results));
        Harness.waitFor("three answers", () -> results.size() == 3);
        // Each send succeeds with a pay-intercept value of 0.
        assertEquals("[ok:0, ok:0, ok:0]", results.toString());

        List<Data.Message> sent = new ArrayList<>();
        for (Data.Message m : server.messages()) {
            if (m.fromId == me.id && m.toId == host.id) {
                sent.add(m);
            }
        }
        assertEquals(3, sent.size());
        boolean text = false;
        boolean image = false;
        boolean audio = false;
        for (Data.Message m : sent) {
            text |= m.baseType == 1 && m.content.equals("hi Eve");
            // A non-empty url on the server shows the image was uploaded.
            image |= m.baseType == 3 && !m.url.isEmpty();
            audio |= m.baseType == 2 && m.audioSeconds == 5;
        }
        assertTrue(text && image && audio);
        assertEquals(3, im.loadChatHistoryData(hostUid, local).size());
        for (Message m : im.loadChatHistoryData(hostUid, local)) {
            // Local copies of sent messages have flag 1 and read status 1, so they never count as
            // unread.
            assertEquals(1, m.getFlag());
            assertEquals(1, m.getReadStatus());
        }
        assertEquals(0, im.getAllUnreadMsg(local));
        // An offline message is only stored locally: the history grows to 4 while the server still
        // holds 3 messages from this user.
        im.sendOfflineMessage(new SendMessageParam(hostUid, host.account, "Eve", "", local, "kept here only", 1));
        assertEquals(4, im.loadChatHistoryData(hostUid, local).size());
        assertEquals(3, server.messages().stream().filter(m -> m.fromId == me.id).count());

        Data.User other = server.addUser("Ivy", 1, 22, 0, true);
        String[] hi = new String[1];
        SayHiMessageParam greeting = new SayHiMessageParam(String.valueOf(other.id), other.account, "Ivy", "", local, 1, "");
        im.sayHi(greeting, new MessageSendCallback() {
            @Override
            public void onMessageSendSuccess() {
                hi[0] = "ok";
            }

            @Override
            public void onMessageSendFailure(int code, String msg) {
                hi[0] = "fail:" + code;
            }
        });
        Harness.waitFor("greeting", () -> hi[0] != null);
        assertEquals("ok", hi[0]);
        // A successful greeting shows on the server as a like from this user to the other.
        assertTrue(server.likes(me.id).contains(other.id));
    }

    @Test
    public void refusedOrInterceptedSendsKeepNoLocalCopy() {
        Data.User blocker = server.addUser("Zoe", 1, 26, 0, true);
        Data.User blocked = server.addUser("Max", 1, 27, 0, true);
        Data.User priced = server.addUser("Kim", 1, 23, 0, true);
        // The first recipient blocks this user, this user blocks the second, and the third has
        // prices set.
        server.block(blocker.id, me.id);
        server.block(me.id, blocked.id);
        server.setHostPrices(priced.id, 30, 30, 10);
        String local = String.valueOf(me.id);
        List<String> results = new ArrayList<>();
        for (Data.User to : new Data.User[]{blocker, blocked, priced}) {
            // Each send waits for its answer before the next one starts, so the order of results
            // matches the order of recipients.
            int before = results.size();
            im.sendMessage(new SendMessageParam(String.valueOf(to.id), to.account, "", "", local, "hello", 1),
                    callback(results));
            Harness.waitFor("answer", () -> results.size() > before);
        }
        // The blocking recipient gives -31, the blocked recipient gives -32, and the priced host
        // succeeds with pay-intercept 1.
        assertEquals("[fail:-31, fail:-32, ok:1]", results.toString());
        for (Data.User to : new Data.User[]{blocker, blocked, priced}) {
            // None of the three sends keeps a local copy, including the priced one that succeeded.
            assertTrue(im.loadChatHistoryData(String.valueOf(to.id), local).isEmpty());
        }
        assertTrue(server.messages().stream().noneMatch(m -> m.fromId == me.id));
    }

    private static MessageInterceptCallback callback(List<String> results) {
        // Records each answer as "ok:" plus the pay-intercept value or "fail:" plus the code, so a
        // sequence of answers can be compared as one string.
        return new MessageInterceptCallback() {
            @Override
            public void onSuccess(MessageInterceptBean data) {
                results.add("ok:" + data.getPayIntercept());
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add("fail:" + code);
            }
        };
    }

    private void register(BroadcastReceiver receiver, String action) {
        // The receiver is recorded before it is registered, so stopIm can remove it.
        receivers.add(receiver);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, new IntentFilter(action));
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Writes the bytes to a file of this name in the app's cache directory, replacing any
        // earlier file of the same name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }
}
