// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * IM 入口。The stand-in keeps every user's conversations and messages in memory, in this process:
 * a C2C message sent by the login user is stored in the sender's conversation and in the
 * receiver's, so the receiver sees it after logging in. Callbacks are called at once, on the
 * caller's thread.
 */
public class TIMManager {
    private static final String TAG = "TIMManager";

    /** 未登录 */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    /** 参数错误 */
    public static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** owner id -> (type:peer -> conversation) */
    private final Map<String, Map<String, TIMConversation>> store = new HashMap<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser = "";

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        log("init sdkAppId=" + (config == null ? 0 : config.getSdkAppId()));
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * 登录。The stand-in does not check the user signature. A login replaces the current user.
     */
    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier)) {
            if (callBack != null) {
                callBack.onError(ERR_INVALID_PARAMETERS, "identifier is empty");
            }
            return;
        }
        synchronized (this) {
            loginUser = identifier;
        }
        log("login " + identifier);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void logout(TIMCallBack callBack) {
        synchronized (this) {
            log("logout " + loginUser);
            loginUser = "";
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /** 当前登录用户；未登录时为空串 */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * 取（必要时创建）登录用户的一个会话；未登录时为 null
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        if (TextUtils.isEmpty(loginUser) || type == null || TextUtils.isEmpty(peer)) {
            return null;
        }
        return conversationOf(loginUser, type, peer);
    }

    /**
     * 登录用户有消息的会话，最近的在前
     */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> result = new ArrayList<>();
        if (TextUtils.isEmpty(loginUser) || !store.containsKey(loginUser)) {
            return result;
        }
        for (TIMConversation conversation : store.get(loginUser).values()) {
            if (conversation.getLastMsg() != null) {
                result.add(conversation);
            }
        }
        Collections.sort(result, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(b.getLastMsg().getSeq(), a.getLastMsg().getSeq());
            }
        });
        return result;
    }

    /**
     * 删除登录用户的会话及其消息
     *
     * @return 是否删除了
     */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        if (TextUtils.isEmpty(loginUser) || !store.containsKey(loginUser)) {
            return false;
        }
        return store.get(loginUser).remove(key(type, peer)) != null;
    }

    /**
     * Stand-in only (tests): another terminal logged in with the same account. The login user is
     * logged out and the {@link TIMUserStatusListener} of the user config hears onForceOffline.
     */
    public void forceOffline() {
        synchronized (this) {
            if (TextUtils.isEmpty(loginUser)) {
                return;
            }
            log("force offline " + loginUser);
            loginUser = "";
        }
        if (userConfig != null && userConfig.getUserStatusListener() != null) {
            userConfig.getUserStatusListener().onForceOffline();
        }
    }

    /**
     * Stand-in only (tests): a C2C message from sender arrives for the login user. It is stored in
     * both users' conversations and handed to the message listeners.
     *
     * @return false when nobody is logged in or the message is empty
     */
    public boolean receiveMessage(String sender, TIMMessage msg) {
        TIMMessage received;
        synchronized (this) {
            if (TextUtils.isEmpty(loginUser) || TextUtils.isEmpty(sender) || msg == null || msg.getElementCount() == 0) {
                return false;
            }
            TIMConversation senderSide = conversationOf(sender, TIMConversationType.C2C, loginUser);
            msg.stamp(sender, true, senderSide);
            senderSide.append(msg, false);
            TIMConversation mine = conversationOf(loginUser, TIMConversationType.C2C, sender);
            received = msg.copyFor(mine, false);
            mine.append(received, true);
        }
        notifyListeners(received);
        return true;
    }

    /**
     * Stand-in only (tests): forgets every user, conversation and listener.
     */
    public synchronized void reset() {
        store.clear();
        messageListeners.clear();
        loginUser = "";
    }

    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        int code = 0;
        String desc = null;
        synchronized (this) {
            if (TextUtils.isEmpty(loginUser) || !loginUser.equals(conversation.getOwner())) {
                code = ERR_SDK_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (msg == null || msg.getElementCount() == 0 || msg.getConversation() != null) {
                code = ERR_INVALID_PARAMETERS;
                desc = "empty or already sent message";
            } else {
                // A conversation deleted while a chat screen still holds it comes back with this message.
                TIMConversation stored = conversationOf(loginUser, conversation.getType(), conversation.getPeer());
                msg.stamp(loginUser, true, stored);
                stored.append(msg, false);
                if (conversation.getType() == TIMConversationType.C2C && !loginUser.equals(conversation.getPeer())) {
                    TIMConversation peerSide = conversationOf(conversation.getPeer(), TIMConversationType.C2C, loginUser);
                    peerSide.append(msg.copyFor(peerSide, false), true);
                }
            }
        }
        if (code != 0) {
            log("send failed " + code + " " + desc);
            if (callBack != null) {
                callBack.onError(code, desc);
            }
            return;
        }
        log("sent " + msg.getMsgId() + " to " + conversation.getPeer());
        if (callBack != null) {
            callBack.onSuccess(msg);
        }
        notifyListeners(msg);
    }

    private void notifyListeners(TIMMessage msg) {
        List<TIMMessage> msgs = new ArrayList<>();
        msgs.add(msg);
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }

    private TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        Map<String, TIMConversation> conversations = store.get(owner);
        if (conversations == null) {
            conversations = new LinkedHashMap<>();
            store.put(owner, conversations);
        }
        String key = key(type, peer);
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(owner, type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private static String key(TIMConversationType type, String peer) {
        return type + ":" + peer;
    }

    private void log(String msg) {
        if (sdkConfig == null || sdkConfig.isLogPrintEnabled()) {
            Log.d(TAG, msg);
        }
    }
}
