/*
 * Fetches one page of blocked users, writing page and size as decimal strings into a reused field
 * map. For example, page 2 and size 20 become "2" and "20".
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class BlockListPresenter{
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public BlockListPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void getBlockList(boolean showDialog, int page, int size) {
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
		// The dialog flag is set before subscribing on every call, because the single helper is
		// shared across calls.
		helpPresenter.setShowDialog(showDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().getBlockList(map));
    }
}
