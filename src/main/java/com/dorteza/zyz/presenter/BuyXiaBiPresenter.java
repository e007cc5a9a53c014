/*
 * Builds a purchase map and sends it to the API service through a HelpPresenter made on first use.
 * The map holds the user, type, money, payment type, VIP flag and an optional order number.
 */
package com.dorteza.zyz.presenter;

import android.text.TextUtils;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class BuyXiaBiPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;
    private final UserInfo mInfo;

    public BuyXiaBiPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
        // The user info is read once here into a final field, so a user change after construction
        // is not seen by this instance.
        mInfo = AMTApplication.getUserInfo();
    }

    public void buyXiaBi(String xiabi, String money,int payType,String isVip,String orderNum) {
        // user_id is left out when no user info was available at construction.
        if(mInfo!=null){
            map.put("user_id",mInfo.getUserId());
        }
        map.put("type",xiabi);
        map.put("money",money);
        map.put("pay_type", Integer.toString(payType));
        map.put("is_vip",isVip);
        // order_num is added only when it is non-empty; both null and "" skip the put.
        if(!TextUtils.isEmpty(orderNum)) {
            map.put("order_num", orderNum);
        }

		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().buyXiaBi(map));
    }
}
