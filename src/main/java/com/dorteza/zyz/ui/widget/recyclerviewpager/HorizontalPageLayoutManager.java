package com.dorteza.zyz.ui.widget.recyclerviewpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the items out in pages of rows x columns, page after page from left to right, filling
 * each page row by row. PagingScrollHelper snaps the scroll to whole pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private final int onePageSize;
    /**
     * How far the pages have been scrolled to the left, in px.
     */
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getPageCount() {
        int count = getItemCount();
        return count == 0 ? 0 : (count + onePageSize - 1) / onePageSize;
    }

    private int maxOffset() {
        return Math.max(0, (getPageCount() - 1) * usableWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            offsetX = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        offsetX = Math.min(offsetX, maxOffset());
        fill(recycler);
    }

    /**
     * Lays out the items of the pages that are at least partly visible.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = usableWidth();
        int height = usableHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int itemWidth = width / columns;
        int itemHeight = height / rows;
        int firstPage = offsetX / width;
        int lastPage = Math.min(getPageCount() - 1, (offsetX + width - 1) / width);
        for (int page = firstPage; page <= lastPage; page++) {
            for (int i = 0; i < onePageSize; i++) {
                int position = page * onePageSize + i;
                if (position >= getItemCount()) {
                    break;
                }
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, width - itemWidth, height - itemHeight);
                int left = getPaddingLeft() + page * width + (i % columns) * itemWidth - offsetX;
                int top = getPaddingTop() + (i / columns) * itemHeight;
                layoutDecoratedWithMargins(child, left, top, left + itemWidth, top + itemHeight);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int newOffset = Math.max(0, Math.min(maxOffset(), offsetX + dx));
        int consumed = newOffset - offsetX;
        if (consumed == 0) {
            return 0;
        }
        offsetX = newOffset;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (usableWidth() <= 0) {
            return;
        }
        offsetX = Math.min(maxOffset(), (position / onePageSize) * usableWidth());
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return Math.max(usableWidth(), getPageCount() * usableWidth());
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return usableWidth();
    }
}
