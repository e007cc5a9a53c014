/*
 * Shows the balance text passed in the "money" extra, and its buttons open the withdrawal and
 * top-up screens. The activity registers with RxBus in initData and closes itself when event 133
 * arrives on the main thread. initView runs before initData here, so moneyTv must already be found
 * when initData sets the text.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

/**
 * 我的余额界面
 */

public class YueActivity extends BaseActivity {

    TextView moneyTv;
    TextView addTv;
    TextView subTv;

    private PublicTitle mPublicTitle;


    String money;//金额

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_yue;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);
        money = getIntent().getStringExtra("money");
        // The balance is shown exactly as the string received, with no formatting.
        moneyTv.setText(money);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(addTv, this);
        ViewClick.OnClick(subTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        moneyTv = (TextView) findViewById(R.id.money);
        addTv = (TextView) findViewById(R.id.add);
        subTv = (TextView) findViewById(R.id.sub);

        mPublicTitle = findViewById(R.id.public_title_fl);
        // The title text is set here during view setup rather than in initData.
        mPublicTitle.setTitleTv("我的余额");

        ViewGradientDrawable.setViewGradientDrawable(addTv, 0, 0, 32, R.color.color_399fff);
        ViewGradientDrawable.setViewGradientDrawable(subTv, 0, 0, 32, R.color.color_f4f4f4);
    }

    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.sub:
                Intent intent = new Intent(YueActivity.this, WithdrawalActivity.class);
                // money must be numeric text, so "12.50" is passed on as the double 12.5.
                // Non-numeric text throws NumberFormatException, and null throws
                // NullPointerException.
                intent.putExtra("money", Double.parseDouble(money));
                startActivity(intent);
                break;

            case R.id.add:
                HelpUtil.startActivity(this, AddMoneyActivity.class, false);
                break;

            case R.id.public_title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        RxBus.getDefault().unregister(this);
    }

    /**
     * The String payload is ignored, so any post with code 133 closes this screen.
     */
    @RxSubscribe(code = 133, observeOnThread = EventThread.MAIN)
    public void refreshMoney(String item) {
         finish();
    }
}
