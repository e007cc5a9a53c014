/*
 * Posts a comment on a dynamic, passing dynamicId and content directly to the API call and the
 * resulting observable to a HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class PostAddUserDynamicCommentPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;

    public PostAddUserDynamicCommentPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }


    public void postAddUserDynamicComment(String dynamicId, String content) {
        // The helper is created on the first call and shared by every later request.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().postAddUserDynamicComment(dynamicId, content));
    }
}
