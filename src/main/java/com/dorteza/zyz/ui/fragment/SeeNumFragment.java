/*
 * Shows how many of one prop the user holds. initView sends a myprops("0") request through
 * UserPropsPresenter, and onSuccess writes the count into seeNumTv. Failures are only logged, so
 * the text keeps whatever the layout gave it.
 */
package com.dorteza.zyz.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserProps;
import com.dorteza.zyz.presenter.UserPropsPresenter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.utils.LogUtil;

import java.util.List;

@SuppressWarnings("ALL")
public class SeeNumFragment extends BaseFragment {

    private TextView seeNumTv;
    private UserPropsPresenter userPropsPresenter;
    private String propsTag = "UserPropsPresenter";

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_see_num;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        getArguments();
        AMTApplication.getUserInfo().getSee_photo_num();
        seeNumTv = (TextView) mainView.findViewById(R.id.seeNumTv);
        userPropsPresenter=new UserPropsPresenter(propsTag,this);
        userPropsPresenter.myprops("0");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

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
    public void onFailure(String tag, String code, String msg) {
        // Nothing is shown to the user on failure; only the log line carries the code and message.
        LogUtil.d("code=="+code+",message=="+msg);
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(propsTag, tag)) {
            List<UserProps> userPropsList = (List<UserProps>) object;
            // Only the first entry is read: its count shows when it has type 0, while an empty
            // list or any other type shows zero.
            if (userPropsList.isEmpty() || userPropsList.get(0).getType() != 0){
                seeNumTv.setText("火眼金睛：0个");
            }else {
                seeNumTv.setText("火眼金睛："+userPropsList.get(0).getBeh_fre()+"个");
            }

        }
    }
}
