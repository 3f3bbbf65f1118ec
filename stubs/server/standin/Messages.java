// Part of the stand-in for the app's backend (see StandInServer).
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.Data.Message;
import standin.Data.User;

import static standin.StandInServer.SIGN_NONE;
import static standin.StandInServer.SIGN_SORTED;
import static standin.StandInServer.fail;
import static standin.StandInServer.now;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;

/**
 * The IM layer (/msg/...): sends (text, image, voice) with block checks and the pay intercept, the poll that
 * hands each message and call event to its receiver once and in order, receipts, read marks and greetings; plus
 * the message-side calls of the main API (batch say hello, QA answers, paid-message unlock, gift dictionary).
 * Every IM answer carries isSucceed and msg, as the app's HttpEntity envelope expects.
 */
final class Messages {

    private final StandInServer s;
    private final Data d;

    Messages(StandInServer server) {
        this.s = server;
        this.d = server.data;
    }

    void register() {
        s.route("/msg/recevmsgs", SIGN_NONE, this::poll);
        s.route("/msg/isunreadmsg", SIGN_NONE, this::unreadCount);
        s.route("/msg/messagereceived.json", SIGN_NONE, this::received);
        s.route("/msg/messageread.json", SIGN_NONE, this::read);
        s.route("/msg/sendtextmessage.json", SIGN_NONE, r -> send(r, 1));
        s.route("/msg/sendimagemessage.json", SIGN_NONE, r -> send(r, 3));
        s.route("/msg/sendaudiomessage.json", SIGN_NONE, r -> send(r, 2));
        s.route("/msg/sayhello.json", SIGN_NONE, this::sayHello);
        s.route("/msg/batchsayhello.json", SIGN_SORTED, this::batchSayHello);
        s.route("/msg/qaanswer.json", SIGN_SORTED, this::qaAnswer);
        s.route("/msg/unlock.json", SIGN_SORTED, this::unlock);
        s.route("/gift/dictionary.json", SIGN_SORTED, this::giftDictionary);
    }

    /** Stores a message from one user to another; it waits for the receiver's next poll. */
    Message store(long fromId, long toId, int baseType, int extendType, String content, String url, int audioSeconds) {
        Message m = new Message(d.nextMessageId++);
        m.fromId = fromId;
        m.toId = toId;
        m.baseType = baseType;
        m.extendType = extendType;
        m.content = content == null ? "" : content;
        m.url = url == null ? "" : url;
        m.audioSeconds = audioSeconds;
        m.createdAt = now();
        d.messages.add(m);
        return m;
    }

    /**
     * Queues a call event for a user's next poll. The sender's id, nickname and avatar are filled in; title
     * repeats the nickname and text the content, because the app's PushInfo keeps only pushId, type, sendUserId,
     * recvUserId, title, text and roomId (the call push handler falls back to those two).
     */
    Data.Push push(long toUserId, long fromUserId, int type, long roomId, String content, Object... kv) {
        User from = d.users.get(fromUserId);
        Data.Push p = new Data.Push(d.nextId++);
        p.toUserId = toUserId;
        p.fields.putAll(obj("pushId", String.valueOf(p.id), "type", type, "sendUserId", fromUserId,
                "recvUserId", toUserId, "userId", fromUserId, "roomId", roomId,
                "nickname", from == null ? "" : from.nickName, "avatar", from == null ? "" : from.iconUrl,
                "title", from == null ? "" : from.nickName, "text", content, "content", content, "toUserId", toUserId));
        User to = d.users.get(toUserId);
        p.fields.put("toUserNickname", to == null ? "" : to.nickName);
        p.fields.putAll(obj(kv));
        d.pushes.add(p);
        return p;
    }

