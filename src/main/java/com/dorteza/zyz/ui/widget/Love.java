/*
 * Turns a quick second touch on this RelativeLayout into a floating heart, and posts a one-off
 * RxBus event the first time this happens. onTouchEvent compares the uptime of each down with the
 * previous one stored in mHits. A second down within 300 ms adds a 300 px heart ImageView at the
 * touch point, animates it with an AnimatorSet built from the static ObjectAnimator helpers, and
 * removes it when the set ends. The KEY_LIKE flag in SPUtil gates the post, so it happens only
 * until the flag has been stored as true.
 */
package com.dorteza.zyz.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.utils.SPUtil;

import java.util.Random;

public class Love extends RelativeLayout {

    private Context mContext;
    /**
     * Rotation angles in degrees. The pick uses nextInt(4), so only -30, -20, 0 or 20 are chosen.
     */
    float[] angles = new float[]{-30,-20,0,20,30};

    public Love(Context context) {
        super(context);
        initView(context);
    }

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Love(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only stores the context, which each heart ImageView is built from.
     */
    private void initView(Context context){
        mContext = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    // uptime in milliseconds: [0] previous touch, [1] current touch
    private long[] mHits = new long[2];

    /**
     * Only down events are timed. A lone touch returns false, so the rest of its gesture never
     * arrives and only the next down gets compared.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Log.e("czb===",mHits[0]+"-----"+mHits[1]);
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        // mHits[0] is still 0 at the first down, so that down can never pair. Uptime does not
        // follow changes to the wall clock.
        mHits[1] = SystemClock.uptimeMillis();
        // two touches within 300 ms count as a double tap
        if (mHits[0] > 0 && mHits[1] - mHits[0] <= 300) {
            // KEY_LIKE defaults to false and is set to true right after the post. After that,
            // double taps skip posting event 148 with its empty payload.
            if (!(boolean)SPUtil.get("KEY_LIKE",false)){
                RxBus.getDefault().post(148, "");
                SPUtil.put("KEY_LIKE",true);
            }
            // Restarts the window from this touch. Because true is returned, the rest of the
            // gesture also arrives here, but only its down is timed.
            mHits[0] = SystemClock.uptimeMillis();
            final ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, 300);
            // A left margin of x-150 centers the 300 px heart on the touch, and a top margin of
            // y-300 puts its bottom edge there. A touch at (400, 900) gives left 250 and top 600.
            lp.leftMargin = (int) event.getX()-150;
            lp.topMargin = (int) event.getY()-300;
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.heart_love));
            imageView.setLayoutParams(lp);
            addView(imageView);
            AnimatorSet set = new AnimatorSet();
            // The heart shrinks from 2x to 0.9x while fading in over 0-100 ms, snaps to its angle,
            // and regrows to 1x over 150-200 ms. From 400 ms it rises 600 px over 800 ms, fades
            // out by 700 ms and grows to 3x by 1100 ms.
            set.play(scale(imageView, "scaleX", 2.0f, 0.9f, 100, 0))
                    .with(scale(imageView, "scaleY", 2.0f, 0.9f, 100, 0))
                    .with(rotation(imageView,0,0,angles[new Random().nextInt(4)]))
                    .with(alpha(imageView, 0, 1.0f, 100, 0))
                    .with(scale(imageView, "scaleX", 0.9f, 1.0f, 50, 150))
                    .with(scale(imageView, "scaleY", 0.9f, 1.0f, 50, 150))
                    .with(translationY(imageView, 0, -600, 800, 400))
                    .with(alpha(imageView, 1.0f, 0, 300, 400))
                    .with(scale(imageView, "scaleX", 1.0f, 3.0f, 700, 400))
                    .with(scale(imageView, "scaleY", 1.0f, 3.0f, 700, 400));
            set.start();
            // Removing the heart when the set ends keeps a double tap from leaving its view
            // behind.
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Love.this.removeViewInLayout(imageView);
                }
            });
            // Consuming this down keeps the rest of the gesture coming here.
            return true;
        }
        // With no double tap, this down becomes the new reference. Downs at 5000 and 5400 ms are
        // 400 apart, so 5400 is stored, and a down at 5600 then makes a heart.
        mHits[0] = SystemClock.uptimeMillis();
        return false;
    }

    /**
     * Each helper builds, but does not start, one linear ObjectAnimator on a named View property,
     * with the given delay and duration. The AnimatorSet runs them.
     */
    public static ObjectAnimator scale(View view, String direction, float fromScale, float toScale, long durationMillis, long delayMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, direction, new float[]{fromScale, toScale});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delayMillis);
        animator.setDuration(durationMillis);
        return animator;
    }
    public static ObjectAnimator translationX(View view, float start, float end, long durationMillis, long delayMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delayMillis);
        animator.setDuration(durationMillis);
        return animator;
    }
    public static ObjectAnimator translationY(View view, float start, float end, long durationMillis, long delayMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delayMillis);
        animator.setDuration(durationMillis);
        return animator;
    }
    public static ObjectAnimator alpha(View view, float start, float end, long durationMillis, long delayMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{start, end});
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delayMillis);
        animator.setDuration(durationMillis);
        return animator;
    }

    /**
     * Takes any number of target values; a single value animates from the property's current
     * value. The inline interpolator returns its input, which makes it linear.
     */
    public static ObjectAnimator rotation(View view, long duration, long startDelay, float... values) {
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", values);
        rotationAnim.setDuration(duration);
        rotationAnim.setStartDelay(startDelay);
        rotationAnim.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotationAnim;
    }

}
