/*
 * Posts a reply to a comment on a dynamic. It writes the dynamic id, comment id and content into a
 * reused map and passes the API observable to a HelpPresenter that is created on first use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class PostAddUserDynamicCommentReplyPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public PostAddUserDynamicCommentReplyPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }


    public void postAddUserDynamicCommentReply(String dynamic_id, String comment_id, String content) {

        // All three keys are overwritten on every call, so a reply never carries ids or text from
        // an earlier one.
        map.put("dynamic_id", dynamic_id);
        map.put("comment_id", comment_id);
        map.put("content", content);

        // The helper is built once and reused for later replies.
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().postAddUserDynamicCommentReply(map));
    }
}
