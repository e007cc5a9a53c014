package com.dorteza.zyz.chatTx.tim.uikit.modules.conversation;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorteza.zyz.R;
import com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.base.ConversationInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.view.SwipeLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.view.SwipeLayoutManager;
import com.dorteza.zyz.chatTx.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表适配器：头像、标题、最后一条消息、时间、未读数；左滑露出“删除”
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {
    private final List<ConversationInfo> mData = new ArrayList<>();
    private ConversationListLayout.OnItemClickListener mOnItemClickListener;
    private OnItemDeleteClickListener mOnItemDeleteClickListener;

    public void setDataSource(List<ConversationInfo> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public ConversationInfo getItem(int position) {
        return mData.get(position);
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    void setOnItemClickListener(ConversationListLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        mOnItemDeleteClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_conversation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConversationInfo info = mData.get(position);
        holder.swipe.reset();
        holder.title.setText(info.getTitle());
        if (info.getLastMessage() != null) {
            holder.lastMessage.setText(info.getLastMessage().getExtra());
            holder.time.setText(DateTimeUtil.getTimeFormatText(info.getLastMessage().getMsgTime()));
        } else {
            holder.lastMessage.setText("");
            holder.time.setText("");
        }
        if (info.getUnRead() > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        Glide.with(holder.avatar.getContext()).clear(holder.avatar);
        if (TextUtils.isEmpty(info.getIconUrl())) {
            holder.avatar.setImageResource(R.drawable.tuikit_default_avatar);
        } else {
            Glide.with(holder.avatar.getContext()).load(info.getIconUrl())
                    .apply(new RequestOptions().circleCrop().placeholder(R.drawable.tuikit_default_avatar).error(R.drawable.tuikit_default_avatar))
                    .into(holder.avatar);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final SwipeLayout swipe;
        final ImageView avatar;
        final TextView title;
        final TextView lastMessage;
        final TextView time;
        final TextView unread;

        ViewHolder(View itemView) {
            super(itemView);
            swipe = (SwipeLayout) itemView;
            avatar = itemView.findViewById(R.id.tuikit_conversation_icon);
            title = itemView.findViewById(R.id.tuikit_conversation_title);
            lastMessage = itemView.findViewById(R.id.tuikit_conversation_last_msg);
            time = itemView.findViewById(R.id.tuikit_conversation_time);
            unread = itemView.findViewById(R.id.tuikit_conversation_unread);
            itemView.findViewById(R.id.tuikit_conversation_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A tap while a row is swiped open only closes that row.
                    if (SwipeLayoutManager.getInstance().getCurrentLayout() != null) {
                        SwipeLayoutManager.getInstance().closeCurrentLayout();
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mData.get(position));
                    }
                }
            });
            itemView.findViewById(R.id.tuikit_conversation_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    swipe.reset();
                    if (mOnItemDeleteClickListener != null) {
                        mOnItemDeleteClickListener.deleteClick(v, position, mData.get(position));
                    }
                }
            });
        }
    }

    public interface OnItemDeleteClickListener {
        void deleteClick(View view, int position, ConversationInfo conversationInfo);
    }
}
