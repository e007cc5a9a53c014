/* Part of the backend replacement (see StubServer): profile, settings and own content (api-spec B). */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Profile {

    private Profile() {
    }

    /** modifyData parameters -> UserInfo keys. */
    private static final String[][] PROFILE_KEYS = {
            {"nickname", "nickName"}, {"date_birth", "date_birth"}, {"sign", "sign"},
            {"native_place", "nativePlace"}, {"residence", "residence"}, {"height", "height"},
            {"weight", "weight"}, {"blood_type", "bloodType"}, {"smoking", "smoking"}, {"drinking", "drinking"},
            {"sex_orientation", "sexOrientation"}, {"marital_status", "maritalStatus"}, {"school", "school"},
            {"constellation", "constellation"}, {"career", "career"}, {"label", "label"}};

    static void register(StubServer s) {
        State st = s.state;
        s.route("userDetails", r -> {
            Map<String, Object> me = st.me(r);
            String id = r.get("user_id", (String) me.get("userId"));
            if (id.equals(me.get("userId"))) {
                return me;
            }
            Map<String, Object> v = State.publicView(st.user(id));
            v.put("see_photo", seenPhotos(st, (String) me.get("userId"), id) ? 1 : 0);
            v.put("is_collect", st.follows.contains(me.get("userId") + "/" + id) ? 1 : 0);
            st.looks.add(me.get("userId") + "/" + id);
            return v;
        });
        s.route("modifyData", r -> {
            Map<String, Object> u = st.me(r);
            for (String[] k : PROFILE_KEYS) {
                if (r.params.containsKey(k[0])) {
                    u.put(k[1], r.get(k[0]));
                }
            }
            if (r.params.containsKey("sex")) {
                u.put("sex", r.getInt("sex", 0));
            }
            if (r.params.containsKey("date_birth")) {
                u.put("age", Account.age(r.get("date_birth")));
            }
            return u;
        });
        s.route("modifyHeadImg", r -> head(st.me(r), "headImg", st.store(image(r))));
        s.route("uploadCircleBackgroundImg", r -> head(st.me(r), "userBg", st.store(image(r))));
        s.route("getLabelList", r -> st.seed.list("labels"));
        s.route("uploadRealNameImg", r -> {
            Map<String, Object> u = st.me(r);
            if (r.get("real_name").isEmpty() || r.get("idcard").isEmpty() || r.files.size() < 2) {
                throw new StubServer.Fail("0011", "请填写姓名、身份证号并上传证件照片");
            }
            Map<String, Object> e = st.extra((String) u.get("userId"));
            e.put("real_name", r.get("real_name"));
            e.put("idcard", r.get("idcard"));
            List<String> urls = new ArrayList<>();
            for (byte[] f : r.files.values()) {
                urls.add(st.store(f));
            }
            e.put("idcard_img", String.join("|", urls));
            u.put("auth", 0);
            st.message((String) u.get("userId"), 3, "您的实名认证资料已提交，请等待审核", null);
            return null;
        });
        s.route("settingOnlineStatus", r -> setting(st, r, "online_status"));
        s.route("settingAddFriendCheck", r -> setting(st, r, "check_message_staut"));
        s.route("settingPhoneStatus", r -> setting(st, r, "phone_status"));
        s.route("getCountData", r -> {
            String me = (String) st.me(r).get("userId");
            int mine = 0;
            int theirs = 0;
            for (String look : st.looks) {
                mine += look.startsWith(me + "/") ? 1 : 0;
                theirs += look.endsWith("/" + me) ? 1 : 0;
            }
            return State.rec("other_comment_my_count", st.unread(me, "comments_read", Trends.receivedComments(st, me)),
                    "other_deliver_gift_my_count", st.unread(me, "gifts_read", Money.gifts(st, "to", me)),
                    "my_look_other_count", mine, "other_look_my_count", theirs);
        });
        s.route("extensionInfo", r -> {
            Map<String, Object> u = st.me(r);
            return State.rec("nickname", u.get("nickName"),
                    "qrcode", String.format((String) st.seed.map("extension").get("qrcode"), u.get("userId")));
        });
        s.route("getFacePhoto", r -> {
            Map<String, Object> u = st.me(r);
            return State.rec("url", State.split(u.get("face")), "photo", State.split(u.get("photo")));
        });
        s.route("uploadFireEyeJingjingImg", r -> {
            Map<String, Object> u = st.me(r);
            List<String> photos = State.split(u.get("photo"));
            photos.add(st.store(image(r)));
            u.put("photo", String.join("|", photos));
            return null;
        });
        s.route("delFacePhoto", r -> {
            Map<String, Object> u = st.me(r);
            List<String> photos = State.split(u.get("photo"));
            int index = r.getInt("id", -1);
            if (index < 0 || index >= photos.size()) {
                throw new StubServer.Fail("0012", "照片不存在");
            }
            photos.remove(index);
            u.put("photo", String.join("|", photos));
            return null;
        });
        s.route("userReport", r -> {
            st.reports.add(State.rec("from", st.me(r).get("userId"), "user_id", st.user(r.get("user_id")).get("userId"),
                    "model", r.get("model"), "reason", r.get("reason"), "date", Clock.now()));
            return null;
        });
        s.route("postUserFeedback", r -> {
            String me = (String) st.me(r).get("userId");
            if (r.get("text").trim().isEmpty()) {
                throw new StubServer.Fail("0013", "请填写反馈内容");
            }
            List<String> urls = new ArrayList<>();
            for (byte[] f : r.files.values()) {
                urls.add(st.store(f));
            }
            Map<String, Object> f = State.rec("id", st.nextId(), "user_id", me, "content", r.get("text"),
                    "date", Clock.now(), "photo", String.join("|", urls), "replyContent", "", "replyDate", "");
            st.feedback.add(f);
            st.message(me, 1, "我们已收到您的反馈：" + r.get("text"), (String) f.get("id"));
            return null;
        });
        s.route("getUserFeedbackList", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> f : st.feedback) {
                if (me.equals(f.get("user_id"))) {
                    mine.add(0, State.pick(f, "content", "date", "photo", "replyContent", "replyDate"));
                }
            }
            return State.rec("list", r.page(mine));
        });
    }

    /** Whether viewer bought a fire-eye view of target's private photos. */
    static boolean seenPhotos(State st, String viewer, String target) {
        for (Map<String, Object> v : st.fireEyeViews) {
            if (viewer.equals(v.get("from")) && target.equals(v.get("to"))) {
                return true;
            }
        }
        return false;
    }

    /** The one image of an upload, whatever its part name. */
    private static byte[] image(Request r) {
        if (r.files.isEmpty()) {
            throw new StubServer.Fail("0014", "请选择图片");
        }
        return r.files.values().iterator().next();
    }

    private static Map<String, Object> head(Map<String, Object> u, String key, String url) {
        u.put(key, url);
        return State.rec("url", url);
    }

    private static Object setting(State st, Request r, String key) {
        if (!"0".equals(r.get("status")) && !"1".equals(r.get("status"))) {
            throw new StubServer.Fail("0015", "参数错误");
        }
        st.me(r).put(key, r.getInt("status", 0));
        return null;
    }
}
