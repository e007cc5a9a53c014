package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ModifUserHeadImgPresenter {
    BaseMVPView mBaseDataView;
    String mWhichRequest;
    HelpPresenter helpPresenter;

    public ModifUserHeadImgPresenter(String WhichRequest, BaseMVPView baseDataView) {
        this.mWhichRequest = WhichRequest;
        this.mBaseDataView = baseDataView;
    }

    //修改头像
    public void modifUserHeadImg(boolean isShowDialog, File image) {
        // Sent like the other image uploads: one part "image", named image.png and typed
        // image/png. The answer carries the new head image URL (HeadBean).
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("image", "image.png", RequestBody.create(MediaType.parse("image/png"), image));
        MultipartBody multipartBody = builder.build();

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.setShowDialog(isShowDialog);
        helpPresenter.RxObservable(APIFactory.getAPIService().modifUserHeadImg(multipartBody));
    }
}
