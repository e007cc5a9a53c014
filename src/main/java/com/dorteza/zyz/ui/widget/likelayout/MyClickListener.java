package com.dorteza.zyz.ui.widget.likelayout;

/**
 * Single / double tap callbacks of LikeLayout (the video page's tap area).
 */
public class MyClickListener {

    public interface MyClickCallBack {
        /**
         * One tap: the video screens pause or resume playback.
         */
        void oneClick();

        /**
         * Two quick taps: the video screens like the video.
         */
        void doubleClick();
    }
}
