/*
 * Sends a message to another user. It puts the recipient's id and identity and the text into a map
 * field, then passes the map to addUserMessage through a HelpPresenter built on the first send.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class UserMsgSendPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    private final UserInfo mUserInfo;
    Map<String, String> map = new HashMap<>();

    public UserMsgSendPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
        mUserInfo = AMTApplication.getUserInfo();
    }

    //发送消息
    public void sendUserMsg(String userIdentity, String userId, String content) {
        // The parameters arrive identity first and id second, but they are stored by key. Swapping
        // the two arguments at a call site would send the id as the identity.
        map.put("reply_user_id", userId);
        map.put("reply_user_identity", userIdentity);
        map.put("u_content", content);
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().addUserMessage(map));
    }

}
