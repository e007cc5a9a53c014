/*
 * Requests one page of the dynamics the current user has collected. The query parameters sit in a
 * map field that persists between calls, so each call overwrites the same keys. The user is read
 * from the application once, at construction.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserCollectDynamicPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    private final UserInfo mUserInfo;
    Map<String, String> map = new HashMap<>();

    public UserCollectDynamicPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
        mUserInfo = AMTApplication.getUserInfo();
    }

    //获取我收藏的动态
    public void userCollectDynamic(int page, int zied) {
        // When no user was available at construction, user_id is never set on any call, because
        // mUserInfo is final; the request then carries only page and limit.
        if (mUserInfo != null) {
            map.put("user_id", mUserInfo.getUserId());
        }
        // The ints are sent as strings, so page 2 with zied 20 gives "2" and "20".
        map.put("page", "" + page);
        map.put("limit", "" + zied);
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().userCollectDynamic(map));
    }

}
