/*
 * Sends the logout request with a caller-chosen loading indicator setting. Because the
 * HelpPresenter is reused across calls, the flag is applied on every call so an earlier choice
 * does not persist.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

/*
 * 退出登录
 * */
public class LoginOutPresenter {

    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public LoginOutPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void loginOut(boolean showDialog) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.setShowDialog(showDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().loginOut());
    }
}
