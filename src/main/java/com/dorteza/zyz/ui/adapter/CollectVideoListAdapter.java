/*
 * Shows collected videos in a paged list built on MyLoadMoreAdapter. setList hands the list and
 * the end and error flags to the base class and keeps its own reference for counting and binding.
 * Each row shows a cover image and a like count, and a tap sends the video's dynamic id to the
 * listener.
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
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 视频
 */
public class CollectVideoListAdapter extends MyLoadMoreAdapter<Trend> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;
    private List<Trend> mList;

    public CollectVideoListAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        super(context);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.myOnClickListener = myOnClickListener;
    }

    public void setList(List<Trend> list, boolean first, boolean end, boolean error) {
        // The base class and this adapter share one list reference, so paging state and bound rows
        // agree.
        super.setList(list, end, error, 0);
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_collect_video, parent, false));
    }

    @Override
    public int provideItemCount() {
        if (mList == null || mList.size() <= 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHodler mHodler = (ContentViewHodler) holder;
        Trend bean = mList.get(position);
        // The whole photo value is passed as the image source, without the "|" split used for
        // posts.
        GlideImageLoader.getInstance().loadImage(mHodler.image, bean.getPhoto(), R.mipmap.trend_error);
        // Concatenating with "" turns the count into text; if the count were an int passed alone,
        // setText would read it as a string resource id.
        mHodler.num.setText(bean.getLike_count() + "");
        // The listener gets the dynamic id rather than the row position.
        ViewClick.OnClick(mHodler.rl, myOnClickListener, bean.getDynamic_id());
    }

    /**
     * Holds the clickable row container, the cover image and the like-count text.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView image;
        TextView num;

        public ContentViewHodler(View view) {
            super(view);
            rl = (RelativeLayout) view.findViewById(R.id.rl);
            image = (ImageView) view.findViewById(R.id.iv);
            num = (TextView) view.findViewById(R.id.tv);
        }
    }
}
