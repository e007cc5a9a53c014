package com.dorteza.zyz.chatTx.tim.uikit.modules.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.chatTx.tim.uikit.TUIKit;
import com.dorteza.zyz.chatTx.tim.uikit.component.TitleBarLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.conversation.base.ConversationInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfoUtil;
import com.dorteza.zyz.chatTx.tim.uikit.modules.view.SwipeLayoutManager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表面板：标题栏和会话列表。显示在屏幕上时加载登录用户的会话，收到新消息或重新可见时刷新。
 */
public class ConversationLayout extends LinearLayout implements TIMMessageListener {
    private TitleBarLayout mTitleBar;
    private ConversationListLayout mConversationList;
    private TextView mEmptyView;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_conversation_layout, this);
        mTitleBar = findViewById(R.id.tuikit_conversation_title_bar);
        mConversationList = findViewById(R.id.tuikit_conversation_list);
        mEmptyView = findViewById(R.id.tuikit_conversation_empty);
    }

    /**
     * 默认标题栏（只有标题）并加载会话
     */
    public void initDefault() {
        mTitleBar.setTitle(getContext().getString(R.string.tuikit_conversation_title));
        mTitleBar.getLeftGroup().setVisibility(GONE);
        mTitleBar.getRightGroup().setVisibility(GONE);
        refresh();
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /**
     * 删除会话及其本地消息
     */
    public void deleteConversation(int position, ConversationInfo conversation) {
        SwipeLayoutManager.getInstance().closeCurrentLayout();
        if (TIMManager.getInstance().deleteConversation(conversation.getType(), conversation.getId())) {
            mConversationList.getAdapter().removeItem(position);
        }
        mEmptyView.setVisibility(mConversationList.getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
    }

    /**
     * 重新读取会话列表（最近的在前）
     */
    public void refresh() {
        List<ConversationInfo> infos = new ArrayList<>();
        if (TUIKit.loginCurrentUser()) {
            List<TIMConversation> conversations = new ArrayList<>(TIMManager.getInstance().getConversationList());
            Collections.sort(conversations, new Comparator<TIMConversation>() {
                @Override
                public int compare(TIMConversation a, TIMConversation b) {
                    return Long.compare(lastMessageTime(b), lastMessageTime(a));
                }
            });
            for (TIMConversation conversation : conversations) {
                if (conversation.getType() == TIMConversationType.System) {
                    continue;
                }
                infos.add(toConversationInfo(conversation));
            }
        }
        mConversationList.getAdapter().setDataSource(infos);
        mEmptyView.setVisibility(infos.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addMessageListener(this);
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeMessageListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Back from a chat: its messages and read state changed the list.
        if (visibility == VISIBLE) {
            refresh();
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        refresh();
        return false;
    }

    private static long lastMessageTime(TIMConversation conversation) {
        TIMMessage msg = conversation.getLastMsg();
        return msg == null ? 0 : msg.timestamp();
    }

    private ConversationInfo toConversationInfo(TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        info.setId(conversation.getPeer());
        info.setType(conversation.getType());
        info.setUnRead(conversation.getUnreadMessageNum());
        info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(conversation.getLastMsg()));
        TIMUserProfile profile = conversation.getType() == TIMConversationType.C2C
                ? TIMFriendshipManager.getInstance().queryUserProfile(conversation.getPeer()) : null;
        if (profile != null && !TextUtils.isEmpty(profile.getNickName())) {
            info.setTitle(profile.getNickName());
        } else {
            info.setTitle(conversation.getPeer());
        }
        info.setIconUrl(profile == null ? null : profile.getFaceUrl());
        return info;
    }
}
