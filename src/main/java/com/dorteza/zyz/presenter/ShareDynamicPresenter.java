/*
 * Reports that a post was shared to a channel by sending the post id and channel value to
 * shareDynamic, through a HelpPresenter created on first use with the caller's tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

/**
 * Describe:分享到渠道
 */
public class ShareDynamicPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();

    public ShareDynamicPresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }


    public void shareDynamic( String id, String share_channel) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // Both arguments are forwarded in this order and are not checked here.
        helpPresenter.RxObservable(APIFactory.getAPIService().shareDynamic(id,share_channel));


    }
}
