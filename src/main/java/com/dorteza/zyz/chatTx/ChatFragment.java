/*
 * Runs a one-to-one chat screen built on ChatLayout, plus a grid of preset message tags fetched
 * from the server. Each onResume reads the ChatInfo argument, wires the layout in initView and
 * requests the tag list; both presenters report back through onSuccess and onFailure, told apart
 * by their tag strings. Clicking a tag fills mTag_content and asks the server to record a message,
 * and only when that request succeeds is a JSON custom message sent through the chat layout. The
 * fields mChatInfo, mMsg and mTag_content carry state between these callbacks.
 */
package com.dorteza.zyz.chatTx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ImMessageTagBean;
import com.dorteza.zyz.chatTx.tim.uikit.base.BaseFragment;
import com.dorteza.zyz.chatTx.tim.uikit.component.AudioPlayer;
import com.dorteza.zyz.chatTx.tim.uikit.component.TitleBarLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.ChatLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.input.InputLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfo;
import com.dorteza.zyz.chatTx.tim.uikit.modules.message.MessageInfoUtil;
import com.dorteza.zyz.presenter.ImAddMessageRecordPresenter;
import com.dorteza.zyz.presenter.ImMessageTagListPresenter;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.adapter.adapterHelper.BaseAdapterHelper;
import com.dorteza.zyz.ui.adapter.adapterHelper.CommonRecyclerAdapter;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.ToastUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSNSSystemElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMCheckFriendResult;
import com.tencent.imsdk.friendship.TIMFriendCheckInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时通信模块C2C聊天部分
 */
public class ChatFragment extends BaseFragment implements BaseMVPView, TIMMessageListener {
    private static final String TAG = "ChatFragment";
    
    private View mBaseView;
    
    private TitleBarLayout mTitleBar;
    private ChatLayout mChatLayout;
    
    private RecyclerView mRecyclerView;
    private ChatInfo mChatInfo;
    
    private ImMessageTagListPresenter mImMessageTagListPresenter;
    /**
     * Passed to the presenter and compared in onSuccess and onFailure to tell its replies from the
     * record presenter's, so the two tag strings must stay distinct.
     */
    private String imMessageTagListTag = "imMessageTagListPresenter";

    private ImAddMessageRecordPresenter mImAddMessageRecordPresenter;
    private String imAddMessageTag = "mImAddMessageRecordPresenter";

    private CommonRecyclerAdapter<ImMessageTagBean> mAdapter;
    
