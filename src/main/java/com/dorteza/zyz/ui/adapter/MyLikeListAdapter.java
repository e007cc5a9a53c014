/*
 * Shows the trends the user liked. Each row has the current user's round avatar, a fixed HTML line
 * from a string resource, and the trend's photo, title, nickname and time. The user info is read
 * from AMTApplication once, when the adapter is created, and reused for every row. The base
 * MyLoadMoreAdapter calls provideItemCount, provideViewHolder and onMyBindViewHolder, and setList
 * supplies the rows. A tap on a row's layout is wired through ViewClick.OnClick with that row's
 * Trend.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * Des: 我的点赞列表adapter
 */

public class MyLikeListAdapter extends MyLoadMoreAdapter<Trend> {
    private final LayoutInflater mLayoutInflater;
    private List<Trend> mList;
    private MyOnClickListenerWithView myOnClickListener;
    /**
     * Fetched once in the constructor, so every row's avatar comes from this same object.
     */
    private UserInfo mUserInfo;
    private final Context mContext;
    private int curSize = 0;
    private int mLastPosition = 0;

    public MyLikeListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
        mUserInfo = AMTApplication.getUserInfo();
    }

    /**
     * Passes the list and flags to the base class, keeps the reference and redraws every row.
     */
    public void setList(List<Trend> list, boolean append, boolean pullToRefreshEnabled, boolean scrollDownToLoadEnabled) {
        super.setList(list, pullToRefreshEnabled, scrollDownToLoadEnabled, 10);
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_my_praise, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null list and an empty list both give zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHodler viewHodler = (ContentViewHodler) holder;
        final Trend mTrend = mList.get(position);
        viewHodler.time.setText(mTrend.getGenerate_time());
        // The same resource text, parsed as HTML, goes into every row. Only the time, photo, title
        // and name vary by trend.
        viewHodler.contentTv.setText(HelpUtil.fromHtml(R.string.my_praise_content));
        // The whole photo value is handed to the loader as one path, with R.mipmap.trend_error as
        // the drawable argument. It is not split on "|".
        GlideImageLoader.getInstance().loadImage(viewHodler.trendIv, mTrend.getPhoto(), R.mipmap.trend_error);
        viewHodler.noticeTv.setText(mTrend.getTitle());
        viewHodler.nameTv.setText(mTrend.getNickname());
        GlideImageLoader.getInstance().loadCircleImage(viewHodler.headIv, mUserInfo.getHeadImg(), R.mipmap.headimg);
        // Binds the row layout to this position's Trend, replacing what the reused holder carried
        // before.
        ViewClick.OnClick(viewHodler.rl, myOnClickListener, mTrend);
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        ImageView headIv;
        TextView contentTv;
        TextView noticeTv;
        ImageView trendIv;
        TextView nameTv;
        ImageView shopTag;
        ImageView shopType;
        TextView time;

        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            headIv = (ImageView) itemView.findViewById(R.id.head_iv);
            contentTv = (TextView) itemView.findViewById(R.id.praise_content);
            noticeTv = (TextView) itemView.findViewById(R.id.shop_notice);
            trendIv = (ImageView) itemView.findViewById(R.id.shop_iv);
            nameTv = (TextView) itemView.findViewById(R.id.shop_name);
            shopTag = (ImageView) itemView.findViewById(R.id.shop_tag);
            shopType = (ImageView) itemView.findViewById(R.id.shop_type);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
