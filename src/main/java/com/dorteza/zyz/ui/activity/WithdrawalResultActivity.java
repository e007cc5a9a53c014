/*
 * Shows the result of a report or of a withdrawal, chosen by the "type", "code" and "message"
 * intent extras that initData reads to fill the title, icon and texts. The back arrow and the
 * acknowledge button both ask AppManager to finish UserReportActivity and then close this screen.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

/**
 * 申诉和提现的结果界面
 */

public class WithdrawalResultActivity extends BaseActivity {


    PublicTitle publicTitle;
    ImageView resultHintIv;//提示图片
    TextView resultHintTv;//提示文字
    TextView resultIntrTv;//描述
    TextView knowTv;//了解按钮
    TextView resultTimeIv;//提现时间提示


    //传递过来的值
    int type;// 3 表示申诉   2 表示提现界面的
    int code;//提现的结果：1表示成功，其它表示失败
    String message;//提现失败时的原因

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_withdrawal_result;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = findViewById(R.id.public_title_fl);
        resultHintIv = findViewById(R.id.activity_withdrawal_result_logo);
        resultHintTv = findViewById(R.id.activity_withdrawal_result_hint);
        resultIntrTv = findViewById(R.id.activity_withdrawal_result_why);
        knowTv = findViewById(R.id.public_btn_tv);
        resultTimeIv = findViewById(R.id.activity_withdrawal_time_hint);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // If the extras are missing, type defaults to 2 and code to 0. An empty intent therefore
        // shows the withdrawal-failure layout with a null message, which TextView displays as
        // empty text.
        type = intent.getIntExtra("type", 2);
        code = intent.getIntExtra("code", 0);
        message = intent.getStringExtra("message");


        // Reports always show the success layout here, and code and message are not used.
        if (type == 3) {
            //处理申诉的
            publicTitle.setTitleTv(getString(R.string.report_suc));
            resultHintIv.setImageResource(R.mipmap.withdrawal_suc);
            resultHintTv.setText(R.string.report_suc_hint);
            resultIntrTv.setText(R.string.report_suc_intr);
        }


        if (type == 2) {
            if (code == 1) {
                publicTitle.setTitleTv(getString(R.string.withdrawal_result_suc));
                resultHintIv.setImageResource(R.mipmap.withdrawal_suc);
                resultHintTv.setText(R.string.withdrawal_result_suc);
                // The time hint is made visible only on success and hidden on failure. For type 3
                // it keeps whatever visibility the layout gives it.
                resultTimeIv.setVisibility(View.VISIBLE);
            } else {
                publicTitle.setTitleTv(getString(R.string.withdrawal_result_fail));
                resultHintIv.setImageResource(R.mipmap.withdrawal_fail);
                resultHintTv.setText(R.string.withdrawal_result_fail);
                // The failure reason comes from the "message" extra.
                resultIntrTv.setText(message);
                resultTimeIv.setVisibility(View.GONE);
            }
        }


        //按钮背景
        knowTv.setText(R.string.withdrawal_result_know);
        ViewGradientDrawable.setViewGradientDrawable(knowTv, 0, 0, 22, R.color.color_40a1ff);
        HelpUtil.setViewCompat(knowTv, 3, 0);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(knowTv, this);
    }

    @Override
    public void onClick(View view, Object object) {
        if (view.getId() == R.id.public_title_left || view.getId() == R.id.public_btn_tv) {
            // This runs for both result types and removes the report screen as well as this one.
            // Pressing back therefore does not return to the report form.
            AppManager.getInstance().finishActivity(UserReportActivity.class);
            finish();
        }
    }

}
