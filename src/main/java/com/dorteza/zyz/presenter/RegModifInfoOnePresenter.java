/*
 * Sends the first step of the registration details as one multipart form: a profile image plus
 * nickname, sex, code, birth date, constellation, phone and a channel name. Unlike most presenters
 * here, it builds a new HelpPresenter on every call.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.MetaUtil;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Describe:第一节修改注册信息
 */
public class RegModifInfoOnePresenter {
    HelpPresenter helpPresenter;
    String mWhichRequest;
    BaseMVPView mBaseDataView;

    public RegModifInfoOnePresenter(String whichRequest, BaseMVPView baseDataView) {
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }

    public void regModifInfoOne(File file, String nickName, String sex, String date_birth, String constellation, String phone, String code) {
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.setType(MultipartBody.FORM);
        // The image is always sent as image/png with filename "image.png", whatever the source
        // file is.
        RequestBody fileFileBody = RequestBody.create(MediaType.parse("image/png"), file);
        multipartBody.addFormDataPart("image", "image.png", fileFileBody);
        multipartBody.addFormDataPart("nickname", nickName);
        multipartBody.addFormDataPart("sex", sex);
        multipartBody.addFormDataPart("code", code);
        multipartBody.addFormDataPart("date_birth", date_birth);
        multipartBody.addFormDataPart("constellation", constellation);
        multipartBody.addFormDataPart("phone", phone);
        // channel_name is read from MetaUtil.getData() at call time rather than supplied by the
        // caller.
        multipartBody.addFormDataPart("channel_name", MetaUtil.getData());

        MultipartBody part = multipartBody.build();


        // A new helper is created on each call, replacing the one left in the field by the
        // previous call.
        helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        helpPresenter.RxObservable(APIFactory.getAPIService().regModifInfoOne(part));

    }
}
