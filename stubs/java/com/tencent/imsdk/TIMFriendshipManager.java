// Stands in for Tencent IM SDK (com.tencent.imsdk, 4.x-style API): IM 5.x needs its native library and Tencent's servers.
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 资料与关系链。In memory: profiles set by each user, and friend lists. Friend requests are
 * accepted at once (the "allow anyone" policy), in both directions.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /**
     * 修改自己的资料；支持 {@link TIMUserProfile#TIM_PROFILE_TYPE_KEY_NICK} 和
     * {@link TIMUserProfile#TIM_PROFILE_TYPE_KEY_FACEURL}
     */
    public void modifySelfProfile(HashMap<String, Object> profileMap, TIMCallBack callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(self)) {
            if (callBack != null) {
                callBack.onError(TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            }
            return;
        }
        synchronized (this) {
            TIMUserProfile profile = profiles.get(self);
            if (profile == null) {
                profile = new TIMUserProfile();
                profiles.put(self, profile);
            }
            if (profileMap != null) {
                if (profileMap.containsKey(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK)) {
                    profile.setNickName(String.valueOf(profileMap.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK)));
                }
                if (profileMap.containsKey(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL)) {
                    profile.setFaceUrl(String.valueOf(profileMap.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL)));
                }
            }
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    /**
     * 本地缓存中的用户资料；没有时为 null
     */
    public synchronized TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    /**
     * 检查关系链。checkType 1 只查对方是否在我的好友表中；2 双向检查。
     * 结果类型：0 无关系，1 在我的好友表，2 我在对方好友表，3 互为好友。
     */
    public void checkFriends(TIMFriendCheckInfo checkInfo, TIMValueCallBack<List<TIMCheckFriendResult>> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(self)) {
            callBack.onError(TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (checkInfo == null || checkInfo.getUsers() == null) {
            callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "no users to check");
            return;
        }
        List<TIMCheckFriendResult> results = new ArrayList<>();
        synchronized (this) {
            for (String user : checkInfo.getUsers()) {
                int type = 0;
                if (friendsOf(self).contains(user)) {
                    type |= TIMCheckFriendResult.RELATION_IN_MY_FRIEND_LIST;
                }
                if (checkInfo.getCheckType() == TIMFriendCheckInfo.CHECK_TYPE_BIDIRECTION && friendsOf(user).contains(self)) {
                    type |= TIMCheckFriendResult.RELATION_IN_OTHER_FRIEND_LIST;
                }
                results.add(new TIMCheckFriendResult(type));
            }
        }
        callBack.onSuccess(results);
    }

    /**
     * 加好友：对方立即成为好友（双向）
     */
    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callBack) {
        String self = TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(self)) {
            callBack.onError(TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (request == null || TextUtils.isEmpty(request.getIdentifier()) || self.equals(request.getIdentifier())) {
            callBack.onError(TIMManager.ERR_INVALID_PARAMETERS, "invalid friend identifier");
            return;
        }
        synchronized (this) {
            friendsOf(self).add(request.getIdentifier());
            friendsOf(request.getIdentifier()).add(self);
        }
        callBack.onSuccess(new TIMFriendResult(request.getIdentifier(), 0, ""));
    }

    private Set<String> friendsOf(String user) {
        Set<String> set = friends.get(user);
        if (set == null) {
            set = new HashSet<>();
            friends.put(user, set);
        }
        return set;
    }
}
