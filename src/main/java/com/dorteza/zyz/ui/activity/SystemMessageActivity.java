/*
 * Shows a screen whose title comes from the message_title string resource and whose only action is
 * closing when the title's left icon is tapped.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;

public class SystemMessageActivity extends BaseActivity {

    PublicTitle mPublicTitle;



    @Override
    public void initData() {
        mPublicTitle.setTitleTv(getResources().getString(R.string.message_title));
    }

    @Override
    public void initListener() {
        // Makes this activity the click handler for the title's left icon, and onClick finishes
        // the screen when the clicked view's id is public_title_left.
        ViewClick.OnClick(mPublicTitle.getLeftIv(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle=findViewById(R.id.public_title_fl);
    }

    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()){
            case R.id.public_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_system_message;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }


}
