package com.dorteza.zyz.bean;

/**
 * The chat login state of this process: the IM user sig and whether the chat screens may log in
 * again on their own. Not sent over the network.
 */
public class TIMUserInfo {
    private static final TIMUserInfo instance = new TIMUserInfo();

    private String token;
    private boolean autoLogin;

    private TIMUserInfo() {
    }

    public static TIMUserInfo getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
