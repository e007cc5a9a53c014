package com.dorteza.zyz.ui.widget.likeview;

/**
 * Told when a LikeButton is switched on or off by a click.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
