/*
 * Shows TopicBean topics in item_topic rows: a '#'-prefixed title, a usage count shortened past
 * ten thousand, and an optional coloured label chosen by topic type. setList replaces the list and
 * redraws, and a tap on a row sends its bean to the shared listener.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.TopicBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private MyOnClickListenerWithView myOnClickListener;
    private List<TopicBean> mList;

    public TopicAdapter(Context mContext, MyOnClickListenerWithView myOnClickListener) {
        this.mContext = mContext;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    /**
     * Kept by reference; changes made to the list afterwards need another setList or notify call
     * to show.
     */
    public void setList(List<TopicBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_topic, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicBean bean = mList.get(position);
        ContentViewHodler hodler = (ContentViewHodler) holder;
        hodler.nameTv.setText("#" + bean.getTopic_title());
        // Counts of 10000 or more are divided by 10000 and suffixed "w" with no rounding: 12345
        // shows "1.2345w" and 10000 shows "1.0w"; smaller counts show as plain integers.
        if (bean.getCount() >= 10000) {
            hodler.numTv.setText(bean.getCount() / (double) 10000 + "w");
        } else {
            hodler.numTv.setText(bean.getCount() + "");
        }
         // TextUtils.equals accepts null, so a missing type falls through to the hidden branch
         // like any value other than "1" or "2".
         if (TextUtils.equals(bean.getType(), "1")) {
            hodler.typeTv.setVisibility(View.VISIBLE);
            hodler.typeTv.setText("热");
            ViewGradientDrawable.setViewGradientDrawable(hodler.typeTv, 0f, 0, 2, R.color.color_fe2c55);

        } else if (TextUtils.equals(bean.getType(), "2")) {
            hodler.typeTv.setVisibility(View.VISIBLE);
            hodler.typeTv.setText("荐");
            ViewGradientDrawable.setViewGradientDrawable(hodler.typeTv, 0f, 0, 2, R.color.color_0888ff);
        } else {
            // Hidden explicitly so a recycled row does not keep the label of a previous topic.
            hodler.typeTv.setVisibility(View.GONE);
        }

        ViewClick.OnClick(hodler.mRelativeLayout, myOnClickListener, bean);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows, so binding never runs before setList
        // supplies data.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }


    /**
     * Caches the row's views once per inflated item_topic layout.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView typeTv;
        TextView numTv;
        RelativeLayout mRelativeLayout;

        public ContentViewHodler(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.name_tv);
            typeTv = (TextView) view.findViewById(R.id.type_tv);
            numTv = (TextView) view.findViewById(R.id.num_tv);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl);
        }
    }
}
