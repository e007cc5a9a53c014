/*
 * Shows a grid of images named by a string list, each cell a square sized from the screen width,
 * with a "+N" overlay on the sixth cell when the total count is over six. The side length is fixed
 * once in the constructor. setList supplies both the image names and that total, which may differ
 * from the list's own length. Clicks on an image or on the overlay go to the listener set through
 * setMyOnClickListener, and an overlay click also sets isOpen, which keeps the overlay hidden on
 * later binds.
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
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;

public class InvitationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final private LayoutInflater mLayoutInflater;
    final private Context mContext;
    private ArrayList<String> mList;
    private MyOnClickListenerWithView myOnClickListener;
    /**
     * Total number of images as given to setList; it only drives the "+N" overlay, while the row
     * count comes from the list.
     */
    private int size;
    /**
     * Once an overlay click sets this, nothing in the adapter clears it again, and setList does
     * not reset it.
     */
    private boolean isOpen = false;
    private boolean isRound = false;
    /**
     * Side length in pixels of each square image, fixed at construction.
     */
    private int width;

    public InvitationAdapter(Context context, int gap, int columnsNum, int padding, boolean isRound) {
        this.mContext = context;
        this.isRound = isRound;
        mLayoutInflater = LayoutInflater.from(context);
        // Subtracts gap times the 7dp spacing and the padding from the screen width, then splits
        // the rest evenly over the columns with integer division. For example, take a 1080 px
        // screen where dip2px(7) gives 21 and dip2px(padding) gives 90: gap 2 and 3 columns give
        // (1080 - 42 - 90) / 3 = 316.
        width = (DeviceUtils.getScreenWidth() - DeviceUtils.dip2px(7) * gap -DeviceUtils.dip2px(padding))  / columnsNum;
    }

    public void setList(ArrayList<String> list, int size) {
        this.mList = list;
        this.size = size;
        notifyDataSetChanged();
    }

    public void setMyOnClickListener(MyOnClickListenerWithView listener) {
        this.myOnClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_userdetail_img, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ContentViewHodler contentViewHodler = (ContentViewHodler) holder;
        ViewGradientDrawable.setViewGradientDrawable(contentViewHodler.textView, 0.0F, 0, 7, R.color.color_50000000);

        // Each image becomes a width-by-width square with 7dp right and bottom margins, matching
        // the spacing subtracted in the constructor.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, width);
        param.rightMargin = DeviceUtils.dip2px(7);
        param.bottomMargin = DeviceUtils.dip2px(7);
        contentViewHodler.imageView.setLayoutParams(param);
        // The list entry is appended to a fixed URL prefix, and isRound chooses which of the two
        // GlideImageLoader calls loads it.
        if (isRound) {
            GlideImageLoader.getInstance().loadRoundImageBackGround(contentViewHodler.imageView, "http://img.example/" + mList.get(position), 7);
        } else {
            GlideImageLoader.getInstance().loadRoundImage(contentViewHodler.imageView, "http://img.example/" + mList.get(position), 0, 0, 0, 0, 7, R.color.color_e6e6e6);
        }
        // Only position 5, the sixth cell, carries the overlay, showing how many images lie past
        // the first six: a total of 10 reads "+4". Every other cell, and every cell once isOpen is
        // set, hides the overlay explicitly, since a recycled holder may still show it.
        if (size > 6) {
            if (position == 5 && !isOpen) {
                contentViewHodler.textView.setVisibility(View.VISIBLE);
                contentViewHodler.textView.setText("+" + (size - 6));
            } else {
                contentViewHodler.textView.setVisibility(View.GONE);
            }
        } else {
            contentViewHodler.textView.setVisibility(View.GONE);
        }
        contentViewHodler.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myOnClickListener != null) {
                    myOnClickListener.onClick(view, position);
                }
            }
        });
        // The overlay reacts only when a listener is set. It then marks the adapter open and hides
        // itself at once, before passing the click on with the same position.
        contentViewHodler.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myOnClickListener != null) {
                    isOpen = true;
                    contentViewHodler.textView.setVisibility(View.GONE);
                    myOnClickListener.onClick(view, position);
                }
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
        TextView textView;

        public ContentViewHodler(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.item_detail_iv);
            textView = (TextView) view.findViewById(R.id.item_detail_tv);
        }
    }
}
