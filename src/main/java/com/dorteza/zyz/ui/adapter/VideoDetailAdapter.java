/*
 * Backs a list of video rows, each holding a ListVideoView and a cover image, from a list of Trend
 * items. The constructor keeps the RecyclerView itself, so that binding can compare each video's
 * stored dimensions with the list's current size and choose the cover's scale type. addData swaps
 * in a new list without notifying, so the rows change only when the adapter is later refreshed.
 * The video click passes no Trend to the listener, while getDataByPosition reads an item back by
 * its index.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.listvideo.ListVideoView;
import com.dorteza.zyz.ui.widget.listvideo.VideoUtils;
import com.dorteza.zyz.utils.ViewClick;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<Trend> dataList;
    private MyOnClickListenerWithView mMyOnClickListenerWithView;
    private RecyclerView recyclerView;

    public VideoDetailAdapter(Context context, RecyclerView recyclerView, MyOnClickListenerWithView mMyOnClickListenerWithView) {
        dataList = new ArrayList<>();
        this.mContext = context;
        this.recyclerView = recyclerView;
        this.mMyOnClickListenerWithView = mMyOnClickListenerWithView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // dataList starts empty, so no binding happens before addData supplies items.
        Trend trend = dataList.get(position);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        fitVideoScaleType(videoViewHolder, trend);

        ViewClick.OnClickQuick(videoViewHolder.videoView, mMyOnClickListenerWithView);
    }

    private void fitVideoScaleType(VideoViewHolder holder, Trend trend) {


        // Both values are zero until the RecyclerView has been laid out.
        int viewWidth = recyclerView.getWidth();
        int viewHeight = recyclerView.getHeight();
        VideoUtils.ScaleType scaleType = VideoUtils.getImageCropType(
                new Pair<>(viewWidth, viewHeight),
                new Pair<>(trend.getImg_width(), trend.getImg_height()));
        // Only these two returned types change the cover; any other value leaves the scale type
        // that a recycled holder already had.
        if (scaleType == VideoUtils.ScaleType.CENTER_CROP) {
            holder.coverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (scaleType == VideoUtils.ScaleType.FIT_CENTER) {
            holder.coverIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged.
     */
    public void addData(List<Trend> datas) {
        this.dataList = datas;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public Trend getDataByPosition(int position) {
        return dataList.get(position);
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ListVideoView videoView;
        public ImageView coverIv;

        public VideoViewHolder(View itemView) {
            super(itemView);

            videoView = (ListVideoView) itemView.findViewById(R.id.videoView);
            coverIv = (ImageView) itemView.findViewById(R.id.cover_image);
        }
    }

}
