/* Part of the backend replacement (see StubServer): everything the server keeps, in memory. */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class State {

    final Seed seed;
    final String fileBase;
    final Random random = new Random();
    /** userId -> user record, keyed by the JSON names of the app's UserInfo bean. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** phone + "/" + type -> the last SMS code sent. */
    final Map<String, String> codes = new HashMap<>();
    /** stored uploads: file name -> bytes, served back under fileBase. */
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> errorLogs = new ArrayList<>();
    private int nextUserId = 10001;
    private int nextId = 1;

    /** userId -> what the server keeps about a user beside the UserInfo keys (money, location, Alipay...). */
    final Map<String, Map<String, Object>> extras = new HashMap<>();
    /** trend id -> trend record; comment id -> comment record (Trends). */
    final Map<String, Map<String, Object>> trends = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
    /** likes and collections of trends: {id, dynamic_id, user_id, generate_time}, oldest first. */
    final List<Map<String, Object>> likes = new ArrayList<>();
    final List<Map<String, Object>> collects = new ArrayList<>();
    /** "commentId/userId" for each comment like. */
    final Set<String> commentLikes = new HashSet<>();
    /** friendships as "a/b" both ways; requests {from, to, check_message, generate_time, accepted}. */
    final Set<String> friends = new HashSet<>();
    final List<Map<String, Object>> friendRequests = new ArrayList<>();
    /** follows as "from/to", blocks {owner, userId, date}, profile looks as "from/to". */
    final Set<String> follows = new LinkedHashSet<>();
    final List<Map<String, Object>> blocks = new ArrayList<>();
    final Set<String> looks = new HashSet<>();
    /** gift records {id, from, to, gift_id, gift_name, img_url, price, dynamic_id, generate_time}. */
    final List<Map<String, Object>> gifts = new ArrayList<>();
    /** fire-eye views {from, to, price, generate_time}; paid IM chats as "from/to". */
    final List<Map<String, Object>> fireEyeViews = new ArrayList<>();
    final Set<String> chatsPaid = new HashSet<>();
    /** coin (图币) and income (粉钻) ledgers: {id, user_id, ledger, generate_time, symbol, type, zz_money_number}. */
    final List<Map<String, Object>> ledger = new ArrayList<>();
    /** system messages {id, user_id, messageId, type, content, date, status}. */
    final List<Map<String, Object>> messages = new ArrayList<>();
    /** payment orders: order_num -> {order_num, user_id, type, money, pay_type, coins, term_num, status}. */
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** IM accounts imported with setAcount (id -> nick, face), IM messages and chat invites sent through the server. */
    final Map<String, Map<String, Object>> imAccounts = new HashMap<>();
    final List<Map<String, Object>> imMessages = new ArrayList<>();
    /** date messages between two users {id, from, to, from_identity, to_identity, content, time, read}, oldest first. */
    final List<Map<String, Object>> userMessages = new ArrayList<>();

    State(Seed seed, String fileBase) {
        this.seed = seed;
        this.fileBase = fileBase;
    }

    /** The last SMS code the server "sent" to this phone for this code type, or null. */
    public synchronized String lastCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    String sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        System.out.println("[stub server] SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent to the phone for this type. */
    void checkCode(String phone, String type, String code) {
        String sent = codes.get(phone + "/" + type);
        if (sent == null || !sent.equals(code)) {
            throw new StubServer.Fail("0002", "验证码错误");
        }
        codes.remove(phone + "/" + type);
    }

    /** A token that differs from the user's current one answers "-2" (the app logs out). */
    void checkToken(Request r) {
        String id = r.headers.get("http-user-id");
        String token = r.headers.get("http-token");
        if (id == null || id.isEmpty()) {
            // A user named only by a parameter (the userId() fallback) must show that user's token too.
            id = r.userId();
        } else if (token == null || token.isEmpty()) {
            return;
        }
        Map<String, Object> u = users.get(id);
        if (u != null && !token.equals(u.get("token"))) {
            throw new StubServer.Fail("-2", "");
        }
    }

    Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users.values()) {
            if (phone.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> userBy(String key, String value) {
        for (Map<String, Object> u : users.values()) {
            if (value != null && !value.isEmpty() && value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    /** The calling user; fails with "-2" when the request names none the server knows. */
    Map<String, Object> me(Request r) {
        Map<String, Object> u = users.get(r.userId());
        if (u == null) {
            throw new StubServer.Fail("-2", "");
        }
        return u;
    }

    Map<String, Object> newUser(String phone) {
        String id = String.valueOf(nextUserId++);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", id);
        u.put("token", "");
        u.put("mobile", phone);
        u.put("password", "");
        u.put("nickName", "");
        u.put("headImg", "");
        u.put("sex", 0);
        u.put("age", 0);
        u.put("date_birth", "");
        u.put("constellation", "");
        u.put("sign", "");
        u.put("city_name", "");
        for (String k : new String[]{"career", "nativePlace", "residence", "height", "weight", "bloodType",
                "drinking", "smoking", "school", "sexOrientation", "maritalStatus", "label", "userBg", "photo",
                "face", "wx_openid", "qq_openid", "wb_openid"}) {
            u.put(k, "");
        }
        u.put("number", id);
        u.put("generate_time", Clock.now());
        u.put("is_perfect", 0);
        u.put("mark", 1);
        u.put("auth", -1);
        u.put("is_member", 0);
        u.put("is_member_auth", 0);
        u.put("see_photo_num", "0");
        u.put("zz_money", 0);
        u.put("online_status", 1);
        u.put("check_message_staut", 0);
        u.put("phone_status", 1);
        users.put(id, u);
        return u;
    }

    String newToken(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        return token;
    }

    /** Stores an upload and answers the absolute URL that serves it back. */
    String store(byte[] bytes) {
        String name = UUID.randomUUID().toString().replace("-", "") + ".png";
        files.put(name, bytes);
        return fileBase + name;
    }

    // ---------------------------------------------------------------- shared helpers of the domains

    /** A new id, unique over every kind of record. */
    String nextId() {
        return String.valueOf(nextId++);
    }

    /** How many of these records (ids from nextId) came after the user last read them (markRead with this mark). */
    int unread(String userId, String mark, List<Map<String, Object>> records) {
        int read = (Integer) extra(userId).getOrDefault(mark, 0);
        int n = 0;
        for (Map<String, Object> rec : records) {
            n += Integer.parseInt((String) rec.get("id")) > read ? 1 : 0;
        }
        return n;
    }

    /** Everything so far counts as read under this mark. */
    void markRead(String userId, String mark) {
        extra(userId).put(mark, nextId - 1);
    }

    /** A user named by the app; fails when there is none. */
    Map<String, Object> user(String id) {
        Map<String, Object> u = users.get(id);
        if (u == null) {
            throw new StubServer.Fail("3000", "该用户不存在");
        }
        return u;
    }

    /** The server-side fields of a user: balance (余额), income (粉钻), location, Alipay binding, read marks. */
    Map<String, Object> extra(String userId) {
        return extras.computeIfAbsent(userId, k -> {
            Map<String, Object> e = new HashMap<>();
            e.put("balance", 0.0);
            e.put("income", 0.0);
            return e;
        });
    }

    double amount(String userId, String key) {
        return ((Number) extra(userId).get(key)).doubleValue();
    }

    boolean isFriend(String a, String b) {
        return friends.contains(a + "/" + b);
    }

    void makeFriends(String a, String b) {
        friends.add(a + "/" + b);
        friends.add(b + "/" + a);
    }

    boolean blocked(String owner, String userId) {
        for (Map<String, Object> b : blocks) {
            if (owner.equals(b.get("owner")) && userId.equals(b.get("userId"))) {
                return true;
            }
        }
        return false;
    }

    /** Takes coins (图币) from a user for a paid action; code "2" when there are too few. */
    void spendCoins(Map<String, Object> u, int coins, int type) {
        int have = (Integer) u.get("zz_money");
        if (coins < 0 || have < coins) {
            throw new StubServer.Fail("2", "图币不足，请先充值");
        }
        u.put("zz_money", have - coins);
        book((String) u.get("userId"), "coin", "-", type, String.valueOf(coins));
    }

    /** Credits a user's income (粉钻): type 1 gift received, 2 打赏 received. */
    void addIncome(String userId, double value, int type) {
        extra(userId).put("income", amount(userId, "income") + value);
        book(userId, "income", "+", type, money(value));
    }

    /** One ledger line; ledger "coin" (TuBiDetail) or "income" (PurseBean.DetailBean). */
    void book(String userId, String ledgerName, String symbol, int type, String number) {
        ledger.add(rec("id", nextId(), "user_id", userId, "ledger", ledgerName, "generate_time", Clock.now(),
                "symbol", symbol, "type", type, "zz_money_number", number));
    }

    /** A user's ledger lines, newest first, with the keys the app reads. */
    List<Map<String, Object>> ledgerOf(String userId, String ledgerName) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : ledger) {
            if (userId.equals(e.get("user_id")) && ledgerName.equals(e.get("ledger"))) {
                out.add(0, pick(e, "generate_time", "symbol", "type", "zz_money_number"));
            }
        }
        return out;
    }

    /** A system message: 1 feedback, 2 audit, 3 certification, 4 wallet, 5 interaction, else system. */
    void message(String userId, int type, String content, String messageId) {
        String id = nextId();
        messages.add(rec("id", id, "user_id", userId, "messageId", messageId == null ? id : messageId, "type", type,
                "content", content, "date", Clock.now(), "status", 0));
    }

    /** A seed catalogue entry whose key has the value (compared as text). */
    Map<String, Object> seedEntry(String catalogue, String key, Object value) {
        for (Map<String, Object> e : seed.list(catalogue)) {
            if (String.valueOf(e.get(key)).equals(String.valueOf(value))) {
                return e;
            }
        }
        throw new StubServer.Fail("0010", "没有找到对应的配置");
    }

    /** The absolute URL of a seed image (catalogue images are served under fileBase too). */
    String seedUrl(Object name) {
        String n = String.valueOf(name);
        return n.isEmpty() || n.startsWith("http") ? n : fileBase + n;
    }

    /** A new pending payment order of U; nothing is credited until confirmPayment. */
    Map<String, Object> newOrder(String userId, int type, String money, int payType) {
        Map<String, Object> o = rec("order_num", Clock.stamp() + nextId(), "user_id", userId, "type", type,
                "money", money, "pay_type", payType, "status", "pending");
        orders.put((String) o.get("order_num"), o);
        return o;
    }

    // ---------------------------------------------------------------- for tests only

    /** The app release versionUpdate reports; the seed's until an operator publishes another. */
    Map<String, Object> release;

    /** Publishes an app release (version, update type "0"/"1"/"2", apk url, notes), as an operator would. */
    public synchronized void publishRelease(String version, String type, String url, String info) {
        release = rec("new_version", version, "type", type, "url", url, "info", info);
    }

    /** Marks an order paid, as a payment provider's notice would, and applies its effect once. Test code only. */
    public synchronized void confirmPayment(String orderNum) {
        Map<String, Object> o = orders.get(orderNum);
        if (o == null || !"pending".equals(o.get("status"))) {
            return;
        }
        o.put("status", "paid");
        String userId = (String) o.get("user_id");
        Map<String, Object> u = user(userId);
        int type = (Integer) o.get("type");
        if (type == 1) {
            int coins = (Integer) o.get("coins");
            u.put("zz_money", (Integer) u.get("zz_money") + coins);
            book(userId, "coin", "+", 1, String.valueOf(coins));
            message(userId, 4, "充值成功，" + coins + "图币已到账", null);
        } else if (type == 2) {
            extra(userId).put("balance", amount(userId, "balance") + Double.parseDouble((String) o.get("money")));
            message(userId, 4, "余额充值成功：" + o.get("money") + "元", null);
        } else {
            u.put("is_member", 1);
            u.put("is_member_auth", 1);
            java.time.LocalDate from = extra(userId).containsKey("vip_until")
                    ? java.time.LocalDate.parse((String) extra(userId).get("vip_until")) : java.time.LocalDate.now();
            extra(userId).put("vip_until", from.plusMonths((Integer) o.get("term_num")).toString());
            message(userId, 4, "会员开通成功，有效期至" + extra(userId).get("vip_until"), null);
        }
    }

    /** The number of the user's newest payment order, or null. Test code only. */
    public synchronized String lastOrder(String userId) {
        String last = null;
        for (Map<String, Object> o : orders.values()) {
            if (userId.equals(o.get("user_id"))) {
                last = (String) o.get("order_num");
            }
        }
        return last;
    }

    /** The user's coins (图币). Test code only. */
    public synchronized int coins(String userId) {
        return (Integer) user(userId).get("zz_money");
    }

    /** The user's balance (余额, yuan). Test code only. */
    public synchronized double balance(String userId) {
        return amount(userId, "balance");
    }

    /** Whether the user is a VIP member. Test code only. */
    public synchronized boolean member(String userId) {
        return Integer.valueOf(1).equals(user(userId).get("is_member"));
    }

    /** Dates the user's last location back by the given milliseconds, as if sent that long ago. Test code only. */
    public synchronized void locatedAgo(String userId, long millis) {
        extra(userId).put("located_at", System.currentTimeMillis() - millis);
    }

    // ---------------------------------------------------------------- plain functions

    /** A record from keys and values in turn. */
    static Map<String, Object> rec(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The entries of src under these keys, in this order. */
    static Map<String, Object> pick(Map<String, Object> src, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, src.get(k));
        }
        return m;
    }

    /** The parts of a "|"-joined list, without empty ones. */
    static List<String> split(Object joined) {
        List<String> out = new ArrayList<>();
        for (String s : String.valueOf(joined == null ? "" : joined).split("\\|")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    static String money(double v) {
        return new java.math.BigDecimal(v).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static double parse(Object v, double def) {
        try {
            return Double.parseDouble(String.valueOf(v).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Great-circle distance in km (haversine). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The distance from the point the app sent (lat/lon) to a stored point, like "1.23", or "" when either is unknown. */
    static String distance(Request r, Object lat, Object lon) {
        double la = r.getDouble("lat", Double.NaN);
        double lo = r.getDouble("lon", Double.NaN);
        if (Double.isNaN(la) || Double.isNaN(lo) || lat == null || lon == null || (la == 0 && lo == 0)) {
            return "";
        }
        return money(km(la, lo, parse(lat, 0), parse(lon, 0)));
    }

    static final List<String> NO_FILTER = Arrays.asList("", "不限", "0");

    /** The user record as another user sees it (no credentials, openids, device or purse). */
    static Map<String, Object> publicView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("token");
        v.remove("password");
        v.remove("mobile");
        v.keySet().removeAll(Arrays.asList("wx_openid", "qq_openid", "wb_openid", "udid", "device_id",
                "zz_money", "see_photo_num"));
        return v;
    }
}
