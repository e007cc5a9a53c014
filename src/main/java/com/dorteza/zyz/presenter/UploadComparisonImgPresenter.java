/*
 * Builds a multipart form holding a phone number and one image file, then passes the upload call
 * from the API service to a HelpPresenter. That HelpPresenter is created on the first upload,
 * reused afterwards, and given the constructor's request tag and view unchanged.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadComparisonImgPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UploadComparisonImgPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //上传对比图
    public void uploadComparisonImg(String phone, File image) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("phone", phone);
        // The part is always named image.png and labelled image/png, whatever the file's real name
        // or format.
        builder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), image));

        MultipartBody multipartBody = builder.build();

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().uploadComparisonImg(multipartBody));
    }

}
