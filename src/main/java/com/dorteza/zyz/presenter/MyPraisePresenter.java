/*
 * Requests one page of praise records with page and size parameters. The caller sets the dialog
 * flag for each call, and the request goes through a HelpPresenter that is created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class MyPraisePresenter {
    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public MyPraisePresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void myPraise(boolean isShowDialog, int page, int size) {
        // The shared map's two keys are overwritten each time, so only the current page is sent.
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The dialog flag is set before every request on the shared helper.
        helpPresenter.setShowDialog(isShowDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().myPraise(map));
    }

}
