package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class ZzMoneyDetailPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<>();

    public ZzMoneyDetailPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
    }

    //图币明细
    public void zzMoneyDetail(int page, int size) {
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().zzMoneyDetail(map));
    }
}
