/* Part of the backend replacement (see StubServer): everything the server keeps, in memory. */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class State {

    final Seed seed;
    final String fileBase;
    final Random random = new Random();
    /** userId -> user record, keyed by the JSON names of the app's UserInfo bean. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    /** phone + "/" + type -> the last SMS code sent. */
    final Map<String, String> codes = new HashMap<>();
    /** stored uploads: file name -> bytes, served back under fileBase. */
    final Map<String, byte[]> files = new HashMap<>();
    final List<Map<String, Object>> errorLogs = new ArrayList<>();
    private int nextUserId = 10001;

    State(Seed seed, String fileBase) {
        this.seed = seed;
        this.fileBase = fileBase;
    }

    /** The last SMS code the server "sent" to this phone for this code type, or null. */
    public synchronized String lastCode(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    String sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        System.out.println("[stub server] SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** Checks and uses up the code sent to the phone for this type. */
    void checkCode(String phone, String type, String code) {
        String sent = codes.get(phone + "/" + type);
        if (sent == null || !sent.equals(code)) {
            throw new StubServer.Fail("0002", "验证码错误");
        }
        codes.remove(phone + "/" + type);
    }

    /** A token that differs from the user's current one answers "-2" (the app logs out). */
    void checkToken(Request r) {
        String id = r.headers.get("http-user-id");
        String token = r.headers.get("http-token");
        if (id == null || id.isEmpty() || token == null || token.isEmpty()) {
            return;
        }
        Map<String, Object> u = users.get(id);
        if (u != null && !token.equals(u.get("token"))) {
            throw new StubServer.Fail("-2", "");
        }
    }

    Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> u : users.values()) {
            if (phone.equals(u.get("mobile"))) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> userBy(String key, String value) {
        for (Map<String, Object> u : users.values()) {
            if (value != null && !value.isEmpty() && value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    /** The calling user; fails with "-2" when the request names none the server knows. */
    Map<String, Object> me(Request r) {
        Map<String, Object> u = users.get(r.userId());
        if (u == null) {
            throw new StubServer.Fail("-2", "");
        }
        return u;
    }

    Map<String, Object> newUser(String phone) {
        String id = String.valueOf(nextUserId++);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userId", id);
        u.put("token", "");
        u.put("mobile", phone);
        u.put("password", "");
        u.put("nickName", "");
        u.put("headImg", "");
        u.put("sex", 0);
        u.put("age", 0);
        u.put("date_birth", "");
        u.put("constellation", "");
        u.put("sign", "");
        u.put("city_name", "");
        for (String k : new String[]{"career", "nativePlace", "residence", "height", "weight", "bloodType",
                "drinking", "smoking", "school", "sexOrientation", "maritalStatus", "label", "userBg", "photo",
                "face", "wx_openid", "qq_openid", "wb_openid"}) {
            u.put(k, "");
        }
        u.put("number", id);
        u.put("generate_time", Clock.now());
        u.put("is_perfect", 0);
        u.put("mark", 1);
        u.put("auth", -1);
        u.put("is_member", 0);
        u.put("is_member_auth", 0);
        u.put("see_photo_num", "0");
        u.put("zz_money", 0);
        u.put("online_status", 1);
        u.put("check_message_staut", 0);
        u.put("phone_status", 1);
        users.put(id, u);
        return u;
    }

    String newToken(Map<String, Object> u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.put("token", token);
        return token;
    }

    /** Stores an upload and answers the absolute URL that serves it back. */
    String store(byte[] bytes) {
        String name = UUID.randomUUID().toString().replace("-", "") + ".png";
        files.put(name, bytes);
        return fileBase + name;
    }

    /** The user record as another user sees it (no credentials). */
    static Map<String, Object> publicView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.remove("token");
        v.remove("password");
        v.remove("mobile");
        return v;
    }
}
