/*
 * Fetches the label list, with the caller choosing whether the loading indicator is shown.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

/*
 * 获取个人信息标签
 * */
public class LabelListPresenter {

    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public LabelListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getLabelList(boolean showDialog) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        // The flag is stored on the reused HelpPresenter, so it is set on every call to keep one
        // call's choice from carrying into the next.
        helpPresenter.setShowDialog(showDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().getLabelList());
    }
}
