// Part of the stand-in for the app's backend (see StandInServer).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Data.AutoReply;
import standin.Data.Product;
import standin.Data.Purchase;
import standin.Data.User;

import static standin.StandInServer.SIGN_NONE;
import static standin.StandInServer.SIGN_SORTED;
import static standin.StandInServer.fail;
import static standin.StandInServer.now;
import static standin.StandInServer.obj;
import static standin.StandInServer.ok;
import static standin.StandInServer.page;

/**
 * Money and the anchor's tools: products on sale (priced in the caller's currency), the purchase report (checked
 * by its transaction token and the store's payment, idempotent on the transaction id; diamonds or VIP days
 * credited), pay page logs, an anchor's income records and automatic replies.
 */
final class Shop {

    private final StandInServer s;
    private final Data d;

    Shop(StandInServer server) {
        this.s = server;
        this.d = server.data;
    }

    void register() {
        s.route("/pay/replyway.json", SIGN_SORTED, this::replyWay);
        s.route("/pay/log.json", SIGN_NONE, this::payLog);
        s.route("/apollopaycenter/totalBack/getGooglePay.pay", SIGN_NONE, this::purchase);
        s.route("/host/income/records.json", SIGN_SORTED, this::incomeRecords);
        s.route("/host/autoreply/list.json", SIGN_SORTED, this::autoReplies);
        s.route("/host/autoreply/text.json", SIGN_SORTED, this::saveTextReply);
        s.route("/host/autoreply/audio.json", SIGN_NONE, this::saveAudioReply);
        s.route("/host/autoreply/status.json", SIGN_SORTED, this::replyStatus);
    }

    /** A product price in the currency of a fid, as text. */
    private String localPrice(Product p, String[] country) {
        double local = p.usdPrice / Double.parseDouble(country[5]);
        return local >= 100 ? String.valueOf(Math.round(local)) : String.format(Locale.US, "%.2f", local);
    }

    private Map<String, Object> dictView(Product p, String[] country) {
        return obj("serviceId", p.serviceId, "serviceName", p.serviceName, "price", localPrice(p, country),
                "currencyTag", country[4], "serviceDesc", p.serviceType == 1 ? p.beanNumber + " diamonds"
                        : (p.dayNumber == -1 ? "Lifetime VIP" : p.dayNumber + " days VIP"),
                "serviceDescTwo", String.valueOf(p.bonus), "isvalid", "1", "storeProductId", p.storeProductId,
                "dayNumber", p.dayNumber, "beanNumber", p.beanNumber);
    }

    private String fidOf(Req r) {
        if (r.device != null && !r.device.fid.isEmpty()) {
            return r.device.fid;
        }
        return r.user == null ? "" : r.user.fid;
    }

    private Object replyWay(Req r) {
        int type = r.pInt("serviceType", 1);
        String[] country = d.countryOfFid(fidOf(r));
        List<Object> list = new ArrayList<>();
        List<Object> vip = new ArrayList<>();
        for (Product p : d.products) {
            if (p.serviceType == type) {
                list.add(dictView(p, country));
            }
            if (p.serviceType == 2) {
                vip.add(dictView(p, country));
            }
        }
        return obj("isSucceed", list.isEmpty() ? "-8" : "1", "dictPayList", list, "vipList", vip, "vipSaleCutdown", 0);
    }

    private Object payLog(Req r) {
        d.addRow("paylog", r.user == null ? 0 : r.user.id, now());
        return ok();
    }

    /**
     * The purchase report. The transaction token must be md5(pid + transactionId) of a device of the user, and the
     * store must have the transaction as paid ({@link StandInServer#paidAtStore}); a refused report answers HTTP
     * 403, so the app keeps it for a retry.
     */
    private Object purchase(Req r) {
        User u = d.users.get(r.pLong("userId", -1));
        String transactionId = r.p("transactionId");
        if (u == null || transactionId.isEmpty()) {
            return refuse("unknown user or transaction");
        }
        boolean tokenOk = false;
        for (Data.Device dev : d.devices.values()) {
            if ((dev.currentUserId == u.id || dev.pid.equals(u.pid) || dev == r.device)
                    && StandInServer.md5(dev.pid + transactionId).equals(r.p("transactionToken"))) {
                tokenOk = true;
            }
        }
        if (!tokenOk) {
            return refuse("transaction token does not match");
        }
        if (!d.paidAtStore.contains(transactionId)) {
            return refuse("the store has no payment for this transaction");
        }
        for (Purchase p : d.purchases) {
            if (p.transactionId.equals(transactionId)) {
                return purchaseAnswer(u);
            }
        }
        Product product = null;
        for (Product p : d.products) {
            if (p.serviceId.equals(r.p("serviceId"))
                    || (p.storeProductId.equals(r.p("productId")) && r.p("serviceId").isEmpty())) {
                product = p;
            }
        }
        if (product == null) {
            return refuse("unknown product");
        }
        Purchase p = new Purchase();
        p.guid = d.nextId++;
        p.userId = u.id;
        p.pid = r.device == null ? u.pid : r.device.pid;
        p.serviceId = product.serviceId;
        p.transactionId = transactionId;
        p.productId = r.p("productId");
        p.purchaseToken = r.p("purchaseToken");
        p.packageName = r.p("packageName");
        p.replyType = r.p("replyType");
        p.payTime = r.p("payTime");
        String[] country = d.countryOfFid(fidOf(r));
        p.amount = Double.parseDouble(localPrice(product, country));
        p.currencyTag = country[4];
        p.addTime = now();
        d.purchases.add(p);
        if (product.serviceType == 1) {
            // The bean number is the package's whole count, its bonus included (as the app shows it).
            u.diamonds += product.beanNumber;
        } else if (product.dayNumber == -1) {
            u.vipUntil = -1;
        } else if (u.vipUntil != -1) {
            u.vipUntil = Math.max(u.vipUntil, now()) + product.dayNumber * 86_400_000L;
        }
        return purchaseAnswer(u);
    }

