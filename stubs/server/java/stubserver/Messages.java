/* Part of the backend replacement (see StubServer): system messages and the IM helpers (api-spec F). */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Messages {

    private Messages() {
    }

    static void register(StubServer s) {
        State st = s.state;
        s.route("getMessageList", r -> {
            // The newest message of each type.
            Map<Object, Map<String, Object>> latest = new LinkedHashMap<>();
            for (Map<String, Object> m : mine(st, r, null)) {
                latest.putIfAbsent(m.get("type"), m);
            }
            return r.page(new ArrayList<>(latest.values()));
        });
        s.route("getMessageListByType", r -> r.page(mine(st, r, r.getInt("type", 0))));
        s.route("setAcount", r -> {
            if (r.get("Identifier").isEmpty()) {
                throw new StubServer.Fail("0015", "参数错误");
            }
            st.imAccounts.put(r.get("Identifier"), State.rec("Nick", r.get("Nick"), "FaceUrl", r.get("FaceUrl")));
            return null;
        });
        s.route("checkAcount", r -> {
            List<Map<String, Object>> results = new ArrayList<>();
            for (String id : r.get("UserID").replaceAll("[\\[\\]\\s]", "").split(",")) {
                boolean imported = st.imAccounts.containsKey(id) || st.users.containsKey(id);
                results.add(State.rec("UserID", id, "AccountStatus", imported ? "Imported" : "NotImported",
                        "ResultCode", 0, "ResultInfo", ""));
            }
            return results;
        });
        s.route("push_msg", r -> {
            st.me(r);
            st.imMessages.add(State.rec("From_Account", r.get("From_Account"), "To_Account", r.get("To_Account"),
                    "MsgType", r.get("MsgType"), "Text", r.get("Text"), "time", Clock.now()));
            return null;
        });
        s.route("addMessageRecord", r -> {
            st.me(r);
            st.imMessages.add(State.rec("From_Account", r.get("From_Account"), "To_Account", r.get("To_Account"),
                    "is_invite", r.get("is_invite"), "is_agree", r.get("is_agree"), "time", Clock.now()));
            return null;
        });
        s.route("messageTagList", r -> r.page(st.seed.list("messageTags")));
        s.route("addUserMessage", r -> {
            Map<String, Object> u = st.me(r);
            String to = (String) st.user(r.get("reply_user_id")).get("userId");
            if (r.get("u_content").trim().isEmpty() || to.equals(u.get("userId"))) {
                throw new StubServer.Fail("0015", "参数错误");
            }
            st.userMessages.add(State.rec("id", st.nextId(), "from", u.get("userId"), "to", to,
                    "from_identity", u.get("is_member"), "to_identity", r.getInt("reply_user_identity", 1),
                    "content", r.get("u_content"), "time", Clock.now(), "read", 0));
            return null;
        });
        // The conversation with reply_user_id, oldest first; page 1 is the newest page. Reading marks it read.
        s.route("userMessageList", r -> {
            String me = (String) st.me(r).get("userId");
            String other = (String) st.user(r.get("reply_user_id")).get("userId");
            List<Map<String, Object>> talk = new ArrayList<>();
            for (Map<String, Object> m : st.userMessages) {
                if (me.equals(m.get("from")) && other.equals(m.get("to")) || other.equals(m.get("from")) && me.equals(m.get("to"))) {
                    talk.add(0, m);
                }
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : r.page(talk)) {
                out.add(0, userMessage(st, m, me, (String) m.get("from")));
                m.put("read", me.equals(m.get("to")) ? 1 : m.get("read"));
            }
            return out;
        });
        s.route("myUserMessageList", r -> r.page(latest(st, r, false, false)));
        s.route("myUserReleaseMessage", r -> r.page(latest(st, r, true, false)));
        s.route("myUserReplyMessage", r -> r.page(latest(st, r, false, true)));
        s.route("userMessageReplyMsg", r -> {
            String me = (String) st.me(r).get("userId");
            int unread = 0;
            for (Map<String, Object> m : st.userMessages) {
                unread += me.equals(m.get("to")) && r.get("reply_user_id").equals(m.get("from")) && m.get("read").equals(0) ? 1 : 0;
            }
            return State.rec("reply_msg", unread);
        });
    }

    /** The newest message of each conversation partner, newest first: the ones I sent, or received (replies: from partners I wrote to first). */
    private static List<Map<String, Object>> latest(State st, Request r, boolean sent, boolean replies) {
        String me = (String) st.me(r).get("userId");
        Map<Object, Map<String, Object>> newest = new LinkedHashMap<>();
        Map<Object, Boolean> wroteFirst = new java.util.HashMap<>();
        for (Map<String, Object> m : st.userMessages) {
            Object partner = me.equals(m.get("from")) ? m.get("to") : m.get("from");
            wroteFirst.putIfAbsent(partner, me.equals(m.get("from")));
            if (me.equals(m.get(sent ? "from" : "to")) && (!replies || wroteFirst.get(partner))) {
                newest.remove(partner);
                newest.put(partner, m);
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : newest.values()) {
            out.add(0, userMessage(st, m, me, (String) (sent ? m.get("to") : m.get("from"))));
        }
        return out;
    }

    /** A message with the keys of UserMsgBean, as seen by me; nickname and head image are who's. */
    private static Map<String, Object> userMessage(State st, Map<String, Object> m, String me, String who) {
        Map<String, Object> u = st.users.get(who);
        boolean mine = me.equals(m.get("from"));
        return State.rec("id", m.get("id"), "user_id", m.get("from"), "reply_user_id", m.get("to"),
                "release_user_identity", m.get("from_identity"), "reply_user_identity", m.get("to_identity"),
                "u_user_identity", mine ? m.get("from_identity") : m.get("to_identity"), "msg_type", mine ? 0 : 1,
                "message_is_read", m.get("read"), "u_content", m.get("content"), "u_add_time", m.get("time"),
                "nickname", u.get("nickName"), "head_img", u.get("headImg"));
    }

    /** U's messages (of one type when type is given), newest first, with the keys of Message. */
    private static List<Map<String, Object>> mine(State st, Request r, Integer type) {
        String me = (String) st.me(r).get("userId");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : st.messages) {
            if (me.equals(m.get("user_id")) && (type == null || type.equals(m.get("type")))) {
                out.add(0, State.pick(m, "type", "date", "content", "messageId", "status"));
            }
        }
        return out;
    }
}
