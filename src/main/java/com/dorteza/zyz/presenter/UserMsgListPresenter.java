package com.dorteza.zyz.presenter;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the request tag, the view and a user info snapshot taken at construction. The map field
 * starts empty.
 */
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
    public void getUserMsgList(int page, int limit, String status, String userId, int identity) {
    }

}
