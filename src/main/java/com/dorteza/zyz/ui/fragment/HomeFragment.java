/*
 * Fragment that inflates a layout and gives each BaseFragment hook an empty body, so it loads no
 * data, sets no listeners and does nothing with clicks or presenter callbacks.
 */
package com.dorteza.zyz.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseFragment;

public class HomeFragment extends BaseFragment {


    @Override
    protected int createViewLayoutId() {
        // Uses the layout resource named activity_main; initView looks up none of its views.
        return R.layout.activity_main;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object position) {
        v.getId();
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String mess) {

    }

    @Override
    public void onFailure(String tag, String code, String mess) {

    }

    @Override
    public void onSuccess(String tag, Object o) {

    }



}
