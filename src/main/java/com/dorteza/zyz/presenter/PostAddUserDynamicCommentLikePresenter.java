/*
 * Sends a like for one comment, passing comment_id to postAddUserDynamicCommentLike and the
 * resulting observable to a HelpPresenter.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class PostAddUserDynamicCommentLikePresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;

    public PostAddUserDynamicCommentLikePresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }


    public void postAddUserDynamicCommentLike(String comment_id) {
        // The helper is created on the first call and shared by every later request.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().postAddUserDynamicCommentLike(comment_id));
    }
}
