/*
 * Submits a report whose fields the caller assembles in the map. The presenter only forwards it,
 * with the dialog flag, to a HelpPresenter it creates on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.Map;

public class UserReportPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UserReportPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //举报接口
    public void userReport(boolean showDialog, Map<String, String> map) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.setShowDialog(showDialog);
        // No keys are added here, so every report field comes from the caller's map.
        helpPresenter.RxObservable(APIFactory.getAPIService().userReport(map));
    }

}
