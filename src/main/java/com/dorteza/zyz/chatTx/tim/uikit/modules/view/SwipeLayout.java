package com.dorteza.zyz.chatTx.tim.uikit.modules.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 左滑露出菜单的行：第一个子 View 是靠右的菜单（如“删除”），第二个子 View 是盖在上面的内容
 */
public class SwipeLayout extends FrameLayout {
    private final ViewDragHelper mDragHelper;
    private View mMenuView;
    private View mContentView;
    private boolean mOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mContentView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return mMenuView.getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-mMenuView.getWidth(), Math.min(0, left));
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && -mContentView.getLeft() > mMenuView.getWidth() / 2);
                if (open) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMenuView = getChildAt(0);
        mContentView = getChildAt(1);
    }

    public void open() {
        mOpen = true;
        SwipeLayoutManager.getInstance().setOpenLayout(this);
        settleTo(-mMenuView.getWidth());
    }

    public void close() {
        mOpen = false;
        SwipeLayoutManager.getInstance().clearCurrentLayout(this);
        settleTo(0);
    }

    /** 不带动画地关上（列表复用这一行时） */
    public void reset() {
        mOpen = false;
        SwipeLayoutManager.getInstance().clearCurrentLayout(this);
        mDragHelper.abort();
        mContentView.offsetLeftAndRight(-mContentView.getLeft());
    }

    private void settleTo(int left) {
        if (mDragHelper.smoothSlideViewTo(mContentView, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps an open row open across layout passes.
        if (mOpen) {
            mContentView.offsetLeftAndRight(-mMenuView.getWidth() - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        return true;
    }
}
