// Part of the stand-in for the app's backend (see StandInServer).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's memory: every table the answers are computed from (server map section 7), plus the
 * configuration tables (countries, dictionaries, gifts, products) it starts with. All access happens under the
 * server's one lock.
 */
public final class Data {

    /** A device, keyed by the platform info's pid; the user it is logged in as resolves stack A/B callers. */
    public static final class Device {
        public final String pid;
        public String platformJson = "";
        public String fid = "";
        public String country = "";
        public String language = "";
        public String ip = "";
        public long activatedAt;
        public long lastSeenAt;
        public long currentUserId;
        public String pushToken = "";
        public String pushType = "";

        Device(String pid) {
            this.pid = pid;
        }
    }

    /** A user account with its profile, balance, VIP time and (for anchors) prices. */
    public static final class User {
        public final long id;
        public String account;
        public String password;
        public String nickName = "";
        public int gender;
        public int age;
        /** 0 ordinary user, 1 anchor (host). */
        public int userType;
        /** "1" invitable, "2" busy, "3" do not disturb. */
        public String status = "1";
        public String ownWords = "";
        public String sign = "";
        public int height;
        public int weight;
        public String relationshipId = "31";
        public String country = "";
        public String state = "";
        public String city = "";
        public String spokenLanguage = "";
        public String fid = "";
        public int diamonds;
        /** 0 none, -1 lifetime, else the epoch ms the VIP time ends. */
        public long vipUntil;
        public String iconUrl = "";
        public long registeredAt;
        public long lastActiveAt;
        public String phone;
        public String phonePassword;
        public String token;
        public String pid = "";
        public double videoPrice = 30;
        public int audioPrice = 30;
        public int textPrice;
        public float balanceCash = 0.5f;
        public double latitude = Double.NaN;
        public double longitude = Double.NaN;
        public final List<String> tagKeys = new ArrayList<>();

        User(long id) {
            this.id = id;
        }

        /** Whole days of VIP left: "-1" lifetime, "0" none. */
        public int vipDays(long now) {
            if (vipUntil == -1) {
                return -1;
            }
            return vipUntil > now ? (int) ((vipUntil - now + 86_399_999L) / 86_400_000L) : 0;
        }
    }

    /** An uploaded photo of a user (kind 2 avatar, 1 album), or a show video (kind 3, url the video's). */
    public static final class Photo {
        public final long id;
        public long userId;
        public String url;
        public int kind;
        /** A show video's still picture. */
        public String thumbnailUrl = "";
        public String status = "1";

        Photo(long id) {
            this.id = id;
        }
    }

    /** A file stored by an upload and served back under /files/{id}/{name}. */
    public static final class StoredFile {
        public final long id;
        public final String name;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(long id, String name, String contentType, byte[] bytes) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One IM message; its id is the receiver's poll cursor. */
    public static final class Message {
        public final long id;
        public long fromId;
        public long toId;
        /** 1 text, 2 voice, 3 image, 4 video. */
        public int baseType = 1;
        /** 1 tip, 2 video invite, 3 paid, 4 voice invite, 5 gift, 9/19 QA, 10 normal. */
        public int extendType = 10;
        public String content = "";
        public String url = "";
        public String thumbnail = "";
        public int audioSeconds;
        public String giftId = "";
        public String qaContent = "";
        public Map<String, String> ext;
        public long createdAt;
        public boolean delivered;
        public boolean received;
        public boolean read;
        public int rewardBean;

        Message(long id) {
            this.id = id;
        }
    }

    /** A call event for one user, handed out once in the IM poll's oneToOneMsgList. */
    public static final class Push {
        public final long id;
        public long toUserId;
        public final Map<String, Object> fields = new LinkedHashMap<>();
        public boolean delivered;

        Push(long id) {
            this.id = id;
        }
    }

    /** A gift of the catalogue. */
    public static final class Gift {
        public String giftId;
        public String nameEn;
        public String nameTw;
        public int price;
        public String iconUrl = "";
        public String svgaUrl = "";
        public long updatedAt;
    }

    /** A credit on an anchor's income (1 message, 2 video, 3 gift, 4 voice). */
    public static final class Income {
        public long hostId;
        public long fromUserId;
        public int type;
        public int beanAmount;
        public String giftId = "";
        public int quantity;
        public long addTime;
    }

    /** A product on sale: serviceType 1 diamonds, 2 VIP. */
    public static final class Product {
        public String serviceId;
        public int serviceType;
        public String serviceName;
        public double usdPrice;
        public int beanNumber;
        public int bonus;
        public int dayNumber;
        public String storeProductId;
    }

