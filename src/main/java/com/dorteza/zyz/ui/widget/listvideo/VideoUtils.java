package com.dorteza.zyz.ui.widget.listvideo;

import android.util.Pair;

/**
 * Picks how a video (or its cover) is fitted into the view that shows it.
 */
public class VideoUtils {

    public enum ScaleType {
        /**
         * Fill the view, cutting off what sticks out.
         */
        CENTER_CROP,
        /**
         * Show the whole picture, leaving bars.
         */
        FIT_CENTER
    }

    /**
     * A picture whose shape is close to the view's (both portrait, aspect ratios within a fifth
     * of each other) fills the view; anything else, e.g. a landscape video on a portrait screen,
     * is shown whole. Unknown sizes (0) count as a 1080x1920 portrait video.
     *
     * @param viewSize  view width and height
     * @param imageSize picture width and height
     */
    public static ScaleType getImageCropType(Pair<Integer, Integer> viewSize, Pair<Integer, Integer> imageSize) {
        float viewWidth = viewSize.first;
        float viewHeight = viewSize.second;
        float imageWidth = imageSize.first;
        float imageHeight = imageSize.second;
        if (imageWidth <= 0 || imageHeight <= 0) {
            imageWidth = 1080;
            imageHeight = 1920;
        }
        if (viewWidth <= 0 || viewHeight <= 0) {
            return imageHeight >= imageWidth ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER;
        }
        float viewRatio = viewHeight / viewWidth;
        float imageRatio = imageHeight / imageWidth;
        if (imageRatio >= 1f && Math.abs(imageRatio - viewRatio) / viewRatio <= 0.2f) {
            return ScaleType.CENTER_CROP;
        }
        return ScaleType.FIT_CENTER;
    }
}
