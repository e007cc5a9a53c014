/*
 * Opens an invitation chat with another user. It takes the friend's id, nickname and avatar from
 * the launching intent and asks the server whether that id is registered with the IM service. It
 * then either opens the chat screen directly or registers the account first. Six presenters, each
 * built with its own tag string, report back through the shared onSuccess and onFailure callbacks,
 * which dispatch on that tag. The editor's send action records the conversation, and that record's
 * success runs the account check again. Each success or failure callback ends by finishing the
 * activity.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ImMessageTagBean;
import com.dorteza.zyz.bean.TIMCheckImUserResult;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.chatTx.ChatActivity;
import com.dorteza.zyz.chatTx.tim.uikit.modules.chat.base.ChatInfo;
import com.dorteza.zyz.presenter.ImAddImFriendPresenter;
import com.dorteza.zyz.presenter.ImAddMessageRecordPresenter;
import com.dorteza.zyz.presenter.ImCheckAcountPresenter;
import com.dorteza.zyz.presenter.ImMessageTagListPresenter;
import com.dorteza.zyz.presenter.ImPushMsgPresenter;
import com.dorteza.zyz.presenter.ImSetAcountPresenter;
import com.dorteza.zyz.ui.adapter.adapterHelper.CommonRecyclerAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.List;

public class UserDatingOpenActivity extends BaseMVPActivity implements TextView.OnEditorActionListener {
    /**
     * 获得标签的tag
     */
    private String imMessageTagListTag = "imMessageTagListPresenter";
    /**
     * 添加对话记录
     */
    private String imAddMessageTag = "mImAddMessageRecordPresenter";
    /**
     * 添加联系人
     */
    private String imAddImFriendTag = "ImAddImFriendPresenter";
    /**
     * 发送消息
     */
    private String imPushMsgTag = "ImPushMsgPresenter";
    /**
     * 验证im是否是注册用户
     */
    private String imCheckAcountTag = "ImCheckAcountPresenter";
    /**
     * 设置im账号的信息
     */
    private String imSetAcountTag = "ImSetAcountPresenter";

    private UserInfo mUserInfo;
    /**
     * Friend id, nickname and avatar come from the intent extras friendId, NickName and HeadImg;
     * each stays null if its extra is missing.
     */
    private String mFriendId;
    private String mNickName;
    private String mHeadImg;
    private CommonRecyclerAdapter<ImMessageTagBean> mAdapter;
    private ImMessageTagBean mCurrentImMessageTagBean;
    private EditText mMsgInputEt;
    private ImAddMessageRecordPresenter mImAddMessageRecordPresenter;
    private ImAddImFriendPresenter mImAddImFriendPresenter;
    private ImPushMsgPresenter mImPushMsgPresenter;
    private ImCheckAcountPresenter mImCheckAcountPresenter;
    private ImMessageTagListPresenter mImMessageTagListPresenter;
    private ImSetAcountPresenter mImSetAcountPresenter;
    private String mTag_content;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_dating_open;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // Every presenter gets this activity as its callback target, so each result arrives in
        // onSuccess or onFailure together with the presenter's tag.
        mImMessageTagListPresenter = new ImMessageTagListPresenter(imMessageTagListTag, this);
        mImAddMessageRecordPresenter = new ImAddMessageRecordPresenter(imAddMessageTag, this);
        mImAddImFriendPresenter = new ImAddImFriendPresenter(imAddImFriendTag, this);
        mImPushMsgPresenter = new ImPushMsgPresenter(imPushMsgTag, this);
        mImCheckAcountPresenter = new ImCheckAcountPresenter(imCheckAcountTag, this);
        mImSetAcountPresenter = new ImSetAcountPresenter(imSetAcountTag, this);
        // The logged-in user's info is read once here; addMsgCount uses its id as the sender of
        // the conversation record.
        mUserInfo = AMTApplication.getUserInfo();
        if (getIntent() != null) {
            mFriendId = getIntent().getStringExtra("friendId");
            mNickName = getIntent().getStringExtra("NickName");
            mHeadImg = getIntent().getStringExtra("HeadImg");
        }
        // Starts the flow at once: the answer to this check decides in onSuccess whether to open
        // the chat or to register the friend first.
        mImCheckAcountPresenter.checkAcount(mFriendId);
    }

    @Override
    public void showLoading(String hint) {
    }

    @Override
    public void hideLoading(String tag) {
    }

    @Override
    public void onSuccess(String tag, Object data) {
        LogUtil.e("---UserDatingOpenActivity---onSuccess");
        // Results are matched by tag with TextUtils.equals, so each branch handles exactly one
        // presenter's reply.
        if (TextUtils.equals(imMessageTagListTag, tag)) {
            List<ImMessageTagBean> imMessageTagBeanList = (List<ImMessageTagBean>) data;
        } else if (TextUtils.equals(imAddMessageTag, tag)) {
            //  对话记录添加成功
            checkIsImUser();
        } else if (TextUtils.equals(imPushMsgTag, tag)) {
            //  发送成功

            ToastUtil.showToast("\u53d1\u9001\u6210\u529f\uff01");
            finish();
        } else if (TextUtils.equals(imSetAcountTag, tag)) {
            // Account registration succeeded, so the friend can now be opened in chat.
            startChatView();
        } else if (TextUtils.equals(imCheckAcountTag, tag)) {
            LogUtil.d("UserDatingOpenActivity", data.toString());

            Gson gson=new Gson();
            List<TIMCheckImUserResult> mResultList=new ArrayList<>();
            // Serializing data back to JSON and reparsing it turns whatever structure the
            // presenter delivers into typed TIMCheckImUserResult objects. The data must serialize
            // to a JSON array: a list of two entries gives two results.
            String extensionInfo_sJson =gson.toJson(data);
            JsonArray root = new JsonParser().parse(extensionInfo_sJson).getAsJsonArray();
            if (root!=null&&root.size()>0){
                for(int i=0;i<root.size();i++){
                    JsonObject object = root.get(i).getAsJsonObject();
                    // Elements that are not usable objects are skipped, so the result list may be
                    // shorter than the array.
                    if (object!=null){
                        TIMCheckImUserResult mTIMCheckImUserResult = gson.fromJson(object, TIMCheckImUserResult.class);
                        mResultList.add(mTIMCheckImUserResult);
                    }
                }
            }

            // Only the first entry whose user id equals mFriendId is acted on. With an empty list
            // or no match, neither the chat nor the registration starts.
            if (!mResultList.isEmpty()) {
                for (TIMCheckImUserResult checkImUserResult : mResultList) {
                    if (checkImUserResult.getUserID().equals(mFriendId)) {
                        // Status Imported means the id is already known to the IM service, so the
                        // chat opens directly. Any other status registers the friend first, and
                        // that call's success comes back under imSetAcountTag.
                        if (TextUtils.equals(checkImUserResult.getAccountStatus(), "Imported")) {
                            startChatView();
                        } else {
                            setAccount();
                        }
                        break;
                    }
                }
            }

        }
        // Reached after every tag's branch, so this screen closes after each successful callback.
        finish();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // A failure on any request, whatever its tag, shows the same toast and closes the screen.
        ToastUtil.showToast("\u9080\u8bf7\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
        finish();
    }

    @Override
    public void onClick(View v, Object data) {

    }

    /**
     * 进入ChatView
     */
    private void startChatView() {
        ChatInfo chatInfo = new ChatInfo();
        // The id, nickname and title set below are what ChatActivity receives through the chatInfo
        // extra.
        chatInfo.setType(TIMConversationType.C2C);
        //会话类型 单聊
        chatInfo.setId(mFriendId);
        chatInfo.setNickName(mNickName);
        chatInfo.setChatName("\u9080\u8bf7\u53d1\u8d77\u4e2d");
        chatInfo.setFromType(11);
        Intent intent = new Intent(UserDatingOpenActivity.this, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setAccount() {
        // Registers the friend's IM account with the nickname and avatar from the intent; success
        // returns under imSetAcountTag and opens the chat.
        mImSetAcountPresenter.setAcount(mFriendId, mNickName, mHeadImg);
    }

    /**
     * 判断是否是 im 的用户
     */
    private void checkIsImUser() {
        // The presenter is rebuilt if the field was cleared, so the check can always be sent.
        if (mImCheckAcountPresenter == null) {
            mImCheckAcountPresenter = new ImCheckAcountPresenter(imCheckAcountTag, this);
        }

        mImCheckAcountPresenter.checkAcount(mFriendId);
    }

    /**
     * 添加Im联系人
     */
    private void addImFriend() {
        // The friend request carries mTag_content as its greeting and android as its source. On
        // success the message push follows, while an error is only logged.
        final TIMFriendRequest request = new TIMFriendRequest(mFriendId);
        request.setAddWording(mTag_content);
        request.setAddSource("android");
        TIMFriendshipManager.getInstance().addFriend(request, new TIMValueCallBack<TIMFriendResult>() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtil.d("UserDatingOpenActivity", "addFriend err code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess(TIMFriendResult result) {
                LogUtil.d("UserDatingOpenActivity", "addFriend success result = " + result.toString());
                // The push runs inside the SDK callback, after the friend relationship has been
                // created.
                sendImMsg();
            }

        });

    }

    /**
     * 发送Im消息
     */
    private void sendImMsg() {
        if (mImPushMsgPresenter == null) {
            mImPushMsgPresenter = new ImPushMsgPresenter(imPushMsgTag, this);
        }
        // Sends from the logged-in user to mFriendId with the text typed into mMsgInputEt; success
        // is reported under imPushMsgTag, which shows a toast and closes the screen.
        mImPushMsgPresenter.push_msg(AMTApplication.getUserInfo().getUserId(), mFriendId, 2, mMsgInputEt.getText().toString());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action is consumed and returns true; other actions return false and
        // fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (mMsgInputEt.getText() != null && mMsgInputEt.getText().length() > 0) {
                // A non-empty message first records the conversation, and the record's success
                // triggers the account check again.
                addMsgCount();
            } else {
                ToastUtil.showToast("\u8bf7\u8f93\u5165\u60a8\u60f3\u8bf4\u7684\u5185\u5bb9\uff01");
            }
            return true;
        }
        return false;
    }

    /**
     * 记录对话次数
     */
    private void addMsgCount() {
        // Records a conversation between the current user and the friend; the result comes back
        // under imAddMessageTag.
        mImAddMessageRecordPresenter.addMessageRecord(mUserInfo.getUserId(), mFriendId);
    }

}