    /** A reported purchase (idempotent on the transaction id). */
    public static final class Purchase {
        public long guid;
        public long userId;
        public String pid;
        public String serviceId;
        public String transactionId;
        public String productId;
        public String purchaseToken;
        public String packageName;
        public String replyType;
        public String payTime;
        public double amount;
        public String currencyTag;
        public long addTime;
    }

    /** An anchor's automatic reply (replyType 1 auto, 2 hello; contentType "1" text, "2" audio). */
    public static final class AutoReply {
        public long guid;
        public long userId;
        public String replyType;
        public String contentType;
        public String content;
        public String audioSecond = "0";
        public String auditStatus = "1";
        public String useStatus = "0";
    }

    /** A moment (type 1 text, 2 video, 3 images) with its media URLs. */
    public static final class Moment {
        public long id;
        public long userId;
        public int type;
        public String content = "";
        public String theme = "";
        public long createdAt;
        public final List<String> media = new ArrayList<>();
    }

    /** A call channel between caller and callee with its billing state. */
    public static final class Channel {
        public long id;
        public long callerId;
        public long calleeId;
        /** 8 video, 9 voice. */
        public int roomType;
        /** ringing, connected, ended. */
        public String state = "ringing";
        public long payerId;
        public long hostId;
        public int pricePerMinute;
        public final Set<Long> joined = new LinkedHashSet<>();
        public long connectedAt;
        public int billedMinutes;
        public long lastHeartbeat;
        public String endReason = "";
    }

    /** A free-form row (report, feedback, tag event, pay page log, QA answer, monitoring event). */
    public static final class Row {
        public final String kind;
        public final long userId;
        public final Map<String, String> values = new LinkedHashMap<>();
        public final long at;

        Row(String kind, long userId, long at) {
            this.kind = kind;
            this.userId = userId;
            this.at = at;
        }
    }

    long nextUserId = 100001;
    long nextMessageId = 1;
    long nextId = 1;

    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new LinkedHashMap<>();
    public final Map<Long, Photo> photos = new LinkedHashMap<>();
    public final Map<Long, StoredFile> files = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Push> pushes = new ArrayList<>();
    /** follower id -> followees in the order followed. */
    public final Map<Long, LinkedHashSet<Long>> follows = new LinkedHashMap<>();
    /** blocker id -> blocked ids. */
    public final Map<Long, LinkedHashSet<Long>> blocks = new LinkedHashMap<>();
    /** user id -> users they liked / greeted (say hello), in order. */
    public final Map<Long, LinkedHashSet<Long>> likes = new LinkedHashMap<>();
    /** user id -> day ("yyyymmdd:uid") entries of users already recommended. */
    public final Map<Long, Set<String>> shown = new LinkedHashMap<>();
    public final Map<String, Gift> gifts = new LinkedHashMap<>();
    public final List<Income> incomes = new ArrayList<>();
    public final List<Product> products = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    /** Store transaction ids that a test has registered as paid (no store runs here). */
    public final Set<String> paidAtStore = new LinkedHashSet<>();
    public final List<AutoReply> autoReplies = new ArrayList<>();
    public final List<Moment> moments = new ArrayList<>();
    public final Map<Long, Channel> channels = new LinkedHashMap<>();
    public final List<Row> rows = new ArrayList<>();
    /** Unlocked paid messages: "msgId:userId". */
    public final Set<String> unlocks = new LinkedHashSet<>();

    /** Countries: name, English name, number, short name, currency, rate to USD. */
    public final List<String[]> countries = new ArrayList<>();
    /** Config dictionaries: "1" marital states, "4" men's tags, "5" women's tags; plus "sign" zodiac. */
    public final Map<String, Map<String, String>> dicts = new LinkedHashMap<>();
    public final Map<String, Integer> switches = new LinkedHashMap<>();
    public final String[] nickFirst = {"Sunny", "Lucky", "Misty", "Happy", "Brave", "Quiet", "Gentle", "Witty", "Bright", "Sweet"};
    public final String[] nickSecond = {"Cat", "Star", "River", "Maple", "Cloud", "Fox", "Rose", "Moon", "Bear", "Lark"};
    public String defaultGreeting = "Hi, nice to meet you!";

