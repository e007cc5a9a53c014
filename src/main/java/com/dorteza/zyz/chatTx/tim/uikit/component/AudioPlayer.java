package com.dorteza.zyz.chatTx.tim.uikit.component;

import android.media.MediaPlayer;

import com.dorteza.zyz.utils.LogUtil;

/**
 * 语音播放（同一时间只播放一段）
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mPlayer;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * 播放本地语音文件，先停掉正在播放的
     */
    public void startPlay(String filePath) {
        stopPlay();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(filePath);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            LogUtil.d(TAG, "startPlay failed: " + e.getMessage());
            stopPlay();
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlay() {
        if (mPlayer == null) {
            return;
        }
        try {
            mPlayer.stop();
        } catch (IllegalStateException ignored) {
            // 尚未开始播放
        }
        mPlayer.release();
        mPlayer = null;
    }
}
