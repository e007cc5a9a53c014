/*
 * Lists comments left on the user's posts or short videos as item_at_me rows built on
 * MyLoadMoreAdapter. setList passes the data and the hasMore and hasNetworkError flags to the base
 * class, keeps its own reference and rebinds every row. provideViewHolder, provideItemCount and
 * onMyBindViewHolder supply the row views, count and binding to the base class. Each row shows a
 * label with the content type and time, the commenter, the comment text, an avatar and a
 * thumbnail, and reports clicks on the row, the reply label and the avatar to the shared listener.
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

public class ReceiveCommentListAdapter extends MyLoadMoreAdapter<TrendComment> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * The same list handed to super.setList; provideItemCount and binding read this reference.
     */
    private List<TrendComment> mList;

    private MyOnClickListenerWithView myOnClickListener;
    private int mLastPosition = 0;
    private int curSize = 0;

    public ReceiveCommentListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The base receives the data, hasMore and hasNetworkError plus a fixed 0; the local reference
     * is then updated and all rows are rebound.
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
        // Type 1 is labelled as a comment on a post (动态); every other type as a comment on a short
        // video. The label's trailing space plus the added " " puts two spaces before the time.
        if (trendComment.getType() == 1) {
            hodler.time.setText("评论了你的动态 "+" "+trendComment.getTime_tran());
        } else {
            hodler.time.setText("评论了你的短视频 "+" "+trendComment.getTime_tran());
        }

        hodler.name.setText(trendComment.getNickname());
        // Set visible on every bind, so a recycled row always shows the comment text.
        hodler.contentTv.setVisibility(View.VISIBLE);

        hodler.contentTv.setText(trendComment.getContent());
        // A null or empty avatar passes "" with R.mipmap.headimg as the fallback resource
        // argument.
        if (trendComment.getHead_img() != null && !trendComment.getHead_img().isEmpty()) {
            GlideImageLoader.getInstance().loadCircleImage(hodler.headIv, trendComment.getHead_img(), R.mipmap.headimg);
        } else {
            GlideImageLoader.getInstance().loadCircleImage(hodler.headIv, "", R.mipmap.headimg);
        }
        // A photo string containing media.example hides the thumbnail but keeps its space
        // (INVISIBLE, not GONE). Otherwise the part before the first | is loaded, so "a.jpg|b.jpg"
        // shows a.jpg. An absent photo still shows the view, loading "" with trend_error as the
        // fallback.
        if (trendComment.getPhoto() != null && !trendComment.getPhoto().isEmpty()) {

            if (trendComment.getPhoto().contains("media.example")) {
                hodler.trendIv.setVisibility(View.INVISIBLE);

            } else {
                hodler.trendIv.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().loadRoundImage(hodler.trendIv, trendComment.getPhoto().split("\\|")[0], R.mipmap.trend_error, 2);
            }

        } else {
            hodler.trendIv.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().loadRoundImage(hodler.trendIv, "", R.mipmap.trend_error, 2);
        }

        // The row and the reply label pass the whole TrendComment while the avatar passes the
        // boxed position, so the listener receives two payload types.
        ViewClick.OnClick(hodler.rl, myOnClickListener, trendComment);
        hodler.replyTv.setVisibility(View.VISIBLE);
        ViewClick.OnClick(hodler.replyTv, myOnClickListener, trendComment);
        ViewClick.OnClick(hodler.headIv, myOnClickListener, Integer.valueOf(position));
    }


    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        RelativeLayout rl;
        ImageView headIv;
        TextView name;
        TextView time;
        TextView contentTv;
        ImageView trendIv;
        TextView replyTv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            headIv = itemView.findViewById(R.id.head_iv);
            name = itemView.findViewById(R.id.name_tv);
            time = itemView.findViewById(R.id.time_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            trendIv = itemView.findViewById(R.id.trend_iv);
            replyTv = itemView.findViewById(R.id.reply_tv);
        }
    }
}
