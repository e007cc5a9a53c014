/*
 * Sends a text message from one account to another through push_msg, with MsgType fixed to
 * TIMTextElem and the text under Text. The map and the HelpPresenter are reused across calls.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/*
 *  im发消息
 * */
public class ImPushMsgPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, Object> map = new HashMap<String, Object>();

    public ImPushMsgPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void push_msg(String fromAccount, String toAccount, int type, String text) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        // The map holds Objects, so the int type goes in as a boxed Integer rather than as a
        // string, unlike the other values.
        map.put("SyncOtherMachine", type);
        map.put("From_Account", fromAccount);
        map.put("To_Account", toAccount);
        map.put("MsgType", "TIMTextElem");
        map.put("Text", text);
        helpPresenter.RxObservable(APIFactory.getAPIService().push_msg(map));
    }
}
