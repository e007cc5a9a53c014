package com.dorteza.zyz.presenter;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Same shape as UserMsgListPresenter: the request tag and view are kept, and user info is read
 * once when the instance is made.
 */
public class UserMsgListPresenter1 {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    private final UserInfo mUserInfo;
    Map<String, String> map = new HashMap<>();

    public UserMsgListPresenter1(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
        mUserInfo = AMTApplication.getUserInfo();
    }

    //我的消息列表
    public void getUserMsgList(int page, int limit, String status, String userId, int identity) {
    }

}
