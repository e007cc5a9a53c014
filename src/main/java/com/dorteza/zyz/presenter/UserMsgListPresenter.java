/*
 * Loads a page of messages between two users, ten at a time, by filling a map field with both
 * users' ids and identities plus the paging keys. The map lives as long as the presenter, so each
 * call overwrites the same six keys. The HelpPresenter is built on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserMsgListPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    private final UserInfo mUserInfo;
    Map<String, String> map = new HashMap<>();

    public UserMsgListPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
        mUserInfo = AMTApplication.getUserInfo();
    }

    //我的消息列表
    /**
     * The conversation with one user; the parameters are in the order UserMsgDetailActivity passes them.
     */
    public void getUserMsgList(int userId, int releaseUserIdentity, String replyUserId, String replyUserIdentity, int page) {
        // The int id and identity become strings by concatenation, so userId 7 and
        // releaseUserIdentity 1 go out as "7" and "1". The reply values are already strings and
        // are put as given.
        map.put("user_id", "" + userId);
        map.put("release_user_identity", "" + releaseUserIdentity);
        map.put("reply_user_id", replyUserId);
        map.put("reply_user_identity", replyUserIdentity);
        map.put("page", "" + page);
        map.put("limit", "10");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().userMsgList(map));
    }

}
