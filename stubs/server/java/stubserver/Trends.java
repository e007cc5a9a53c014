/* Part of the backend replacement (see StubServer): trends (动态) and videos, comments, likes, topics
 * (api-spec D). */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Trends {

    private Trends() {
    }

    /** A trend's type: 1 = photo trend, anything else (3) = video. */
    static final int PHOTO = 1;

    static void register(StubServer s) {
        State st = s.state;
        s.route("release", r -> {
            Map<String, Object> u = st.me(r);
            String me = (String) u.get("userId");
            int type = r.getInt("type", PHOTO);
            if (r.get("title").trim().isEmpty() && r.files.isEmpty() && r.get("video_id").isEmpty()) {
                throw new StubServer.Fail("0016", "请填写内容");
            }
            String topicId = r.get("topic_id", "0");
            if (!"0".equals(topicId)) {
                st.seedEntry("topics", "id", topicId);
            }
            // Posting is a paid behavior (type 1); its price is the server's, whatever the app sent.
            st.spendCoins(u, Money.price(st, "type", 1), 2);
            List<String> photos = new ArrayList<>();
            int[] size = {0, 0};
            for (byte[] f : r.files.values()) {
                if (photos.isEmpty()) {
                    size = pngSize(f);
                }
                photos.add(st.store(f));
            }
            String friendId = r.get("friend_id", "0");
            Map<String, Object> e = st.extra(me);
            Map<String, Object> t = State.rec("id", st.nextId(), "user_id", me, "type", type,
                    "title", r.get("title"), "photo", String.join("|", photos),
                    "video", r.get("video_id").isEmpty() ? "" : st.fileBase + r.get("video_id"),
                    "topic_id", topicId, "friend_id", st.users.containsKey(friendId) ? friendId : "0",
                    "city_name", r.get("city_name"), "position", r.get("position"),
                    "lat", e.get("lat"), "lon", e.get("lon"), "generate_time", Clock.now(),
                    "browse_count", 0, "share_count", 0, "img_width", size[0], "img_height", size[1]);
            st.trends.put((String) t.get("id"), t);
            st.message(me, 2, type == PHOTO ? "您发布的动态已通过审核" : "您发布的短视频已通过审核", null);
            return null;
        });
        s.route("getDynamic", r -> {
            String me = (String) st.me(r).get("userId");
            String type = r.get("type");
            if ("1".equals(r.get("operate_type"))) {
                return r.page(views(st, r, me, feed(st, t -> type.equals(String.valueOf(t.get("type")))
                        && (me.equals(t.get("user_id")) || st.isFriend(me, (String) t.get("user_id"))))));
            }
            return r.page(views(st, r, me, videos(st, type, r.get("city_name"))));
        });
        s.route("userFollowDynamic", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> followed = feed(st, t -> (Integer) t.get("type") != PHOTO
                    && st.follows.contains(me + "/" + t.get("user_id")));
            return State.rec("data", r.page(views(st, r, me, followed)));
        });
        s.route("getVideoDynamicList", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> all = videos(st, r.get("type", "2"), r.get("city_name"));
            String op = r.get("operating_type");
            List<Map<String, Object>> out = new ArrayList<>();
            if ("3".equals(op)) {
                Map<String, Object> first = trend(st, r.get("id"));
                all.remove(first);
                out.add(first);
            } else if ("2".equals(op)) {
                Map<String, Object> current = trend(st, r.get("id"));
                int at = all.indexOf(current);
                all = all.subList(at + 1, all.size());
            }
            for (Map<String, Object> t : all) {
                if (out.size() < 10) {
                    out.add(t);
                }
            }
            return views(st, r, me, out);
        });
        s.route("userDynamic", r -> {
            String me = (String) st.me(r).get("userId");
            String author = (String) st.user(r.get("user_id", me)).get("userId");
            return r.page(views(st, r, me, feed(st, t -> author.equals(t.get("user_id")))));
        });
        s.route("dynamicDetails", r -> {
            String me = (String) st.me(r).get("userId");
            Map<String, Object> t = trend(st, r.get("dynamic_id"));
            t.put("browse_count", (Integer) t.get("browse_count") + 1);
            Map<String, Object> v = view(st, r, me, t);
            List<Map<String, Object>> given = Money.gifts(st, "dynamic_id", (String) t.get("id"));
            List<Map<String, Object>> givers = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> g : given) {
                givers.add(State.rec("head_img", st.users.get(g.get("from")).get("headImg")));
                total += State.parse(g.get("price"), 0);
            }
            v.put("reward_gift", givers);
            v.put("gift_total", State.money(total));
            v.put("is_friend", st.isFriend(me, (String) t.get("user_id")) ? 1 : 0);
            v.put("u_user_identity", st.users.get(t.get("user_id")).get("is_member"));
            return v;
        });
        s.route("myDelRelease", r -> {
            Map<String, Object> t = trend(st, r.get("id"));
            if (!t.get("user_id").equals(st.me(r).get("userId"))) {
                throw new StubServer.Fail("0017", "只能删除自己的动态");
            }
            st.trends.remove(t.get("id"));
            st.comments.values().removeIf(c -> t.get("id").equals(c.get("dynamic_id")));
            st.likes.removeIf(l -> t.get("id").equals(l.get("dynamic_id")));
            st.collects.removeIf(l -> t.get("id").equals(l.get("dynamic_id")));
            return null;
        });
        s.route("dynamicLike", r -> {
            Map<String, Object> u = st.me(r);
            Map<String, Object> t = trend(st, r.get("dynamic_id"));
            if (toggle(st, st.likes, t, (String) u.get("userId")) && !u.get("userId").equals(t.get("user_id"))) {
                st.message((String) t.get("user_id"), 5, u.get("nickName") + "赞了你的" + kind(t), null);
            }
            return null;
        });
        s.route("dynamicCollection", r -> {
            toggle(st, st.collects, trend(st, r.get("dynamic_id")), (String) st.me(r).get("userId"));
            return null;
        });
        s.route("shareDynamic", r -> {
            st.me(r);
            Map<String, Object> t = trend(st, r.get("dynamic_id"));
            t.put("share_count", (Integer) t.get("share_count") + 1);
            return null;
        });
        s.route("getDynamicComment", r -> {
            String me = (String) st.me(r).get("userId");
            Map<String, Object> t = trend(st, r.get("dynamic_id"));
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> c : commentsOf(st, t)) {
                if ((Integer) c.get("parent_id") == 0) {
                    top.add(0, c);
                }
            }
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> c : r.page(top)) {
                Map<String, Object> v = commentView(st, me, c);
                List<Map<String, Object>> replies = new ArrayList<>();
                for (Map<String, Object> reply : commentsOf(st, t)) {
                    if (c.get("id").equals(reply.get("root_id"))) {
                        replies.add(commentView(st, me, reply));
                    }
                }
                v.put("reply", replies);
                page.add(v);
            }
            r.count = commentsOf(st, t).size();
            return page;
        });
        s.route("sendDynamicComment", r -> {
            comment(st, st.me(r), trend(st, r.get("dynamic_id")), r.get("content"), null);
            return null;
        });
        s.route("sendDynamicCommentReply", r -> {
            Map<String, Object> parent = st.comments.get(r.get("comment_id"));
            if (parent == null || !parent.get("dynamic_id").equals(r.get("dynamic_id"))) {
                throw new StubServer.Fail("0018", "评论不存在");
            }
            comment(st, st.me(r), trend(st, r.get("dynamic_id")), r.get("content"), parent);
            return null;
        });
        s.route("dynamicCommentLike", r -> {
            String me = (String) st.me(r).get("userId");
            if (!st.comments.containsKey(r.get("comment_id"))) {
                throw new StubServer.Fail("0018", "评论不存在");
            }
            String key = r.get("comment_id") + "/" + me;
            if (!st.commentLikes.remove(key)) {
                st.commentLikes.add(key);
            }
            return null;
        });
        s.route("myCollection", r -> {
            String me = (String) st.me(r).get("userId");
            boolean photos = "1".equals(r.get("type"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.collects) {
                Map<String, Object> t = st.trends.get(c.get("dynamic_id"));
                if (me.equals(c.get("user_id")) && photos == ((Integer) t.get("type") == PHOTO)) {
                    out.add(0, listItem(st, r, me, t));
                }
            }
            return r.page(out);
        });
        s.route("myComment", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.comments.values()) {
                if (me.equals(c.get("user_id"))) {
                    Map<String, Object> v = listItem(st, r, me, st.trends.get(c.get("dynamic_id")));
                    v.put("content", c.get("content"));
                    v.put("generate_time", c.get("generate_time"));
                    v.put("dynamic_generate_time", st.trends.get(c.get("dynamic_id")).get("generate_time"));
                    out.add(0, v);
                }
            }
            return r.page(out);
        });
        s.route("myLike", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : st.likes) {
                if (me.equals(l.get("user_id"))) {
                    out.add(0, cover(listItem(st, r, me, st.trends.get(l.get("dynamic_id")))));
                }
            }
            return r.page(out);
        });
        s.route("dynamicReceiptsComment", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : receivedComments(st, me)) {
                Map<String, Object> v = commentView(st, me, c);
                receipt(v, st.trends.get(c.get("dynamic_id")), c);
                out.add(v);
            }
            st.markRead(me, "comments_read");
            return r.page(out);
        });
        s.route("dynamicReceiptsLike", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> l : st.likes) {
                Map<String, Object> t = st.trends.get(l.get("dynamic_id"));
                if (me.equals(t.get("user_id")) && !me.equals(l.get("user_id"))) {
                    Map<String, Object> liker = st.users.get(l.get("user_id"));
                    Map<String, Object> v = State.rec("id", l.get("id"), "user_id", l.get("user_id"),
                            "nickname", liker.get("nickName"), "head_img", liker.get("headImg"),
                            "sex", liker.get("sex"));
                    out.add(0, receipt(v, t, l));
                }
            }
            return r.page(out);
        });
        s.route("dynamicMentionMy", r -> {
            String me = (String) st.me(r).get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : feed(st, t -> me.equals(t.get("friend_id")))) {
                out.add(cover(listItem(st, r, me, t)));
            }
            return r.page(out);
        });
        s.route("getTopic", r -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            for (Map<String, Object> topic : st.seed.list("topics")) {
                Map<String, Object> v = State.pick(topic, "id", "topic_title");
                v.put("count", feed(st, t -> String.valueOf(topic.get("id")).equals(t.get("topic_id"))).size());
                v.put("type", topic.get("type"));
                topics.add(v);
            }
            return topics;
        });
    }

    private static Map<String, Object> trend(State st, String id) {
        Map<String, Object> t = st.trends.get(id);
        if (t == null) {
            throw new StubServer.Fail("0019", "动态不存在或已删除");
        }
        return t;
    }

    /** The trends that match, newest first. */
    static List<Map<String, Object>> feed(State st, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : st.trends.values()) {
            if (which.test(t)) {
                out.add(t);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** The video feed: type 3 = videos of the sent city (同城), any other = all videos (推荐). */
    private static List<Map<String, Object>> videos(State st, String type, String city) {
        return feed(st, t -> (Integer) t.get("type") != PHOTO
                && (!"3".equals(type) || city.equals(t.get("city_name"))));
    }

    private static List<Map<String, Object>> views(State st, Request r, String viewer, List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : list) {
            out.add(view(st, r, viewer, t));
        }
        return out;
    }

    /** A trend as the viewer sees it in a list (api-spec "Trend field sets": list). */
    static Map<String, Object> view(State st, Request r, String viewer, Map<String, Object> t) {
        Map<String, Object> author = st.users.get(t.get("user_id"));
        Map<String, Object> friend = st.users.get(t.get("friend_id"));
        Map<String, Object> topic = "0".equals(t.get("topic_id")) ? null
                : st.seedEntry("topics", "id", t.get("topic_id"));
        String id = (String) t.get("id");
        return State.rec("id", id, "user_id", t.get("user_id"), "type", t.get("type"), "title", t.get("title"),
                "photo", t.get("photo"), "video", t.get("video"),
                "head_img", author.get("headImg"), "nickname", author.get("nickName"), "age", author.get("age"),
                "sex", author.get("sex"), "city_name", t.get("city_name"),
                "juli", State.distance(r, t.get("lat"), t.get("lon")), "time_tran", Clock.tran(t.get("generate_time")),
                "browse_count", t.get("browse_count"), "like_count", count(st.likes, id, null),
                "my_like_count", count(st.likes, id, viewer), "collection_count", count(st.collects, id, null),
                "my_collection_count", count(st.collects, id, viewer), "comment_count", commentsOf(st, t).size(),
                "share_count", t.get("share_count"), "gift_count", Money.gifts(st, "dynamic_id", id).size(),
                "friend_nickname", friend == null ? "" : friend.get("nickName"),
                "topic_title", topic == null ? "" : topic.get("topic_title"),
                "img_width", t.get("img_width"), "img_height", t.get("img_height"));
    }

    /** A trend in the lists of one's own activity (collections, comments, likes, mentions): the list set plus
     *  dynamic_id, content and generate_time. */
    private static Map<String, Object> listItem(State st, Request r, String viewer, Map<String, Object> t) {
        Map<String, Object> v = view(st, r, viewer, t);
        v.put("dynamic_id", t.get("id"));
        v.put("content", t.get("title"));
        v.put("generate_time", t.get("generate_time"));
        return v;
    }

    /** Lists that load photo as one image get the first one (the cover). */
    private static Map<String, Object> cover(Map<String, Object> v) {
        List<String> photos = State.split(v.get("photo"));
        v.put("photo", photos.isEmpty() ? "" : photos.get(0));
        return v;
    }

    private static String kind(Map<String, Object> t) {
        return (Integer) t.get("type") == PHOTO ? "动态" : "短视频";
    }

    /** Likes or collections of a trend; by one user when user is given. */
    private static int count(List<Map<String, Object>> marks, String trendId, String user) {
        int n = 0;
        for (Map<String, Object> m : marks) {
            n += trendId.equals(m.get("dynamic_id")) && (user == null || user.equals(m.get("user_id"))) ? 1 : 0;
        }
        return n;
    }

    /** Adds or removes the user's like/collection; true when it was added. */
    private static boolean toggle(State st, List<Map<String, Object>> marks, Map<String, Object> t, String user) {
        if (marks.removeIf(m -> t.get("id").equals(m.get("dynamic_id")) && user.equals(m.get("user_id")))) {
            return false;
        }
        marks.add(State.rec("id", st.nextId(), "dynamic_id", t.get("id"), "user_id", user,
                "generate_time", Clock.now()));
        return true;
    }

    /** A trend's comments and replies, oldest first. */
    private static List<Map<String, Object>> commentsOf(State st, Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.comments.values()) {
            if (t.get("id").equals(c.get("dynamic_id"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** Comments and replies by others on the user's trends, newest first. */
    static List<Map<String, Object>> receivedComments(State st, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.comments.values()) {
            if (userId.equals(st.trends.get(c.get("dynamic_id")).get("user_id")) && !userId.equals(c.get("user_id"))) {
                out.add(0, c);
            }
        }
        return out;
    }

    /** A new comment, or a reply to parent (kept in the reply list of its top-level comment). */
    private static void comment(State st, Map<String, Object> u, Map<String, Object> t, String content,
                                Map<String, Object> parent) {
        if (content.trim().isEmpty()) {
            throw new StubServer.Fail("0020", "评论内容不能为空");
        }
        Map<String, Object> c = State.rec("id", st.nextId(), "dynamic_id", t.get("id"), "user_id", u.get("userId"),
                "content", content, "generate_time", Clock.now(),
                "parent_id", parent == null ? 0 : Integer.parseInt((String) parent.get("id")),
                "root_id", parent == null ? "" : parent.get("".equals(parent.get("root_id")) ? "id" : "root_id"));
        st.comments.put((String) c.get("id"), c);
        if (!u.get("userId").equals(t.get("user_id"))) {
            st.message((String) t.get("user_id"), 5, u.get("nickName") + "评论了你的" + kind(t) + "：" + content,
                    null);
        }
    }

    /** A comment as the viewer sees it (TrendComment). */
    private static Map<String, Object> commentView(State st, String viewer, Map<String, Object> c) {
        Map<String, Object> author = st.users.get(c.get("user_id"));
        Map<String, Object> parent = st.comments.get(String.valueOf(c.get("parent_id")));
        int likes = 0;
        for (String key : st.commentLikes) {
            likes += key.startsWith(c.get("id") + "/") ? 1 : 0;
        }
        return State.rec("id", c.get("id"), "user_id", c.get("user_id"), "nickname", author.get("nickName"),
                "head_img", author.get("headImg"), "sex", author.get("sex"), "content", c.get("content"),
                "generate_time", c.get("generate_time"), "comment_like_count", String.valueOf(likes),
                "is_comment_like_count", st.commentLikes.contains(c.get("id") + "/" + viewer) ? 1 : 0,
                "parent_id", c.get("parent_id"),
                "parent_nickname", parent == null ? "" : st.users.get(parent.get("user_id")).get("nickName"),
                "reply", new ArrayList<>());
    }

    /** Adds what the received-comment and received-like lists show about the trend. */
    private static Map<String, Object> receipt(Map<String, Object> v, Map<String, Object> t,
                                               Map<String, Object> event) {
        v.put("dynamic_id", t.get("id"));
        v.put("type", t.get("type"));
        v.put("photo", t.get("photo"));
        v.put("time_tran", Clock.tran(event.get("generate_time")));
        return v;
    }

    /** Width and height from a PNG header, or 0/0 (the app then uses its own default). */
    private static int[] pngSize(byte[] f) {
        if (f.length < 24 || f[1] != 'P' || f[2] != 'N' || f[3] != 'G') {
            return new int[]{0, 0};
        }
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(f);
        return new int[]{b.getInt(16), b.getInt(20)};
    }
}
