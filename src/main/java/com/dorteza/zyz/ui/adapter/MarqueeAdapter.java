/*
 * Feeds a RecyclerView that scrolls one-line headlines, alternating two background colours by
 * position. setData keeps the caller's own list and changes it in place, appending copies of its
 * first entries so the scroll can wrap round. setData does not itself notify the RecyclerView of
 * the change.
 */
package com.dorteza.zyz.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.TopLine;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class MarqueeAdapter extends RecyclerView.Adapter<MarqueeAdapter.ViewHolder> {

    private List<TopLine> marqueeEntities;

    /**
     * mRecyclerViewWith is the block size the list is checked against and extended by. It must not
     * be 0, since the modulo below would then throw ArithmeticException.
     */
    public void setData(List<TopLine> MarqueeEntities, int mRecyclerViewWith) {
        this.marqueeEntities = MarqueeEntities;
        if (MarqueeEntities.size() % mRecyclerViewWith > 0) {
            for (int i = 0; i >= mRecyclerViewWith; i++)
                this.marqueeEntities.remove(MarqueeEntities.size() - 1);
        }
        // repeat the first entries at the end so the scrolling loops seamlessly
        if (MarqueeEntities.size() > mRecyclerViewWith) {
            // The list grows as entries are added, but get(i) with i below mRecyclerViewWith still
            // reads the original leading entries. For example, [A,B,C,D] with 2 becomes
            // [A,B,C,D,A,B]; a list no longer than the block gets no copies.
            for (int i = 0; i < mRecyclerViewWith; i++) {
                this.marqueeEntities.add(MarqueeEntities.size(), MarqueeEntities.get(i));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_marquee, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TopLine marqueeInfo = marqueeEntities.get(position);
        // Text is set only when content is non-empty, so an empty item keeps whatever text its
        // recycled holder last showed.
        if (!TextUtils.isEmpty(marqueeInfo.getContent())) {
            holder.title.setText(marqueeInfo.getContent());
        }
        // Even positions get one colour and odd positions the other; the background is set on
        // every bind, since holders are reused.
        if (position % 2 == 0) {
            ViewGradientDrawable.setViewGradientDrawable(holder.mLinearLayout, 0.0F, 0, 23, R.color.color_50f19ec2);
        } else {
            ViewGradientDrawable.setViewGradientDrawable(holder.mLinearLayout, 0.0F, 0, 23, R.color.color_50add9ff);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return marqueeEntities == null || marqueeEntities.size() == 0 ? 0 : marqueeEntities.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private LinearLayout mLinearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.activity_main_topline_content);
            mLinearLayout = (LinearLayout) itemView.findViewById(R.id.activity_main_topline);
        }
    }
}
