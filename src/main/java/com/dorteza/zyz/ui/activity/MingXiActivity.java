/*
 * Activity whose every override is empty or returns 0, so it provides no layout or style value,
 * loads no data and ignores clicks and presenter callbacks.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dorteza.zyz.ui.base.BaseMVPActivity;

public class MingXiActivity extends BaseMVPActivity {


    @Override
    protected int provideContentViewId() {
        // Zero is returned as the content view id, so no layout resource is named here.
        return 0;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void onFailure(String TAG, String errno, String message) {

    }

    /**
     * Results delivered under any TAG are ignored.
     */
    @Override
    public void onSuccess(String TAG, Object data) {

    }

    @Override
    public void onClick(View view, Object data) {

    }

    @Override
    public void showLoading(String TAG) {

    }

    @Override
    public void hideLoading(String TAG) {

    }

    @Override
    public void initListener() {

    }
}