    private Map<String, Object> purchaseAnswer(User u) {
        return obj("isSucceed", "1", "msg", "", "beanCount", u.diamonds, "vipDays", String.valueOf(u.vipDays(now())));
    }

    private static StandInServer.Raw refuse(String msg) {
        return new StandInServer.Raw(403, "application/json; charset=utf-8",
                StandInServer.GSON.toJson(fail("0", msg)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A purchase as PayOrderFlow. */
    Map<String, Object> orderView(Purchase p) {
        return obj("guid", p.guid, "pid", p.pid, "userId", p.userId, "status", 1, "serviceId", Long.parseLong(p.serviceId),
                "orderId", p.transactionId, "amount", p.amount, "currencyTag", p.currencyTag,
                "transactionId", p.transactionId, "payWay", "google", "addTime", p.addTime, "recordTime", p.addTime);
    }

    private Object incomeRecords(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        List<Data.Income> mine = new ArrayList<>(s.incomes(r.user.id));
        Collections.reverse(mine);
        List<Object> out = new ArrayList<>();
        for (Data.Income in : page(mine, r.pInt("pageNum", 1), r.pInt("pageSize", 20))) {
            out.add(obj("addTime", in.addTime, "beanAmount", in.beanAmount, "type", in.type, "giftId", in.giftId,
                    "quantity", in.quantity));
        }
        return obj("isSucceed", out.isEmpty() ? "-8" : "1", "incomeFlowList", out);
    }

    private Object autoReplies(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        return replyLists(r.user);
    }

    private Map<String, Object> replyLists(User u) {
        List<Object> type1 = new ArrayList<>();
        List<Object> type2 = new ArrayList<>();
        for (AutoReply a : d.autoReplies) {
            if (a.userId == u.id && !"-1".equals(a.useStatus)) {
                Map<String, Object> v = obj("guid", String.valueOf(a.guid), "contentType", a.contentType,
                        "content", a.content, "audioSecond", a.audioSecond, "auditStatus", a.auditStatus,
                        "useStatus", a.useStatus);
                ("2".equals(a.replyType) ? type2 : type1).add(v);
            }
        }
        return obj("isSucceed", "1", "type1Reply", type1, "type2Reply", type2);
    }

    private AutoReply newReply(User u, String replyType, String contentType, String content) {
        AutoReply a = new AutoReply();
        a.guid = d.nextId++;
        a.userId = u.id;
        a.replyType = "2".equals(replyType) ? "2" : "1";
        a.contentType = contentType;
        a.content = content;
        d.autoReplies.add(a);
        return a;
    }

    private Object saveTextReply(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        if (r.p("content").isEmpty()) {
            return fail("0", "empty reply");
        }
        newReply(r.user, r.p("replyType"), "1", r.p("content"));
        return replyLists(r.user);
    }

    private Object saveAudioReply(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        Req.Upload file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            return fail("0", "no file");
        }
        AutoReply a = newReply(r.user, r.ph("replyType"), "2", s.storeUpload(file));
        a.audioSecond = r.ph("audioSecond").isEmpty() ? "0" : r.ph("audioSecond");
        return replyLists(r.user);
    }

    /** "1" puts a reply in use (the others of its type out of use), "-1" deletes it. */
    private Object replyStatus(Req r) {
        if (r.user == null) {
            return fail("0", "not logged in");
        }
        AutoReply target = null;
        for (AutoReply a : d.autoReplies) {
            if (a.userId == r.user.id && String.valueOf(a.guid).equals(r.p("replyId"))) {
                target = a;
            }
        }
        String use = r.p("useStatus");
        if (target == null || !(use.equals("1") || use.equals("0") || use.equals("-1"))) {
            return fail("0", "no such reply");
        }
        if (use.equals("1")) {
            for (AutoReply a : d.autoReplies) {
                if (a.userId == r.user.id && a.replyType.equals(target.replyType) && "1".equals(a.useStatus)) {
                    a.useStatus = "0";
                }
            }
        }
        target.useStatus = use;
        return ok();
    }
}
