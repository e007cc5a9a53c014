/*
 * Shows wallet detail entries as rows: a label picked by entry type, the generation time, and an
 * amount made from a sign symbol and a number, drawn with a diamond icon beside it. The base
 * MyLoadMoreAdapter calls provideItemCount, provideViewHolder and onMyBindViewHolder. setList
 * supplies the rows and keeps a reference for counting and binding.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.PurseBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;

import java.util.List;

public class MoneyListAdapter extends MyLoadMoreAdapter<PurseBean.DetailBean> {
    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    /**
     * Set only by setList. It is the caller's list itself, so a row position indexes it directly.
     */
    private List<PurseBean.DetailBean> mList;
    private MyOnClickListenerWithView myOnClickListener;


    public MoneyListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Gives the list and flags to the base class, stores the reference and redraws every row.
     */
    public void setList(List<PurseBean.DetailBean> list, boolean append, boolean pullToRefreshEnabled, boolean scrollDownToLoadEnabled) {
        super.setList(list, pullToRefreshEnabled, scrollDownToLoadEnabled, 0);
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_money, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null list and an empty list both give zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHodler viewHodler = (ContentViewHodler) holder;
        PurseBean.DetailBean detailBean = mList.get(position);
        // The sign and the number are joined as text. For example, symbol "+" and number "20" give
        // "+20".
        viewHodler.money.setText(detailBean.getSymbol() + detailBean.getZz_money_number());
        viewHodler.time.setText(detailBean.getGenerate_time());
        // Only types 0, 1 and 2 get label text here; any other type clears the label.
        if (detailBean.getType() == 1) {
            viewHodler.name.setText("收到礼物");
        } else if (detailBean.getType() == 0) {
            viewHodler.name.setText("粉钻提现");
        } else if (detailBean.getType() == 2){
            viewHodler.name.setText("收到打赏");
        } else {
            viewHodler.name.setText("");
        }
        // Only an exact "+" gets the first color. A "-", an empty symbol or a null symbol all take
        // the second color, because TextUtils.equals returns false when only one side is null.
        if (TextUtils.equals("+", detailBean.getSymbol())) {
            viewHodler.money.setTextColor(mContext.getResources().getColor(R.color.color_fe385f));
        } else {
            viewHodler.money.setTextColor(mContext.getResources().getColor(R.color.color_0f4ad1));
        }
        // Puts the diamond on the right side at its own size. It is reapplied on every bind with
        // the color, so recycled holders match.
        viewHodler.money.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.diamond, 0);
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView money;


        public ContentViewHodler(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
