/*
 * Shows Trend entries under one shared user header and gives each row its own first photo, title,
 * nickname, comment text and two times. The header is the name, sex, age and round avatar from the
 * UserInfo passed to the constructor. The base MyLoadMoreAdapter calls provideItemCount,
 * provideViewHolder and onMyBindViewHolder, and setList supplies the rows. A tap on a row's layout
 * is wired through ViewClick.OnClick, with the listener and that row's Trend.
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
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.BaseInfo;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public class MyCommentListAdapter extends MyLoadMoreAdapter<Trend> {
    private final LayoutInflater mLayoutInflater;
    private List<Trend> mList;
    private MyOnClickListenerWithView myOnClickListener;
    /**
     * Fixed at construction. Every row's name, sex, age and avatar come from this object, not from
     * the Trend.
     */
    private UserInfo mUserInfo;
    private final Context mContext;

    public MyCommentListAdapter(Context context, MyOnClickListenerWithView myOnClickListener, UserInfo userInfo) {
        super(context);
        mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
        this.mUserInfo = userInfo;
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
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_my_comment, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null list and an empty list both give zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHodler viewHodler = (ContentViewHodler) holder;
        final Trend trend = mList.get(position);
        // These header views are refilled on every bind, even though the values are the same for
        // all rows, because a holder may be reused.
        viewHodler.name.setText(mUserInfo.getNickName());
        viewHodler.mBaseInfo.addSex(mUserInfo.getSex());
        viewHodler.mBaseInfo.addAge(mUserInfo.getAge(), R.color.color_cccccc);
        GlideImageLoader.getInstance().loadCircleImage(viewHodler.headImg, mUserInfo.getHeadImg(), R.mipmap.headimg);
        // The header time comes from getDynamic_generate_time, while the commentTime view below
        // uses getGenerate_time, so the two times shown are different fields.
        viewHodler.time.setText(trend.getDynamic_generate_time());
        // The photo field holds paths separated by "|", escaped because split takes a regular
        // expression. A null or empty value gives an empty array. For example, "a.jpg|b.jpg"
        // splits into two parts and only "a.jpg" is loaded.
        String[] photoStrings = TextUtils.isEmpty(trend.getPhoto()) ? new String[0] : trend.getPhoto().split("\\|");
        if (photoStrings.length > 0 && !TextUtils.isEmpty(trend.getPhoto()))
            GlideImageLoader.getInstance().loadImage(viewHodler.shopIv, photoStrings[0], R.mipmap.trend_error);
        else
            viewHodler.shopIv.setImageDrawable(null);
        viewHodler.noticeTv.setText(trend.getTitle());
        viewHodler.shopName.setText(trend.getNickname());
        viewHodler.commentTv.setText(trend.getContent());
        viewHodler.commentTime.setText(trend.getGenerate_time());
        // Wires the whole row layout with this position's Trend, replacing whatever the reused
        // holder carried before.
        ViewClick.OnClick(viewHodler.rl, myOnClickListener, trend);
    }


    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        ImageView headImg;
        TextView name;
        BaseInfo mBaseInfo;
        TextView commentTv;
        ImageView shopIv;
        TextView noticeTv;
        TextView shopName;
        TextView time;
        TextView commentTime;

        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            headImg = (ImageView) itemView.findViewById(R.id.head_iv);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            mBaseInfo = (BaseInfo) itemView.findViewById(R.id.public_base_info);
            commentTv = (TextView) itemView.findViewById(R.id.comment_tv);
            shopIv = (ImageView) itemView.findViewById(R.id.shop_iv);
            noticeTv = (TextView) itemView.findViewById(R.id.shop_notice);
            shopName = (TextView) itemView.findViewById(R.id.shop_name);
            time = (TextView) itemView.findViewById(R.id.time);
            commentTime = (TextView) itemView.findViewById(R.id.comment_time);
        }
    }
}
