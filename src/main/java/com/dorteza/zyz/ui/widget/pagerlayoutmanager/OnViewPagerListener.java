package com.dorteza.zyz.ui.widget.pagerlayoutmanager;

/**
 * Page events of ViewPagerLayoutManager.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * A page has come to rest on screen.
     *
     * @param isBottom it is the last page
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * A page has left the screen.
     *
     * @param isNext the list was moving forward when it left
     */
    void onPageRelease(boolean isNext, int position);
}
