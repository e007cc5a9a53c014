/*
 * Sends a parameterless hintNew request, creating the HelpPresenter on the first call and reusing
 * it after that, so a second call cancels this presenter's still-running request before starting a
 * new one.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/*
 * 首页提示是否有新的用户
 * */
public class HintNewPresenter {

    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<String, String>();
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public HintNewPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void hintNew() {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().hintNew());
    }
}
