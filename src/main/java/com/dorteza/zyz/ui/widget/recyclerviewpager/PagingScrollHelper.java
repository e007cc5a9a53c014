package com.dorteza.zyz.ui.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView (with HorizontalPageLayoutManager) move a whole
 * page at a time: a fling goes to the next or previous page, a slow drag settles on the nearest
 * one. The listener hears the page index each time a different page comes to rest.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private onPageChangeListener onPageChangeListener;
    private int currentPage;

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int width = pageWidth();
            if (width <= 0 || getPageCount() <= 1) {
                return false;
            }
            int offset = recyclerView.computeHorizontalScrollOffset();
            int page = offset / width;
            if (velocityX > 0) {
                page = Math.min(page + 1, getPageCount() - 1);
            }
            recyclerView.smoothScrollBy(page * width - offset, 0);
            return true;
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int width = pageWidth();
            if (width <= 0) {
                return;
            }
            int offset = rv.computeHorizontalScrollOffset();
            int page = Math.round(offset / (float) width);
            if (offset != page * width) {
                rv.smoothScrollBy(page * width - offset, 0);
            } else if (page != currentPage) {
                currentPage = page;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageChange(page);
                }
            }
        }
    };

    public void setUpRecycleView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        recyclerView.setOnFlingListener(flingListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Call after giving the RecyclerView a new layout manager: paging starts again at page 0.
     */
    public void updateLayoutManger() {
        currentPage = 0;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public int getPageCount() {
        if (recyclerView == null) {
            return 0;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof HorizontalPageLayoutManager) {
            return ((HorizontalPageLayoutManager) manager).getPageCount();
        }
        int width = pageWidth();
        if (width <= 0) {
            return 0;
        }
        return (recyclerView.computeHorizontalScrollRange() + width - 1) / width;
    }

    private int pageWidth() {
        return recyclerView == null ? 0
                : recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
