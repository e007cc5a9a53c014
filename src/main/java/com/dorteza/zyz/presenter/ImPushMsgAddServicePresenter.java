/*
 * Records a sent chat text through the addImchatRecord API, sending sender, recipient and text
 * under From_Account, To_Account and text. The map is a reused field whose three keys are replaced
 * on each call, and the HelpPresenter is created on the first call only.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/*
 *  im发消息
 * */
public class ImPushMsgAddServicePresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, Object> map = new HashMap<String, Object>();

    public ImPushMsgAddServicePresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void addMsg(String fromAccount, String toAccount, String text) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        map.put("From_Account", fromAccount);
        map.put("To_Account", toAccount);
        map.put("text", text);
        helpPresenter.RxObservable(APIFactory.getAPIService().addImchatRecord(map));
    }
}
