/* Part of the backend replacement (see StubServer): configuration, version and misc endpoints (api-spec H). */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Config {

    private Config() {
    }

    static void register(StubServer s) {
        State st = s.state;
        // provinces first, then each province's cities in the same order (CityCache.query groups rows by parent)
        s.route("getCityList", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : st.seed.list("cities")) {
                if (((Number) p.get("parentId")).intValue() == 0) {
                    out.add(p);
                }
            }
            for (Map<String, Object> p : new ArrayList<>(out)) {
                for (Map<String, Object> c : st.seed.list("cities")) {
                    if (p.get("cityId").equals(c.get("parentId"))) {
                        out.add(c);
                    }
                }
            }
            return out;
        });
        s.route("getSystemConfig", r -> {
            Map<String, Object> config = new LinkedHashMap<>(st.seed.map("systemConfig"));
            List<String> guide = new ArrayList<>();
            for (String name : String.valueOf(config.get("app_welcome_img")).split("\\|")) {
                guide.add(st.seedUrl(name));
            }
            config.put("app_welcome_img", String.join("|", guide));
            return config;
        });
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
