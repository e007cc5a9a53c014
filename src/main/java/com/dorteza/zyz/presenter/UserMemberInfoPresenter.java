/*
 * Fetches the current user's membership details with no arguments; the HelpPresenter that runs the
 * call is created on the first request and reused.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class UserMemberInfoPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UserMemberInfoPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //个人会员详情
    public void getUserMemberInfo() {
        // Built lazily, so a presenter that never sends a request never creates a HelpPresenter.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().userMemberInfo());
    }

}
