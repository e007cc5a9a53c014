/*
 * Asks the server about a version update, sending the stored version string and a fixed "2"
 * through a HelpPresenter created on the first call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.SPUtil;

public class VersionUpdatePresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public VersionUpdatePresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //是否更新版本
    public void versionUpdate() {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The value read from SPUtil under KEY_VERSION is cast to String; when nothing is stored,
        // the default given here is sent.
        helpPresenter.RxObservable(APIFactory.getAPIService().versionUpdate((String) SPUtil.get("KEY_VERSION", ""), "2"));
    }

}
