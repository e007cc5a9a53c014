/*
 * Callback reporting whether a video command finished successfully.
 */
package com.dorteza.zyz.ffmpeg;

public interface VideoCmdCallback {
    void onCommandFinish(boolean isSuccess);
}
