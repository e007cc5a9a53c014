package com.dorteza.zyz.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when a scroll comes to rest with the last row in view, while loading more is
 * allowed. A refresh turns it back on with setMoreLoad(true); a failed or empty next page turns
 * it off with setMoreLoad(false).
 */
public abstract class RecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

    private boolean isMoreLoad;
    /**
     * True once the user has scrolled towards the end since the last rest, so a plain tap that
     * stops a list already at the bottom does not ask for another page.
     */
    private boolean scrolledForward;

    public RecyclerViewOnScrollListener(boolean isMoreLoad) {
        this.isMoreLoad = isMoreLoad;
    }

    public void setMoreLoad(boolean moreLoad) {
        isMoreLoad = moreLoad;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 || dx > 0) {
            scrolledForward = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        boolean forward = scrolledForward;
        scrolledForward = false;
        if (!isMoreLoad || !forward) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return;
        }
        int lastVisible = -1;
        if (manager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null);
            for (int position : last) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        if (lastVisible >= manager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
