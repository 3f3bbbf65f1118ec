// Part of the stand-in for the app's backend (see StandInServer).
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Data.Channel;
import standin.Data.User;

import static standin.StandInServer.SIGN_NONE;
import static standin.StandInServer.now;
import static standin.StandInServer.obj;

/**
 * The call SDK's API (com.velriren CallRepository: JSON POSTs to /call/..., answered as BaseResult
 * {code, msg, data} with code 0 for success, 1100 for a short balance): channels (create, join, refuse, heartbeat
 * billing, leave), the gift catalogue and gift giving, usage logs. Call events reach the other side through its
 * IM poll (oneToOneMsgList): 12/13 invite, 14 cancelled, 15 refused, 16 busy, 19 gift, 20 finished.
 */
final class Calls {

    static final int NOT_ENOUGH_DIAMONDS = 1100;
    /** A man calls only with VIP (the profile hides the call buttons of men without it). */
    static final int VIP_REQUIRED = 1304;

    private final StandInServer s;
    private final Data d;

    Calls(StandInServer server) {
        this.s = server;
        this.d = server.data;
    }

    void register() {
        s.route("/call/channel/create", SIGN_NONE, this::create);
        s.route("/call/channel/join", SIGN_NONE, this::join);
        s.route("/call/channel/refuse", SIGN_NONE, this::refuse);
        s.route("/call/channel/heartbeat", SIGN_NONE, this::heartbeat);
        s.route("/call/channel/leave", SIGN_NONE, this::leave);
        s.route("/call/gift/list", SIGN_NONE, this::giftList);
        s.route("/call/gift/give", SIGN_NONE, r -> give(r, r.jLong("giftNum", 1), r.jLong("roomId", 0)));
        s.route("/call/gift/sendmsg", SIGN_NONE, r -> give(r, r.jLong("sum", 1), 0));
        s.route("/call/monitor/log", SIGN_NONE, this::log);
        s.route("/call/plugin/version", SIGN_NONE, r -> result(0, "", obj("versionName", "1.0", "versionCode", 1)));
    }

    /** The gift catalogue the server starts with ("145" is the rose the call screen sends). */
    void seedGifts() {
        String[][] gifts = {
                {"145", "Rose", "玫瑰", "10"}, {"146", "Kiss", "親吻", "30"}, {"147", "Heart", "愛心", "50"},
                {"148", "Teddy bear", "泰迪熊", "100"}, {"149", "Diamond ring", "鑽戒", "300"},
                {"150", "Sports car", "跑車", "1000"}};
        for (String[] g : gifts) {
            Data.Gift gift = new Data.Gift();
            gift.giftId = g[0];
            gift.nameEn = g[1];
            gift.nameTw = g[2];
            gift.price = Integer.parseInt(g[3]);
            gift.iconUrl = s.placeholderImage("gift_" + g[0] + ".png");
            gift.svgaUrl = s.storeFile("gift_" + g[0] + ".svga", "application/octet-stream", new byte[]{'S', 'V', 'G', 'A'});
            gift.updatedAt = now();
            d.gifts.put(gift.giftId, gift);
        }
    }

    static Map<String, Object> result(int code, String msg, Object data) {
        Map<String, Object> m = obj("code", code, "msg", msg);
        m.put("data", data);
        return m;
    }

    private static Map<String, Object> error(int code, String msg) {
        return result(code, msg, null);
    }

    private Channel channel(Req r) {
        return d.channels.get(r.jLong("roomId", -1));
    }

    private static int priceOf(User host, int roomType) {
        return roomType == 9 ? host.audioPrice : (int) Math.round(host.videoPrice);
    }

    /** The other party of a channel. */
    private static long other(Channel c, long userId) {
        return c.callerId == userId ? c.calleeId : c.callerId;
    }

    private Object create(Req r) {
        if (r.user == null) {
            return error(401, "not logged in");
        }
        int roomType = (int) r.jLong("callType", 8);
        User peer = d.users.get(r.jLong("peerId", -1));
        if (peer == null || peer.id == r.user.id) {
            return error(1, "no such user");
        }
        if (Data.in(d.blocks, peer.id, r.user.id)) {
            return error(1, "You are blocked by this user");
        }
        if (s.inCall(peer.id) || "3".equals(peer.status)) {
            return error(1, "The user is busy");
        }
        Channel c = new Channel();
        c.id = d.nextId++;
        c.callerId = r.user.id;
        c.calleeId = peer.id;
        c.roomType = roomType == 9 ? 9 : 8;
        // The anchor side sets the price; the ordinary side pays it (the callee's price when the callee is the anchor).
        User host = peer.userType == 1 ? peer : r.user.userType == 1 ? r.user : null;
        if (host != null) {
            User payer = host == peer ? r.user : peer;
            c.hostId = host.id;
            c.payerId = payer.userType == 1 ? 0 : payer.id;
            c.pricePerMinute = c.payerId == 0 ? 0 : priceOf(host, c.roomType);
            if (c.payerId == r.user.id && r.user.gender == 0 && r.user.vipDays(now()) == 0) {
                return error(VIP_REQUIRED, "Only VIP members can call");
            }
            if (c.payerId == r.user.id && r.user.diamonds < c.pricePerMinute) {
                return error(NOT_ENOUGH_DIAMONDS, "Not enough diamonds");
            }
        }
        c.lastHeartbeat = now();
        d.channels.put(c.id, c);
        s.messages.push(peer.id, r.user.id, c.roomType == 9 ? 13 : 12, c.id, c.roomType == 9 ? "Voice call" : "Video call",
                "roomType", c.roomType);
        return result(0, "", String.valueOf(c.id));
    }

