/* Part of the backend replacement (see StubServer): configuration, version and misc endpoints (api-spec H). */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class Config {

    private Config() {
    }

    static void register(StubServer s) {
        State st = s.state;
        s.route("getCityList", r -> st.seed.list("cities"));
        s.route("getSystemConfig", r -> st.seed.map("systemConfig"));
        s.route("versionUpdate", r -> st.release != null ? st.release : st.seed.map("version"));
        s.route("errorLogs", r -> {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("errorlog", r.get("errorlog"));
            log.put("platform", r.get("platform"));
            log.put("user_id", r.userId());
            st.errorLogs.add(log);
            return null;
        });
    }
}
