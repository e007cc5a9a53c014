package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests one page of the user's comments with page and size parameters, and lets the caller
 * choose the dialog flag for each call. The request goes through a HelpPresenter that is created
 * on first use.
 */
public class MyCommentPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public MyCommentPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void myComment(boolean isShowDialog, int page, int size) {
        // Both keys are rewritten on every call, so the shared map always holds the latest page.
        map.put("page", Integer.toString(page));
        map.put("size", Integer.toString(size));

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The flag is set before each request on the helper that every call shares.
        helpPresenter.setShowDialog(isShowDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().myComment(map));
    }

}
