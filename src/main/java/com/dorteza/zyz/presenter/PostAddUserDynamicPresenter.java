/*
 * Publishes a post by building a multipart form from image files, text fields and the current user
 * id, and then either sends it at once with a given price or asks for a price first. When no price
 * is passed, the half-built form waits in a field while buyVideo fetches price info with this
 * object as the view. onSuccess then opens a purchase dialog with that price, and onConfirm
 * appends the price and sends the form. The form builder, the fetched BehaviorInfo and both lazily
 * created helpers are shared across these calls, so calling addUserDynamic again before confirming
 * replaces the pending form.
 */
package com.dorteza.zyz.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.dorteza.zyz.api.APIFactory;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.BehaviorInfo;
import com.dorteza.zyz.listener.DialogDismissListener;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.ui.dialog.BuyVideoDialog;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.ToastUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Describe:发布动态
 * 未传入价格时先调用行为接口获取价格并弹出购买窗口，确认后再发布
 */
public class PostAddUserDynamicPresenter implements BaseMVPView, DialogDismissListener {
    HelpPresenter helpPresenter;
    /**
     * Form being built; it is kept between calls so that onConfirm can finish and send it after
     * the asynchronous price lookup.
     */
    private MultipartBody.Builder mMultipartBodyBuilder;
    String mWhichRequest;
    BaseMVPView mBaseDataView;
    private Context mContext;
    /**
     * Last price info received under behaviorInfoTag; it is null until a lookup succeeds, so a
     * confirm before then sends nothing.
     */
    private BehaviorInfo mBehaviorInfo;
    /**
     * Tag given to BehaviorInfoPresenter; onSuccess compares against it to pick out the price
     * reply.
     */
    String behaviorInfoTag = "behaviorInfo";

    BehaviorInfoPresenter mBehaviorInfoPresenter;

    public PostAddUserDynamicPresenter(Context context, String whichRequest, BaseMVPView baseDataView) {
        mContext = context;
        mWhichRequest = whichRequest;
        mBaseDataView = baseDataView;
    }

    public void addUserDynamic(Map<String, File> files, Map<String, String> params, String beh_price) {
        mMultipartBodyBuilder = new MultipartBody.Builder();
        mMultipartBodyBuilder.setType(MultipartBody.FORM);
        if (files != null && files.size() > 0) {
            Iterator<String> it = files.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                File fold = files.get(key);
                LogUtil.d("File===============" + key + ":::" + fold.getName() + ":::" + fold);
                // Every file is sent as image/png and named after its map key, e.g. key "img1"
                // gives part "img1" with filename "img1.png", whatever the file is actually
                // called.
                RequestBody foldBody = RequestBody.create(MediaType.parse("image/png"), fold);
                mMultipartBodyBuilder.addFormDataPart(key, key + ".png", foldBody);
            }
        }

        if (params != null) {
            Iterator<String> it = params.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                mMultipartBodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        //添加userId
        mMultipartBodyBuilder.addFormDataPart("http-user-id", AMTApplication.getUserInfo().getUserId());

        // A null or empty price means the price is not known yet, so it is fetched and sending
        // waits for the user's confirmation; otherwise the form goes out now.
        if (TextUtils.isEmpty(beh_price)) {
            buyVideo();
        } else {
            addDynamic(beh_price);
        }
    }

    //获取购买价格
    private void buyVideo() {
        if (mBehaviorInfoPresenter == null) {
            mBehaviorInfoPresenter = new BehaviorInfoPresenter(behaviorInfoTag, this);
        }
        // The reply comes back to this object's onSuccess or onFailure, because this object was
        // passed as the view.
        mBehaviorInfoPresenter.behaviorInfo(1);
    }

    private void addDynamic(String beh_price) {
        if (helpPresenter == null) {
            helpPresenter = new HelpPresenter(mWhichRequest, mBaseDataView);
        }
        // The price is the last field, added after files, params and the user id.
        mMultipartBodyBuilder.addFormDataPart("beh_price", beh_price);

        // This helper was built with the caller's tag and view, not with this object, so the
        // publish request does not pass through this object's callbacks.
        helpPresenter.RxObservable(APIFactory.getAPIService().postAddUserDynamic(mMultipartBodyBuilder.build()));
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // In this class only the price lookup uses this object as its view, so a failed lookup
        // shows a fixed toast and the caller's view is not told.
        ToastUtil.showToast("发布失败！");
    }

    @Override
    public void onSuccess(String tag, Object o) {
        //获取价格后弹出购买窗口
        if (TextUtils.equals(behaviorInfoTag, tag)) {
            mBehaviorInfo = (BehaviorInfo) o;
            BuyVideoDialog mBuyVideoDialog = new BuyVideoDialog(mContext, AMTApplication.getUserInfo().getUserId(), mBehaviorInfo.getBeh_price());
            mBuyVideoDialog.setDialogDismissListener(this);
            mBuyVideoDialog.showDialog();
        }
    }


    @Override
    public void onConfirm() {
        // A confirm that arrives before any price was fetched does nothing.
        if (mBehaviorInfo != null) {
            addDynamic(mBehaviorInfo.getBeh_price());
        }
    }

    @Override
    public void onCancel() {

    }
}
