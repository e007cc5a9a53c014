package com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorteza.zyz.R;
import com.dorteza.zyz.chatTx.tim.uikit.component.action.PopActionClickListener;
import com.dorteza.zyz.chatTx.tim.uikit.component.action.PopDialogAdapter;
import com.dorteza.zyz.chatTx.tim.uikit.component.action.PopMenuAction;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfo;
import com.dorteza.zyz.chatTx.tim.uikit.utils.DateTimeUtil;
import com.dorteza.zyz.chatTx.tim.uikit.utils.PopWindowUtil;
import com.dorteza.zyz.chatTx.tim.uikit.utils.ToastUtil;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表。第 0 行是“查看更早的消息”，消息从第 1 行开始，所以回调里的 position 比消息下标大 1。
 * 自己的消息靠右，对方的靠左；自定义消息交给 {@link IOnCustomMessageDrawListener} 绘制。
 */
public class MessageLayout extends RecyclerView {
    /** 相邻两条消息相隔超过这么多秒时显示时间 */
    private static final long TIME_LABEL_GAP = 5 * 60;

    private final MessageAdapter mAdapter = new MessageAdapter();
    private OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private LoadMoreHandler mLoadMoreHandler;
    private ResendHandler mResendHandler;
    private int mAvatarRadius;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(mAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @param radius 头像圆角（px）
     */
    public void setAvatarRadius(int radius) {
        mAvatarRadius = radius;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 长按消息后的菜单：文本消息可复制；消息都可删除（同时从本地会话中删除）
     *
     * @param index 消息下标
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View anchor) {
        if (messageInfo == null) {
            return;
        }
        final List<PopMenuAction> actions = new ArrayList<>();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName(getContext().getString(R.string.tuikit_copy_action));
            copy.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", ((MessageInfo) data).getExtra()));
                        ToastUtil.toastShortMessage(getContext().getString(R.string.tuikit_copied));
                    }
                }
            });
            actions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName(getContext().getString(R.string.tuikit_delete_action));
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                MessageInfo info = (MessageInfo) data;
                info.getTIMMessage().remove();
                removeMessage(info);
            }
        });
        actions.add(delete);

        View content = LayoutInflater.from(getContext()).inflate(R.layout.pop_menu_layout, null);
        ListView list = content.findViewById(R.id.pop_menu_list);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        final PopupWindow window = PopWindowUtil.popupWindow(content, this, location[0], location[1] + anchor.getHeight() / 2);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                actions.get(pos).getActionClickListener().onActionClick(index, messageInfo);
                window.dismiss();
            }
        });
    }

    // ---- used by ChatLayout ----

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    public void setResendHandler(ResendHandler handler) {
        mResendHandler = handler;
    }

    /** 换成一页最新的消息（按时间先后） */
    public void setMessages(List<MessageInfo> messages, boolean hasMore) {
        mAdapter.mData.clear();
        mAdapter.mData.addAll(messages);
        mAdapter.mHasMore = hasMore;
        mAdapter.notifyDataSetChanged();
        scrollToEnd();
    }

    /** 在最前面插入更早的一页 */
    public void addOlderMessages(List<MessageInfo> messages, boolean hasMore) {
        mAdapter.mData.addAll(0, messages);
        mAdapter.mHasMore = hasMore;
        mAdapter.notifyDataSetChanged();
        scrollToPosition(messages.size());
    }

    /** 最早一条消息；没有消息时为 null */
    public MessageInfo getFirstMessage() {
        return mAdapter.mData.isEmpty() ? null : mAdapter.mData.get(0);
    }

    /** 追加在末尾；已在列表中的同一条消息只刷新 */
    public void addMessage(MessageInfo info) {
        int index = indexOf(info.getId());
        if (index >= 0) {
            mAdapter.mData.set(index, info);
            mAdapter.notifyItemChanged(index + 1);
            return;
        }
        mAdapter.mData.add(info);
        mAdapter.notifyItemInserted(mAdapter.mData.size());
        scrollToEnd();
    }

    public boolean containsMessage(String msgId) {
        return indexOf(msgId) >= 0;
    }

    public void updateMessage(MessageInfo info) {
        int index = mAdapter.mData.indexOf(info);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index + 1);
        }
    }

    public void removeMessage(MessageInfo info) {
        int index = mAdapter.mData.indexOf(info);
        if (index >= 0) {
            mAdapter.mData.remove(index);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToEnd() {
        scrollToPosition(mAdapter.getItemCount() - 1);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < mAdapter.mData.size(); i++) {
            if (TextUtils.equals(mAdapter.mData.get(i).getId(), msgId)) {
                return i;
            }
        }
        return -1;
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public interface LoadMoreHandler {
        void loadMore();
    }

    public interface ResendHandler {
        void resend(MessageInfo messageInfo);
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_MESSAGE = 1;
        private final List<MessageInfo> mData = new ArrayList<>();
        private boolean mHasMore;

        @Override
        public int getItemCount() {
            return mData.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_HEADER) {
                return new HeaderHolder(inflater.inflate(R.layout.tuikit_message_header, parent, false));
            }
            return new MessageHolder(inflater.inflate(R.layout.tuikit_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).loadMore.setVisibility(mHasMore ? View.VISIBLE : View.GONE);
            } else {
                MessageInfo previous = position > 1 ? mData.get(position - 2) : null;
                ((MessageHolder) holder).bind(mData.get(position - 1), previous);
            }
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView loadMore;

        HeaderHolder(View itemView) {
            super(itemView);
            loadMore = itemView.findViewById(R.id.tuikit_load_more);
            loadMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadMoreHandler != null) {
                        mLoadMoreHandler.loadMore();
                    }
                }
            });
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder implements ICustomMessageViewGroup {
        final TextView time;
        final LinearLayout row;
        final ImageView leftAvatar;
        final ImageView rightAvatar;
        final LinearLayout bubble;
        final TextView status;
        MessageInfo info;

        MessageHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tuikit_message_time);
            row = itemView.findViewById(R.id.tuikit_message_row);
            leftAvatar = itemView.findViewById(R.id.tuikit_left_user_icon);
            rightAvatar = itemView.findViewById(R.id.tuikit_right_user_icon);
            bubble = itemView.findViewById(R.id.tuikit_message_content);
            status = itemView.findViewById(R.id.tuikit_message_status);
            OnClickListener iconClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onUserIconClick(v, getAdapterPosition(), info);
                    }
                }
            };
            leftAvatar.setOnClickListener(iconClick);
            rightAvatar.setOnClickListener(iconClick);
            bubble.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMessageLongClick(v, getAdapterPosition(), info);
                    }
                    return true;
                }
            });
            status.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info != null && info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL && mResendHandler != null) {
                        mResendHandler.resend(info);
                    }
                }
            });
        }

        void bind(MessageInfo info, MessageInfo previous) {
            this.info = info;
            if (previous == null || info.getMsgTime() - previous.getMsgTime() > TIME_LABEL_GAP) {
                time.setVisibility(View.VISIBLE);
                time.setText(DateTimeUtil.getTimeFormatText(info.getMsgTime()));
            } else {
                time.setVisibility(View.GONE);
            }

            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            leftAvatar.setVisibility(info.isSelf() ? View.GONE : View.VISIBLE);
            rightAvatar.setVisibility(info.isSelf() ? View.VISIBLE : View.GONE);
            loadAvatar(info.isSelf() ? rightAvatar : leftAvatar, info.getFromUser());
            bubble.setBackgroundResource(info.isSelf() ? R.drawable.tuikit_bubble_self : R.drawable.tuikit_bubble_other);

            if (info.isSelf() && info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.tuikit_sending);
            } else if (info.isSelf() && info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.tuikit_send_failed);
            } else {
                status.setVisibility(View.GONE);
            }

            bubble.removeAllViews();
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mOnCustomMessageDrawListener != null) {
                mOnCustomMessageDrawListener.onDraw(this, info);
            } else {
                TextView text = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.tuikit_message_text, bubble, false);
                text.setText(info.getExtra());
                text.setTextColor(info.isSelf() ? 0xffffffff : 0xff333333);
                bubble.addView(text);
            }
        }

        @Override
        public void addMessageContentView(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            bubble.addView(view);
        }

        private void loadAvatar(ImageView avatar, String userId) {
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(userId);
            String url = profile == null ? null : profile.getFaceUrl();
            Glide.with(avatar.getContext()).clear(avatar);
            if (TextUtils.isEmpty(url)) {
                avatar.setImageResource(R.drawable.tuikit_default_avatar);
                return;
            }
            RequestOptions options = new RequestOptions().placeholder(R.drawable.tuikit_default_avatar).error(R.drawable.tuikit_default_avatar);
            if (mAvatarRadius > 0) {
                options = options.transform(new RoundedCorners(mAvatarRadius));
            }
            Glide.with(avatar.getContext()).load(url).apply(options).into(avatar);
        }
    }
}
