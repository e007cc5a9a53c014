/*
 * Shows a coin transaction history in a load-more list, one row per TuBiDetail with its time, a
 * label and a signed, coloured amount. setList passes the list and flags to MyLoadMoreAdapter and
 * keeps the same reference for provideItemCount and binding. The label and colour are chosen from
 * each transaction's symbol and type.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.TuBiDetail;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;

import java.util.List;

public class TuBiDetailAdapter extends MyLoadMoreAdapter<TuBiDetail> {
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private List<TuBiDetail> mList;
    private MyOnClickListenerWithView myOnClickListener;

    public TuBiDetailAdapter(Context context, MyOnClickListenerWithView onClickListener) {
        super(context);
        mContext = context;
        myOnClickListener = onClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows; noMoreData and goneLayout go to the base class together with a fixed 0,
     * and the adapter then redraws fully.
     */
    public void setList(List<TuBiDetail> list, boolean loadError, boolean noMoreData, boolean goneLayout) {
        super.setList(list, noMoreData,  goneLayout,0);
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_tubi_detail, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null or empty list both give zero rows.
        if(null != mList && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mList is indexed directly with the given position, with no offset or bounds check, so
        // the position must lie within the list.
        ContentViewHodler hodler = (ContentViewHodler) holder;
        TuBiDetail bean = mList.get(position);
        hodler.time.setText(bean.getGenerate_time());
        // A "+" symbol marks income: type 3 is labelled as a new-user gift and any other type as a
        // coin top-up. Any other symbol is spending: type 2 is labelled as a tip and other types
        // as a gift.
        if (TextUtils.equals("+", bean.getSymbol())) { //收入
            if (bean.getType() == 3) {
                hodler.content.setText("新用户赠送");
            } else {
                hodler.content.setText("图币充值");
            }
            hodler.money.setTextColor(mContext.getResources().getColor(R.color.color_fe385f));
        } else {
            if (bean.getType() == 2) {
                hodler.content.setText("打赏支出");
            } else {
                hodler.content.setText("送礼支出");
            }
            hodler.money.setTextColor(mContext.getResources().getColor(R.color.color_0f4ad1));
        }
        // The amount is the symbol followed by the number, so "+" and 100 give "+100".
        hodler.money.setText(bean.getSymbol() + bean.getZz_money_number());
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
         RelativeLayout rl;
         ImageView image;
         TextView content;
         TextView money;
         TextView time;

        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            image = (ImageView) itemView.findViewById(R.id.iv);
            content = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
