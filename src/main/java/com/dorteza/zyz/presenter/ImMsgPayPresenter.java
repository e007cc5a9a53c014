/*
 * Submits a behavior record aimed at another user. It takes the current user id from
 * AMTApplication's user info and sends it as http-user-id, alongside the target id, amount and
 * behavior id.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class ImMsgPayPresenter {

    HelpPresenter helpPresenter;
    Map<String, String> map = new HashMap<String, String>();

    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public ImMsgPayPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void addBehavior(String toUserId, String sendCvm, int model) {
        // getUserInfo() is dereferenced directly, so user info must already be set when this runs.
        map.put("http-user-id", AMTApplication.getUserInfo().getUserId());
        map.put("to_uid", toUserId);
        // Concatenating with an empty string turns the int into its decimal text, so 3 becomes
        // "3".
        map.put("behavior_id", model + "");
        map.put("zz_money", sendCvm);
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().addBehavior(map));
    }
}
