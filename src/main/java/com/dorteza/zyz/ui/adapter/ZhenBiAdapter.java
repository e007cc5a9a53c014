/*
 * Lists ZhenBi top-up options; each row shows the amount from getTub_money and the price from
 * getMoney, formatted through string resources. setList replaces the data and redraws the rows;
 * until it is called, or when it is given a null list, there are no rows. Tapping the price text
 * passes that row's ZhenBi to the shared MyOnClickListenerWithView.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ZhenBi;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

/**
 * 功能：真币Adapter
 */

public class ZhenBiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ZhenBi> mList;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;

    public ZhenBiAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<ZhenBi> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_activity_xiabi_topup, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZhenBi z = mList.get(position);
        ContentViewHodler contentViewHodler = (ContentViewHodler) holder;
        // The rounded background is applied on each bind to the price text, which is also the only
        // view that responds to taps.
        ViewGradientDrawable.setViewGradientDrawable(contentViewHodler.xiabiMoneyTv, 0, 0, 2, R.color.color_00aeff);
        // Both amounts are stored as strings and parsed with Double.parseDouble, so a null or
        // non-numeric value throws during binding. For example, "6" parses to 6.0 before
        // StringUtil.formatNumTwoAuto formats it.
        contentViewHodler.xiabiCountTv.setText(HelpUtil.formatString(R.string.xiabi_num, StringUtil.formatNumTwoAuto(Double.parseDouble(z.getTub_money()))));
        contentViewHodler.xiabiMoneyTv.setText(HelpUtil.formatString(R.string.xiabi_money, StringUtil.formatNumTwoAuto(Double.parseDouble(z.getMoney()))));
        ViewClick.OnClick(contentViewHodler.xiabiMoneyTv, myOnClickListener, z);

    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list, so binding never reads mList before setList has
        // supplied one.
        if (mList != null && mList.size() > 0)
            return mList.size();
        return 0;
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView xiabiCountTv, xiabiMoneyTv;

        public ContentViewHodler(View v) {
            super(v);
            xiabiCountTv = (TextView) v.findViewById(R.id.item_xiabi_topup_count);
            xiabiMoneyTv = (TextView) v.findViewById(R.id.item_xiabi_topup_money);
        }
    }
}
