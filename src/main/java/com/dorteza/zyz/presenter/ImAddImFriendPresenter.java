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
     * Sends From_Account, plus AddFriendItem as a one-item list. The map is a field and persists
     * between calls; the list is rebuilt on each call so only this call's item is sent.
     */
    public void addImFriend(String from_account, TIMAddFriendItem params) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter<>(mWhichRequest, mBaseDataView);
        }
        map.put("From_Account", from_account);
        list = new ArrayList<TIMAddFriendItem>();
        list.add(params);
        map.put("AddFriendItem", list);
        helpPresenter.RxObservable(APIFactory.getAPIService().addImFriend(map));
    }
}
