package com.dorteza.zyz.ui.widget.likeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorteza.zyz.R;

/**
 * The like (heart) or collect (star, app:lb_icon_type="star") button of the video pages. A click
 * switches it and reports the new state to the OnLikeListener; setLiked shows a state without
 * reporting it.
 */
public class LikeButton extends FrameLayout implements View.OnClickListener {

    private static final int ICON_HEART = 0;
    private static final int ICON_STAR = 1;

    private final ImageView icon;
    private int likedRes;
    private int unlikedRes;
    private boolean isChecked;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int iconType = ICON_HEART;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LikeButton, defStyleAttr, 0);
            iconType = array.getInt(R.styleable.LikeButton_lb_icon_type, ICON_HEART);
            array.recycle();
        }
        if (iconType == ICON_STAR) {
            likedRes = R.mipmap.collect_press;
            unlikedRes = R.mipmap.collect;
        } else {
            likedRes = R.mipmap.heart_press;
            unlikedRes = R.mipmap.heart;
        }
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        icon.setImageResource(unlikedRes);
        setOnClickListener(this);
    }

    /**
     * Switches the state; switching on plays a short pop. The listener hears the new state.
     */
    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        isChecked = !isChecked;
        icon.setImageResource(isChecked ? likedRes : unlikedRes);
        if (isChecked) {
            AnimatorSet pop = new AnimatorSet();
            pop.playTogether(ObjectAnimator.ofFloat(icon, "scaleX", 0.2f, 1f),
                    ObjectAnimator.ofFloat(icon, "scaleY", 0.2f, 1f));
            pop.setDuration(350);
            pop.setInterpolator(new OvershootInterpolator(4f));
            pop.start();
            if (likeListener != null) {
                likeListener.liked(this);
            }
        } else if (likeListener != null) {
            likeListener.unLiked(this);
        }
    }

    /**
     * Shows the given state without telling the listener.
     */
    public void setLiked(boolean liked) {
        isChecked = liked;
        icon.setImageResource(liked ? likedRes : unlikedRes);
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }
}
