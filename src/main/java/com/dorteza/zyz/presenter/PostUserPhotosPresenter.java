package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostUserPhotosPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public PostUserPhotosPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
    }

    //上传火眼金睛照片(私密相册)
    public void uploadFireEyeJingjingImg(File image) {
        // One part "image" (image.png, image/png). The screens reload the album on success, so the
        // answer's data is not read.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), image));
        MultipartBody multipartBody = builder.build();

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().uploadFireEyeJingjingImg(multipartBody));
    }
}