    /** Rows of one kind, oldest first. */
    public List<Row> rows(String kind) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) {
            if (r.kind.equals(kind)) {
                out.add(r);
            }
        }
        return out;
    }

    Row addRow(String kind, long userId, long at, String... keyValues) {
        Row row = new Row(kind, userId, at);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            row.values.put(keyValues[i], keyValues[i + 1]);
        }
        rows.add(row);
        return row;
    }

    static boolean in(Map<Long, LinkedHashSet<Long>> relation, long from, long to) {
        Set<Long> set = relation.get(from);
        return set != null && set.contains(to);
    }

    static void put(Map<Long, LinkedHashSet<Long>> relation, long from, long to) {
        LinkedHashSet<Long> set = relation.get(from);
        if (set == null) {
            set = new LinkedHashSet<>();
            relation.put(from, set);
        }
        set.add(to);
    }

    static void remove(Map<Long, LinkedHashSet<Long>> relation, long from, long to) {
        Set<Long> set = relation.get(from);
        if (set != null) {
            set.remove(to);
        }
    }

    static List<Long> newestFirst(Map<Long, LinkedHashSet<Long>> relation, long from) {
        Set<Long> set = relation.get(from);
        List<Long> out = set == null ? new ArrayList<Long>() : new ArrayList<>(set);
        Collections.reverse(out);
        return out;
    }

    /** The country row of a number ("08") or English name, or null. */
    String[] country(String numOrName) {
        for (String[] c : countries) {
            if (c[2].equals(numOrName) || c[1].equalsIgnoreCase(numOrName)) {
                return c;
            }
        }
        return null;
    }

    /** The country row of a fid ("30708" ends with the country number), else the US row. */
    String[] countryOfFid(String fid) {
        if (fid != null && fid.length() >= 2) {
            String[] c = country(fid.substring(fid.length() - 2));
            if (c != null) {
                return c;
            }
        }
        return countries.get(0);
    }

    /** Fills the configuration tables the server starts with. */
    void seedConfig() {
        countries.add(new String[]{"United States", "United State", "01", "US", "USD", "1"});
        countries.add(new String[]{"台灣", "Taiwan", "08", "TW", "TWD", "0.0325"});
        countries.add(new String[]{"India", "India", "12", "IN", "INR", "0.0149"});
        countries.add(new String[]{"Indonesia", "Indonesia", "13", "ID", "IDR", "0.00007005"});
        countries.add(new String[]{"日本", "Japan", "24", "JP", "JPY", "0.0098"});
        countries.add(new String[]{"Malaysia", "Malaysia", "29", "MY", "MYR", "0.2378"});
        countries.add(new String[]{"ประเทศไทย", "Thailand", "54", "TH", "THB", "0.03163"});

        dicts.put("1", dict("31", "Secret", "32", "Single", "33", "In a relationship", "34", "Married", "35", "Divorced"));
        dicts.put("4", dict("41", "Sporty", "42", "Humorous", "43", "Gentleman", "44", "Foodie", "45", "Traveler",
                "46", "Gamer", "47", "Music lover", "48", "Reader"));
        dicts.put("5", dict("51", "Cute", "52", "Elegant", "53", "Cheerful", "54", "Gentle", "55", "Artistic",
                "56", "Sporty", "57", "Foodie", "58", "Traveler"));
        dicts.put("sign", dict("1", "Aries", "2", "Taurus", "3", "Gemini", "4", "Cancer", "5", "Leo", "6", "Virgo",
                "7", "Libra", "8", "Scorpio", "9", "Sagittarius", "10", "Capricorn", "11", "Aquarius", "12", "Pisces"));

        String[] on = {"allpaySwitch", "beanpaySwitch", "vippaySwitch", "walletSwitch", "giftSwitch", "ljysSwitch",
                "kxlj", "kxlj2", "isShowVideo", "sendVideoSwitch"};
        for (String key : on) {
            switches.put(key, 1);
        }
        String[] off = {"refundHelpSwitch", "pabTest", "closeMsgInterceptSwitch", "pay347"};
        for (String key : off) {
            switches.put(key, -1);
        }

        addProduct("1001", 1, "100 diamonds", 0.99, 100, 0, 0, "100zuan");
        addProduct("1002", 1, "600 diamonds", 4.99, 600, 60, 0, "600zuan");
        addProduct("1003", 1, "1300 diamonds", 9.99, 1300, 200, 0, "1300zuan");
        addProduct("1004", 1, "2800 diamonds", 19.99, 2800, 500, 0, "2800zuan");
        // A VIP plan's name is its day count, which the VIP pages follow with " days"; "终身" is lifetime.
        addProduct("2001", 2, "30", 9.99, 0, 0, 30, "vip30");
        addProduct("2002", 2, "90", 24.99, 0, 0, 90, "vip90");
        addProduct("2003", 2, "365", 79.99, 0, 0, 365, "vip365");
        addProduct("2004", 2, "终身", 149.99, 0, 0, -1, "viplife");
    }

    private void addProduct(String id, int type, String name, double usd, int beans, int bonus, int days, String sku) {
        Product p = new Product();
        p.serviceId = id;
        p.serviceType = type;
        p.serviceName = name;
        p.usdPrice = usd;
        p.beanNumber = beans;
        p.bonus = bonus;
        p.dayNumber = days;
        p.storeProductId = sku;
        products.add(p);
    }

    private static Map<String, String> dict(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }
}
