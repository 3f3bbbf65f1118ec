// Stand-in for the app's backend, which cannot be had here: see the class comment below.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (the real one cannot be had): one HTTP server on the JDK's
 * com.sun.net.httpserver with all data in memory, every answer computed from earlier requests. It serves the main
 * API (unnamed.ApiUrls paths), the IM paths (/msg/...), the call SDK (/call/...), the purchase report and the files
 * it stored from uploads. Tests start it in-process on a free port ({@link #start(int)}); {@link #main} starts it
 * for the app's start command. The helper methods below seed and inspect its state for tests.
 */
public final class StandInServer {

    /** What a route does with a parsed request; returns a Map/List (JSON), a {@link Raw} or a String. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON or non-200 answer. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** No sign header expected. */
    static final int SIGN_NONE = 0;
    /** Sign over the values of all form fields sorted by name (CommonUtils.signRequest). */
    static final int SIGN_SORTED = 1;
    /** As SIGN_SORTED, without the "content" field (sendTagMatchWithContent leaves it out). */
    static final int SIGN_SORTED_NO_CONTENT = 2;
    /** The fields photoId then platformInfo, a missing photoId signed as "" or "null" (deletePhoto). */
    static final int SIGN_PHOTO_ID = 4;

    private static final class Route {
        final int sign;
        final Handler handler;

        Route(int sign, Handler handler) {
            this.sign = sign;
            this.handler = handler;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Data data = new Data();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> signFailures = new ArrayList<>();
    private final List<String> unknownCalls = new ArrayList<>();
    private boolean signStrict = true;
    private HttpServer http;
    private ExecutorService pool;
    private String baseUrl;

    final Users users = new Users(this);
    final Messages messages = new Messages(this);
    final Calls calls = new Calls(this);
    final Moments moments = new Moments(this);
    final Shop shop = new Shop(this);

    private StandInServer() {
        data.seedConfig();
        // -Dstandin.signStrict=false only records sign failures instead of refusing the calls.
        signStrict = !"false".equalsIgnoreCase(System.getProperty("standin.signStrict"));
    }

    /**
     * Starts a server on 127.0.0.1.
     *
     * @param port the port, 0 for a free one
     */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        server.baseUrl = "http://127.0.0.1:" + server.http.getAddress().getPort() + "/";
        server.users.register();
        server.messages.register();
        server.calls.register();
        server.moments.register();
        server.shop.register();
        server.calls.seedGifts();
        server.http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                server.serve(exchange);
            }
        });
        server.pool = Executors.newFixedThreadPool(8);
        server.http.setExecutor(server.pool);
        server.http.start();
        return server;
    }

    /** Starts on the port of the first argument (default 8765) and serves until the process ends. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StandInServer server = start(port);
        System.out.println("stand-in server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return baseUrl;
    }

    /** Stops serving at once. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void route(String path, int sign, Handler handler) {
        routes.put(path, new Route(sign, handler));
    }

    // ---------------------------------------------------------------- dispatch

    private void serve(HttpExchange exchange) throws IOException {
        Object answer;
        try {
            Req r = new Req(exchange);
            if (r.path.startsWith("/files/")) {
                serveFile(exchange, r);
                return;
            }
            Route route = routes.get(r.path);
            if (route == null) {
                synchronized (data) {
                    unknownCalls.add(r.method + " " + r.path);
                }
                answer = new Raw(404, "application/json", ("{\"isSucceed\":\"404\",\"msg\":\"no such call " + r.path + "\"}")
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (data) {
                    identify(r);
                    String signError = route.sign == SIGN_NONE ? null : checkSign(r, route.sign);
                    if (signError != null) {
                        signFailures.add(r.path + ": " + signError);
                    }
                    if (signError != null && signStrict) {
                        answer = obj("isSucceed", "-3", "msg", "sign check failed");
                    } else {
                        answer = route.handler.handle(r);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            answer = new Raw(500, "application/json", ("{\"isSucceed\":\"500\",\"msg\":\"" + e.getClass().getSimpleName() + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        Raw raw;
        if (answer instanceof Raw) {
            raw = (Raw) answer;
        } else if (answer instanceof String) {
            raw = new Raw(200, "text/plain; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else {
            raw = new Raw(200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", raw.contentType);
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(raw.body);
        }
    }

    /**
     * Finds the device (platformInfo.pid from the form field or header, wrapped or not) and the user: the call
     * token on the call API, else the user the device is logged in as. Marks both as seen now.
     */
    private void identify(Req r) {
        long now = now();
        String pjson = r.ph("platformInfo");
        JsonObject info = platformObject(pjson);
        String pid = info == null ? "" : str(info, "pid");
        if (!pid.isEmpty()) {
            Data.Device device = data.devices.get(pid);
            if (device == null) {
                device = new Data.Device(pid);
                data.devices.put(pid, device);
            }
            device.platformJson = pjson;
            device.lastSeenAt = now;
            device.ip = r.remoteIp;
            if (!str(info, "fid").isEmpty()) {
                device.fid = str(info, "fid");
            }
            if (!str(info, "country").isEmpty()) {
                device.country = str(info, "country");
            }
            if (!str(info, "language").isEmpty()) {
                device.language = str(info, "language");
            }
            r.device = device;
        }
        String token = r.header("token");
        if (!token.isEmpty() && data.tokens.containsKey(token)) {
            r.user = data.tokens.get(token);
        } else if (r.device != null && r.device.currentUserId != 0) {
            r.user = data.users.get(r.device.currentUserId);
        }
        if (r.user != null) {
            r.user.lastActiveAt = now;
        }
    }

    /** The inner platform info object of a platformInfo text (wrapped in {"platformInfo":...} or not), or null. */
    static JsonObject platformObject(String json) {
        return platformObjectOf(json, "platformInfo");
    }

    /** The object under key of a JSON text such as {"key":{...}} (or the text's own object), or null. */
    static JsonObject platformObjectOf(String json, String key) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(json);
            if (!e.isJsonObject()) {
                return null;
            }
            JsonObject o = e.getAsJsonObject();
            return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : o;
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- sign

    /**
     * Checks the sign header against the request: AES/CBC of "md5(canonical data)-deviceId" under the key and IV
     * settings the app's AesUtils reads (system properties mj.sign.key / mj.sign.iv).
     *
     * @return null when it matches, else what is wrong
     */
    private String checkSign(Req r, int rule) {
        String sign = r.header("sign");
        String p = r.p("platformInfo");
        if (sign.isEmpty()) {
            return "no sign header";
        }
        String plain;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(setting("mj.sign.key", "mjSignKey0123456"), "AES"),
                    new IvParameterSpec(setting("mj.sign.iv", "mjSignIv01234567")));
            plain = new String(cipher.doFinal(Base64.getDecoder().decode(sign.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "sign does not decrypt: " + e.getClass().getSimpleName();
        }
        int dash = plain.lastIndexOf('-');
        if (dash < 0) {
            return "sign has no device part";
        }
        String digest = plain.substring(0, dash);
        String deviceId = plain.substring(dash + 1);
        if (r.device != null && !deviceId.equals(r.device.pid)) {
            return "sign device " + deviceId + " is not " + r.device.pid;
        }
        List<String> candidates = new ArrayList<>();
        if (rule == SIGN_PHOTO_ID) {
            if (r.params.containsKey("photoId")) {
                candidates.add(r.p("photoId") + p);
            } else {
                candidates.add(p);
                candidates.add("null" + p);
            }
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : new TreeMap<>(r.params).entrySet()) {
                if (rule == SIGN_SORTED_NO_CONTENT && e.getKey().equals("content")) {
                    continue;
                }
                sb.append(e.getValue());
            }
            candidates.add(sb.toString());
        }
        for (String c : candidates) {
            if (md5(c).equals(digest)) {
                return null;
            }
        }
        return "sign digest does not match the request";
    }

    private static byte[] setting(String property, String fallback) {
        String value = System.getProperty(property);
        return (value == null || value.isEmpty() ? fallback : value).getBytes(StandardCharsets.UTF_8);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- files

    /** Stores bytes and returns the absolute URL they are served under. */
    String storeFile(String name, String contentType, byte[] bytes) {
        long id = data.nextId++;
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        data.files.put(id, new Data.StoredFile(id, safe, contentType == null ? "application/octet-stream" : contentType, bytes));
        return baseUrl + "files/" + id + "/" + safe;
    }

    /** Stores an upload part, guessing its type from the name when the part has none. */
    String storeUpload(Req.Upload u) {
        String type = u.contentType;
        if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
            String guessed = java.net.URLConnection.guessContentTypeFromName(u.fileName);
            type = guessed != null ? guessed : "application/octet-stream";
        }
        return storeFile(u.fileName, type, u.bytes);
    }

    private void serveFile(HttpExchange exchange, Req r) throws IOException {
        Data.StoredFile file = null;
        String[] parts = r.path.split("/");
        if (parts.length >= 3) {
            try {
                synchronized (data) {
                    file = data.files.get(Long.parseLong(parts[2]));
                }
            } catch (NumberFormatException ignored) {
                // not a file id
            }
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = file.bytes;
        int status = 200;
        String range = r.header("range");
        exchange.getResponseHeaders().set("Content-Type", file.contentType);
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range.startsWith("bytes=") && body.length > 0) {
            String[] se = range.substring(6).split("-", -1);
            int start = se[0].isEmpty() ? 0 : Integer.parseInt(se[0].trim());
            int end = se.length > 1 && !se[1].trim().isEmpty() ? Integer.parseInt(se[1].trim()) : body.length - 1;
            end = Math.min(end, body.length - 1);
            if (start <= end) {
                byte[] slice = new byte[end - start + 1];
                System.arraycopy(body, start, slice, 0, slice.length);
                exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + body.length);
                body = slice;
                status = 206;
            }
        }
        if ("HEAD".equals(r.method)) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 1x1 PNG, stored once per name, for pictures the server needs before anything was uploaded. */
    String placeholderImage(String name) {
        for (Data.StoredFile f : data.files.values()) {
            if (f.name.equals(name)) {
                return baseUrl + "files/" + f.id + "/" + f.name;
            }
        }
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        return storeFile(name, "image/png", png);
    }

    // ---------------------------------------------------------------- helpers

    static long now() {
        return System.currentTimeMillis();
    }

    /** An ordered JSON object from key/value pairs; null values are left out. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                m.put((String) kv[i], kv[i + 1]);
            }
        }
        return m;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    /** A failure of stack A: isSucceed code and message. */
    static Map<String, Object> fail(String code, String msg) {
        return obj("isSucceed", code, "msg", msg);
    }

    static Map<String, Object> ok() {
        return obj("isSucceed", "1", "msg", "");
    }

    /** A page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        int size = pageSize <= 0 ? 20 : pageSize;
        int from = (Math.max(1, pageNum) - 1) * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Debits a user; false (and no change) when the balance is short. */
    boolean debit(Data.User u, int amount) {
        if (amount <= 0) {
            return true;
        }
        if (u.diamonds < amount) {
            return false;
        }
        u.diamonds -= amount;
        return true;
    }

    /** Credits an anchor's income. */
    void credit(long hostId, long fromUserId, int type, int amount, String giftId, int quantity) {
        Data.Income in = new Data.Income();
        in.hostId = hostId;
        in.fromUserId = fromUserId;
        in.type = type;
        in.beanAmount = amount;
        in.giftId = giftId == null ? "" : giftId;
        in.quantity = quantity;
        in.addTime = now();
        data.incomes.add(in);
    }

    /**
     * True while the user is in a connected call. A channel that had no heartbeat for a minute (the app beats
     * every 10 s) counts as ended.
     */
    boolean inCall(long userId) {
        for (Data.Channel c : data.channels.values()) {
            if (!"ended".equals(c.state) && now() - c.lastHeartbeat > 60_000L) {
                c.state = "ended";
                c.endReason = "no heartbeat";
            }
            if ("connected".equals(c.state) && (c.callerId == userId || c.calleeId == userId)) {
                return true;
            }
        }
        return false;
    }

    /** Online: active in the last minute (the app polls every few seconds). */
    boolean online(Data.User u) {
        return now() - u.lastActiveAt < 60_000L;
    }

    // ---------------------------------------------------------------- seeding and inspection for tests

    /**
     * Adds a user as register would, with a generated account and password.
     *
     * @param gender 0 male, 1 female
     * @param host   true for an anchor (userType 1)
     */
    public Data.User addUser(String nickname, int gender, int age, int diamonds, boolean host) {
        synchronized (data) {
            Data.User u = users.createUser(nickname, gender, age, "", "");
            u.diamonds = diamonds;
            u.userType = host ? 1 : 0;
            return u;
        }
    }

    /** Logs a device (pid) in as a user, as a login from that device would. */
    public void bindDevice(String pid, long userId) {
        synchronized (data) {
            Data.Device device = data.devices.get(pid);
            if (device == null) {
                device = new Data.Device(pid);
                data.devices.put(pid, device);
            }
            device.currentUserId = userId;
            data.users.get(userId).pid = pid;
        }
    }

    /** The user of an id, or null. */
    public Data.User user(long userId) {
        synchronized (data) {
            return data.users.get(userId);
        }
    }

    /** The user of an account, or null. */
    public Data.User userByAccount(String account) {
        synchronized (data) {
            return users.byAccount(account);
        }
    }

    /** The user a device (pid) is logged in as, or null. */
    public Data.User loggedIn(String pid) {
        synchronized (data) {
            Data.Device d = data.devices.get(pid);
            return d == null ? null : data.users.get(d.currentUserId);
        }
    }

    /** Sets a user's diamond balance. */
    public void setDiamonds(long userId, int diamonds) {
        synchronized (data) {
            data.users.get(userId).diamonds = diamonds;
        }
    }

    /** A user's diamond balance. */
    public int balance(long userId) {
        synchronized (data) {
            return data.users.get(userId).diamonds;
        }
    }

    /** Gives a user VIP time: days > 0, -1 lifetime, 0 none. */
    public void setVip(long userId, int days) {
        synchronized (data) {
            data.users.get(userId).vipUntil = days == -1 ? -1 : (days == 0 ? 0 : now() + days * 86_400_000L);
        }
    }

    /** Sets an anchor's prices per minute of video and voice call and per text message. */
    public void setHostPrices(long userId, int video, int audio, int text) {
        synchronized (data) {
            Data.User u = data.users.get(userId);
            u.videoPrice = video;
            u.audioPrice = audio;
            u.textPrice = text;
        }
    }

    /** Sends an IM text as a user (as /msg/sendtextmessage.json would, without billing); returns its msgId. */
    public long sendMessageAs(long fromUserId, long toUserId, String text) {
        synchronized (data) {
            return messages.store(fromUserId, toUserId, 1, 10, text, "", 0).id;
        }
    }

    /**
     * Sends an IM voice (baseType 2) or image (baseType 3) message as a user, the file already stored
     * (see {@link #putFile}); returns its msgId.
     */
    public long sendMediaAs(long fromUserId, long toUserId, int baseType, String url, int audioSeconds) {
        synchronized (data) {
            return messages.store(fromUserId, toUserId, baseType, 10, "", url, audioSeconds).id;
        }
    }

    /**
     * Sends a question (QA, extendType 9) as a user: the text is the content, and qaContent carries it with
     * the answers to choose from, each answer id made of the msgId and its index; returns its msgId.
     */
    public long sendQuestionAs(long fromUserId, long toUserId, String question, String... answers) {
        synchronized (data) {
            Data.Message m = messages.store(fromUserId, toUserId, 1, 9, question, "", 0);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < answers.length; i++) {
                list.add(obj("answerId", m.id + "-" + i, "answer", answers[i]));
            }
            m.qaContent = GSON.toJson(obj("questionContent", question, "answers", list));
            return m.id;
        }
    }

    /**
     * Sends a paid message (extendType 3) as a user, to be unlocked with a gift of the catalogue: baseType 3 a
     * locked photo and 4 a locked video at url, 1 a gift-request card; returns its msgId.
     */
    public long sendPaidAs(long fromUserId, long toUserId, int baseType, String url, String giftId) {
        synchronized (data) {
            if (!data.gifts.containsKey(giftId)) {
                throw new IllegalArgumentException("no gift " + giftId);
            }
            Data.Message m = messages.store(fromUserId, toUserId, baseType, 3, "", url, 0);
            m.giftId = giftId;
            return m.id;
        }
    }

    /** Whether a user has unlocked a paid message. */
    public boolean unlocked(long msgId, long userId) {
        synchronized (data) {
            return data.unlocks.contains(msgId + ":" + userId);
        }
    }

    /** Adds an approved text reply of an anchor (replyType "1" auto reply, "2" hello), not in use, as its upload would. */
    public Data.AutoReply addTextReply(long hostId, String replyType, String text) {
        synchronized (data) {
            Data.AutoReply a = new Data.AutoReply();
            a.guid = data.nextId++;
            a.userId = hostId;
            a.replyType = replyType;
            a.contentType = "1";
            a.content = text;
            data.autoReplies.add(a);
            return a;
        }
    }

    /** The replies of an anchor, deleted ones (useStatus "-1") included, oldest first. */
    public List<Data.AutoReply> replies(long hostId) {
        synchronized (data) {
            List<Data.AutoReply> out = new ArrayList<>();
            for (Data.AutoReply a : data.autoReplies) {
                if (a.userId == hostId) {
                    out.add(a);
                }
            }
            return out;
        }
    }

    /**
     * Gives count of a catalogue gift from one user to another outside a call, as the gift call would: the
     * sender pays, the receiver gets an income record (type 3). False (and no change) when the balance is short.
     */
    public boolean giveGiftAs(long fromUserId, long toUserId, String giftId, int count) {
        synchronized (data) {
            Data.Gift gift = data.gifts.get(giftId);
            if (gift == null) {
                throw new IllegalArgumentException("no gift " + giftId);
            }
            if (!debit(data.users.get(fromUserId), gift.price * count)) {
                return false;
            }
            credit(toUserId, fromUserId, 3, gift.price * count, giftId, count);
            return true;
        }
    }

    /** Queues a call event (push type as the app's PushInfo reads it) for a user's next IM poll. */
    public Data.Push queuePush(long toUserId, long fromUserId, int type, long roomId) {
        synchronized (data) {
            return messages.push(toUserId, fromUserId, type, roomId, "");
        }
    }

    /** Lets one user block another, as the block call would. */
    public void block(long blockerId, long blockedId) {
        synchronized (data) {
            Data.put(data.blocks, blockerId, blockedId);
        }
    }

    /** All IM messages, oldest first. */
    public List<Data.Message> messages() {
        synchronized (data) {
            return new ArrayList<>(data.messages);
        }
    }

    /** The call events queued for a user (delivered or not). */
    public List<Data.Push> pushes(long userId) {
        synchronized (data) {
            List<Data.Push> out = new ArrayList<>();
            for (Data.Push p : data.pushes) {
                if (p.toUserId == userId) {
                    out.add(p);
                }
            }
            return out;
        }
    }

    /** The ids a user follows, newest first. */
    public List<Long> follows(long userId) {
        synchronized (data) {
            return Data.newestFirst(data.follows, userId);
        }
    }

    /** The ids a user blocks, newest first. */
    public List<Long> blocks(long userId) {
        synchronized (data) {
            return Data.newestFirst(data.blocks, userId);
        }
    }

    /** The ids a user liked or greeted, newest first. */
    public List<Long> likes(long userId) {
        synchronized (data) {
            return Data.newestFirst(data.likes, userId);
        }
    }

    /**
     * Logged rows of one kind, oldest first: "report", "feedback", "activetag", "paylog", "qaanswer", "monitor".
     */
    public List<Data.Row> rows(String kind) {
        synchronized (data) {
            return data.rows(kind);
        }
    }

    /** Reports made (rows of kind "report"). */
    public List<Data.Row> reports() {
        return rows("report");
    }

    /**
     * Registers a store transaction as paid, as the store's own record would show it; only a test calls this, since
     * no store runs here. A purchase report is credited only for such a transaction.
     */
    public void paidAtStore(String transactionId) {
        synchronized (data) {
            data.paidAtStore.add(transactionId);
        }
    }

    /** Reported purchases, oldest first. */
    public List<Data.Purchase> purchases() {
        synchronized (data) {
            return new ArrayList<>(data.purchases);
        }
    }

    /** An anchor's income records, oldest first. */
    public List<Data.Income> incomes(long hostId) {
        synchronized (data) {
            List<Data.Income> out = new ArrayList<>();
            for (Data.Income in : data.incomes) {
                if (in.hostId == hostId) {
                    out.add(in);
                }
            }
            return out;
        }
    }

    /** Call channels by id. */
    public Map<Long, Data.Channel> channels() {
        synchronized (data) {
            return new LinkedHashMap<>(data.channels);
        }
    }

    /** Moments, oldest first. */
    public List<Data.Moment> moments() {
        synchronized (data) {
            return new ArrayList<>(data.moments);
        }
    }

    /** Publishes a moment as a user would: text only (type 1), or with pictures already stored (type 3). */
    public Data.Moment addMoment(long userId, String content, String... imageUrls) {
        synchronized (data) {
            Data.Moment m = new Data.Moment();
            m.id = data.nextId++;
            m.userId = userId;
            m.type = imageUrls.length == 0 ? 1 : 3;
            m.content = content;
            m.createdAt = now();
            m.media.addAll(java.util.Arrays.asList(imageUrls));
            data.moments.add(m);
            return m;
        }
    }

    /** Stores a file (e.g. a picture a test needs) and returns its URL on this server. */
    public String putFile(String name, String contentType, byte[] bytes) {
        synchronized (data) {
            return storeFile(name, contentType, bytes);
        }
    }

    /** Adds an album photo (kind 1) of a user at a URL, as an upload of that user would. */
    public void addPhoto(long userId, String url) {
        synchronized (data) {
            Data.Photo photo = new Data.Photo(data.nextId++);
            photo.userId = userId;
            photo.url = url;
            photo.kind = 1;
            data.photos.put(photo.id, photo);
        }
    }

    /** Adds an approved show video of a user (kind 3) at a URL, with its still picture at another. */
    public void addVideoShow(long userId, String videoUrl, String thumbnailUrl) {
        synchronized (data) {
            Data.Photo video = new Data.Photo(data.nextId++);
            video.userId = userId;
            video.url = videoUrl;
            video.thumbnailUrl = thumbnailUrl;
            video.kind = 3;
            data.photos.put(video.id, video);
        }
    }

    /** Records that a user said hello to (liked) another, as /match/sayhello.json from that user would. */
    public void sayHelloAs(long fromUserId, long toUserId) {
        synchronized (data) {
            Data.put(data.likes, fromUserId, toUserId);
        }
    }

    /** Every sign check that failed, as "path: reason". */
    public List<String> signFailures() {
        synchronized (data) {
            return new ArrayList<>(signFailures);
        }
    }

    /** Requests to paths the server does not know, as "METHOD path". */
    public List<String> unknownCalls() {
        synchronized (data) {
            return new ArrayList<>(unknownCalls);
        }
    }

    /**
     * Whether a failed sign check refuses the call (isSucceed "-3", the default) or is only recorded in
     * {@link #signFailures()}.
     */
    public void setSignStrict(boolean strict) {
        synchronized (data) {
            signStrict = strict;
        }
    }

    /** The live data, for checks the helpers above do not cover; hold no reference across requests. */
    public Data data() {
        return data;
    }
}
