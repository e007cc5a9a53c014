// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of one platform. Sign-in is
// always refused by the stand-in, so it stays empty.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    PlatformDb() {
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getToken() {
        return values.get("token");
    }

    public boolean isValid() {
        return getToken() != null && getUserId() != null;
    }

    public void removeAccount() {
        values.clear();
    }
}
