/*
 * Sends an image URL to the API service's downloadPeoplePhoto call. The resulting observable is
 * given to a HelpPresenter, created from the request tag and view on first use and kept
 * afterwards.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class DownloadPeoplePhotoPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public DownloadPeoplePhotoPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void downloadPeoplePhoto(String imageUrl) {
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().downloadPeoplePhoto(imageUrl));
    }
}
