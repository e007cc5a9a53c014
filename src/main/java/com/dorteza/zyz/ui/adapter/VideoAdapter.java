/*
 * Shows Trend items as cards of fixed width whose height follows each item's image aspect ratio,
 * with a like count, an optional avatar and a shortened nickname. setList supplies the list and
 * redraws every row. onCreateViewHolder inflates item_video, and VideoViewHolder looks up the
 * card's views once per inflated card. onBindViewHolder then fills them for each position, sizing
 * the picture from the mWidth that the constructor computes. Taps on the card, the nickname and
 * the avatar all go through ViewClick to the one MyOnClickListenerWithView, together with the
 * bound Trend.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyImageView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * When true, the avatar and nickname are shown; when false, they are set INVISIBLE, so they
     * still take up their space in the card.
     */
    private boolean head;
    private RecyclerView recyclerView;
    private List<Trend> mList;
    private int mWidth, mHeight;
    private MyOnClickListenerWithView mMyOnClickListenerWithView;

    public VideoAdapter(Context context, MyOnClickListenerWithView mMyOnClickListenerWithView, boolean head) {
        this.mContext = context;
        this.head = head;
        this.mMyOnClickListenerWithView = mMyOnClickListenerWithView;
        this.mLayoutInflater = LayoutInflater.from(context);
        // Card width for two columns that share the screen with three 10dp gaps; for example, on a
        // 1080px screen where dip2px(10) gives 30, the width is (1080 - 90) / 2 = 495px.
        this.mWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(10) * 3) / 2;

    }

    /**
     * Keeps the caller's list by reference and redraws all rows; a null list makes getItemCount
     * return zero.
     */
    public void setList(List<Trend> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // mList is non-null here, because getItemCount returns zero until setList supplies a list.
        final Trend t = mList.get(position);
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        ViewGradientDrawable.setViewGradientDrawable(videoViewHolder.mRelativeLayout, 0, 0, 4, R.color.color_ffffff);
        ViewGradientDrawable.setViewGradientDrawable(videoViewHolder.mFrameLayout, 0, 0, 4, 4, 4, 4, R.color.color_666666);
        GlideImageLoader.getInstance().loadCircleImageWithBorder(videoViewHolder.headIv, 0, t.getHead_img(), R.mipmap.headimg, HelpUtil.getColor(R.color.color_ffffff), 4, null);

        if (head) {
            videoViewHolder.headIv.setVisibility(View.VISIBLE);
            videoViewHolder.nameTv.setVisibility(View.VISIBLE);
        } else {
            videoViewHolder.headIv.setVisibility(View.INVISIBLE);
            videoViewHolder.nameTv.setVisibility(View.INVISIBLE);
        }
        videoViewHolder.likeTv.setText(Integer.toString(t.getLike_count()));
        if (!TextUtils.isEmpty(t.getNickname())) {
            // Names longer than four characters are cut to their first four plus "...", so
            // "abcdef" becomes "abcd...". setFlags replaces all paint flags with the underline
            // flag, so anti-aliasing has to be switched back on afterwards.
            if (t.getNickname().length() > 4) {
                videoViewHolder.nameTv.setText(t.getNickname().substring(0, 4) + "...");
                videoViewHolder.nameTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                videoViewHolder.nameTv.getPaint().setAntiAlias(true);
            } else {
                videoViewHolder.nameTv.setText(t.getNickname());
                videoViewHolder.nameTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                videoViewHolder.nameTv.getPaint().setAntiAlias(true);
            }
        } else {
            // A null or empty nickname clears the text left over from an item that this holder
            // showed before.
            videoViewHolder.nameTv.setText("");
        }

        // A zero dimension defaults to 1080x1920. The default is written into the Trend itself, so
        // it stays in place on later binds, and the division below never divides by a zero width.
        if (t.getImg_width() == 0)
            t.setImg_width(1080);
        if (t.getImg_height() == 0)
            t.setImg_height(1920);


        double width = (double) mWidth;
        double realWidth = t.getImg_width();
        double realHeight = t.getImg_height();
        // The height is scaled by the same factor as the width. With mWidth 495 and a 1080x1920
        // image, the factor is 495 / 1080 ≈ 0.458, so the height is 1920 × 0.458 = 880px.
        double scalaWh = width * 1f / realWidth;
        double height = realHeight * scalaWh;


        ViewGroup.LayoutParams lp = videoViewHolder.mMyImageView.getLayoutParams();
        lp.width = mWidth;
        lp.height = (int) (height);
        videoViewHolder.mMyImageView.setLayoutParams(lp);
        GlideImageLoader.getInstance().loadRoundImage(videoViewHolder.mMyImageView, t.getPhoto(), R.mipmap.headimg, 4);

        // The handlers are set on every bind, so a recycled holder is given the Trend that is now
        // at this position.
        ViewClick.OnClick(videoViewHolder.mRelativeLayout, mMyOnClickListenerWithView, t);
        ViewClick.OnClick(videoViewHolder.nameTv, mMyOnClickListenerWithView, t);
        ViewClick.OnClick(videoViewHolder.headIv, mMyOnClickListenerWithView, t);

    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0)
            return mList.size();
        return 0;
    }

    protected static class VideoViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRelativeLayout;
        FrameLayout mFrameLayout;
        MyImageView mMyImageView;
        ImageView headIv;
        TextView likeTv, nameTv;

        public VideoViewHolder(View v) {
            super(v);
            mRelativeLayout = (RelativeLayout) v.findViewById(R.id.rl);
            mFrameLayout = (FrameLayout) v.findViewById(R.id.video_fl);
            mMyImageView = (MyImageView) v.findViewById(R.id.video_iv);
            headIv = (ImageView) v.findViewById(R.id.head_iv);
            likeTv = (TextView) v.findViewById(R.id.like_tv);
            nameTv = (TextView) v.findViewById(R.id.name_tv);

        }
    }
}
