/* Part of the backend replacement (see StubServer): account, login and registration endpoints (api-spec A). */
package stubserver;

import java.time.LocalDate;
import java.time.Period;
import java.util.Map;

final class Account {

    private Account() {
    }

    /** login types 2/3/4 and their openid keys and "not bound" codes. */
    private static final String[][] THIRD_PARTY = {
            {"2", "wx_openid", "3001"}, {"3", "qq_openid", "4001"}, {"4", "wb_openid", "5001"}};

    static void register(StubServer s) {
        State st = s.state;
        s.route("getCode", r -> {
            if (r.get("phone").isEmpty()) {
                throw new StubServer.Fail("0001", "手机号不能为空");
            }
            st.sendCode(r.get("phone"), r.get("type"));
            return null;
        });
        s.route("checkCode", r -> {
            st.checkCode(r.get("phone"), r.get("type", "6"), r.get("code"));
            return null;
        });
        s.route("login", r -> {
            String type = r.get("type");
            Map<String, Object> u;
            if ("1".equals(type) || "6".equals(type)) {
                u = st.userByPhone(r.get("phone"));
                if (u == null) {
                    throw new StubServer.Fail("3000", "该账号不存在");
                }
                if ("1".equals(type)) {
                    if (!r.get("password").equals(u.get("password")) || r.get("password").isEmpty()) {
                        throw new StubServer.Fail("0003", "密码错误");
                    }
                } else {
                    st.checkCode(r.get("phone"), "6", r.get("code"));
                }
            } else {
                String[] kind = thirdParty(type);
                u = st.userBy(kind[1], r.get("openid"));
                if (u == null) {
                    throw new StubServer.Fail(kind[2], "该账号未绑定手机号");
                }
            }
            st.newToken(u);
            return u;
        });
        s.route("register", r -> {
            if (st.userByPhone(r.get("phone")) != null) {
                throw new StubServer.Fail("0006", "该手机号已注册");
            }
            st.checkCode(r.get("phone"), "6", r.get("code"));
            Map<String, Object> u = st.newUser(r.get("phone"));
            st.newToken(u);
            return u;
        });
        s.route("regModifInfoOne", r -> {
            if (st.userByPhone(r.get("phone")) != null) {
                throw new StubServer.Fail("0006", "该手机号已注册");
            }
            st.checkCode(r.get("phone"), "6", r.get("code"));
            Map<String, Object> u = st.newUser(r.get("phone"));
            firstProfile(st, u, r);
            st.newToken(u);
            return u;
        });
        s.route("modifInfoOne", r -> {
            Map<String, Object> u = st.me(r);
            firstProfile(st, u, r);
            return u;
        });
        s.route("bindPhone", r -> {
            String[] kind = thirdParty(r.get("type"));
            st.checkCode(r.get("phone"), "3", r.get("code"));
            Map<String, Object> u = st.userByPhone(r.get("phone"));
            if (u == null) {
                u = st.newUser(r.get("phone"));
                u.put("nickName", r.get("nickname"));
                u.put("headImg", r.get("head_img"));
                u.put("sex", r.getInt("sex", 0));
            }
            u.put(kind[1], r.get("openid"));
            st.newToken(u);
            return u;
        });
        s.route("changePassword", r -> {
            if (!r.get("password").equals(r.get("repeat_password"))) {
                throw new StubServer.Fail("0004", "两次密码不一致");
            }
            Map<String, Object> u = st.userByPhone(r.get("phone"));
            if (u == null) {
                throw new StubServer.Fail("3000", "该账号不存在");
            }
            st.checkCode(r.get("phone"), "2", r.get("code"));
            u.put("password", r.get("password"));
            return null;
        });
        s.route("logout", r -> {
            st.me(r).put("token", "");
            return null;
        });
        s.route("bindThirdPartyLogin", r -> {
            String key = "1".equals(r.get("type")) ? "wx_openid" : "2".equals(r.get("type")) ? "qq_openid" : "wb_openid";
            st.me(r).put(key, r.get("openid"));
            return null;
        });
        s.route("bindUserRegistrationId", r -> {
            Map<String, Object> u = st.me(r);
            u.put("udid", r.get("udid"));
            u.put("device_id", r.get("device_id"));
            return null;
        });
        s.route("downloadPeoplePhoto", r -> {
            Map<String, Object> u = st.userByPhone(r.get("phone"));
            if (u == null) {
                throw new StubServer.Fail("3000", "该账号不存在");
            }
            return State.publicView(u);
        });
    }

    private static String[] thirdParty(String type) {
        for (String[] kind : THIRD_PARTY) {
            if (kind[0].equals(type)) {
                return kind;
            }
        }
        throw new StubServer.Fail("0005", "不支持的登录方式");
    }

    /** The first profile: nickname, sex, birthday, star sign and avatar; the profile is then complete. */
    private static void firstProfile(State st, Map<String, Object> u, Request r) {
        u.put("nickName", r.get("nickname"));
        u.put("sex", r.getInt("sex", 0));
        u.put("date_birth", r.get("date_birth"));
        u.put("age", age(r.get("date_birth")));
        u.put("constellation", r.get("constellation"));
        byte[] image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (image != null) {
            u.put("headImg", st.store(image));
        }
        u.put("is_perfect", 1);
    }

    static int age(String birth) {
        try {
            return Period.between(LocalDate.parse(birth), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
