/*
 * Updates a message's status by sending the message id with both users' ids and identities to
 * myUserMsgStatus. All five values are strings put into a map field kept across calls, so each
 * call replaces every key. The HelpPresenter is built on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserSetMsgReadPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    private final UserInfo mUserInfo;
    Map<String, String> map = new HashMap<>();

    public UserSetMsgReadPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
        mUserInfo = AMTApplication.getUserInfo();
    }

    //设置我的消息状态
    public void myUserMsgStatus(String userId, String releaseUserIdentity, String replyUserId, String replyUserIdentity, String msgId) {
        // Values are stored by key, so the parameter order (user id, release identity, reply id,
        // reply identity, message id) need not match the order of these puts.
        map.put("user_id", userId);
        map.put("release_user_identity", releaseUserIdentity);
        map.put("reply_user_identity", replyUserIdentity);
        map.put("reply_user_id", replyUserId);
        map.put("msg_id", msgId);
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().myUserMsgStatus(map));
    }

}
