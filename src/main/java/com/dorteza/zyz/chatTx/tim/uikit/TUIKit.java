package com.dorteza.zyz.chatTx.tim.uikit;

import android.content.Context;
import android.text.TextUtils;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.chatTx.tim.uikit.base.IMEventListener;
import com.dorteza.zyz.chatTx.tim.uikit.config.TUIKitConfigs;
import com.dorteza.zyz.utils.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天组件入口：初始化 IM SDK，把 IM 事件转给 {@link IMEventListener}，并以应用当前用户登录 IM。
 */
public class TUIKit {
    private static final String TAG = "TUIKit";

    private static Context sAppContext;
    private static final List<IMEventListener> sIMEventListeners = new ArrayList<>();

    /**
     * @param context  Application
     * @param sdkAppId IM 应用 id
     * @param configs  {@link com.dorteza.zyz.chatTx.ConfigHelper#getConfigs()}
     */
    public static void init(Context context, int sdkAppId, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        TIMSdkConfig sdkConfig = new TIMSdkConfig(sdkAppId)
                .enableLogPrint(configs != null && configs.isLogPrint());
        TIMManager.getInstance().init(sAppContext, sdkConfig);
        TIMManager.getInstance().setUserConfig(new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                LogUtil.d(TAG, "onForceOffline");
                for (IMEventListener listener : new ArrayList<>(sIMEventListeners)) {
                    listener.onForceOffline();
                }
            }
        }));
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * 同一个监听只登记一次（每个页面 onCreate 都会传入同一个实例）
     */
    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    /**
     * Logs the app's current user in to IM when IM has another user or none, and publishes the
     * user's nickname and head image as the IM profile. The app has no IM sign-in of its own, so
     * the chat layouts call this before they read conversations.
     *
     * @return true when IM's login user is the app's current user
     */
    public static boolean loginCurrentUser() {
        UserInfo user = AMTApplication.getUserInfo();
        if (user == null || TextUtils.isEmpty(user.getUserId())) {
            return false;
        }
        final String userId = user.getUserId();
        if (userId.equals(TIMManager.getInstance().getLoginUser())) {
            return true;
        }
        final String nick = user.getNickName();
        final String face = user.getHeadImg();
        TIMManager.getInstance().login(userId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.d(TAG, "login failed " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                HashMap<String, Object> profile = new HashMap<>();
                profile.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, nick == null ? "" : nick);
                profile.put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACEURL, face == null ? "" : face);
                TIMFriendshipManager.getInstance().modifySelfProfile(profile, null);
            }
        });
        return userId.equals(TIMManager.getInstance().getLoginUser());
    }
}
