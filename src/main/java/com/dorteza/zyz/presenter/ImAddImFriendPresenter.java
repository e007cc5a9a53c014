package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.bean.TIMAddFriendItem;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImAddImFriendPresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, Object> map = new HashMap<String, Object>();
    List<TIMAddFriendItem> list = new ArrayList<TIMAddFriendItem>();

    public ImAddImFriendPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    /**
     * Sends From_Account, plus AddFriendItem as a list. The map and the list are fields, so they
     * persist between calls on the same instance.
     */
    public void addImFriend(String from_account, TIMAddFriendItem params) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        map.put("From_Account", from_account);
        list.add(params);
        map.put("AddFriendItem", list);
        helpPresenter.RxObservable(APIFactory.getAPIService().addImFriend(map));
    }
}