    private Object join(Req r) {
        Channel c = channel(r);
        if (r.user == null || c == null || "ended".equals(c.state)) {
            return error(1, "This call has ended");
        }
        if (r.user.id != c.callerId && r.user.id != c.calleeId) {
            return error(1, "Not a party of this call");
        }
        c.joined.add(r.user.id);
        if (r.user.id == c.calleeId && "ringing".equals(c.state)) {
            connect(c);
        }
        return result(0, "", "");
    }

    private void connect(Channel c) {
        c.state = "connected";
        c.connectedAt = now();
    }

    /** Ends a channel and tells the other party why (14 cancel, 15 refuse, 16 busy, 20 finished). */
    private void end(Channel c, long byUserId, int pushType, String reason) {
        c.state = "ended";
        c.endReason = reason;
        s.messages.push(other(c, byUserId), byUserId, pushType, c.id, reason, "roomType", c.roomType);
    }

    private Object refuse(Req r) {
        Channel c = channel(r);
        if (r.user == null || c == null) {
            return error(1, "no such call");
        }
        if (!"ended".equals(c.state)) {
            int reason = (int) r.jLong("reason", 0);
            if (r.user.id == c.callerId) {
                end(c, r.user.id, 14, reason == 2 ? "cancelled" : "hung up");
            } else {
                end(c, r.user.id, reason == 1 ? 16 : 15, reason == 1 ? "busy" : "refused");
            }
        }
        return result(0, "", null);
    }

    /**
     * Bills every started minute of connected time at the channel's price (payer debited, anchor credited with
     * income type 2 video / 4 voice) and answers the caller's balance; a short balance ends the call (1100).
     */
    private Object heartbeat(Req r) {
        Channel c = channel(r);
        if (r.user == null || c == null || "ended".equals(c.state)) {
            return error(1, "This call has ended");
        }
        if (r.user.id != c.callerId && r.user.id != c.calleeId) {
            return error(1, "Not a party of this call");
        }
        c.lastHeartbeat = now();
        if (r.jLong("connected", 0) == 1 && "ringing".equals(c.state)) {
            connect(c);
        }
        if ("connected".equals(c.state) && c.payerId != 0) {
            User payer = d.users.get(c.payerId);
            int started = (int) ((now() - c.connectedAt) / 60_000L) + 1;
            while (c.billedMinutes < started) {
                if (!s.debit(payer, c.pricePerMinute)) {
                    end(c, payer.id, 20, "balance exhausted");
                    s.messages.push(payer.id, c.hostId, 20, c.id, "balance exhausted", "roomType", c.roomType);
                    return error(NOT_ENOUGH_DIAMONDS, "Not enough diamonds");
                }
                c.billedMinutes++;
                s.credit(c.hostId, payer.id, c.roomType == 9 ? 4 : 2, c.pricePerMinute, "", 1);
            }
        }
        User otherUser = d.users.get(other(c, r.user.id));
        Map<String, Object> data = obj("balance", (long) r.user.diamonds);
        if (r.user.userType == 1 && otherUser != null) {
            String place = otherUser.city.isEmpty() ? otherUser.country : otherUser.city;
            data.put("curDiamondDetailsInfo", obj("location", place, "accountDia", String.valueOf(otherUser.diamonds)));
        }
        return result(0, "", data);
    }

    private Object leave(Req r) {
        Channel c = channel(r);
        if (r.user == null || c == null) {
            return error(1, "no such call");
        }
        if (!"ended".equals(c.state)) {
            end(c, r.user.id, 20, "finished");
        }
        return result(0, "", null);
    }

    private Object giftList(Req r) {
        List<Object> gifts = new ArrayList<>();
        long last = 0;
        for (Data.Gift g : d.gifts.values()) {
            gifts.add(obj("giftId", g.giftId, "giftName", g.nameEn, "giftUrl", g.iconUrl, "svgaUrl", g.svgaUrl,
                    "english", g.nameEn, "taditional", g.nameTw, "price", g.price));
            last = Math.max(last, g.updatedAt);
        }
        return result(0, "", obj("gifts", gifts, "lastTime", last));
    }

    /** Gives count of a gift to userId (in a call when roomId is set): debit, anchor income type 3, event 19. */
    private Object give(Req r, long count, long roomId) {
        if (r.user == null) {
            return error(401, "not logged in");
        }
        User to = d.users.get(r.jLong("userId", -1));
        Data.Gift gift = d.gifts.get(r.j("giftId"));
        if (to == null || gift == null || count <= 0) {
            return error(1, "no such gift or user");
        }
        int total = (int) (gift.price * count);
        if (!s.debit(r.user, total)) {
            return error(NOT_ENOUGH_DIAMONDS, "Not enough diamonds");
        }
        s.credit(to.id, r.user.id, 3, total, gift.giftId, (int) count);
        if (roomId != 0) {
            s.messages.push(to.id, r.user.id, 19, roomId, gift.nameEn, "giftId", gift.giftId, "count", String.valueOf(count));
        }
        return result(0, "", obj("balance", (long) r.user.diamonds));
    }

    private Object log(Req r) {
        d.addRow("monitor", r.user == null ? 0 : r.user.id, now(), "event", r.j("event"), "ext", r.j("ext"));
        return result(0, "", null);
    }
}
