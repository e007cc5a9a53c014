/*
 * Shows chat background groups as a vertical list in which every entry but the last becomes a
 * titled row holding a nested three-column grid from ChatBgPhotoAdapter, and the last entry
 * becomes a footer tile for a custom background. Clicks from either kind of row go to the one
 * listener given to the constructor, with "|" and the row position appended so the receiver can
 * tell which group was hit. Rows appear only after setList; with a null or empty list the adapter
 * reports no rows.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ChatBgBean;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.NoScrollGridLayoutManager;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;

import java.util.List;

/**
 * 聊天背景展示适配
 */
public class ChatBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The last element of mList is drawn as TYPE_FOOTER and every earlier element as TYPE_CONTENT.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_FOOTER = 1;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView myOnClickListener;
    private List<ChatBgBean> mList;

    public ChatBgAdapter(Context context, MyOnClickListenerWithView myOnClickListener) {
        this.mContext = context;
        this.myOnClickListener = myOnClickListener;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<ChatBgBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount reports zero in this case, so RecyclerView does not normally ask for a type
        // here.
        if (mList == null || mList.isEmpty()) {
            return -1;
        }
        // The footer takes the last list entry rather than adding a row: with 4 entries, positions
        // 0 to 2 are content rows and position 3 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_chat_bg_setting_content, parent, false));
        }
        if (viewType == TYPE_FOOTER) {
            return new FootViewHodler(mLayoutInflater.inflate(R.layout.item_chat_bg_setting_foot, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChatBgAdapter.ContentViewHodler) {
            ChatBgBean contentBean = mList.get(position);
            ContentViewHodler mHodler = (ContentViewHodler) holder;
            mHodler.mTextView.setText(mList.get(position).getTitle());
            // A fresh grid manager and photo adapter are built on every bind, so a recycled row
            // never keeps the previous group's tiles.
            NoScrollGridLayoutManager manager = new NoScrollGridLayoutManager(mContext, 3);
            mHodler.mRecyclerView.setHasFixedSize(true);
            mHodler.mRecyclerView.setLayoutManager(manager);
            ChatBgPhotoAdapter photoAdapter = new ChatBgPhotoAdapter(mContext, myOnClickListener);
            mHodler.mRecyclerView.setAdapter(photoAdapter);

            // Replaces the listener given to the inner adapter's constructor, joining whatever the
            // inner adapter reports with this row's position; for example, if it reports 2 for row
            // 1, the outer listener receives "2|1".
            photoAdapter.setMyOnClickListener(new MyOnClickListenerWithView() {
                @Override
                public void onClick(View view, Object object) {
                    myOnClickListener.onClick(view, object + "|" + position);
                }
            });

            // The list is handed over after the wrapping listener is installed, so every tile
            // binds with the wrapper.
            photoAdapter.setList(mList.get(position).getDataBeanList());
        } else if (holder instanceof ChatBgAdapter.FootViewHodler) {
            FootViewHodler mHodler = (FootViewHodler) holder;
            mHodler.mTextView.setText("自定义背景");
            // Tile width is the screen width minus two 7dp pairs, split three ways, and the height
            // is 1.5 times that; on a 1080px screen where 7dp is 21px, (1080-42-42)/3 gives 332
            // wide and 996*1.5/3 gives 498 high.
            int mWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * 2 - DeviceUtils.dip2px(7) * 2) / 3;
            int mHeight = (int) ((DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * 2 - DeviceUtils.dip2px(7) * 2) * 1.5 / 3);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidth, mHeight);
            layoutParams.setMargins(0, 0, DeviceUtils.dip2px(7), DeviceUtils.dip2px(7));
            mHodler.imageView.setLayoutParams(layoutParams);
            // Clears any image left on a recycled view before the new one is chosen.
            mHodler.imageView.setImageResource(0);

            // When the footer entry exists, its first DataBean supplies the image and the select
            // flag; otherwise the selected mark is hidden and the bundled default picture is
            // shown.
            if (mList.get(position) != null) {
                GlideImageLoader.getInstance().loadRoundImageBackGround(mHodler.imageView, mList.get(position).getDataBeanList().get(0).getImg(), 0);
                if (mList.get(position).getDataBeanList().get(0).getSelect() == 1) {
                    mHodler.selectIv.setVisibility(View.VISIBLE);
                } else {
                    mHodler.selectIv.setVisibility(View.GONE);
                }
            } else {
                mHodler.selectIv.setVisibility(View.GONE);
                mHodler.imageView.setImageResource(R.mipmap.chat_bg_picture);
            }

            mHodler.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same "x|position" format as group clicks, with the first part fixed
                    // at "0".
                    myOnClickListener.onClick(view, "0" + "|" + position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size with no extra footer row, because the footer is the last list
        // element itself.
        if (mList == null || mList.size() <= 0) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Holds a content row's title and the RecyclerView that receives the nested photo grid.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        TextView mTextView;

        public ContentViewHodler(View view) {
            super(view);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
            mTextView = (TextView) view.findViewById(R.id.tv);
        }
    }


    /**
     * Holds the footer's tile image, the selected-mark overlay and the label.
     */
    protected static class FootViewHodler extends RecyclerView.ViewHolder {
        ImageView imageView, selectIv;
        TextView mTextView;

        public FootViewHodler(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.public_image_view);
            mTextView = (TextView) view.findViewById(R.id.tv);
            selectIv = (ImageView) view.findViewById(R.id.public_image_view_select);
        }
    }
}
