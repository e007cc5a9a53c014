/*
 * Shows a floating heart where this RelativeLayout gets two quick downs, and reports that double
 * tap through a MyClickCallBack. dispatchTouchEvent times each down against the one before. A fast
 * second down adds a 300 px ImageView at the touch point, plays an AnimatorSet built from the
 * static ObjectAnimator helpers, removes the view when the set ends, and calls doubleClick. The
 * inner OnDoubleClickGestureListener holds the same heart sequence under onDoubleTap, and initView
 * creates a GestureDetector for it. setOnClickListener must run before any fast double tap,
 * because doubleClick is called on the callback directly.
 */
package com.dorteza.zyz.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.widget.likelayout.MyClickListener;

import java.util.Random;

public class LikeLayout extends RelativeLayout {

    private Context mContext;
    /**
     * Coordinates of the latest down event, relative to this view.
     */
    float startX;
    float startY;
    float endX;
    float endY;
    /**
     * Rotation angles in degrees. The pick uses nextInt(4), so only indices 0 to 3 are used: -30,
     * -20, 0 or 20.
     */
    float[] angles = new float[]{-30,-20,0,20,30};

    public LikeLayout(Context context) {
        super(context);
        initView(context);
    }

    public LikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LikeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this, so mContext and the detector exist before any touch arrives.
     */
    private void initView(Context context){
        mContext = context;
        mGestureDetector=new GestureDetector(context, new OnDoubleClickGestureListener ());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**双击的回调监听*/
    private MyClickListener.MyClickCallBack onClickListener;




    /**
     * Wall-clock time in ms of the previous down. It is updated on every down, whether or not that
     * down completes a double tap.
     */
    private long lastClickTime = 0;
    /**
     * Two downs count as a double tap only when the gap between them is strictly under this many
     * ms.
     */
    private long INTERVAL = 150L;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only downs are timed; every other action goes straight to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            long currentTime = System.currentTimeMillis();
            long spanTime = currentTime - lastClickTime;
            // The time is updated before the check, so fast taps chain. Downs at 1000, 1120 and
            // 1200 ms give hearts on the second and the third.
            lastClickTime = currentTime;
            if (spanTime < INTERVAL) {
                final ImageView imageView = new ImageView(mContext);
                // The box is 300 x 300 px. A left margin of x-150 centers it on the touch, and a
                // top margin of y-300 puts its bottom edge at the touch. A down at (400, 900)
                // gives left 250 and top 600.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, 300);
                lp.leftMargin = (int) ev.getX()-150;
                lp.topMargin = (int) ev.getY()-300;
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.heart_love));
                imageView.setLayoutParams(lp);
                addView(imageView);
                // From the start, the heart shrinks from 2x to 0.9x and fades in over 0-100 ms,
                // while the rotation, with duration 0, jumps to its angle at once. It grows back
                // to 1x over 150-200 ms. From 400 ms it rises 600 px over 800 ms, fades out by 700
                // ms and grows to 3x by 1100 ms. Every step is linear.
                AnimatorSet set = new AnimatorSet();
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
                // Removes the heart once the whole set ends, so no view is left behind after a
                // double tap.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        LikeLayout.this.removeViewInLayout(imageView);
                    }
                });
                // Returning false without calling super keeps this down from the children, and the
                // parent sends none of this gesture's later events here.
                onClickListener.doubleClick();
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each helper builds one ObjectAnimator on a named View property, with a linear interpolator,
     * a start delay and a duration. None of them starts the animator; the AnimatorSet that holds
     * it does.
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
     * Takes any number of target values. With a single value, the animator starts from the
     * property's current value. The inline interpolator returns its input, which makes it linear.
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

    /**
     * Builds the same heart, placed from the tap event with the same offsets, and then calls
     * doubleClick on the callback.
     */
    public class OnDoubleClickGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            final ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(300, 300);
            lp.leftMargin = (int) event.getX()-150;
            lp.topMargin = (int) event.getY()-300;
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.heart_love));
            imageView.setLayoutParams(lp);
            addView(imageView);
            AnimatorSet set = new AnimatorSet();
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
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    LikeLayout.this.removeViewInLayout(imageView);
                }
            });
            onClickListener.doubleClick();
            // Returns the superclass result rather than a fixed true.
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("czb","1");
            return super.onSingleTapConfirmed(e);
        }
    }
    private GestureDetector mGestureDetector;

    /**
     * An overload that takes the double-tap callback instead of a View.OnClickListener, and
     * replaces any callback set before.
     */
    public void setOnClickListener(MyClickListener.MyClickCallBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MyClickListener.MyClickCallBack getOnClickListener(){
        return this.onClickListener;
    }


}
