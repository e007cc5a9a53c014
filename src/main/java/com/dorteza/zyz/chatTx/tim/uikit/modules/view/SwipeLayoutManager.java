package com.dorteza.zyz.chatTx.tim.uikit.modules.view;

/**
 * 保证同一时间只有一行 {@link SwipeLayout} 是滑开的
 */
public class SwipeLayoutManager {
    private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();

    private SwipeLayout mCurrentLayout;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        return INSTANCE;
    }

    /** 记下刚滑开的一行，并关上之前滑开的另一行 */
    void setOpenLayout(SwipeLayout layout) {
        if (mCurrentLayout != null && mCurrentLayout != layout) {
            mCurrentLayout.close();
        }
        mCurrentLayout = layout;
    }

    void clearCurrentLayout(SwipeLayout layout) {
        if (mCurrentLayout == layout) {
            mCurrentLayout = null;
        }
    }

    /** 有滑开的一行时返回它 */
    public SwipeLayout getCurrentLayout() {
        return mCurrentLayout;
    }

    /** 关上当前滑开的一行 */
    public void closeCurrentLayout() {
        if (mCurrentLayout != null) {
            mCurrentLayout.close();
            mCurrentLayout = null;
        }
    }
}
