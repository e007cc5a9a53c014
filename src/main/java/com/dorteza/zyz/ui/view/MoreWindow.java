/*
 * Full-screen popup that reveals a menu with a circular animation, slides its entries up one by
 * one, and opens SelectPhotoActivity with a curItem extra per entry. init must run before
 * showMoreWindow, because it sizes the popup and looks up layout, close and bgView, which the show
 * and close paths use. Showing posts a growing reveal of bgView and staggers the entries. Closing,
 * from the close icon or an entry, posts the reverse icon rotation and a shrinking reveal whose
 * end dismisses the popup. Both reveals share one center: half the width, 25dp above the bottom.
 */
package com.dorteza.zyz.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.activity.SelectPhotoActivity;
import com.dorteza.zyz.ui.widget.KickBackAnimator;

public class MoreWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Bound to the looper of the thread that builds the window, so posted animation steps run on
     * that thread in the order they were posted.
     */
    private Handler mHandler = new Handler();
    private ImageView close;
    private RelativeLayout layout;
    private int ratioMode;
    private int resolutionMode;
    private Activity mContext;
    private View bgView;
    private int mWidth;
    private int mHeight;
    private VideoQuality videoQuality = VideoQuality.HD;
    private VideoCodecs mVideoCodec = VideoCodecs.H264_HARDWARE;
    String[] effectDirs;

    public MoreWindow(Activity context) {
        mContext = context;
    }

    /**
     * Sizes the popup to the full display from DisplayMetrics, inflates more_window and wires the
     * close icon. Clipping is turned off so the popup may draw past the screen bounds, and
     * focusable lets it take key events.
     */
    public void init(View rot) {
        Rect rectangle = new Rect();
        Window window = mContext.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        setWidth(mWidth);
        setHeight(mHeight);
        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.more_window, null);
        setContentView(layout);
        close = (ImageView) layout.findViewById(R.id.iv_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after the popup has been dismissed do nothing.
                if (isShowing()) {
                    closeAnimation();
                }
            }
        });
        bgView = layout.findViewById(R.id.pop_rl);
        setOutsideTouchable(true);
        setFocusable(true);
        setClippingEnabled(false);
    }

    /**
     * 获取虚拟按键的高度
     */
    public int getNavigationBarHeight(Activity context) {
        // getIdentifier returns 0 when the platform has no navigation_bar_height dimen, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        Resources res = context.getResources();
        return res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    public void showMoreWindow(View rot) {
        // Anchored at the top-left with no offset; with the full-display size and clipping off,
        // this covers the whole screen.
        showAtLocation(rot, Gravity.START | Gravity.TOP, 0, 0);
        // Posted so the reveal starts after showAtLocation has attached the content, since
        // createCircularReveal throws on a detached view; the catch only prints such failures.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int centerX = mWidth / 2;
                        // Example: at density 3.0, 25dp is 75px, so on a 1920px-high display the
                        // center is at y = 1845.
                        int centerY = (int) (mHeight - fromDpToPx(25));
                        Animator anim = ViewAnimationUtils.createCircularReveal(
                                bgView,
                                centerX,
                                centerY,
                                0,
                                bgView.getHeight());
                        anim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                            }
                        });

                        anim.setDuration(300);
                        anim.start();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs right after the reveal is queued, so the icon and entry animations are scheduled
        // alongside it.
        showAnimation(layout);
    }

    private void showAnimation(ViewGroup layout) {
        try {
            // Every direct child of pop_ll becomes a menu entry routed to onClick.
            LinearLayout rl1 = (LinearLayout) layout.findViewById(R.id.pop_ll);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    close.animate().rotation(90).setDuration(400);
                }
            });
            for (int i = 0; i < rl1.getChildCount(); i++) {
                final View childAt = rl1.getChildAt(i);
                childAt.setOnClickListener(this);
                // Hidden first so the entries do not show at rest before their slide starts.
                childAt.setVisibility(View.INVISIBLE);
                final int j = i;
                // Each entry waits 100 + 50·i ms, so the first starts at 100 ms and the third at
                // 200 ms. It then slides up from 600px below its place to 0 over 200 ms, with
                // KickBackAnimator as the evaluator.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        childAt.setVisibility(View.VISIBLE);
                        ValueAnimator mAnimator = ObjectAnimator.ofFloat(childAt, "translationY", 600f, 0f);
                        mAnimator.setDuration(200);
                        KickBackAnimator kickAnimator = new KickBackAnimator();
                        kickAnimator.setDuration(150);
                        mAnimator.setEvaluator(kickAnimator);
                        mAnimator.start();
                    }
                }, 100 + j * 50);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 21 the reveal's end listener calls dismiss; below API 21 there is no reveal, so the
     * popup is dismissed at once.
     */
    private void closeAnimation() {
        // Rotates the close icon to -90 degrees on the handler, whether or not the reveal below
        // can be made.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                close.animate().rotation(-90).setDuration(400);
            }
        });
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int centerX = mWidth / 2;
                int centerY = (int) (mHeight - fromDpToPx(25));
                // Uses the opening reveal's center, with the radius shrinking from bgView's height
                // to 0.
                Animator anim = ViewAnimationUtils.createCircularReveal(
                        bgView,
                        centerX,
                        centerY,
                        bgView.getHeight(),
                        0);
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });

                anim.setDuration(300);
                anim.start();
            } else {
                dismiss();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Every click starts the close animation first. The entry's ID then picks curItem 0, 1 or 2
     * for SelectPhotoActivity; any other ID only closes.
     */
    @Override
    public void onClick(View v) {
        if (isShowing()) {
            closeAnimation();
        }
        switch (v.getId()) {
            case R.id.tv_publish_photo:
                Intent intent = new Intent(mContext, SelectPhotoActivity.class);
                intent.putExtra("curItem", 0);
                mContext.startActivity(intent);
                break;
            case R.id.tv_publish_camera:
                Intent intent1 = new Intent(mContext, SelectPhotoActivity.class);
                intent1.putExtra("curItem", 1);
                mContext.startActivity(intent1);
                break;
            case R.id.tv_publish_video:
                Intent intent2 = new Intent(mContext, SelectPhotoActivity.class);
                intent2.putExtra("curItem", 2);
                mContext.startActivity(intent2);
                break;
        }
    }

    /**
     * Uses the system display density, not the activity's resources. For example, 25dp at density
     * 2.75 gives 68.75px, which callers truncate to 68.
     */
    float fromDpToPx(float dps) {
        float density = Resources.getSystem().getDisplayMetrics().density;

        return dps * density;
    }
}
