/*
 * Handles JPush broadcasts by action. A registration id is saved under KEY_JPUSH_ID, and
 * connection changes are posted to RxBus as code 1 or 2. Custom messages whose extra JSON type is
 * logout or disable_user are posted as code 3 with a display text. A received notification plays
 * the default notification sound and vibrates unless the SPUtil settings turn these off, while
 * opened notifications and unknown actions do nothing.
 */
package com.dorteza.zyz.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {

    /**
     * The sound URI and Ringtone are created on first use and kept on this instance, so later
     * notifications on the same instance reuse them.
     */
    private Uri mNotification;
    private Ringtone mSfx;
    private Vibrator mVibrator;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();
        LogUtil.d("action=============" + action);
        if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null)
                return;
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            LogUtil.d("JpushReceiver============" + regId);
            SPUtil.getInstance();
            SPUtil.put("KEY_JPUSH_ID", regId);
        } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
            // A missing extra defaults to true and is reported as connected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", true);
            LogUtil.d("connected=============" + connected);
            // 1: connected, 2: disconnected
            if (connected) {
                RxBus.getDefault().post(1, "");
            } else {
                RxBus.getDefault().post(2, "");
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null)
                return;
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // Stays empty when there is no extra, so neither branch matches and nothing is posted.
            String type = "";
            JSONObject extraJson = null;
            // Malformed extra JSON ends in the empty catch, so nothing is posted.
            try {
                if (!TextUtils.isEmpty(extra)) {
                    extraJson = new JSONObject(extra);
                    type = extraJson.optString("type");
                }

                // 3: the user is forced out
                if (TextUtils.equals("logout", type)) {
                    // Falls back to the loginout string when the push carries no body.
                    if (TextUtils.isEmpty(message)) {
                        message = context.getString(R.string.loginout);
                    }
                    RxBus.getDefault().post(3, message);
                } else if (TextUtils.equals("disable_user",type)){
                    if(extraJson != null) {
                        // For disable_user the text comes from the extra's message field instead
                        // of the push body; optString gives an empty string when the field is
                        // absent, which triggers the banned fallback.
                        message = extraJson.optString("message");
                    }

                    if(TextUtils.isEmpty(message)){
                        message = context.getString(R.string.banned);
                    }

                    RxBus.getDefault().post(3, message);

                }

            } catch (JSONException ignore) {
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            // 推送
            Boolean sysMsgStatus = (Boolean) SPUtil.get("KEY_SYS_MSG_STATUS", true);
            // Each setting defaults to true when unset; KEY_SYS_MSG_STATUS false suppresses both
            // sound and vibration.
            if(!sysMsgStatus)
                return;

            Boolean voiceStatus = (Boolean) SPUtil.get("KEY_VOICE_STATUS", true);
            if (voiceStatus) {
                if (mNotification == null) {
                    mNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }

                // 播放系统通知声音！
                if (mSfx == null) {
                    // 使用getRingtone 准备播放提示音
                    mSfx = RingtoneManager.getRingtone(context, mNotification);
                    // Plays on the system audio stream rather than the notification stream.
                    mSfx.setStreamType(AudioManager.STREAM_SYSTEM);
                }
                mSfx.play();
            }

            Boolean zhenDongStatus = (Boolean) SPUtil.get("KEY_ZHENDONG_STATUS", true);
            if (zhenDongStatus) {
                mVibrator = (Vibrator) context.getApplicationContext()
                        .getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrates for 1000 ms per notification.
                mVibrator.vibrate(1000);
            }

        }
    }
}
