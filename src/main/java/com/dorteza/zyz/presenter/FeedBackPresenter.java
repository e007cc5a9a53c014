/*
 * Builds a multipart feedback form from optional image files plus a text part and sends it through
 * the API service's feedBack call. The observable goes to a HelpPresenter that is created on first
 * use.
 */
package com.dorteza.zyz.presenter;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.utils.LogUtil;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackPresenter {

    String mWhichRequest;
    BaseMVPView mBaseDataView;
    HelpPresenter helpPresenter;

    public FeedBackPresenter(String mWhichRequest, BaseMVPView mBaseDataView) {
        this.mWhichRequest = mWhichRequest;
        this.mBaseDataView = mBaseDataView;
    }


    public void feedBack(Map<String, File> fileMap, String text) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // A null or empty map skips the loop, so the request then carries only the text part.
        if (fileMap != null && fileMap.size() > 0) {
            for (String key : fileMap.keySet()) {
                File file = fileMap.get(key);
                LogUtil.d("File===============" + key + ":::" + file.getName() + ":::" + file);
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
                // Each map key names both the part and its file, so the key img1 gives a part
                // named img1 with the file name img1.png, sent as image/png.
                builder.addFormDataPart(key, key + ".png", imageBody);
            }
        }
        builder.addFormDataPart("text", text);
        MultipartBody multipartBody = builder.build();

        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        helpPresenter.RxObservable(APIFactory.getAPIService().feedBack(multipartBody));
    }
}
