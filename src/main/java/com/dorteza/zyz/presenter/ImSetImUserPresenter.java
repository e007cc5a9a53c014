/*
 * Sets the nickname and avatar profile fields for an account through setImUser. The map holds
 * Objects so it can carry both the From_Account string and the ProfileItem list of TIMSetUserBean
 * tag-value pairs. The HelpPresenter is created on the first call and reused, so a new call
 * cancels this presenter's earlier request.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.bean.TIMSetUserBean;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImSetImUserPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, Object> map = new HashMap<String, Object>();
    List<TIMSetUserBean> list = new ArrayList<TIMSetUserBean>();

    public ImSetImUserPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    /*设置自己的用户信息*/
    public void setImUser(String from_account, String nike, String headImage) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        map.put("From_Account", from_account);
        // Each call sets ProfileItem to a nick item and then an image item, in that order, under
        // the same tags that ImGetImUserPresenter queries.
        list = new ArrayList<TIMSetUserBean>();
        list.add(new TIMSetUserBean("Tag_Profile_IM_Nick", nike));
        list.add(new TIMSetUserBean("Tag_Profile_IM_Image", headImage));
        // ProfileItem is replaced with a fresh two-item list on each call, so the map never holds
        // items from an earlier call.
        map.put("ProfileItem", list);
        helpPresenter.RxObservable(APIFactory.getAPIService().setImUser(map));
    }
}