    private static long cursor(String msgId) {
        try {
            return Long.parseLong(msgId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object poll(Req r) {
        if (r.user == null) {
            return fail("-1", "not logged in");
        }
        long after = cursor(r.p("msgId"));
        List<Object> pushes = new ArrayList<>();
        for (Data.Push p : d.pushes) {
            if (p.toUserId == r.user.id && !p.delivered) {
                p.delivered = true;
                pushes.add(p.fields);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Message m : d.messages) {
            if (m.toId == r.user.id && !m.delivered && m.id > after) {
                m.delivered = true;
                out.add(view(m));
            }
        }
        int status = Req.toInt(s.inCall(r.user.id) ? "2" : r.user.status, 1);
        return obj("isSucceed", "1", "msg", "", "userStatus", status, "delay", 0, "oneToOneMsgList", pushes,
                "recevMsgs", out);
    }

    private Object unreadCount(Req r) {
        if (r.user == null) {
            return fail("-1", "not logged in");
        }
        int count = 0;
        for (Message m : d.messages) {
            if (m.toId == r.user.id && !m.delivered) {
                count++;
            }
        }
        return obj("isSucceed", "1", "msg", "", "delay", 0, "recevMsgCount", count);
    }

    /** A message as the receiver's poll shows it. */
    private Map<String, Object> view(Message m) {
        User from = d.users.get(m.fromId);
        return obj("msgId", String.valueOf(m.id), "sendUserId", m.fromId,
                "sendUserName", from == null ? "" : from.nickName, "sendUserAccount", from == null ? "" : from.account,
                "sendUserIcon", from == null ? "" : from.iconUrl, "sendUserType", from == null ? 0 : from.userType,
                "sendUserVIP", from != null && from.vipDays(now()) != 0 ? 1 : 0,
                "sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(m.createdAt)),
                "recvUserId", m.toId, "baseType", m.baseType, "extendType", m.extendType, "content", m.content,
                "url", m.url, "thumbnail", m.thumbnail, "audioSeconds", m.audioSeconds, "isUrl", m.baseType == 4 ? 1 : 0,
                "withdraw", 0, "qaContent", m.qaContent, "giftId", m.giftId, "notice", 0, "hostCallTag", 0,
                "ext", m.ext, "isVipMsg", from != null && from.vipDays(now()) != 0 ? 1 : 0);
    }

    private Object received(Req r) {
        if (r.user == null) {
            return fail("-1", "not logged in");
        }
        long id = cursor(r.p("msgId"));
        for (Message m : d.messages) {
            if (m.id == id && m.toId == r.user.id) {
                m.delivered = true;
                m.received = true;
                return ok();
            }
        }
        return fail("0", "no such message");
    }

    private Object read(Req r) {
        if (r.user == null) {
            return fail("-1", "not logged in");
        }
        long partner = cursor(r.p("remoteUid"));
        for (Message m : d.messages) {
            if (m.toId == r.user.id && m.fromId == partner) {
                m.read = true;
            }
        }
        return ok();
    }

    /**
     * A send of baseType 1 text, 2 voice, 3 image. Refused with -31 when the receiver blocks the sender and -32
     * when the sender blocks the receiver. An ordinary non-VIP user writing to an anchor with a text price pays
     * it (rewardBean, income type 1) or is intercepted (payIntercept 1) when the balance is short.
     */
    private Object send(Req r, int baseType) {
        if (r.user == null) {
            return fail("-1", "not logged in");
        }
        User to = d.users.get(r.pLong("remoteUid", -1));
        if (to == null || to.id == r.user.id) {
            return fail("0", "no such user");
        }
        if (Data.in(d.blocks, to.id, r.user.id)) {
            return fail("-31", "You are blocked by this user");
        }
        if (Data.in(d.blocks, r.user.id, to.id)) {
            return fail("-32", "You blocked this user");
        }
        String url = "";
        int seconds = 0;
        if (baseType != 1) {
            Req.Upload file = r.file("file");
            if (file == null || file.bytes.length == 0) {
                return fail("0", "no file");
            }
            url = s.storeUpload(file);
            seconds = r.pInt("audioSeconds", 0);
        }
        String content = baseType == 1 ? r.p("content") : "";
        if (baseType == 1 && content.isEmpty()) {
            return fail("0", "empty message");
        }
        int reward = 0;
        Integer closed = d.switches.get("closeMsgInterceptSwitch");
        boolean intercept = (closed == null || closed != 1) && r.user.userType == 0 && r.user.vipDays(now()) == 0
                && to.userType == 1 && to.textPrice > 0;
        if (intercept) {
            if (!s.debit(r.user, to.textPrice)) {
                return obj("isSucceed", "1", "msg", "Not enough diamonds to send this message", "payIntercept", 1,
                        "rose", 0, "rewardBean", 0);
            }
            reward = to.textPrice;
            s.credit(to.id, r.user.id, 1, reward, "", 1);
        }
        Message m = store(r.user.id, to.id, baseType, 10, content, url, seconds);
        m.rewardBean = reward;
        return obj("isSucceed", "1", "msg", "", "payIntercept", 0, "rose", 0, "rewardBean", reward,
                "resultMessage", obj("msgId", String.valueOf(m.id), "content", m.content, "url", m.url,
                        "sendUserId", String.valueOf(m.fromId), "recvUserId", String.valueOf(m.toId),
                        "baseType", String.valueOf(m.baseType), "extendType", String.valueOf(m.extendType),
                        "audioSeconds", String.valueOf(m.audioSeconds)));
    }

    /** Likes the user and sends the caller's greeting, once per pair. */
    private boolean greet(User from, User to) {
        if (to == null || to.id == from.id || Data.in(d.blocks, to.id, from.id)) {
            return false;
        }
        if (!Data.in(d.likes, from.id, to.id)) {
            Data.put(d.likes, from.id, to.id);
            store(from.id, to.id, 1, 10, s.users.greeting(from), "", 0);
        }
        return true;
    }

    private Object sayHello(Req r) {
        if (r.user == null) {
            return fail("-1", "not logged in");
        }
        return greet(r.user, d.users.get(r.pLong("remoteUid", -1))) ? ok() : fail("0", "no such user");
    }

    private Object batchSayHello(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        for (String id : Users.commaList(r.p("remoteUids"))) {
            greet(r.user, d.users.get((long) Req.toInt(id, -1)));
        }
        return ok();
    }

    /** Stores the answer and delivers its text to the user who asked. */
    private Object qaAnswer(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        User to = d.users.get(r.pLong("remoteUid", -1));
        if (to == null) {
            return fail("0", "no such user");
        }
        d.addRow("qaanswer", r.user.id, now(), "remoteUid", String.valueOf(to.id), "answerId", r.p("answerId"),
                "content", r.p("content"));
        store(r.user.id, to.id, 1, 10, r.p("content"), "", 0);
        return ok();
    }

    /** Pays a gift to unlock a paid message: beanStatus 1 paid, -1 balance short. */
    private Object unlock(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        Data.Gift gift = d.gifts.get(r.p("giftId"));
        User to = d.users.get(r.pLong("remoteUid", -1));
        if (gift == null || to == null) {
            return fail("0", "no such gift or user");
        }
        String key = r.p("msgId") + ":" + r.user.id;
        if (!d.unlocks.contains(key)) {
            if (!s.debit(r.user, gift.price)) {
                return obj("isSucceed", "1", "beanStatus", -1, "beanCount", r.user.diamonds);
            }
            s.credit(to.id, r.user.id, 3, gift.price, gift.giftId, 1);
            d.unlocks.add(key);
        }
        return obj("isSucceed", "1", "beanStatus", 1, "beanCount", r.user.diamonds);
    }

    private Object giftDictionary(Req r) {
        List<Object> list = new ArrayList<>();
        for (Data.Gift g : d.gifts.values()) {
            list.add(obj("picId", g.giftId, "picName", g.nameEn, "picPrice", String.valueOf(g.price), "picNum", "1",
                    "picIcon", g.iconUrl));
        }
        return obj("isSucceed", list.isEmpty() ? "-8" : "1", "giftList", list);
    }
}
