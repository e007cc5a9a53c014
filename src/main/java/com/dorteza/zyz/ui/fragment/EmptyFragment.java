/*
 * Shows only a title bar with a fixed title and no other content; every data, click and loading
 * callback is empty, so it loads nothing.
 */
package com.dorteza.zyz.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicTitle;

public class EmptyFragment extends BaseFragment {


    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mPublicTitle = (PublicTitle) view.findViewById(R.id.public_title_fl);
        // The title is a fixed literal, not a string resource, so it does not change with the
        // app's language.
        mPublicTitle.setTitleTv("广场");
        mPublicTitle.setLeftIvResId(0,0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object object) {

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object object) {

    }

    @Override
    public void onFailure(String tag, String code, String error) {

    }


   PublicTitle mPublicTitle;
}
