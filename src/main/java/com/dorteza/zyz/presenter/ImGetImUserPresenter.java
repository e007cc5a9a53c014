/*
 * Queries the nickname and avatar profile fields for one account. The request map holds lists
 * rather than strings: To_Account is a one-item list with the account, and TagList names the nick
 * and image tags. Both lists are rebuilt and both keys replaced on each call, so the reused map
 * carries nothing over from earlier calls.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImGetImUserPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, List<String>> map = new HashMap<String, List<String>>();

    public ImGetImUserPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }

    /*查询用户的昵称和头像*/
    public void getImUser(String acount) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        List<String> toAcount = new ArrayList<String>();
        toAcount.add(acount);
        map.put("To_Account", toAcount);
        List<String> list = new ArrayList<String>();
        list.add("Tag_Profile_IM_Nick");
        list.add("Tag_Profile_IM_Image");
        map.put("TagList", list);
        helpPresenter.RxObservable(APIFactory.getAPIService().getImUser(map));
    }
}
