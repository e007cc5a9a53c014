/* Part of the backend replacement (see StubServer): the map, nearby users and location (api-spec C). */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MapNear {

    private MapNear() {
    }

    static void register(StubServer s) {
        State st = s.state;
        s.route("subLocation", r -> {
            Map<String, Object> u = st.me(r);
            double lat = r.getDouble("lat", Double.NaN);
            double lon = r.getDouble("lon", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lon)) {
                throw new StubServer.Fail("0015", "参数错误");
            }
            Map<String, Object> e = st.extra((String) u.get("userId"));
            e.put("lat", r.get("lat"));
            e.put("lon", r.get("lon"));
            e.put("located_at", System.currentTimeMillis());
            if (!r.get("city_name").isEmpty()) {
                u.put("city_name", r.get("city_name"));
            }
            return null;
        });
        s.route("getNearUsers", r -> {
            String me = (String) st.me(r).get("userId");
            int sex = r.getInt("sex", 0);
            int ageFrom = r.getInt("age_start", 0);
            int ageTo = r.getInt("age_end", Integer.MAX_VALUE);
            // The app sends 60 × the period in seconds (216000 for 1小时内): a sixtieth of a second each.
            long within = r.getInt("time_second", 0) * 1000L / 60;
            String constellation = State.NO_FILTER.contains(r.get("constellation")) ? null : r.get("constellation");
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> u : st.users.values()) {
                String id = (String) u.get("userId");
                Map<String, Object> e = st.extra(id);
                int age = (Integer) u.get("age");
                if (id.equals(me) || !e.containsKey("lat") || st.blocked(me, id)
                        || (sex != 0 && sex != (Integer) u.get("sex")) || age < ageFrom || age > ageTo
                        || (within > 0 && System.currentTimeMillis() - (Long) e.get("located_at") > within)
                        || (constellation != null && !constellation.equals(u.get("constellation")))) {
                    continue;
                }
                Map<String, Object> m = State.pick(u, "userId", "nickName", "headImg", "sex", "age", "city_name");
                m.put("distance", State.distance(r, e.get("lat"), e.get("lon")));
                m.put("lat", e.get("lat"));
                m.put("lon", e.get("lon"));
                m.put("is_friend", st.isFriend(me, id) ? 1 : 0);
                near.add(m);
            }
            near.sort(Comparator.comparingDouble(m -> State.parse(m.get("distance"), Double.MAX_VALUE)));
            return r.page(near);
        });
        s.route("getIndexTop", r -> st.seed.list("indexTop"));
        s.route("mapPlacard", r -> st.seed.list("placards"));
        s.route("popUpsSendMoney", r -> {
            // The new-user popup was shown: the user is no longer new. No coins come with it.
            st.me(r).put("mark", 0);
            return null;
        });
    }
}
