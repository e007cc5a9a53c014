package com.dorteza.zyz.chatTx.tim.uikit.component;

import android.media.MediaPlayer;

/**
 * 语音播放（同一时间只播放一段）
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private MediaPlayer mPlayer;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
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
