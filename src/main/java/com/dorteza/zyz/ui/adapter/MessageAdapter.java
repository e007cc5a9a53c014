/*
 * Lists notifications, each row showing an icon, title and circle colour chosen by message type,
 * plus its date and content, with an optional "no more" footer as the last row. setList stores the
 * list and both flags, and getItemCount adds one row when the footer is on. getItemViewType marks
 * that last row as TYPE_FOOTER, so onCreateViewHolder builds a footer holder and onBindViewHolder
 * leaves it untouched. Taps on a content row go to the shared listener with that row's position.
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
import com.dorteza.zyz.bean.Message;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;

/**
 * 通知的adapter
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final private LayoutInflater mLayoutInflater;
    final private Context mContext;
    private List<Message> mList;
    private MyOnClickListenerWithView MyOnClickListenerWithView;
    private final static int TYPE_CONTENT = 1;// 正常类型
    private final static int TYPE_FOOTER = 2;// 底部加载动画
    /**
     * When true, getItemCount adds one row at the end and getItemViewType makes that row the
     * footer.
     */
    boolean isShowFoot;
    /**
     * Read only by getItemCount, where it adds no row in any case.
     */
    boolean isShowHead;

    public MessageAdapter(Context context, MyOnClickListenerWithView myOnClickListenerWithView) {
        this.mContext = context;
        this.MyOnClickListenerWithView = myOnClickListenerWithView;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The list is redrawn only when force is false; when force is true, the new data and flags are
     * stored but no change notification is sent here.
     */
    public void setList(List<Message> list, boolean force, boolean isShowHead, boolean isShowFoot) {
        this.mList = list;
        this.isShowHead = isShowHead;
        this.isShowFoot = isShowFoot;
        if (!force) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A missing or empty list gives type -1, which is neither the content type nor the footer
        // type; getItemCount returns 0 in that case.
        if (mList == null || mList.isEmpty()) {
            return -1;
        }
        // 设置最后一条为加载更多的条目
        if (position == getItemCount() - 1 && isShowFoot) {
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new ContentViewHodler(mLayoutInflater.inflate(R.layout.item_message, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            // Inflated with no parent, so the layout's own size is not applied and the next line
            // sets a full-width, 50dp-high frame instead.
            View footView = LayoutInflater.from(mContext).inflate(R.layout.public_bottom_no_more, null);
            // 设置view高度
            footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(50)));
            return new FootViewHodler(footView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders fail this check and are shown exactly as inflated.
        if (holder instanceof ContentViewHodler) {
            Message message = mList.get(position);
            ContentViewHodler contentViewHodler = (ContentViewHodler) holder;
            // Types 1 to 5 each pick their own icon, circle colour and title, and any other type
            // falls back to the system message look. For example, type 3 shows the certification
            // icon on a blue circle, and type 0 shows the system icon. The circle is redrawn on
            // every bind because holders are recycled.
            int type = message.getType();
            if (type == 1) {
                contentViewHodler.headimgIv.setImageResource(R.mipmap.msg_feedback_icon);
                ViewGradientDrawable.setCircleGradientDrawable(contentViewHodler.headimgIv, 44, 44, R.color.color_ff5948);
                contentViewHodler.nickNameTv.setText(R.string.message_feedback_title);
            } else if (type == 2) {
                contentViewHodler.headimgIv.setImageResource(R.mipmap.msg_audit_icon);
                ViewGradientDrawable.setCircleGradientDrawable(contentViewHodler.headimgIv, 44, 44, R.color.color_ff8f44);
                contentViewHodler.nickNameTv.setText(R.string.message_audit_title);
            } else if (type == 3) {
                contentViewHodler.headimgIv.setImageResource(R.mipmap.msg_certification_icon);
                ViewGradientDrawable.setCircleGradientDrawable(contentViewHodler.headimgIv, 44, 44, R.color.color_4467ff);
                contentViewHodler.nickNameTv.setText(R.string.message_certification_title);
            }else if (type == 4){
                contentViewHodler.headimgIv.setImageResource(R.mipmap.message_purse_icon);
                ViewGradientDrawable.setCircleGradientDrawable(contentViewHodler.headimgIv, 44, 44, R.color.color_42ddc9);
                contentViewHodler.nickNameTv.setText(R.string.message_purse_title);
            }else if (type == 5){
                contentViewHodler.headimgIv.setImageResource(R.mipmap.message_interaction_icon);
                ViewGradientDrawable.setCircleGradientDrawable(contentViewHodler.headimgIv, 44, 44, R.color.color_75c8fd);
                contentViewHodler.nickNameTv.setText(R.string.message_interaction_title);
            }else {
                contentViewHodler.headimgIv.setImageResource(R.mipmap.msg_system_icon);
                ViewGradientDrawable.setCircleGradientDrawable(contentViewHodler.headimgIv, 44, 44, R.color.color_fbeb17);
                contentViewHodler.nickNameTv.setText(R.string.message_system_title);
            }
            // The status icon is hidden on every row.
            contentViewHodler.statusIv.setVisibility(View.GONE);
            contentViewHodler.dateTv.setText(message.getDate());
            contentViewHodler.contentTv.setText(message.getContent());
            // Hands the whole row layout, the listener and the row's position to ViewClick.
            ViewClick.OnClick(contentViewHodler.rl, MyOnClickListenerWithView, position);
        }
    }

    @Override
    public int getItemCount() {
        // With the footer, the count is size + 1 and the last position is the footer. For
        // example, 10 messages give 11 rows, and row 10 is the footer. The head flag adds no row.
        if (mList != null && mList.size() > 0) {
            if (!isShowHead && !isShowFoot) {// 无下拉刷新，无上拉加载更多
                return mList.size();
            } else if (!isShowHead && isShowFoot) {// 无下拉刷新，有上拉加载更多
                return mList.size() + 1;
            } else if (isShowHead && !isShowFoot) {// 有下拉刷新，无上拉加载更多
                return mList.size();
            } else {
                return mList.size() + 1;
            }
        }
        return 0;
    }

    /**
     * Holds the six views of a message row, looked up once per holder.
     */
    protected static class ContentViewHodler extends RecyclerView.ViewHolder {
        RelativeLayout rl;
        ImageView headimgIv;
        ImageView statusIv;
        TextView nickNameTv;
        TextView dateTv;
        TextView contentTv;

        public ContentViewHodler(View view) {
            super(view);
            rl = (RelativeLayout) view.findViewById(R.id.item_message_rl);
            headimgIv = (ImageView) view.findViewById(R.id.item_message_headimg);
            statusIv = (ImageView) view.findViewById(R.id.item_message_status);
            nickNameTv = (TextView) view.findViewById(R.id.item_message_nickname);
            dateTv = (TextView) view.findViewById(R.id.item_message_date);
            contentTv = (TextView) view.findViewById(R.id.item_message_content);
        }
    }

    /**
     * Wraps the footer view, which needs no binding.
     */
    protected static class FootViewHodler extends RecyclerView.ViewHolder {

        public FootViewHodler(View view) {
            super(view);
        }
    }


}
