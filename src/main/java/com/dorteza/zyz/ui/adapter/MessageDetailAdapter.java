/*
 * Shows a list of Message items as rows, each with a round icon chosen by message type, a date,
 * and content text whose links can be tapped. MyLoadMoreAdapter drives the rows through
 * provideItemCount, provideViewHolder and onMyBindViewHolder. setList hands the list to the base
 * class and keeps a reference here for counting and binding. Until setList runs the list is null
 * and the count is zero, so no rows are shown.
 */
package com.dorteza.zyz.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Message;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.ui.widget.MyLoadMoreAdapter;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

/**
 * Des:详细消息列表
 */
public class MessageDetailAdapter extends MyLoadMoreAdapter<Message> {

    /**
     * Set only by setList. It holds the caller's list itself, so the positions passed to
     * onMyBindViewHolder index straight into that list.
     */
    private List<Message> mList;
    private final LayoutInflater mLayoutInflater;
    private MyOnClickListenerWithView MyOnClickListenerWithView;

    public MessageDetailAdapter(Context context, MyOnClickListenerWithView MyOnClickListenerWithView) {
        super(context);
        this.MyOnClickListenerWithView = MyOnClickListenerWithView;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Passes the list and both flags to the base class, stores the reference, then redraws every
     * row.
     */
    public void setList(List<Message> list, boolean append, boolean pullToRefreshEnabled, boolean scrollDownToLoadEnabled) {
        super.setList(list, pullToRefreshEnabled, scrollDownToLoadEnabled, 0);
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder provideViewHolder(ViewGroup parent) {
        return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_message_detail, parent, false));
    }

    @Override
    public int provideItemCount() {
        // A null list and an empty list both give zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The position must lie within mList, because get throws for an index past the end.
        final Message message = mList.get(position);
        ContentViewHodler viewHodler = (ContentViewHodler) holder;
        ViewGradientDrawable.setViewGradientDrawable(viewHodler.contentTv, 0f, 0, 3, R.color.color_f4f5f6);
        // Types 1 to 5 each get their own icon and circle color, and any other value, such as 0 or
        // 6, falls to the last branch. Every branch sets both the image and the circle background,
        // so a recycled holder never keeps the previous row's icon or color.
        int type = message.getType();
        if (type == 1) {
            viewHodler.headimgIv.setImageResource(R.mipmap.msg_feedback_icon);
            ViewGradientDrawable.setCircleGradientDrawable(viewHodler.headimgIv, 44, 44, R.color.color_ff5948);
        } else if (type == 2) {
            viewHodler.headimgIv.setImageResource(R.mipmap.msg_audit_icon);
            ViewGradientDrawable.setCircleGradientDrawable(viewHodler.headimgIv, 44, 44, R.color.color_ff8f44);
        } else if (type == 3) {
            viewHodler.headimgIv.setImageResource(R.mipmap.msg_certification_icon);
            ViewGradientDrawable.setCircleGradientDrawable(viewHodler.headimgIv, 44, 44, R.color.color_4467ff);
        } else if (type == 4) {
            viewHodler.headimgIv.setImageResource(R.mipmap.message_purse_icon);
            ViewGradientDrawable.setCircleGradientDrawable(viewHodler.headimgIv, 44, 44, R.color.color_42ddc9);
        } else if (type == 5) {
            viewHodler.headimgIv.setImageResource(R.mipmap.message_interaction_icon);
            ViewGradientDrawable.setCircleGradientDrawable(viewHodler.headimgIv, 44, 44, R.color.color_75c8fd);
        } else {
            viewHodler.headimgIv.setImageResource(R.mipmap.msg_system_icon);
            ViewGradientDrawable.setCircleGradientDrawable(viewHodler.headimgIv, 44, 44, R.color.color_fbeb17);
        }
        // Date and content are set on every bind, so a reused holder always shows this message's
        // text.
        viewHodler.dateTv.setText(message.getDate());
        viewHodler.contentTv.setText(message.getContent());
    }

    protected static class ContentViewHodler extends RecyclerView.ViewHolder {

        TextView dateTv;
        TextView contentTv;
        ImageView headimgIv;

        public ContentViewHodler(View itemView) {
            super(itemView);
            dateTv = (TextView) itemView.findViewById(R.id.item_message_detail_date);
            contentTv = (TextView) itemView.findViewById(R.id.item_message_detail_content);
            headimgIv = (ImageView) itemView.findViewById(R.id.item_message_detail_headimg);
            // LinkMovementMethod makes clickable spans in the content text answer taps. It is set
            // once per holder here, not on each bind.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
