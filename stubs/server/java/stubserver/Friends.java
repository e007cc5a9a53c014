/* Part of the backend replacement (see StubServer): friends, follows, blocks and contacts (api-spec E). */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Friends {

    private Friends() {
    }

    /** Friend.status_str: 0 may add, 1 already friends, 3 they asked me, 4 I asked and wait. */
    static void register(StubServer s) {
        State st = s.state;
        s.route("getMyFriend", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> u : st.users.values()) {
                if (st.isFriend(me, (String) u.get("userId"))) {
                    mine.add(State.publicView(u));
                }
            }
            int asking = 0;
            for (Map<String, Object> q : st.friendRequests) {
                asking += me.equals(q.get("to")) && Boolean.FALSE.equals(q.get("accepted")) ? 1 : 0;
            }
            r.friendsCount = asking;
            return r.page(mine);
        });
        s.route("getNewFriend", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> q : st.friendRequests) {
                boolean mineAsked = me.equals(q.get("from"));
                if (mineAsked || me.equals(q.get("to"))) {
                    Map<String, Object> f = friend(st.users.get(mineAsked ? q.get("to") : q.get("from")));
                    f.put("check_message", q.get("check_message"));
                    f.put("generate_time", q.get("generate_time"));
                    f.put("status_str", Boolean.TRUE.equals(q.get("accepted")) ? 1 : mineAsked ? 4 : 3);
                    out.add(0, f);
                }
            }
            return r.page(out);
        });
        s.route("addFriend", r -> {
            Map<String, Object> u = st.me(r);
            String me = (String) u.get("userId");
            Map<String, Object> other = st.user(r.get("friend_id"));
            String id = (String) other.get("userId");
            if (id.equals(me) || st.isFriend(me, id)) {
                throw new StubServer.Fail("0021", id.equals(me) ? "不能添加自己为好友" : "你们已经是好友了");
            }
            Map<String, Object> theirs = pending(st, id, me);
            if (theirs != null || (Integer) other.get("check_message_staut") == 0) {
                st.makeFriends(me, id);
            }
            if (theirs != null) {
                theirs.put("accepted", true);
                st.message(id, 5, u.get("nickName") + "通过了你的好友请求", null);
                return null;
            }
            st.friendRequests.remove(pending(st, me, id));
            st.friendRequests.add(State.rec("from", me, "to", id, "check_message", r.get("check_message"),
                    "generate_time", Clock.now(), "accepted", st.isFriend(me, id)));
            st.message(id, 5, u.get("nickName") + (st.isFriend(me, id) ? "添加你为好友" : "请求添加你为好友"), null);
            return null;
        });
        s.route("searchFriend", r -> {
            String me = (String) st.me(r).get("userId");
            String[][] filters = {{"nickname", "nickName"}, {"constellation", "constellation"}, {"career", "career"},
                    {"city_name", "city_name"}, {"hometown", "nativePlace"}};
            int ageFrom = r.getInt("age_start", 0);
            int ageTo = r.getInt("age_end", Integer.MAX_VALUE);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> u : st.users.values()) {
                String id = (String) u.get("userId");
                int age = (Integer) u.get("age");
                int sex = r.getInt("sex", 0);
                boolean match = !id.equals(me) && !st.blocked(me, id) && age >= ageFrom && age <= ageTo
                        && (sex == 0 || sex == (Integer) u.get("sex"));
                for (String[] f : filters) {
                    match &= State.NO_FILTER.contains(r.get(f[0])) || String.valueOf(u.get(f[1])).contains(r.get(f[0]));
                }
                if (match) {
                    Map<String, Object> f = friend(u);
                    Map<String, Object> e = st.extra(id);
                    f.put("juli", State.distance(r, e.get("lat"), e.get("lon")));
                    f.put("status_str", st.isFriend(me, id) ? 1
                            : pending(st, me, id) != null ? 4 : pending(st, id, me) != null ? 3 : 0);
                    found.add(f);
                }
            }
            found.sort(Comparator.comparingDouble(f -> State.parse(f.get("juli"), Double.MAX_VALUE)));
            return r.page(found);
        });
        s.route("getAddressBookList", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> install = new ArrayList<>();
            List<Map<String, Object>> notInstall = new ArrayList<>();
            for (String entry : State.split(r.get("book"))) {
                int colon = entry.indexOf(':');
                String phone = (colon < 0 ? entry : entry.substring(0, colon)).replaceAll("[^0-9+]", "");
                String name = colon < 0 ? "" : entry.substring(colon + 1);
                Map<String, Object> u = st.userByPhone(phone);
                if (u != null && !me.equals(u.get("userId")) && (Integer) u.get("phone_status") != 0) {
                    Map<String, Object> v = State.pick(u, "userId", "nickName", "headImg", "age", "sex", "sign");
                    v.put("name", name);
                    v.put("status", st.isFriend(me, (String) u.get("userId")) ? 0 : 1);
                    install.add(v);
                } else if (u == null) {
                    notInstall.add(State.rec("name", name, "mobile", phone));
                }
            }
            return State.rec("install", install, "not_install", notInstall);
        });
        s.route("userFollowList", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String follow : st.follows) {
                if (follow.startsWith(me + "/")) {
                    Map<String, Object> u = st.users.get(follow.substring(me.length() + 1));
                    // The app reads is_star_friend 0 as "followed" (it asks before unfollowing).
                    out.add(0, State.rec("user_id_to", u.get("userId"), "is_star_friend", 0,
                            "userInfo", State.rec("nickname", u.get("nickName"), "sex", u.get("sex"),
                                    "head_img", u.get("headImg"))));
                }
            }
            return State.rec("data", r.page(out));
        });
        s.route("userClickFollow", r -> {
            String me = (String) st.me(r).get("userId");
            String key = me + "/" + st.user(r.get("uid_to_id")).get("userId");
            if (key.equals(me + "/" + me)) {
                throw new StubServer.Fail("0022", "不能关注自己");
            }
            if (!st.follows.remove(key)) {
                st.follows.add(key);
            }
            return null;
        });
        s.route("blackList", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> b : st.blocks) {
                if (me.equals(b.get("owner"))) {
                    Map<String, Object> u = st.users.get(b.get("userId"));
                    out.add(0, State.rec("userId", u.get("userId"), "nickName", u.get("nickName"),
                            "headimg", u.get("headImg"), "date", b.get("date")));
                }
            }
            return r.page(out);
        });
        s.route("getBlackUserId", r -> {
            String me = (String) st.me(r).get("userId");
            List<String> ids = new ArrayList<>();
            for (Map<String, Object> b : st.blocks) {
                if (me.equals(b.get("owner"))) {
                    ids.add((String) b.get("userId"));
                }
            }
            return State.rec("userId", String.join(",", ids));
        });
        s.route("userBlack", r -> {
            String me = (String) st.me(r).get("userId");
            String id = (String) st.user(r.get("user_id")).get("userId");
            if (!st.blocked(me, id)) {
                st.blocks.add(State.rec("owner", me, "userId", id, "date", Clock.now()));
            }
            return null;
        });
        s.route("removeBlack", r -> {
            String me = (String) st.me(r).get("userId");
            List<String> ids = java.util.Arrays.asList(r.get("id").split("\\s*,\\s*"));
            st.blocks.removeIf(b -> me.equals(b.get("owner")) && ids.contains(b.get("userId")));
            return null;
        });
    }

    /** The open (not accepted) request from -> to, or null. */
    private static Map<String, Object> pending(State st, String from, String to) {
        for (Map<String, Object> q : st.friendRequests) {
            if (from.equals(q.get("from")) && to.equals(q.get("to")) && Boolean.FALSE.equals(q.get("accepted"))) {
                return q;
            }
        }
        return null;
    }

    /** A user as a Friend row: id is the user's id. */
    private static Map<String, Object> friend(Map<String, Object> u) {
        return State.rec("id", u.get("userId"), "head_img", u.get("headImg"), "nickname", u.get("nickName"),
                "sex", u.get("sex"), "age", u.get("age"), "date_birth", u.get("date_birth"), "career", u.get("career"),
                "sign", u.get("sign"), "city_name", u.get("city_name"), "constellation", u.get("constellation"));
    }
}
