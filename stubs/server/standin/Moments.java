// Part of the stand-in for the app's backend (see StandInServer).
package standin;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Data.Moment;
import standin.Data.User;

import static standin.StandInServer.SIGN_NONE;
import static standin.StandInServer.fail;
import static standin.StandInServer.now;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.page;

/**
 * Moments: publishing (multipart, text fields in headers) and the all-users and one-user lists (key
 * "UserMomentList", "-8" for an empty page).
 */
final class Moments {

    private final StandInServer s;
    private final Data d;

    Moments(StandInServer server) {
        this.s = server;
        this.d = server.data;
    }

    void register() {
        s.route("/moment/all.json", SIGN_NONE, r -> list(r, 0));
        s.route("/moment/user.json", SIGN_NONE, r -> list(r, r.pLong("userId", -1)));
        s.route("/moment/publish.json", SIGN_NONE, this::publish);
    }

    private Object publish(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        Moment m = new Moment();
        m.id = d.nextId++;
        m.userId = r.user.id;
        m.type = r.pInt("type", 1);
        m.content = decode(r.ph("content"));
        m.theme = decode(r.ph("theme"));
        m.createdAt = now();
        for (int i = 0; ; i++) {
            Req.Upload file = r.file("file" + i);
            if (file == null) {
                break;
            }
            m.media.add(s.storeUpload(file));
        }
        if (m.content.isEmpty() && m.media.isEmpty()) {
            return fail("0", "empty moment");
        }
        if ((m.type == 2 || m.type == 3) && m.media.isEmpty()) {
            return fail("0", "no media");
        }
        d.moments.add(m);
        return ok();
    }

    /** The header text as the app's HeaderEncoder sent it: URL-encoded UTF-8, or plain. */
    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private Object list(Req r, long userId) {
        List<Moment> all = new ArrayList<>();
        for (Moment m : d.moments) {
            if (userId == 0 || m.userId == userId) {
                User author = d.users.get(m.userId);
                boolean blocked = r.user != null && author != null
                        && (Data.in(d.blocks, r.user.id, author.id) || Data.in(d.blocks, author.id, r.user.id));
                if (!blocked) {
                    all.add(m);
                }
            }
        }
        Collections.reverse(all);
        List<Object> out = new ArrayList<>();
        for (Moment m : page(all, r.pInt("pageNo", 1), r.pInt("pageSize", 20))) {
            out.add(view(m, r.user));
        }
        return obj("isSucceed", out.isEmpty() ? "-8" : "1", "UserMomentList", out);
    }

    private Map<String, Object> view(Moment m, User viewer) {
        User author = d.users.get(m.userId);
        List<Object> images = new ArrayList<>();
        if (m.type == 3) {
            for (String url : m.media) {
                images.add(obj("imageUrl", url, "thumbnailUrlM", url));
            }
        }
        return obj("id", m.id, "userId", m.userId, "type", m.type, "content", m.content, "theme", m.theme,
                "addtime", String.valueOf(m.createdAt), "currentTimestamp", String.valueOf(now()),
                "nickname", author == null ? "" : author.nickName,
                "userBase", author == null ? null : s.users.userBase(author, viewer),
                "country", author == null ? "" : author.country,
                "isFollow", viewer != null && Data.in(d.follows, viewer.id, m.userId) ? 1 : 0,
                "hasPraised", false, "praiseNumber", 0, "viewnumber", 0, "commentnumber", 0, "flowernumber", 0,
                "praiseList", new ArrayList<>(), "commentList", new ArrayList<>(), "momentImageList", images,
                "video", m.type == 2 && !m.media.isEmpty() ? obj("videoUrl", m.media.get(0)) : null);
    }
}
