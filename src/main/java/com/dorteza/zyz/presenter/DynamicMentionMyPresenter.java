/*
 * Requests one page from the dynamicMentionMy call, passing page and size as decimal strings in a
 * reused field map. For example, page 1 and size 10 become "1" and "10", and a HelpPresenter made
 * on the first call handles the observable.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class DynamicMentionMyPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public DynamicMentionMyPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void dynamicMentionMy(int page,int size) {
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().dynamicMentionMy(map));
    }
}
