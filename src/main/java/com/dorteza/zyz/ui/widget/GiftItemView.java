package com.dorteza.zyz.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Brand;
import com.dorteza.zyz.utils.GlideImageLoader;

/**
 * The banner that shows a gift just sent on a video: it slides in with the gift's picture and
 * name, counts up "x1", "x2"… while the same gift keeps coming, and fades out when no gift has
 * come for a while.
 */
public class GiftItemView extends LinearLayout {

    /**
     * How long the banner stays after the last gift.
     */
    private static final long SHOW_TIME = 3000;

    private ImageView giftIv;
    private TextView nameTv;
    private TextView numTv;
    private Brand gift;
    private int num;
    private boolean isShowing;
    private OnAnimatorListener onAnimatorListener;
    private ObjectAnimator fadeOut;

    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public GiftItemView(Context context) {
        super(context);
        init(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_gift_item, this, true);
        giftIv = findViewById(R.id.gift_item_iv);
        nameTv = findViewById(R.id.gift_item_name);
        numTv = findViewById(R.id.gift_item_num);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x50000000);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                getResources().getDisplayMetrics()));
        setBackground(background);
        setVisibility(INVISIBLE);
    }

    /**
     * Shows another gift; its count starts again from zero.
     */
    public void setGift(Brand gift) {
        this.gift = gift;
        num = 0;
        nameTv.setText(gift.getName());
        GlideImageLoader.getInstance().loadImage(giftIv, gift.getImg_url(), R.mipmap.no_gift);
    }

    /**
     * Adds to the count, sliding the banner in first if it is not showing, and restarts the
     * time until it fades out.
     */
    public void addNum(int add) {
        num += add;
        numTv.setText("x" + num);
        removeCallbacks(dismissRunnable);
        if (fadeOut != null) {
            fadeOut.removeAllListeners();
            fadeOut.cancel();
            fadeOut = null;
            setAlpha(1f);
        }
        if (!isShowing) {
            isShowing = true;
            setAlpha(1f);
            setVisibility(VISIBLE);
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels / 2;
            ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", -width, 0);
            slideIn.setDuration(300);
            slideIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (onAnimatorListener != null) {
                        onAnimatorListener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    popNum();
                }
            });
            slideIn.start();
        } else {
            popNum();
        }
        postDelayed(dismissRunnable, SHOW_TIME);
    }

    /**
     * The count grows and settles back, then the end is reported.
     */
    private void popNum() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(numTv, "scaleX", 1.6f, 1f),
                ObjectAnimator.ofFloat(numTv, "scaleY", 1.6f, 1f));
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onAnimatorListener != null) {
                    onAnimatorListener.onAnimationEnd(gift);
                }
            }
        });
        set.start();
    }

    private void dismiss() {
        fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fadeOut = null;
                isShowing = false;
                num = 0;
                setVisibility(INVISIBLE);
                if (onAnimatorListener != null) {
                    onAnimatorListener.onAnimationDismiss(gift);
                }
            }
        });
        fadeOut.start();
    }

    /**
     * Whether the banner is on screen (it counts as gone once it has faded out).
     */
    public boolean isShow() {
        return isShowing;
    }

    public void setOnAnimatorListener(OnAnimatorListener onAnimatorListener) {
        this.onAnimatorListener = onAnimatorListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dismissRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnAnimatorListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Brand gift);

        void onAnimationDismiss(Brand gift);
    }
}
