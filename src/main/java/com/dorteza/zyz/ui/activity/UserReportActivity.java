/*
 * Shows a report menu with four tappable titles. Each title opens UserReportContentActivity with
 * the reported user's id and the userType taken from this activity's intent, plus a type from 1 to
 * 4 chosen by which title was tapped. The back icon finishes the screen.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;

public class UserReportActivity extends BaseActivity {


    PublicTitle publicTitle;
    TextView titleTv1;
    TextView titleTv2;
    TextView titleTv3;
    TextView titleTv4;
    String userId;
    String userType;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_report;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = findViewById(R.id.public_title_fl);
        titleTv1 = findViewById(R.id.activity_user_report_title1);
        titleTv2 = findViewById(R.id.activity_user_report_title2);
        titleTv3 = findViewById(R.id.activity_user_report_title3);
        titleTv4 = findViewById(R.id.activity_user_report_title4);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both values are read as strings and forwarded unchanged. getStringExtra yields null when
        // an extra is absent, and the null is forwarded as is.
        userId = intent.getStringExtra("user_id");
        userType = intent.getStringExtra("userType");
        publicTitle.setTitleTv(getString(R.string.user_report_title));
        publicTitle.setBackground();

        // The third and fourth titles show report_title4 and report_title5, yet send types 3 and
        // 4. The type value follows the view that was tapped, not the string it displays.
        titleTv1.setText(R.string.report_title1);
        titleTv2.setText(R.string.report_title2);
        titleTv3.setText(R.string.report_title4);
        titleTv4.setText(R.string.report_title5);

    }

    @Override
    public void initListener() {
        // Registers this activity for the back icon and all four titles, so every tap arrives in
        // onClick.
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(titleTv1, this);
        ViewClick.OnClick(titleTv2, this);
        ViewClick.OnClick(titleTv3, this);
        ViewClick.OnClick(titleTv4, this);
    }

    /**
     * Routes by view id. The four report branches build the same intent and differ only in the
     * "type" extra.
     */
    @Override
    public void onClick(View v, Object param) {
        if (v.getId() == R.id.public_title_left) {
            finish();
        } else if (v.getId() == R.id.activity_user_report_title1) {
            Intent intent = new Intent(UserReportActivity.this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 1);
            intent.putExtra("userType", userType);
            startActivity(intent);
        } else if (v.getId() == R.id.activity_user_report_title2) {
            Intent intent = new Intent(UserReportActivity.this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 2);
            intent.putExtra("userType", userType);
            startActivity(intent);
        } else if (v.getId() == R.id.activity_user_report_title3) {
            Intent intent = new Intent(UserReportActivity.this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 3);
            intent.putExtra("userType", userType);
            startActivity(intent);
        } else if (v.getId() == R.id.activity_user_report_title4) {
            Intent intent = new Intent(UserReportActivity.this, UserReportContentActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("type", 4);
            intent.putExtra("userType", userType);
            startActivity(intent);
        }
    }
}
