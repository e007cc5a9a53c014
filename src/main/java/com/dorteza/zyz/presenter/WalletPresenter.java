/*
 * Fetches one page of wallet records through a HelpPresenter built on first use. Page and size are
 * sent as strings in a map field that each call overwrites.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class WalletPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public WalletPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //我的钱包
    public void wallet(int page, int size) {
        // This request names its page size "size", not "limit"; page 2 with size 15 sends "2" and
        // "15".
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().wallet(map));
    }

}
