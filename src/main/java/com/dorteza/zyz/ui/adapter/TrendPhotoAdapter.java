/*
 * Shows a grid of image paths in item_perfect_userinfo cells, either as rounded images or, when
 * setList's isSee flag is false, as mosaics. Each bind sizes the cell from the screen width and
 * list length, and toggles the pause icon and a '+size' overlay from flags kept in fields. It then
 * clears the old image, starts a new load and forwards taps with the cell's position. setList
 * redraws at once, but setPause and setMyOnClickListener only change fields: the pause flag shows
 * on the next bind, while the listener is read at tap time.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.BitmapUtil;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

import org.devio.takephoto.GlideApp;

public class TrendPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MyOnClickListenerWithView MyOnClickListenerWithView;
    private List<String> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private int mWidth;
    /**
     * Flags read on every bind: isPause shows the pause icon, isSee chooses clear or mosaic
     * loading, isOpen with size drives the overlay on the third cell, and isTrend chooses the
     * sizing rule.
     */
    boolean isPause;
    boolean isSee;
    boolean isOpen;
    boolean isTrend;
    int size;
    /**
     * Overwritten on each bind with the current cell's path, so it holds only the most recently
     * bound value.
     */
    private String path;

    public TrendPhotoAdapter(Context context, MyOnClickListenerWithView view, int type, int maxCount, int surplus, boolean isOpen, boolean isTrend, int size) {
        mContext = context;
        MyOnClickListenerWithView = view;
        this.isOpen = isOpen;
        this.isTrend = isTrend;
        this.size = size;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setPause(boolean pause) {
        this.isPause = pause;
    }

    public void setList(List<String> list, boolean isSee) {
        this.mList = list;
        this.isSee = isSee;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_perfect_userinfo, viewGroup, false));
    }

    public void setMyOnClickListener(MyOnClickListenerWithView listener) {
        this.MyOnClickListenerWithView = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ContentViewHodler content = (ContentViewHodler) holder;
        // Backgrounds are applied before the path check, so they are set even on cells that return
        // early.
        ViewGradientDrawable.setViewGradientDrawable(content.cancelIv, 0, 0, 0f, 7f, 0f, 0f, R.color.color_4d000000);
        ViewGradientDrawable.setViewGradientDrawable(content.addTv, 0, 0, 0f, 0f, 7f, 7f, R.color.color_b5b5b5);
        path = mList.get(position);
        // Paths containing this text return here, leaving the pause icon, overlay, size, image and
        // click handler as the holder last had them.
        if (path.contains("img.example")){
            return;
        }

        if (isPause) {
            content.pauseIv.setVisibility(View.VISIBLE);
        } else {
            content.pauseIv.setVisibility(View.GONE);
        }

        // Only the third cell (position 2) can show the overlay, e.g. "+4" when size is 4.
        if (position == 2 && isOpen && size > 0) {
            content.textView.setVisibility(View.VISIBLE);
            content.textView.setText("+" + size);
        } else {
            content.textView.setVisibility(View.GONE);
        }

        // In trend mode one image gets two thirds of the screen and two images get half each; on a
        // 1080 px screen that is 720 and 540.
        if (isTrend) {
            if (mList.size() <= 1) {
                mWidth = (DeviceUtils.getScreenWidth() / 3) * 2;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mWidth, mWidth);
                param.setMargins(0, 0, DeviceUtils.dip2px(7), DeviceUtils.dip2px(7));
                content.imageView.setLayoutParams(param);
            } else if (mList.size() == 2) {
                mWidth = DeviceUtils.getScreenWidth() / 2;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mWidth, mWidth);
                param.setMargins(0, 0, DeviceUtils.dip2px(7), DeviceUtils.dip2px(7));
                content.imageView.setLayoutParams(param);
            } else {
                // Three columns: the screen minus three 7 dp gaps, split by three; if dip2px(7) is
                // 21, a 1080 px screen gives (1080 - 63) / 3 = 339.
                mWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * 3 - DeviceUtils.dip2px(0) * 2) / 3;
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mWidth, mWidth);
                param.setMargins(0, 0, DeviceUtils.dip2px(7), DeviceUtils.dip2px(7));
                content.imageView.setLayoutParams(param);
            }
        } else {
            // Outside trend mode the three-column size is used whatever the list length.
            mWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * 3 - DeviceUtils.dip2px(0) * 2) / 3;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(mWidth, mWidth);
            param.setMargins(0, 0, DeviceUtils.dip2px(7), DeviceUtils.dip2px(7));
            content.imageView.setLayoutParams(param);
        }

        content.cancelIv.setVisibility(View.GONE);
        content.addTv.setVisibility(View.GONE);
        // Clearing the image first keeps a recycled cell from showing the previous picture while
        // the new load is running; for mosaics that load is not tied to the view.
        content.imageView.setImageResource(0);


        if (isSee) {
            // Passes the cell width just computed as both width and height.
            GlideImageLoader.getInstance().loadRoundImage(content.imageView,path,mWidth,mWidth,0,0,7,R.mipmap.trend_error);
        } else {
            // not visible to this user: show a mosaic of the image
            GlideApp.with(mContext).asBitmap().load(path).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Runs once Glide has the decoded bitmap; the mosaic from BitmapUtil replaces
                    // the cleared image in the captured holder.
                    Bitmap bitmap = BitmapUtil.BitmapMosaic(resource, 100);
                    content.imageView.setImageBitmap(bitmap);
                }
            });
        }

        content.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time but reads the listener field at tap
                // time, so a listener set later with setMyOnClickListener takes effect on rows
                // already bound.
                MyOnClickListenerWithView.onClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView cancelIv;
        TextView addTv;
        TextView textView;
        ImageView pauseIv;

        public ContentViewHodler(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(com.dorteza.zyz.R.id.public_image_view);
            cancelIv = (ImageView) view.findViewById(R.id.public_image_view_cancel);
            addTv = (TextView) view.findViewById(R.id.public_image_view_add);
            textView = (TextView) view.findViewById(R.id.item_detail_tv);
            pauseIv = (ImageView) view.findViewById(R.id.trend_pause);
        }
    }
}
