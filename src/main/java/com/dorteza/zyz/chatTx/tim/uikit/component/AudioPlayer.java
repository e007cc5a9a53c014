package com.dorteza.zyz.chatTx.tim.uikit.component;

/**
 * 语音播放（同一时间只播放一段）
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * 停止播放。应用里没有开始播放语音的地方，所以没有要停的播放器。
     */
    public void stopPlay() {
    }
}
