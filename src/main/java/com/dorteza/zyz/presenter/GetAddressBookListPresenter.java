/*
 * Passes one addressBook string to getAddressBookList and hands the observable to a lazily created
 * HelpPresenter bound to the constructor's request tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

public class GetAddressBookListPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public GetAddressBookListPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void getAddressBookList(String addressBook) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The string is forwarded unchanged, so any formatting it needs is the caller's job.
        helpPresenter.RxObservable(APIFactory.getAPIService().getAddressBookList(addressBook));
    }
}
