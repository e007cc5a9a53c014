/*
 * Fills a grid with fixed-size background thumbnails for one group's DataBean entries. The tile
 * size is computed once in the constructor from the screen width. Each bind picks a bundled
 * drawable from the entry's numeric id, shows or hides the selected mark from its select flag, and
 * routes clicks on the tile, with the position, to the listener. The owning adapter swaps in its
 * own listener through setMyOnClickListener after construction.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ChatBgBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 聊天背景展示适配
 */
public class ChatBgPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;
    private List<ChatBgBean.DataBean> mList;
    private String path;
    /**
     * Tile size in pixels, shared by every tile in the grid.
     */
    private int mWidth, mHeight;

    public ChatBgPhotoAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // Same formula as ChatBgAdapter's footer tile, so the custom tile lines up with the
        // bundled ones.
        mWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * 2 - DeviceUtils.dip2px(7) * 2) / 3;
        mHeight = (int) ((DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * 2 - DeviceUtils.dip2px(7) * 2) * 1.5 / 3);
    }

    public void setList(List<ChatBgBean.DataBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_chat_bg, parent, false));
    }

    public void setMyOnClickListener(MyOnClickListenerWithView listener) {
        this.myOnClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ChatBgPhotoAdapter.ContentViewHodler mHodler = (ChatBgPhotoAdapter.ContentViewHodler) holder;
        path = mList.get(position).getImg_small();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
        layoutParams.setMargins(0, 0, DeviceUtils.dip2px(7), DeviceUtils.dip2px(7));
        mHodler.imageView.setLayoutParams(layoutParams);
        // Clears a recycled view first; an id outside 0 to 5 matches no branch below and leaves
        // the tile empty.
        mHodler.imageView.setImageResource(0);
        // The id string is parsed as an integer on every comparison; a non-numeric id makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(mList.get(position).getId()) == 1) {
            GlideImageLoader.getInstance().loadImage(mHodler.imageView, R.mipmap.chat_bg, 0);
        } else if (Integer.parseInt(mList.get(position).getId()) == 2) {
            GlideImageLoader.getInstance().loadImage(mHodler.imageView, R.mipmap.chat_bg03, 0);
        } else if (Integer.parseInt(mList.get(position).getId()) == 3) {
            GlideImageLoader.getInstance().loadImage(mHodler.imageView, R.mipmap.chat_bg04, 0);
        } else if (Integer.parseInt(mList.get(position).getId()) == 4) {
            GlideImageLoader.getInstance().loadImage(mHodler.imageView, R.mipmap.chat_bg05, 0);
        } else if (Integer.parseInt(mList.get(position).getId()) == 5) {
            GlideImageLoader.getInstance().loadImage(mHodler.imageView, R.mipmap.chat_bg06, 0);
        } else if (Integer.parseInt(mList.get(position).getId()) == 0) {
            GlideImageLoader.getInstance().loadImage(mHodler.imageView, R.mipmap.chat_bg01, 0);
        }

        // Both branches set visibility, so a recycled tile never keeps another entry's selected
        // mark.
        if (mList.get(position).getSelect() == 1) {
            mHodler.selectIv.setVisibility(View.VISIBLE);
        } else {
            mHodler.selectIv.setVisibility(View.GONE);
        }
        // The listener reference passed here is whichever one the field holds at bind time.
        ViewClick.OnClick(mHodler.imageView, myOnClickListener, position);
    }

    @Override
    public int getItemCount() {
        if (mList == null || mList.size() <= 0) {
            return 0;
        } else {
            return mList.size();
        }
    }


    /**
     * Holds a tile's image and its selected-mark overlay.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        ImageView imageView, selectIv;

        public ContentViewHodler(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.public_image_view);
            selectIv = (ImageView) view.findViewById(R.id.public_image_view_select);
        }
    }

}
