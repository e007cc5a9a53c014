package com.dorteza.zyz.ui.widget.likeview;

/**
 * Told when a LikeButton's like animation has finished.
 */
public interface OnAnimationEndListener {
    void onAnimationEnd(LikeButton likeButton);
}
