/*
 * Shows the earnings amount passed in the money extra. A title button opens MyShouYiActivity and
 * the next button opens AddMoneyActivity with type 1. The page subscribes to RxBus in initData and
 * closes itself when a REFRESH_GIFT event arrives.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.config.RxBusCode;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

/**
 * 礼物
 */
public class GiftActivity extends BaseActivity {

    PublicTitle mPublicTitle;
    TextView moneyTv;
    TextView nextTv;

    /**
     * Raw amount string from the launching intent; it is null if the money extra is absent.
     */
    String money;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_gift;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy. Event REFRESH_GIFT reaches refreshMoney
        // only between the two.
        RxBus.getDefault().register(this);


        money = getIntent().getStringExtra("money");
        // The amount is inserted into the zhenbi_money string resource.
        String moneyStr = HelpUtil.formatString(R.string.zhenbi_money, money);
        // Only the last character is enlarged. For a formatted string of length 8, the span covers
        // index 7 to 8, sized 20 dp because the second argument marks the size as dip.
        int i = moneyStr.length();
        Spannable moneySpannable = new SpannableString(moneyStr);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        moneySpannable.setSpan(sizeSpan, i - 1, i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyTv.setText(moneySpannable);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
        ViewClick.OnClick(mPublicTitle.getRightTv(), this);
        ViewClick.OnClick(nextTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        moneyTv = (TextView) findViewById(R.id.money);
        nextTv = (TextView) findViewById(R.id.next);
        // The right title text becomes the details entry, in grey color_888888.
        mPublicTitle.getRightTv().setText("明细");
        mPublicTitle.getRightTv().setTextColor(getResources().getColor(R.color.color_888888));
        mPublicTitle.setTitleTv("收益");
        ViewGradientDrawable.setViewGradientDrawable(nextTv, 0, 0, 30, R.color.color_fe385f);
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            case R.id.next:
                Intent intent = new Intent(GiftActivity.this, AddMoneyActivity.class);
                // AddMoneyActivity is opened with extra type set to 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_title_right:
                HelpUtil.startActivity(this, MyShouYiActivity.class, false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在onDestroy中注销
        RxBus.getDefault().unregister(this);
    }

    /**
     * 收到事件后关闭页面
     */
    @RxSubscribe(code = RxBusCode.REFRESH_GIFT, observeOnThread = EventThread.MAIN)
    public void refreshMoney(String event) {
        // Any REFRESH_GIFT event closes this page on the main thread; its payload is ignored.
        GiftActivity.this.finish();
    }

}