    /**
     * Last message given to the input handler; checkFriends sends it when the friend check does
     * not return result type 0.
     */
    private MessageInfo mMsg;
    /**
     * Tag text with the tag name filled in; set on a tag click and read when the record request
     * succeeds, so the text sent is whatever the latest click left.
     */
    private String mTag_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }

    //向服务器添加消息记录
    private void addMsgRecord() {
        if (mImAddMessageRecordPresenter == null) {
            mImAddMessageRecordPresenter = new ImAddMessageRecordPresenter(imAddMessageTag, this);
        }
        mImAddMessageRecordPresenter.addMessageRecord(AMTApplication.getUserInfo().getUserId(), mChatInfo.getId());
    }

    private void initView() {
        // 初始化聊天标签列表
        mRecyclerView = mBaseView.findViewById(R.id.recyclerView);
        // Four columns, matching the four backgrounds that showListView cycles through.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // 从布局文件中获取聊天面板组件
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();

        mChatLayout.getInputLayout().setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                // Stored so checkFriends can send the same message again later.
                mMsg = msg;
                mChatLayout.sendMessage(mMsg, false);
            }
        });
        // onResume calls initView every time, so the tag-list request below repeats on each
        // resume. The listener is removed first so it is registered only once.
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
        InputLayout inputLayout = mChatLayout.getInputLayout();
        // Only text input stays available: voice input and the extra input panel are turned off.
        inputLayout.disableAudioInput(true);
        inputLayout.disableMoreInput(true);

        mChatLayout.setChatInfo(mChatInfo);

        // 设置聊天标题栏属性，样例为返回键监听
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The right title action, opening the partner's profile, is wired only for C2C
        // conversations.
        if (mChatInfo.getType() == TIMConversationType.C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                    intent.putExtra("user_id", mChatInfo.getId());
                    startActivity(intent);
                }
            });
        }

        // 设置事件监听
        // 一般用于对聊天内容的事件处理，如判断点击的是消息气泡，还是头像
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // 长按后展示自定义的气泡操作弹窗
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            //点击头像打开用户详情
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Ignores clicks without a message; otherwise opens the profile of whoever sent
                // that message, which may be either side of the chat.
                if (messageInfo == null) return;
                ChatInfo info = new ChatInfo();
                info.setId(messageInfo.getFromUser());

                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("user_id", messageInfo.getFromUser());
                startActivity(intent);
            }

        });

        if (mImMessageTagListPresenter == null) {
            mImMessageTagListPresenter = new ImMessageTagListPresenter(imMessageTagListTag, this);
        }
        // Runs on every initView call; the reply arrives in onSuccess or onFailure under
        // imMessageTagListTag.
        mImMessageTagListPresenter.getMessageTagList();
    }

    private void checkFriends() {
        TIMFriendCheckInfo checkInfo = new TIMFriendCheckInfo();
        List<String> users = new ArrayList<String>();
        // 好友账号
        users.add(mChatInfo.getId());

        checkInfo.setUsers(users);
        checkInfo.setCheckType(2);

        // Checks the single partner id from mChatInfo; an error, a null result and an empty result
        // all show the same send-failure toast.
        TIMFriendshipManager.getInstance().checkFriends(checkInfo, new TIMValueCallBack<List<TIMCheckFriendResult>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast("发送消息失败！");
            }

            @Override
            public void onSuccess(List<TIMCheckFriendResult> checkResults) {

                if (checkResults == null || checkResults.isEmpty()) {
                    ToastUtil.showToast("发送消息失败！");
                } else {
                    // Only the first result is read because exactly one user was checked; any
                    // other result type sends mMsg at once, so the input handler must have set
                    // mMsg first.
                    if (checkResults.get(0).getResultType() == 0) {
                        //结果类型为0时记录消息
                        addMsgRecord();
                    } else {
                        mChatLayout.sendMessage(mMsg, false);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume; if the argument is missing, initView is skipped, so on a
        // first resume mChatLayout and mRecyclerView stay null.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");

        if (mChatInfo == null) {
            return;
        }

        initView();

        // 自定义UI相关的Helper，可以利用ChatLayout提供的UI和API，自定义更加具体的UI细节
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        // Needs the mChatLayout that initView assigned, so it must come after that call.
        helper.customizeChatLayout(mChatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice playback when the fragment leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the IM listener added in initView; the null check below covers a fragment whose
        // onResume never reached initView.
        TIMManager.getInstance().removeMessageListener(this);
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if (TextUtils.equals(imMessageTagListTag, tag)) {
            // A failed tag request hides the grid, a failed record request toasts the server
            // message, and any other tag is ignored.
            mRecyclerView.setVisibility(View.GONE);
        } else if (TextUtils.equals(imAddMessageTag, tag)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(imMessageTagListTag, tag)) {
            // The cast is unchecked and relies on the tag-list presenter passing a List of
            // ImMessageTagBean.
            List<ImMessageTagBean> list = (List<ImMessageTagBean>) object;
            showListView(list);
        } else if (TextUtils.equals(imAddMessageTag, tag)) {
            Gson gson = new Gson();
            CustomMessage customMessage = new CustomMessage();
            // Sender fields come from the signed-in user; CustomDatingTIMUIController compares
            // call_id with the viewer's id to decide whose nickname fills each placeholder.
            customMessage.call_id = AMTApplication.getUserInfo().getUserId();
            customMessage.callNickName = AMTApplication.getUserInfo().getNickName();
            // Falls back to the chat name when the partner's nickname is empty, e.g. an empty
            // nickname with chat name X gives toNickName X.
            customMessage.toNickName = TextUtils.isEmpty(mChatInfo.getNickName()) ? mChatInfo.getChatName() : mChatInfo.getNickName();
            customMessage.text = mTag_content;
            // The renderer reads this value to pick its placeholder substitution branch.
            customMessage.fromOs = "android";
            MessageInfo customMsg = MessageInfoUtil.buildCustomMessage(gson.toJson(customMessage));
            // Sending is skipped if no layout was initialised by the time the server replies.
            if (mChatLayout != null) {
                mChatLayout.sendMessage(customMsg, false);
            }
        }
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    private void showListView(final List<ImMessageTagBean> list) {
        // A null or empty list hides the grid and leaves any existing adapter untouched.
        if (list == null || list.isEmpty()) {
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // The adapter and its click handlers are built once; later calls only swap the data, so
        // the grid keeps one adapter across resumes.
        if (mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<ImMessageTagBean>(getActivity(), R.layout.item_user_dating, list) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, final ImMessageTagBean item, int position) {
                    View parentView = helper.getView();
                    TextView textView = (TextView) helper.getView(R.id.item_tv);
                    // Backgrounds cycle by position: 0 pink, 1 green, 2 brown, 3 blue; position 6
                    // gives 6 % 4 = 2, brown.
                    switch (position % 4) {
                        case 0: {
                            textView.setBackgroundResource(R.mipmap.icon_im_tag_pink);
                        }
                        break;
                        case 1: {
                            textView.setBackgroundResource(R.mipmap.icon_im_tag_green);
                        }
                        break;
                        case 2: {
                            textView.setBackgroundResource(R.mipmap.icon_im_tag_brown);
                        }
                        break;
                        default: {
                            textView.setBackgroundResource(R.mipmap.icon_im_tag_blue);
                        }
                    }
                    textView.setText(item.getLag_name());
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mTag_content = item.getTag_content();
                            // Replaces every $message_tag placeholder with the tag's name, then
                            // starts the record request whose success sends this text.
                            mTag_content = mTag_content.replace("$message_tag", item.getLag_name());
                            addMsgRecord();
                        }
                    });
                }
            };
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.replaceAll(list);
        }
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Only the first element of each system-conversation message is examined, and only SNS tip
        // elements are cast; the method returns false for every batch.
        if (list != null && list.size() > 0) {
            for (TIMMessage timMessage : list) {
                if (timMessage.getConversation().getType() == TIMConversationType.System) {
                    TIMElem elem = timMessage.getElement(0);
                    if (elem.getType() == TIMElemType.SNSTips) {
                        TIMSNSSystemElem sns = (TIMSNSSystemElem) elem;
                        if (sns.getRequestAddFriendUserList().size() > 0) {
                            String requestAddFriendUser = (String) sns.getRequestAddFriendUserList().get(0);
                        }
                        sns.getDelFriendAddPendencyList().size();
                    }
                }
            }
        }
        return false;
    }
}
