/*
 * Sends a real-name check as a multipart form made of the name, the ID card number and two card
 * images. The finished body goes to a HelpPresenter, which is made on first use and kept for later
 * uploads.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadRealNameImgPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public UploadRealNameImgPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;

    }

    //上传实名图
    public void uploadRealNameImg(String real_name, String idcard, File File1, File File2) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("real_name", real_name);
        builder.addFormDataPart("idcard", idcard);
        // Each image keeps its own name from File.getName(), but both are labelled image/png
        // regardless of their actual format.
        builder.addFormDataPart("idcard_img1", File1.getName(), RequestBody.create(MediaType.parse("image/png"), File1));
        builder.addFormDataPart("idcard_img2", File2.getName(), RequestBody.create(MediaType.parse("image/png"), File2));

        MultipartBody multipartBody = builder.build();

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().uploadRealNameImg(multipartBody));
    }

}
