/*
 * Fetches a single message's detail by its id, through a HelpPresenter built on the first call and
 * kept for later ones.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class UserMsgDetailPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UserMsgDetailPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //我的消息详情
    public void getUserMsgDetail(String msgId) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The id is passed straight through as a string, with no map.
        helpPresenter.RxObservable(APIFactory.getAPIService().userMessageInfo(msgId));
    }

}
