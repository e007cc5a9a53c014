/*
 * Builds a membership order request from the current user, the amount and the payment type, then
 * sends it through openUserMember via a HelpPresenter. The user is captured once, when the
 * presenter is constructed.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class OpenUserMemberPresenter {

    String mWhichRequest;
    HelpPresenter helpPresenter;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    private final UserInfo mInfo;

    public OpenUserMemberPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
        // The user is read only here. A user who becomes available after construction is never
        // picked up by this instance.
        mInfo = AMTApplication.getUserInfo();
    }

    public void getUserMemberInfo(String money, String pay_type) {
        // With no user at construction, user_id is left out of every request this instance makes.
        if (mInfo != null) {
            map.put("user_id", mInfo.getUserId());
        }
        map.put("money", money);
        map.put("pay_type", pay_type);
        // order_desc and type are the same on every call, so only money and pay_type vary between
        // requests.
        map.put("order_desc", "会员开通");
        map.put("type", "4");

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().openUserMember(map));
    }
}
