package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;

/**
 * Keeps only the request tag and view, and reads no user info.
 */
public class UserMsgReadPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UserMsgReadPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //设置我的消息状态
    /**
     * Asks how many of the other user's messages I have not read (reply_msg); the callers pass that user's id and
     * identity.
     */
    public void getUserMsgRead(String replyUserId, String replyUserIdentity) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().userMessageRead(AMTApplication.getUserInfo().getUserId(),
                replyUserId, replyUserIdentity));
    }

}
