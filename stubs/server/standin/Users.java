// Part of the stand-in for the app's backend (see StandInServer).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import standin.Data.Photo;
import standin.Data.User;

import static standin.StandInServer.SIGN_NONE;
import static standin.StandInServer.SIGN_PHOTO_ID;
import static standin.StandInServer.SIGN_SORTED;
import static standin.StandInServer.SIGN_SORTED_NO_CONTENT;
import static standin.StandInServer.fail;
import static standin.StandInServer.now;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.page;

/**
 * Accounts, profiles, photos, configuration, searches and the social graph (follow, block, report, like/match)
 * of the main API, plus the views of a user (UserBase, UserDetail, SearchUser) the other domains answer with.
 */
final class Users {

    private final StandInServer s;
    private final Data d;
    private final Random random = new Random();

    Users(StandInServer server) {
        this.s = server;
        this.d = server.data;
    }

    void register() {
        s.route("/client/activate.json", SIGN_SORTED, this::activate);
        s.route("/user/register.json", SIGN_NONE, this::registerUser);
        s.route("/user/login.json", SIGN_NONE, this::login);
        s.route("/user/bindphone.json", SIGN_NONE, this::bindPhone);
        s.route("/user/findpwd.json", SIGN_SORTED, r -> r.user == null ? fail("0", "not logged in") : ok());
        s.route("/user/pushtoken.json", SIGN_NONE, this::pushToken);
        s.route("/user/location.json", SIGN_NONE, this::location);
        s.route("/user/myinfo.json", SIGN_SORTED, this::myInfo);
        s.route("/user/updateinfo.json", SIGN_SORTED, this::updateInfo);
        s.route("/user/detail.json", SIGN_SORTED, this::detail);
        s.route("/user/photo/upload.json", SIGN_NONE, this::uploadPhoto);
        s.route("/user/photo/delete.json", SIGN_PHOTO_ID, this::deletePhoto);
        s.route("/user/status.json", SIGN_SORTED, this::status);
        s.route("/user/modifypwd.json", SIGN_SORTED, this::modifyPassword);
        s.route("/user/nickname.json", SIGN_SORTED, r -> obj("isSucceed", "1", "nickName", freeNickname()));
        s.route("/user/checkstatus.json", SIGN_SORTED, this::checkStatus);
        s.route("/user/activetag.json", SIGN_SORTED_NO_CONTENT, this::activeTag);
        s.route("/user/usertags.json", SIGN_SORTED, this::userTags);
        s.route("/user/feedback.json", SIGN_SORTED, this::feedback);
        s.route("/config/switch.json", SIGN_SORTED, this::switches);
        s.route("/config/init.json", SIGN_SORTED, r -> obj("isSucceed", "1", "dicts", dictsOnly(), "sign", d.dicts.get("sign")));
        s.route("/config/countries.json", SIGN_NONE, this::countries);
        s.route("/config/ipcountry.json", SIGN_NONE, this::ipCountry);
        for (String kind : new String[]{"hothost", "income", "active", "newest", "common", "recommend"}) {
            s.route("/search/" + kind + ".json", SIGN_SORTED, r -> search(r, kind));
        }
        s.route("/search/dayhot.json", SIGN_NONE, this::dayHot);
        s.route("/strategy/todayrecommend.json", SIGN_NONE, this::todayRecommend);
        s.route("/search/account.json", SIGN_SORTED, this::byAccount);
        s.route("/space/follow.json", SIGN_SORTED, r -> relate(r, d.follows, true));
        s.route("/space/unfollow.json", SIGN_SORTED, r -> relate(r, d.follows, false));
        s.route("/space/follows.json", SIGN_SORTED, this::followPage);
        s.route("/space/block.json", SIGN_SORTED, r -> relate(r, d.blocks, true));
        s.route("/space/unblock.json", SIGN_SORTED, r -> relate(r, d.blocks, false));
        s.route("/space/isblock.json", SIGN_NONE, this::isBlock);
        s.route("/space/report.json", SIGN_SORTED, this::report);
        s.route("/match/sayhello.json", SIGN_SORTED, this::likeAndMatch);
        s.route("/match/list.json", SIGN_NONE, this::matches);
    }

