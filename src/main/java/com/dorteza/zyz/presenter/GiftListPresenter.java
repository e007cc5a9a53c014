/*
 * Sends a gift list request keyed by dynamic_id with paging values, reusing one map and one
 * HelpPresenter across calls. All three keys are overwritten on every call, so nothing stale is
 * sent.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/*
 * 获取礼物单子
 * */
public class GiftListPresenter {

    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<String, String>();
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public GiftListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void giftList(String userId, int isMail, int isSu) {
        map.put("dynamic_id", userId);
        // The int arguments are sent as decimal strings, so 2 becomes "2" for page and 10 becomes
        // "10" for size.
        map.put("page", Integer.toString(isMail));
        map.put("size", Integer.toString(isSu));
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().giftList(map));
    }
}
