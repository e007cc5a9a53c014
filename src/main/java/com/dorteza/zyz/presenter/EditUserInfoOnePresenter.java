/*
 * Builds a multipart form with a profile image and four text fields, sends it through the API
 * service's modifUserInfoOne call, and hands the resulting observable to a HelpPresenter built
 * from the stored request tag and view.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditUserInfoOnePresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;


    public EditUserInfoOnePresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void modifUserInfoOne(File file, String nickname,String sex,String date_birth,String constellation) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
        // The image part is always named image with the file name image.png, whatever the real
        // file is called; the file itself becomes the part body with type image/png.
        builder.addFormDataPart("image","image.png",imageBody);
        builder.addFormDataPart("nickname",nickname);
        builder.addFormDataPart("sex",sex);
        builder.addFormDataPart("date_birth",date_birth);
        builder.addFormDataPart("constellation",constellation);
        MultipartBody multipartBody = builder.build();


        // a fresh helper is created for every upload
        helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        helpPresenter.RxObservable(APIFactory.getAPIService().modifUserInfoOne(multipartBody));
    }
}