    // ---------------------------------------------------------------- accounts

    User createUser(String nickname, int gender, int age, String country, String fid) {
        User u = new User(d.nextUserId++);
        u.account = String.valueOf(10_000_000L + random.nextInt(90_000_000));
        while (byAccount(u.account) != null) {
            u.account = String.valueOf(10_000_000L + random.nextInt(90_000_000));
        }
        u.password = String.format("%06d", random.nextInt(1_000_000));
        u.nickName = nickname == null || nickname.trim().isEmpty() ? freeNickname() : nickname.trim();
        u.gender = gender;
        u.age = age;
        u.country = country == null ? "" : country;
        u.fid = fid == null ? "" : fid;
        u.registeredAt = now();
        u.lastActiveAt = u.registeredAt;
        u.token = UUID.randomUUID().toString().replace("-", "");
        d.users.put(u.id, u);
        d.tokens.put(u.token, u);
        return u;
    }

    User byAccount(String account) {
        for (User u : d.users.values()) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    private User byId(String id) {
        try {
            return d.users.get(Long.parseLong(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Binds the request's device to a user: later stack A/B requests of that device act for them. */
    private void bind(Req r, User u) {
        if (r.device != null) {
            r.device.currentUserId = u.id;
            u.pid = r.device.pid;
        }
        u.lastActiveAt = now();
    }

    private Object activate(Req r) {
        if (r.device == null) {
            return fail("0", "no platform info");
        }
        if (r.device.activatedAt != 0) {
            return obj("isSucceed", "2", "msg", "already activated");
        }
        r.device.activatedAt = now();
        return ok();
    }

    private Object registerUser(Req r) {
        if (r.device == null) {
            return fail("0", "no platform info");
        }
        User u = createUser(r.p("nickName"), r.pInt("gender", 0), r.pInt("age", 18), r.device.country, r.device.fid);
        u.pid = r.device.pid;
        if (!r.p("pushToken").isEmpty()) {
            r.device.pushToken = r.p("pushToken");
        }
        bind(r, u);
        return obj("isSucceed", "1", "msg", "", "userToken", u.token, "userBase", userBase(u, u));
    }

    private Object login(Req r) {
        boolean byPhone = r.params.containsKey("phoneNumber");
        User u = null;
        if (byPhone) {
            for (User c : d.users.values()) {
                if (r.p("phoneNumber").equals(c.phone)) {
                    u = c;
                }
            }
            if (u == null) {
                return fail("-3", "This phone number is not bound to an account");
            }
            if (!r.p("password").equals(u.phonePassword)) {
                return fail("-24", "Wrong password");
            }
        } else {
            u = byAccount(r.p("account"));
            if (u == null || !u.password.equals(r.p("password"))) {
                return fail("-3", "Wrong account or password");
            }
        }
        bind(r, u);
        return obj("isSucceed", "1", "msg", "Login successful", "userToken", u.token, "userDetail", userDetail(u, u));
    }

    private Object bindPhone(Req r) {
        if (r.user == null) {
            return fail("0", "Please log in first");
        }
        String phone = r.p("phoneNumber");
        String password = r.p("password");
        if (!phone.matches("\\d{6,15}")) {
            return fail("0", "Invalid phone number");
        }
        if (password.length() < 6) {
            return fail("0", "The password needs at least 6 characters");
        }
        for (User c : d.users.values()) {
            if (phone.equals(c.phone) && c != r.user) {
                return fail("0", "This phone number is already bound");
            }
        }
        r.user.phone = phone;
        r.user.phonePassword = password;
        return obj("isSucceed", "1", "msg", "Bound");
    }

    private Object pushToken(Req r) {
        if (r.device == null) {
            return fail("0", "no platform info");
        }
        r.device.pushToken = r.p("pushToken");
        r.device.pushType = r.p("type");
        return ok();
    }

    private Object location(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        JsonObject info = StandInServer.platformObjectOf(r.p("locationInfo"), "locationInfo");
        if (info == null) {
            return fail("0", "no location");
        }
        try {
            r.user.latitude = Double.parseDouble(StandInServer.str(info, "latitude"));
            r.user.longitude = Double.parseDouble(StandInServer.str(info, "longitude"));
        } catch (NumberFormatException e) {
            // a location without coordinates still names the city
        }
        if (!StandInServer.str(info, "city").isEmpty()) {
            r.user.city = StandInServer.str(info, "city");
        }
        if (!StandInServer.str(info, "province").isEmpty()) {
            r.user.state = StandInServer.str(info, "province");
        }
        return ok();
    }

    private Object myInfo(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        return obj("isSucceed", "1", "userDetail", userDetail(r.user, r.user), "kxlj", d.switches.get("kxlj"));
    }

    private Object updateInfo(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        JsonObject p = StandInServer.platformObjectOf(r.p("uploadInfoParams"), "uploadInfoParams");
        if (p == null) {
            return fail("0", "nothing to update");
        }
        User u = r.user;
        if (!StandInServer.str(p, "nickName").trim().isEmpty()) {
            u.nickName = StandInServer.str(p, "nickName").trim();
        }
        u.age = Req.toInt(StandInServer.str(p, "age"), u.age);
        u.height = Req.toInt(StandInServer.str(p, "height"), u.height);
        u.weight = Req.toInt(StandInServer.str(p, "weight"), u.weight);
        if (p.has("sign")) {
            // The edit page sends the constellation's name; the profile keeps its key in the "sign" dictionary.
            u.sign = StandInServer.str(p, "sign");
            for (Map.Entry<String, String> e : d.dicts.get("sign").entrySet()) {
                if (e.getValue().equals(u.sign)) {
                    u.sign = e.getKey();
                }
            }
        }
        if (p.has("ownWords")) {
            u.ownWords = StandInServer.str(p, "ownWords");
        }
        if (p.has("relationshipId")) {
            u.relationshipId = StandInServer.str(p, "relationshipId");
        }
        if (p.has("city")) {
            u.city = StandInServer.str(p, "city");
        }
        return ok();
    }

    private Object detail(Req r) {
        User target = byId(r.p("remoteUid"));
        if (target == null) {
            return fail("0", "no such user");
        }
        return obj("isSucceed", "1", "userDetail", userDetail(target, r.user));
    }

    private Object uploadPhoto(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        Req.Upload file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            return fail("0", "no file");
        }
        Photo photo = new Photo(d.nextId++);
        photo.userId = r.user.id;
        photo.url = s.storeUpload(file);
        photo.kind = "2".equals(r.ph("photoType")) ? 2 : 1;
        d.photos.put(photo.id, photo);
        if (photo.kind == 2) {
            r.user.iconUrl = photo.url;
        }
        return obj("isSucceed", "1", "userPhoto", photoView(photo));
    }

    private Object deletePhoto(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        Photo photo = null;
        try {
            photo = d.photos.get(Long.parseLong(r.p("photoId")));
        } catch (NumberFormatException ignored) {
            // no photo of that id
        }
        if (photo == null || photo.userId != r.user.id) {
            return fail("0", "no such photo");
        }
        d.photos.remove(photo.id);
        if (photo.url.equals(r.user.iconUrl)) {
            r.user.iconUrl = "";
        }
        return ok();
    }

    private Object status(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        String status = r.p("status");
        if (!status.equals("1") && !status.equals("3")) {
            return fail("0", "unknown status");
        }
        r.user.status = status;
        return ok();
    }

    private Object modifyPassword(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        if (!r.user.password.equals(r.p("password"))) {
            return obj("isSucceed", "0", "msg", "The old password is wrong");
        }
        String next = r.p("newPassword");
        if (next.isEmpty() || !next.equals(r.p("confirmPassword"))) {
            return obj("isSucceed", "0", "msg", "The new passwords differ");
        }
        r.user.password = next;
        return obj("isSucceed", "1", "msg", "Password changed");
    }

    private Object checkStatus(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        int audit = 0;
        for (Photo p : d.photos.values()) {
            if (p.userId == r.user.id && p.kind == 2) {
                audit = Req.toInt(p.status, 0);
            }
        }
        return obj("isSucceed", "1", "auditStatus", audit, "showStatus", r.user.iconUrl.isEmpty() ? 0 : 1);
    }

    private Object activeTag(Req r) {
        long uid = r.user == null ? 0 : r.user.id;
        d.addRow("activetag", uid, now(), "remoteId", r.p("remoteId"), "userId", r.p("userId"),
                "basetag", r.p("basetag"), "extendtag", r.p("extendtag"), "content", r.p("content"));
        return ok();
    }

    private Object userTags(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        r.user.tagKeys.clear();
        for (String key : r.p("usertags").split(",")) {
            if (!key.trim().isEmpty()) {
                r.user.tagKeys.add(key.trim());
            }
        }
        return ok();
    }

    private Object switches(Req r) {
        Map<String, Object> m = obj("isSucceed", "1");
        m.putAll(d.switches);
        // The chat intercept (kxlj) and the hidden last messages (kxlj2) are for ordinary users without VIP: the
        // app applies them to whoever gets 1.
        if (r.user != null && (r.user.userType == 1 || r.user.vipDays(now()) != 0)) {
            m.put("kxlj", -1);
            m.put("kxlj2", -1);
        }
        m.put("refundHelpUrl", refundHelpPage());
        return m;
    }

    /** The refund-help web page, stored once as a file and served under /files/. */
    private String refundHelpPage() {
        for (Data.StoredFile f : d.files.values()) {
            if (f.name.equals("refund_help.html")) {
                return s.baseUrl() + "files/" + f.id + "/" + f.name;
            }
        }
        String html = "<html><head><title>Refund help</title></head><body><h1>Refund help</h1>"
                + "<p>Purchases are refunded through the store you paid in: open its order history and ask for a refund"
                + " there.</p></body></html>";
        return s.storeFile("refund_help.html", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> dictsOnly() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, String>> e : d.dicts.entrySet()) {
            if (!e.getKey().equals("sign")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        return m;
    }

    private Object countries(Req r) {
        List<Object> list = new ArrayList<>();
        for (String[] c : d.countries) {
            list.add(obj("name", c[0], "countryEnglish", c[1], "countryNum", c[2], "countryShort", c[3],
                    "url", s.placeholderImage("flag_" + c[3] + ".png")));
        }
        // An empty table is an empty page: "-8" with no list, so the app falls back to its own country.json.
        return list.isEmpty() ? obj("isSucceed", "-8", "msg", "no countries") : obj("isSucceed", "1", "countrys", list);
    }

    /** The country of the device last seen from the caller's address, else "". */
    private Object ipCountry(Req r) {
        String country = "";
        long seen = 0;
        for (Data.Device dev : d.devices.values()) {
            if (dev.ip.equals(r.remoteIp) && !dev.country.isEmpty() && dev.lastSeenAt >= seen) {
                country = dev.country;
                seen = dev.lastSeenAt;
            }
        }
        return obj("isSucceed", "1", "data", obj("country", country));
    }

    // ---------------------------------------------------------------- discovery

    /** Users the viewer may be shown: not self, opposite gender when known, no block either way. */
    private List<User> candidates(User viewer) {
        List<User> out = new ArrayList<>();
        for (User u : d.users.values()) {
            if (viewer != null) {
                if (u.id == viewer.id || u.gender == viewer.gender) {
                    continue;
                }
                if (Data.in(d.blocks, viewer.id, u.id) || Data.in(d.blocks, u.id, viewer.id)) {
                    continue;
                }
            }
            out.add(u);
        }
        return out;
    }

    private Object search(Req r, String kind) {
        List<User> list = candidates(r.user);
        JsonObject criteria = StandInServer.platformObjectOf(r.p("criteria"), "criteria");
        String country = StandInServer.str(criteria, "country");
        List<String> languages = new ArrayList<>();
        if (criteria != null && criteria.has("spokenLanguage") && criteria.get("spokenLanguage").isJsonArray()) {
            for (JsonElement e : criteria.getAsJsonArray("spokenLanguage")) {
                languages.add(e.getAsString());
            }
        }
        List<User> filtered = new ArrayList<>();
        for (User u : list) {
            if (!country.isEmpty() && !country.equalsIgnoreCase(u.country)) {
                continue;
            }
            if (!languages.isEmpty()) {
                boolean speaks = false;
                for (String l : languages) {
                    speaks |= u.spokenLanguage.toLowerCase().contains(l.toLowerCase());
                }
                if (!speaks) {
                    continue;
                }
            }
            if (kind.equals("hothost") && u.userType != 1) {
                continue;
            }
            if (kind.equals("common") && u.userType != 0) {
                continue;
            }
            filtered.add(u);
        }
        final User viewer = r.user;
        Comparator<User> order;
        switch (kind) {
            case "hothost":
            case "income":
                order = (a, b) -> Long.compare(totalIncome(b.id), totalIncome(a.id));
                break;
            case "active":
                order = (a, b) -> Long.compare(b.lastActiveAt, a.lastActiveAt);
                break;
            case "recommend":
                order = (a, b) -> Boolean.compare(greeted(viewer, a), greeted(viewer, b));
                break;
            default:
                order = (a, b) -> Long.compare(b.registeredAt, a.registeredAt) != 0
                        ? Long.compare(b.registeredAt, a.registeredAt) : Long.compare(b.id, a.id);
        }
        Collections.sort(filtered, order);
        List<User> page = page(filtered, r.pInt("pageNum", 1), r.pInt("pageSize", 20));
        List<Object> out = new ArrayList<>();
        for (User u : page) {
            out.add(searchUser(u, viewer));
        }
        return obj("isSucceed", out.isEmpty() ? "-8" : "1", "searchUserList", out);
    }

    private boolean greeted(User viewer, User u) {
        return viewer != null && Data.in(d.likes, viewer.id, u.id);
    }

    private Object dayHot(Req r) {
        List<Object> out = new ArrayList<>();
        for (User u : candidates(r.user)) {
            if (!greeted(r.user, u) && out.size() < 10) {
                out.add(searchUser(u, r.user));
            }
        }
        return obj("isSucceed", "1", "searchUserList", out);
    }

    private Object todayRecommend(Req r) {
        List<Object> out = new ArrayList<>();
        if (r.user != null) {
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            java.util.Set<String> seen = d.shown.get(r.user.id);
            if (seen == null) {
                seen = new java.util.LinkedHashSet<>();
                d.shown.put(r.user.id, seen);
            }
            for (User u : candidates(r.user)) {
                String key = day + ":" + u.id;
                if (out.size() < 6 && !seen.contains(key) && !greeted(r.user, u)) {
                    seen.add(key);
                    out.add(userBase(u, r.user));
                }
            }
        }
        return obj("isSucceed", "1", "userList", out);
    }

    private Object feedback(Req r) {
        d.addRow("feedback", r.user == null ? 0 : r.user.id, now(), "content", r.p("content"), "contact", r.p("contact"));
        return ok();
    }

    private Object byAccount(Req r) {
        User u = byAccount(r.p("account"));
        if (u == null) {
            return fail("0", "No user with this account");
        }
        return obj("isSucceed", "1", "userDetail", userDetail(u, r.user));
    }

    // ---------------------------------------------------------------- social graph

    private Object relate(Req r, Map<Long, java.util.LinkedHashSet<Long>> relation, boolean add) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        User target = byId(r.p("remoteUid"));
        if (target == null || target.id == r.user.id) {
            return fail("0", "no such user");
        }
        if (add) {
            Data.remove(relation, r.user.id, target.id); // re-adding moves it to the newest place
            Data.put(relation, r.user.id, target.id);
        } else {
            Data.remove(relation, r.user.id, target.id);
        }
        return ok();
    }

    private Object followPage(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        return userPage(r, Data.newestFirst(d.follows, r.user.id));
    }

    private Object userPage(Req r, List<Long> ids) {
        List<Object> out = new ArrayList<>();
        for (Long id : page(ids, r.pInt("pageNum", 1), r.pInt("pageSize", 20))) {
            User u = d.users.get(id);
            if (u != null) {
                out.add(userBase(u, r.user));
            }
        }
        return obj("isSucceed", out.isEmpty() ? "-8" : "1", "userBaseList", out);
    }

    private Object isBlock(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        User target = byId(r.p("remoteUid"));
        if (target == null) {
            return fail("0", "no such user");
        }
        int state = Data.in(d.blocks, r.user.id, target.id) ? 1 : Data.in(d.blocks, target.id, r.user.id) ? 2 : 0;
        return obj("isSucceed", "1", "msg", "", "isBlock", state);
    }

    private Object report(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        if (byId(r.p("remoteUid")) == null) {
            return fail("0", "no such user");
        }
        d.addRow("report", r.user.id, now(), "remoteUid", r.p("remoteUid"), "reasonCode", r.p("reasonCode"),
                "content", r.p("content"));
        return ok();
    }

    /** Like (swipe right / say hello): a match when the other side liked the caller too. */
    private Object likeAndMatch(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        User target = byId(r.p("remoteUid"));
        if (target == null || target.id == r.user.id) {
            return fail("0", "no such user");
        }
        boolean first = !Data.in(d.likes, r.user.id, target.id);
        Data.put(d.likes, r.user.id, target.id);
        boolean match = Data.in(d.likes, target.id, r.user.id);
        Map<String, Object> m = obj("isSucceed", "1", "isMatcher", match ? "1" : "0");
        if (match) {
            m.put("matcherUser", userBase(target, r.user));
        }
        if (first && !match) {
            // The app sends this greeting itself as an IM text; a match opens the match screen instead.
            m.put("message", obj("content", greeting(r.user), "sendUserId", r.user.id, "sendUserName", r.user.nickName,
                    "sendUserIcon", r.user.iconUrl, "recvUserId", target.id, "recvUserAccount", target.account,
                    "recvUserName", target.nickName, "recvUserIcon", target.iconUrl));
        }
        return m;
    }

    private Object matches(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        List<Long> ids = new ArrayList<>();
        for (Long id : Data.newestFirst(d.likes, r.user.id)) {
            if (Data.in(d.likes, id, r.user.id)) {
                ids.add(id);
            }
        }
        return userPage(r, ids);
    }

    /** The greeting a user sends: their hello auto-reply in use, else the default greeting. */
    String greeting(User u) {
        for (Data.AutoReply a : d.autoReplies) {
            if (a.userId == u.id && "2".equals(a.replyType) && "1".equals(a.useStatus) && "1".equals(a.contentType)) {
                return a.content;
            }
        }
        return d.defaultGreeting;
    }

    String freeNickname() {
        for (int i = 0; i < 200; i++) {
            String name = d.nickFirst[random.nextInt(d.nickFirst.length)] + d.nickSecond[random.nextInt(d.nickSecond.length)]
                    + (i < 50 ? "" : String.valueOf(random.nextInt(1000)));
            boolean used = false;
            for (User u : d.users.values()) {
                used |= u.nickName.equals(name);
            }
            if (!used) {
                return name;
            }
        }
        return "User" + (d.nextUserId);
    }

    // ---------------------------------------------------------------- views

    long totalIncome(long hostId) {
        long sum = 0;
        for (Data.Income in : d.incomes) {
            if (in.hostId == hostId) {
                sum += in.beanAmount;
            }
        }
        return sum;
    }

    private int distance(User a, User b) {
        if (a == null || b == null || Double.isNaN(a.latitude) || Double.isNaN(b.latitude)) {
            return 0;
        }
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)));
    }

    /** 3 offline, 2 online, 1 in a call (SearchUser.onlineStatus). */
    private int onlineStatus(User u) {
        return s.inCall(u.id) ? 1 : s.online(u) ? 2 : 3;
    }

    /** "1" offline, "2" online for chat, "3" talking (UserMend.isLogin). */
    private String isLogin(User u) {
        return s.inCall(u.id) ? "3" : s.online(u) ? "2" : "1";
    }

    private String status(User u) {
        return s.inCall(u.id) ? "2" : u.status;
    }

    /** UserBase of u as the viewer sees it; the password only for its owner. */
    Map<String, Object> userBase(User u, User viewer) {
        boolean own = viewer != null && viewer.id == u.id;
        return obj("guid", u.id, "account", u.account, "password", own ? u.password : null, "nickName", u.nickName,
                "age", u.age, "gender", u.gender, "userType", u.userType, "status", status(u), "icon", u.iconUrl,
                "iconUrl", u.iconUrl, "iconUrlMiddle", u.iconUrl, "iconUrlMininum", u.iconUrl, "ownWords", u.ownWords,
                "country", u.country, "state", u.state, "city", u.city, "spokenLanguage", u.spokenLanguage,
                "sign", u.sign, "height", u.height, "distance", distance(u, viewer));
    }

    Map<String, Object> searchUser(User u, User viewer) {
        return obj("uesrId", u.id, "nickName", u.nickName, "age", String.valueOf(u.age), "gender", String.valueOf(u.gender),
                "city", u.city, "distance", distance(u, viewer), "height", u.height, "iconUrlMiddle", u.iconUrl,
                "iconUrlMininum", u.iconUrl, "ownWords", u.ownWords, "vipDays", u.vipDays(now()),
                "status", Req.toInt(status(u), 1), "onlineStatus", onlineStatus(u), "isSayHello", greeted(viewer, u) ? 1 : 0);
    }

    Map<String, Object> photoView(Photo p) {
        return obj("file", String.valueOf(p.id), "fileUrl", p.url, "fileUrlMiddle", p.url, "fileUrlMinimum", p.url,
                "status", p.status);
    }

    Map<String, Object> hostInfo(User u) {
        long total = totalIncome(u.id);
        long month = 0;
        SimpleDateFormat ym = new SimpleDateFormat("yyyyMM");
        String thisMonth = ym.format(new Date());
        int texts = 0;
        for (Data.Income in : d.incomes) {
            if (in.hostId == u.id && ym.format(new Date(in.addTime)).equals(thisMonth)) {
                month += in.beanAmount;
            }
        }
        for (Data.Message m : d.messages) {
            if (m.fromId == u.id && m.baseType == 1) {
                texts++;
            }
        }
        return obj("price", u.videoPrice, "audioPrice", u.audioPrice, "totalIncome", (double) total,
                "incomeBalance", total * u.balanceCash, "monthlyIncome", month, "balanceCash", u.balanceCash,
                "totalSendText", texts, "totalSendPhoto", 0, "totalSendVideo", 0);
    }

    /** The UserDetail of u as the viewer sees it (own balance, orders and password only for its owner). */
    Map<String, Object> userDetail(User u, User viewer) {
        boolean own = viewer != null && viewer.id == u.id;
        List<Object> photos = new ArrayList<>();
        List<Object> videos = new ArrayList<>();
        for (Photo p : d.photos.values()) {
            if (p.userId == u.id && p.kind == 1) {
                photos.add(photoView(p));
            }
            if (p.userId == u.id && p.kind == 3) {
                videos.add(obj("videoUrl", p.url, "thumbnailUrl", p.thumbnailUrl, "auditStatus", Req.toInt(p.status, 0)));
            }
        }
        List<Object> tags = new ArrayList<>();
        Map<String, String> dict = d.dicts.get(u.gender == 0 ? "4" : "5");
        for (String key : u.tagKeys) {
            String name = dict.get(key);
            if (name == null) {
                name = d.dicts.get(u.gender == 0 ? "5" : "4").get(key);
            }
            if (name != null) {
                tags.add(obj("tagName", name));
            }
        }
        List<Object> orders = new ArrayList<>();
        if (own) {
            for (Data.Purchase p : d.purchases) {
                if (p.userId == u.id) {
                    orders.add(s.shop.orderView(p));
                }
            }
        }
        return obj("userBase", userBase(u, viewer),
                "userBean", obj("counts", own ? u.diamonds : 0),
                "hostInfo", u.userType == 1 || own ? hostInfo(u) : null,
                "userMend", obj("isLogin", isLogin(u), "height", String.valueOf(u.height), "weight", String.valueOf(u.weight),
                        "relationshipId", u.relationshipId),
                "userPhotos", photos, "userTags", tags, "userVideoShows", videos, "orderFlowList", orders,
                "vipDays", String.valueOf(u.vipDays(now())), "vipShow", 0, // 1 would ask the Me tab to hide the VIP mark; never asked here
                "distance", distance(u, viewer),
                "isSayHello", greeted(viewer, u) ? 1 : 0,
                "isFollow", viewer != null && Data.in(d.follows, viewer.id, u.id) ? "1" : "0");
    }

    /** The non-empty items of a comma-joined list. */
    static List<String> commaList(String text) {
        List<String> out = new ArrayList<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }
}
