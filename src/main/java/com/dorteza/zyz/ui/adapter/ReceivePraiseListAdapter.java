/*
 * Lists likes on the user's posts or short videos, using the item_at_me layout on
 * MyLoadMoreAdapter just as ReceiveCommentListAdapter does. setList passes the data and the paging
 * flags to the base class and keeps its own reference. provideViewHolder, provideItemCount and
 * onMyBindViewHolder supply the rows, the count and the binding. Each row shows who liked what and
 * when, with an avatar and a thumbnail. Row clicks report the TrendComment and avatar clicks the
 * liker's user id.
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
import com.dorteza.zyz.bean.TrendComment;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public class ReceivePraiseListAdapter extends MyLoadMoreAdapter<TrendComment> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setList; provideItemCount then reports zero.
     */
    private List<TrendComment> mList;

    private MyOnClickListenerWithView myOnClickListener;
    private int mLastPosition = 0;

    private int curSize = 0;

    public ReceivePraiseListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Forwards hasMore and hasNetworkError with a fixed 0 to the base, then keeps the reference
     * and rebinds all rows.
     */
    public void setList(List<TrendComment> data, boolean isRefresh, boolean hasMore, boolean hasNetworkError) {
        super.setList(data, hasMore, hasNetworkError, 0);
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup viewGroup) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_at_me, viewGroup, false));
    }

    @Override
    public int provideItemCount() {
        // A null list and an empty list both yield zero.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }


    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ContentViewHodler hodler = (ContentViewHodler) holder;
        TrendComment trendComment = mList.get(position);
        // Type 1 is a post, other types a short video; both labels end with two spaces before the
        // time, split differently across the string parts.
        if (trendComment.getType() == 1) {
            hodler.time.setText("赞了你的动态"+"  "+trendComment.getTime_tran());
        } else {
            hodler.time.setText("赞了你的短视频 "+" "+trendComment.getTime_tran());
        }
        hodler.name.setText(trendComment.getNickname());

        // A null or empty avatar passes "" with R.mipmap.headimg as the fallback resource
        // argument.
        if (trendComment.getHead_img() != null && !trendComment.getHead_img().isEmpty()) {
            GlideImageLoader.getInstance().loadCircleImage(hodler.headIv, trendComment.getHead_img(), R.mipmap.headimg);
        } else {
            GlideImageLoader.getInstance().loadCircleImage(hodler.headIv, "", R.mipmap.headimg);
        }

        // Unlike the comment list there is no media.example check: the first |-separated part is
        // always loaded, and an absent photo loads "" with trend_error.
        if (trendComment.getPhoto() != null && !trendComment.getPhoto().isEmpty()) {
            GlideImageLoader.getInstance().loadRoundImage(hodler.trendIv, trendComment.getPhoto().split("\\|")[0], R.mipmap.trend_error, 2);
        } else {
            GlideImageLoader.getInstance().loadRoundImage(hodler.trendIv, "", R.mipmap.trend_error, 2);
        }

        // contentTv is never set here, so its text and visibility come from the inflated
        // item_at_me layout.
        ViewClick.OnClick(hodler.rl, myOnClickListener, trendComment);
        // The avatar reports getUser_id rather than a position, unlike ReceiveCommentListAdapter.
        ViewClick.OnClick(hodler.headIv, myOnClickListener, trendComment.getUser_id());
    }


    /**
     * Looks up the same ids as the comment list's holder except reply_tv.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        ImageView headIv;
        TextView name;
        TextView time;
        TextView contentTv;
        ImageView trendIv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            headIv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name_tv);
            time = itemView.findViewById(R.id.time_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            trendIv = itemView.findViewById(R.id.trend_iv);

        }
    }
}
