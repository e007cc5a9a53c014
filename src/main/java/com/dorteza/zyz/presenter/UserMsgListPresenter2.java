/*
 * Loads a page of reply messages for the current user, ten per page, through myUserReplyMessage.
 * The page and limit keys sit in a map field that each call overwrites, and the HelpPresenter is
 * created on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserMsgListPresenter2 {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    private final UserInfo mUserInfo;
    Map<String, String> map = new HashMap<>();

    public UserMsgListPresenter2(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
        mUserInfo = AMTApplication.getUserInfo();
    }

    //我的消息列表
    public void getUserMsgList(int page) {
        // "" + page turns the int into text, so page 1 is sent as "1" alongside the fixed limit
        // "10".
        map.put("page", "" + page);
        map.put("limit", "10");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().myUserReplyMessage(map));
    }

}
