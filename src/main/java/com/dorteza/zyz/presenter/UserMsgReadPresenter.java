package com.dorteza.zyz.presenter;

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
    public void getUserMsgRead(String msgId, String userId) {
    }

}
