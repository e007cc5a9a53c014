package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;

import java.util.List;

/**
 * Base of the paged list adapters. Subclasses provide the rows (provideViewHolder,
 * provideItemCount, onMyBindViewHolder); this class adds an optional empty head at position 0
 * and the "no more data" footer after the last row.
 */
public abstract class MyLoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 1000;
    private static final int TYPE_ITEM = 1001;
    private static final int TYPE_FOOT = 1002;

    private boolean isShowHead;
    private boolean isShowFoot;
    /**
     * The footer is shown only once the list holds at least this many rows, so a single short
     * page does not end with "没有更多了".
     */
    private int footMinCount;

    public MyLoadMoreAdapter(Context context) {
        super();
    }

    /**
     * Stores the paging state. The subclass keeps its own reference to the list and notifies.
     *
     * @param isShowHead   position 0 is a head row; the subclass then shifts its own index by one
     * @param isShowFoot   the last page has been reached and the footer is shown
     * @param footMinCount fewest rows for which the footer is shown (0: always)
     */
    public void setList(List<T> list, boolean isShowHead, boolean isShowFoot, int footMinCount) {
        this.isShowHead = isShowHead;
        this.isShowFoot = isShowFoot;
        this.footMinCount = footMinCount;
    }

    public abstract RecyclerView.ViewHolder provideViewHolder(ViewGroup parent);

    public abstract int provideItemCount();

    /**
     * Called with the adapter position, head included.
     */
    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position);

    private boolean hasFoot() {
        int count = provideItemCount();
        return isShowFoot && count > 0 && count >= footMinCount;
    }

    @Override
    public int getItemCount() {
        return (isShowHead ? 1 : 0) + provideItemCount() + (hasFoot() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowHead && position == 0) {
            return TYPE_HEAD;
        }
        if (hasFoot() && position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View head = new View(parent.getContext());
            head.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new SimpleHolder(head);
        }
        if (viewType == TYPE_FOOT) {
            TextView foot = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                    parent.getResources().getDisplayMetrics());
            foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            foot.setPadding(0, padding, 0, padding);
            foot.setGravity(Gravity.CENTER);
            foot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            foot.setTextColor(0xff999999);
            foot.setText(R.string.load_more_no_more);
            return new SimpleHolder(foot);
        }
        return provideViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            onMyBindViewHolder(holder, position);
        }
    }

    /**
     * A whole row for a grid: the head and the footer span every column.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) != TYPE_ITEM) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
