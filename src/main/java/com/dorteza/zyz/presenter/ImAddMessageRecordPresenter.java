/*
 * Submits a message record between two accounts, with is_invite and is_agree always sent as the
 * fixed strings "1" and "0". The map is a reused field whose four keys are all overwritten on each
 * call. The single HelpPresenter is created lazily and shared by later calls.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

//服务端接口提交
public class ImAddMessageRecordPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<String, String>();

    public ImAddMessageRecordPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    public void addMessageRecord(String From_Account, String to_Account) {
        map.put("From_Account", From_Account);
        map.put("To_Account", to_Account);
        map.put("is_invite", "1");
        map.put("is_agree", "0");
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().addMessageRecord(map));
    }
}
