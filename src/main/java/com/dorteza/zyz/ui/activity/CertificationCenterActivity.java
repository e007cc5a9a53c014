/*
 * Shows the user's real-name certification state and offers a button into RealNameAuthActivity.
 * The state is read in onResume, so each return to this screen repaints the hint text, button
 * label, enabled flag and background from getUserinfo(). The title's back icon finishes the
 * screen, and the button opens the auth screen.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

public class CertificationCenterActivity extends BaseActivity {
    PublicTitle publicTitle;
    TextView hintTv;
    TextView btnTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_certification_center;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.activity_certification_center_title);
        hintTv = (TextView) findViewById(R.id.activity_certification_center_hint);
        btnTv = (TextView) findViewById(R.id.activity_certification_center_btn);
        // Sets the button's starting background; onResume repaints it in every branch except the
        // last, where the button is hidden.
        ViewGradientDrawable.setViewGradientDrawable(btnTv, 1, R.color.color_ffffff, 15, 0);
    }

    @Override
    public void initData() {
        publicTitle.setTitleTv(getString(R.string.admin_certification));
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected void onResume() {
        // Reading the status here rather than in initData refreshes the screen each time it
        // returns to the foreground, for example after coming back from RealNameAuthActivity.
        UserInfo userInfo = getUserinfo();
        // Only -1, 0, 1 and 2 keep the button visible. -1 and 2 leave it clickable with the same
        // drawable arguments as initView, while 0 and 1 disable it.
        if (userInfo.getAuth() == -1) {
            hintTv.setText(R.string.notice_realname_auth);
            btnTv.setText(R.string.notice_realname_auth_btn);
            btnTv.setEnabled(true);
            ViewGradientDrawable.setViewGradientDrawable(btnTv, 1, R.color.color_ffffff, 15, 0);
        } else if (userInfo.getAuth() == 0) {
            hintTv.setText(R.string.notice_realname_auth_status2);
            btnTv.setText(R.string.notice_headimg_status_btn2);
            btnTv.setEnabled(false);
            ViewGradientDrawable.setViewGradientDrawable(btnTv, 0, 0, 15, R.color.color_5cffffff);
        } else if (userInfo.getAuth() == 1) {
            hintTv.setText("");
            btnTv.setEnabled(false);
            btnTv.setText(R.string.notice_headimg_status_btn3);
            // This branch alone sets a text color on the button.
            btnTv.setTextColor(HelpUtil.getColor(R.color.color_8bcff4));
            ViewGradientDrawable.setViewGradientDrawable(btnTv, 0, 0, 15, R.color.color_ffffff);
        } else if (userInfo.getAuth() == 2) {
            hintTv.setText(R.string.notice_realname_auth_status1);
            btnTv.setText(R.string.notice_headimg_status_btn1);
            btnTv.setEnabled(true);
            ViewGradientDrawable.setViewGradientDrawable(btnTv, 1, R.color.color_ffffff, 15, 0);
        } else {
            hintTv.setText("");
            // Any other auth value clears the hint and removes the button from the layout.
            btnTv.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(btnTv, this);
    }

    @Override
    public void onClick(View v, Object object) {
        // Dispatches by view id for the two views registered in initListener.
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.activity_certification_center_btn:
                HelpUtil.startActivity(this, RealNameAuthActivity.class, false);
                break;
        }
    }
}
