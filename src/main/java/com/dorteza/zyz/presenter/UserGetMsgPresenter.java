/*
 * Loads one page of the current user's system messages, ten per page, via a HelpPresenter created
 * on first use. The map field keeps its page and limit keys between calls, and each call
 * overwrites them.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserGetMsgPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    private final UserInfo mUserInfo;
    Map<String, String> map = new HashMap<>();

    public UserGetMsgPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
        mUserInfo = AMTApplication.getUserInfo();
    }

    //我的系统消息列表
    public void getUserMsgList(int page) {
        map.put("page", "" + page);
        // The page size is fixed at "10"; only the page number comes from the caller.
        map.put("limit", "10");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().myUserMessageList(map));
    }

}
