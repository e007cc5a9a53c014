/*
 * Lists industries, each as a single text row whose background depends on whether it is top-level
 * and selected. setList replaces the list and redraws every row. Each click reports a string made
 * of the row's parent id and position to the shared listener, so the receiver can tell top-level
 * rows from child rows.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Industry;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public class IndustryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final private LayoutInflater mLayoutInflater;
    final private Context mContext;
    private List<Industry> mList;
    private MyOnClickListenerWithView myOnClickListener;

    public IndustryListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<Industry> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_industry, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Industry industry = mList.get(position);
        ContentViewHodler contentViewHodler = (ContentViewHodler) holder;
        contentViewHodler.dateTv.setText(industry.getName());
        // Backgrounds are set on every bind because holders are recycled. A top-level item (parent
        // id 0) gets a white fill unless it is selected, in which case its background is cleared;
        // a child item always has its background cleared.
        if (industry.getParentId() == 0) {
            if (industry.isSel()) {
                HelpUtil.setBackGround(contentViewHodler.dateTv, null);
            } else {
                contentViewHodler.dateTv.setBackgroundColor(HelpUtil.getColor(R.color.color_ffffff));
            }
        } else {
            HelpUtil.setBackGround(contentViewHodler.dateTv, null);
        }
        // The click payload joins parent id and position with "|", so a top-level item at position
        // 3 sends "0|3".
        ViewClick.OnClick(contentViewHodler.dateTv, myOnClickListener, industry.getParentId() + "|" + position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        TextView dateTv;

        public ContentViewHodler(View view) {
            super(view);
            dateTv = (TextView) view.findViewById(R.id.item_industry);
        }
    }
}
