/*
 * Shows gift records in a list built on MyLoadMoreAdapter. setList hands the list and its footer
 * flags to the base class, keeps its own reference for binding, and refreshes the view. The base
 * class asks provideItemCount for the number of content rows and provideViewHolder for a new row.
 * It then calls onMyBindViewHolder to fill the row at a position, which reads mList directly.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.GiftBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;

import java.util.List;

/**
 * 礼物记录的adapter
 * */
public class GiftListAdapter extends MyLoadMoreAdapter<GiftBean> {

    private final LayoutInflater mLayoutInflater;
    private final Context mContext;
    private List<GiftBean> mList;
    private MyOnClickListenerWithView mMyOnClickListener;

    public GiftListAdapter(Context context, MyOnClickListenerWithView listener) {
        super(context);
        this.mContext = context;
        this.mMyOnClickListener = listener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Passes isNoMore and isShowFoot to the base class with a fixed 0 as the last argument, then
     * stores the same list object that onMyBindViewHolder indexes into.
     */
    public void setList(List<GiftBean> list, boolean force, boolean isNoMore, boolean isShowFoot) {
        super.setList(list, isNoMore, isShowFoot, 0);
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_gift, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null list and an empty list both count as zero content rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GiftBean giftBean = mList.get(position);
        ContentViewHodler contentViewHodler = (ContentViewHodler) holder;
        // The price gets a leading plus sign, so a price of 10 reads "+10"; the next line builds
        // "<nickname>赠送了<gift name>".
        contentViewHodler.moneyTv.setText("+" + giftBean.getPrice());
        contentViewHodler.nickNameTv.setText(giftBean.getNickname() + "赠送了" + giftBean.getName());
        contentViewHodler.dateTv.setText(giftBean.getGenerate_time());
        // Loads the sender's head image as a circle through GlideImageLoader, passing the local
        // R.mipmap.headimg resource along with the URL.
        GlideImageLoader.getInstance().loadCircleImage(contentViewHodler.headimgIv, giftBean.getHead_img(), R.mipmap.headimg);
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        ImageView headimgIv;
        TextView nickNameTv;
        TextView dateTv;
        TextView moneyTv;

        /**
         * Looks up the four child views once per holder, so binding does not search the layout
         * again.
         */
        public ContentViewHodler(View view) {
            super(view);
            headimgIv = (ImageView) view.findViewById(R.id.iv);
            nickNameTv = (TextView) view.findViewById(R.id.name);
            dateTv = (TextView) view.findViewById(R.id.time);
            moneyTv = (TextView) view.findViewById(R.id.money);
        }
    }
}
