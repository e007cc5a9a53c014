/*
 * Submits the user's own account details, sending mobile as Identifier, userName as Nick and
 * headEdit as FaceUrl. The three keys are overwritten on every call to the reused map. The
 * HelpPresenter is created lazily, so later calls cancel any still-running earlier request.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/*
 * 提交自己的信息
 * */
public class ImSetAcountPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<String, String>();

    public ImSetAcountPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    /*提交自己的信息*/
    public void setAcount(String mobile, String userName, String headEdit) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        map.put("Identifier", mobile);
        map.put("Nick", userName);
        map.put("FaceUrl", headEdit);
        helpPresenter.RxObservable(APIFactory.getAPIService().setAcount(map));
    }
}
