package com.dorteza.zyz.chatTx.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.chatTx.tim.uikit.TUIKit;
import com.dorteza.zyz.chatTx.tim.uikit.component.AudioPlayer;
import com.dorteza.zyz.chatTx.tim.uikit.component.TitleBarLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.input.InputLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfoUtil;
import com.dorteza.zyz.chatTx.tim.uikit.utils.ToastUtil;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天面板：标题栏、消息列表和输入栏。setChatInfo 打开会话并加载最近的消息，之后收到的本会话消息
 * 追加到列表；sendMessage 发送并显示发送状态。
 */
public class ChatLayout extends LinearLayout implements TIMMessageListener {
    /** 每次加载的消息条数 */
    private static final int PAGE_SIZE = 20;

    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    private TIMConversation mConversation;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_chat_layout, this);
        mTitleBar = findViewById(R.id.tuikit_chat_title_bar);
        mMessageLayout = findViewById(R.id.tuikit_chat_message_layout);
        mInputLayout = findViewById(R.id.tuikit_chat_input_layout);
    }

    /**
     * 默认交互：加载更早的消息、点击发送失败的消息重发。可重复调用。
     */
    public void initDefault() {
        mMessageLayout.setLoadMoreHandler(new MessageLayout.LoadMoreHandler() {
            @Override
            public void loadMore() {
                loadMessages(mMessageLayout.getFirstMessage());
            }
        });
        mMessageLayout.setResendHandler(new MessageLayout.ResendHandler() {
            @Override
            public void resend(MessageInfo messageInfo) {
                sendMessage(messageInfo, true);
            }
        });
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /**
     * 打开会话：标题取 chatName（没有时取昵称、再没有取 id），单聊显示右侧资料按钮，加载最近一页消息，
     * 并把会话标为已读
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        String title = chatInfo.getChatName();
        if (TextUtils.isEmpty(title)) {
            title = TextUtils.isEmpty(chatInfo.getNickName()) ? chatInfo.getId() : chatInfo.getNickName();
        }
        mTitleBar.setTitle(title);
        mTitleBar.getRightGroup().setVisibility(chatInfo.getType() == TIMConversationType.C2C ? View.VISIBLE : View.GONE);

        TUIKit.loginCurrentUser();
        mConversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        TIMManager.getInstance().addMessageListener(this);
        mMessageLayout.setMessages(new ArrayList<MessageInfo>(), false);
        loadMessages(null);
    }

    /**
     * 发送消息并显示在列表末尾；失败的消息标为发送失败，点击可重发
     *
     * @param retry 是否是重发列表中已有的消息
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        if (msg == null) {
            return;
        }
        if (mConversation == null && mChatInfo != null && TUIKit.loginCurrentUser()) {
            mConversation = TIMManager.getInstance().getConversation(mChatInfo.getType(), mChatInfo.getId());
        }
        msg.setSelf(true);
        msg.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (retry) {
            mMessageLayout.updateMessage(msg);
        } else {
            mMessageLayout.addMessage(msg);
        }
        if (mConversation == null) {
            failed(msg);
            return;
        }
        mConversation.sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                failed(msg);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                msg.setFromUser(timMessage.getSender());
                msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                mMessageLayout.updateMessage(msg);
            }
        });
    }

    /**
     * 离开聊天：停止接收新消息，停止语音，会话标为已读
     */
    public void exitChat() {
        TIMManager.getInstance().removeMessageListener(this);
        AudioPlayer.getInstance().stopPlay();
        if (mConversation != null) {
            mConversation.setReadMessage(null, null);
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        if (mConversation == null) {
            return false;
        }
        boolean received = false;
        for (TIMMessage timMessage : msgs) {
            TIMConversation conversation = timMessage.getConversation();
            if (conversation == null || conversation.getType() != mConversation.getType()
                    || !TextUtils.equals(conversation.getPeer(), mConversation.getPeer())
                    || mMessageLayout.containsMessage(timMessage.getMsgId())) {
                continue;
            }
            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(timMessage);
            if (info != null) {
                mMessageLayout.addMessage(info);
                received = true;
            }
        }
        if (received) {
            mConversation.setReadMessage(null, null);
        }
        return false;
    }

    private void failed(MessageInfo msg) {
        msg.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
        mMessageLayout.updateMessage(msg);
        ToastUtil.toastShortMessage(getContext().getString(R.string.tuikit_send_failed_toast));
    }

    /**
     * @param before null 取最新一页；否则取这条之前的一页
     */
    private void loadMessages(final MessageInfo before) {
        if (mConversation == null) {
            return;
        }
        mConversation.getMessage(PAGE_SIZE, before == null ? null : before.getTIMMessage(), new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                // The SDK answers newest first.
                List<MessageInfo> page = new ArrayList<>();
                for (int i = timMessages.size() - 1; i >= 0; i--) {
                    MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(timMessages.get(i));
                    if (info != null) {
                        page.add(info);
                    }
                }
                boolean hasMore = timMessages.size() == PAGE_SIZE;
                if (before == null) {
                    mMessageLayout.setMessages(page, hasMore);
                    mConversation.setReadMessage(null, null);
                } else {
                    mMessageLayout.addOlderMessages(page, hasMore);
                }
            }
        });
    }
}
