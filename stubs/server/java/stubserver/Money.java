/* Part of the backend replacement (see StubServer): coins, gifts, wallet, payments, VIP and paid behaviors
 * (api-spec G). Coins (图币) come only from a confirmed payment (State.confirmPayment, called by test code); recharge only
 * creates a pending order. Paid actions answer code "2" when the user has too few coins. */
package stubserver;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Money {

    private Money() {
    }

    /** Order types, as recharge's type: 1 coins, 2 balance, 4 VIP. */
    private static final int COINS = 1;
    private static final int BALANCE = 2;
    private static final int VIP = 4;
    /** Behavior types (BehaviorInfo.type): 0 view private photos, 1 post, 2 IM chat. */
    private static final int FIRE_EYE = 0;
    private static final int IM_CHAT = 2;

    static void register(StubServer s) {
        State st = s.state;
        s.route("getGiftList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : st.seed.list("gifts")) {
                out.add(State.rec("id", g.get("id"), "name", g.get("name"), "price", g.get("price"),
                        "img_url", st.seedUrl(g.get("img_url"))));
            }
            return out;
        });
        s.route("zzMoneyPay", r -> {
            Map<String, Object> u = st.me(r);
            String to = (String) st.user(r.get("user_id")).get("userId");
            if (to.equals(u.get("userId"))) {
                throw new StubServer.Fail("0023", "不能给自己送礼物");
            }
            String trend = r.get("dynamic_id");
            if (!trend.isEmpty() && (st.trends.get(trend) == null || !to.equals(st.trends.get(trend).get("user_id")))) {
                throw new StubServer.Fail("0019", "动态不存在或已删除");
            }
            Map<String, Object> gift = st.seedEntry("gifts", "id", r.get("gift_id"));
            int price = (int) State.parse(gift.get("price"), 0);
            st.spendCoins(u, price, 1);
            st.addIncome(to, price, 1);
            st.gifts.add(State.rec("id", st.nextId(), "from", u.get("userId"), "to", to, "gift_id", gift.get("id"),
                    "gift_name", gift.get("name"), "img_url", st.seedUrl(gift.get("img_url")), "price", State.money(price),
                    "dynamic_id", trend, "generate_time", Clock.now()));
            st.message(to, 4, u.get("nickName") + "送给你一个" + gift.get("name"), null);
            return null;
        });
        s.route("getRewardGift", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : gifts(st, "dynamic_id", r.get("dynamic_id"))) {
                Map<String, Object> from = st.users.get(g.get("from"));
                out.add(State.rec("price", g.get("price"), "nickname", from.get("nickName"), "name", g.get("gift_name"),
                        "generate_time", g.get("generate_time"), "head_img", from.get("headImg")));
            }
            return r.page(out);
        });
        s.route("giftDetail", r -> {
            String me = (String) st.me(r).get("userId");
            boolean received = "1".equals(r.get("type"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : gifts(st, received ? "to" : "from", me)) {
                Map<String, Object> other = st.users.get(g.get(received ? "from" : "to"));
                out.add(State.rec("user_id", other.get("userId"), "nickname", other.get("nickName"),
                        "head_img", other.get("headImg"), "gift_name", g.get("gift_name"), "img_url", g.get("img_url"),
                        "price", g.get("price"), "generate_time", g.get("generate_time")));
            }
            if (received) {
                st.markRead(me, "gifts_read");
            }
            return r.page(out);
        });
        s.route("wallet", r -> {
            Map<String, Object> u = st.me(r);
            String me = (String) u.get("userId");
            return State.rec("balance", st.amount(me, "balance"), "zz_money", u.get("zz_money"),
                    "income", st.amount(me, "income"), "tixian", st.amount(me, "income"),
                    "detail", r.page(st.ledgerOf(me, "income")));
        });
        s.route("zzMoneyDetail", r -> r.page(st.ledgerOf((String) st.me(r).get("userId"), "coin")));
        s.route("myIncome", r -> {
            String me = (String) st.me(r).get("userId");
            return State.rec("income", st.amount(me, "income"), "money", st.amount(me, "income"));
        });
        s.route("rechargeMoney", r -> r.page(st.seed.list("rechargePackages")));
        s.route("recharge", r -> {
            String me = (String) st.me(r).get("userId");
            int payType = r.getInt("pay_type", 0);
            if (payType != 1 && payType != 2) {
                throw new StubServer.Fail("0024", "请选择支付方式");
            }
            double money = r.getDouble("money", 0);
            Map<String, Object> order;
            if ("1".equals(r.get("is_vip"))) {
                order = st.orders.get(r.get("order_num"));
                if (order == null || !me.equals(order.get("user_id")) || (Integer) order.get("type") != VIP
                        || !"pending".equals(order.get("status")) || State.parse(order.get("money"), -1) != money) {
                    throw new StubServer.Fail("0025", "订单不存在");
                }
                order.put("pay_type", payType);
            } else if (r.getInt("type", 0) == COINS) {
                Map<String, Object> pack = null;
                for (Map<String, Object> p : st.seed.list("rechargePackages")) {
                    pack = State.parse(p.get("money"), -1) == money ? p : pack;
                }
                if (pack == null) {
                    throw new StubServer.Fail("0026", "充值套餐不存在");
                }
                order = st.newOrder(me, COINS, State.money(money), payType);
                order.put("coins", (int) State.parse(pack.get("tub_money"), 0));
            } else if (r.getInt("type", 0) == BALANCE && money > 0) {
                order = st.newOrder(me, BALANCE, State.money(money), payType);
            } else {
                throw new StubServer.Fail("0027", "充值金额不正确");
            }
            return State.rec("payInfo", payType == 1 ? alipayOrder(st, order) : wechatOrder(st, order));
        });
        s.route("incomeTurnOut", r -> {
            String me = (String) st.me(r).get("userId");
            double amount = takeIncome(st, me, r.getDouble("amount", 0));
            st.extra(me).put("balance", st.amount(me, "balance") + amount);
            st.message(me, 4, "粉钻转出" + State.money(amount) + "到余额", null);
            return null;
        });
        s.route("appAliPayAuthorization", r -> {
            String me = (String) st.me(r).get("userId");
            String auth = "apiname=com.alipay.account.auth&app_id=" + st.seed.map("pay").get("alipay_app_id")
                    + "&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                    + "&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + me + Clock.stamp() + "&sign_type=RSA2";
            return State.rec("authStr", auth + "&sign=" + md5(auth));
        });
        s.route("isBindingAlipay", r -> {
            Map<String, Object> e = st.extra((String) st.me(r).get("userId"));
            boolean bound = e.containsKey("zfb_account");
            return State.rec("status", bound ? 1 : 0, "zfb_account", bound ? e.get("zfb_account") : "",
                    "zfb_real_name", bound ? e.get("zfb_real_name") : "");
        });
        s.route("bindingPay", r -> {
            Map<String, Object> u = st.me(r);
            if (r.get("zfb_account").trim().isEmpty() || r.get("zfb_real_name").trim().isEmpty()) {
                throw new StubServer.Fail("0028", "请填写支付宝账号和真实姓名");
            }
            st.checkCode((String) u.get("mobile"), "5", r.get("code"));
            Map<String, Object> e = st.extra((String) u.get("userId"));
            e.put("zfb_account", r.get("zfb_account").trim());
            e.put("zfb_real_name", r.get("zfb_real_name").trim());
            e.put("alipay_user_id", r.get("alipay_user_id"));
            return null;
        });
        s.route("userWithdraw", r -> {
            Map<String, Object> u = st.me(r);
            String me = (String) u.get("userId");
            // type 1: to the bound Alipay account; type 2: to the bound WeChat (wx_openid)
            boolean wx = "2".equals(r.get("type"));
            String to = wx ? (String) u.get("wx_openid") : (String) st.extra(me).get("zfb_account");
            if (to == null || to.isEmpty() || wx && !to.equals(r.get("wx_openid"))) {
                throw new StubServer.Fail("0029", wx ? "请先绑定微信" : "请先绑定支付宝");
            }
            double amount = takeIncome(st, me, r.getDouble("money", 0));
            st.message(me, 4, "提现申请已提交：" + State.money(amount) + "元，到账" + (wx ? "微信" : "支付宝" + to), null);
            return null;
        });
        s.route("memberList", r -> r.page(st.seed.list("vipPlans")));
        s.route("openUserMember", r -> {
            String me = (String) st.me(r).get("userId");
            Map<String, Object> plan = null;
            for (Map<String, Object> p : st.seed.list("vipPlans")) {
                plan = State.parse(p.get("user_activity_vip"), -1) == r.getDouble("money", 0) ? p : plan;
            }
            if (plan == null) {
                throw new StubServer.Fail("0030", "会员套餐不存在");
            }
            Map<String, Object> order = st.newOrder(me, VIP, State.money(r.getDouble("money", 0)),
                    r.getInt("pay_type", 0));
            order.put("term_num", plan.get("term_num"));
            return State.pick(order, "type", "money", "pay_type", "order_num");
        });
        s.route("behaviorInfo", r -> st.seedEntry("behaviors", "type", r.getInt("behavior_type", -1)));
        s.route("behaviorUserInfo", r -> {
            String me = (String) st.me(r).get("userId");
            String to = (String) st.user(r.get("to_uid")).get("userId");
            return me.equals(to) || st.isFriend(me, to) || st.chatsPaid.contains(me + "/" + to) ? "1" : "0";
        });
        s.route("addBehavior", r -> {
            Map<String, Object> u = st.me(r);
            String to = (String) st.user(r.get("to_uid")).get("userId");
            Object type = st.seedEntry("behaviors", "id", r.get("behavior_id")).get("type");
            if (!String.valueOf(IM_CHAT).equals(String.valueOf(type))) {
                throw new StubServer.Fail("0015", "参数错误");
            }
            String key = u.get("userId") + "/" + to;
            if (!st.chatsPaid.contains(key)) {
                int price = price(st, "id", r.get("behavior_id"));
                st.spendCoins(u, price, 2);
                st.addIncome(to, price, 2);
                st.chatsPaid.add(key);
            }
            return null;
        });
        s.route("showFireEyeJinjing", r -> {
            Map<String, Object> u = st.me(r);
            String me = (String) u.get("userId");
            String to = (String) st.user(r.get("user_id_to")).get("userId");
            if (me.equals(to) || Profile.seenPhotos(st, me, to)) {
                return null;
            }
            int props = Integer.parseInt((String) u.get("see_photo_num"));
            int price = 0;
            if (props > 0) {
                u.put("see_photo_num", String.valueOf(props - 1));
            } else {
                price = price(st, "type", FIRE_EYE);
                st.spendCoins(u, price, 2);
                st.addIncome(to, price, 2);
            }
            st.fireEyeViews.add(State.rec("from", me, "to", to, "price", State.money(price),
                    "generate_time", Clock.now()));
            st.message(to, 5, u.get("nickName") + "查看了你的私密照片", null);
            return null;
        });
        s.route("showFireEyeList", r -> {
            String me = (String) st.me(r).get("userId");
            boolean bought = "1".equals(r.get("type"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : st.fireEyeViews) {
                if (me.equals(v.get(bought ? "from" : "to"))) {
                    Map<String, Object> other = st.users.get(v.get(bought ? "to" : "from"));
                    out.add(0, State.rec("user_id", other.get("userId"), "nickname", other.get("nickName"),
                            "head_img", other.get("headImg"), "price", v.get("price"),
                            "generate_time", v.get("generate_time")));
                }
            }
            return r.page(out);
        });
        s.route("myprops", r -> {
            int fireEye = Integer.parseInt((String) st.me(r).get("see_photo_num"));
            List<Map<String, Object>> props = new ArrayList<>();
            if (r.getInt("type", FIRE_EYE) == FIRE_EYE && fireEye > 0) {
                props.add(State.rec("type", FIRE_EYE, "beh_fre", fireEye));
            }
            return props;
        });
    }

    /** The coin price of a paid behavior (BehaviorInfo.beh_price) found by id or type. */
    static int price(State st, String key, Object value) {
        return (int) State.parse(st.seedEntry("behaviors", key, value).get("beh_price"), 0);
    }

    /** Gift records whose key (from, to, dynamic_id) has the value, newest first. */
    static List<Map<String, Object>> gifts(State st, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : st.gifts) {
            if (value.equals(g.get(key))) {
                out.add(0, g);
            }
        }
        return out;
    }

    /** Takes an amount from the user's income (粉钻), booked as type 0; fails when there is too little. */
    private static double takeIncome(State st, String userId, double amount) {
        if (amount <= 0 || amount > st.amount(userId, "income")) {
            throw new StubServer.Fail("0031", amount <= 0 ? "请输入正确的金额" : "可提现金额不足");
        }
        st.extra(userId).put("income", st.amount(userId, "income") - amount);
        st.book(userId, "income", "-", 0, State.money(amount));
        return amount;
    }

    private static String subject(Map<String, Object> order) {
        int type = (Integer) order.get("type");
        return type == COINS ? order.get("coins") + "图币" : type == BALANCE ? "余额充值" : "会员开通";
    }

    /** The order string the Alipay SDK takes for this order. */
    private static String alipayOrder(State st, Map<String, Object> order) throws Exception {
        String biz = StubServer.MAPPER.writeValueAsString(State.rec("out_trade_no", order.get("order_num"),
                "total_amount", order.get("money"), "subject", subject(order), "product_code", "QUICK_MSECURITY_PAY"));
        String unsigned = "app_id=" + st.seed.map("pay").get("alipay_app_id")
                + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + URLEncoder.encode(Clock.now(), "UTF-8") + "&version=1.0";
        return unsigned + "&sign=" + md5(unsigned);
    }

    /** The WeChat pay request for this order, as the app reads it (WxPayInfo.order_arr). */
    private static Map<String, Object> wechatOrder(State st, Map<String, Object> order) throws Exception {
        Map<String, Object> req = new TreeMap<>();
        req.put("appid", st.seed.map("pay").get("wx_appid"));
        req.put("partnerid", st.seed.map("pay").get("wx_partnerid"));
        req.put("prepayid", "wx" + order.get("order_num"));
        req.put("noncestr", md5(order.get("order_num") + Clock.now()).substring(0, 16));
        req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> e : req.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        req.put("sign", md5(text.toString()).toUpperCase());
        return State.rec("order_arr", req);
    }

    private static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
