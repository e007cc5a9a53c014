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
