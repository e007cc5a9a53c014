/*
 * Deletes the face photo with the given id through the API service. The observable goes to a
 * HelpPresenter that is created from the request tag and view on the first call and reused for
 * later deletions.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.util.HashMap;
import java.util.Map;

public class DelFacePhotoPresenter {
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    Map<String, String> map = new HashMap<>();
    HelpPresenter helpPresenter;

    public DelFacePhotoPresenter(String whichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = whichRequest;
        this.mBaseDataView = baseDataView;
    }

    public void delFacePhoto(String photoId) {
		if(helpPresenter==null){
			helpPresenter=new HelpPresenter(mWhichRequest,mBaseDataView);
		}
        helpPresenter.RxObservable(APIFactory.getAPIService().delFacePhoto(photoId));
    }
}
