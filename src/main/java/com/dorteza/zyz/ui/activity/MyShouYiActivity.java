/*
 * An income screen that shows two numbers, a 粉钻 amount and the withdrawable yuan, and leads to
 * withdrawal. initData first fills both from the intent extras sent by the wallet screen. Each
 * onResume then calls MyIncomePresenter.myIncome, and onSuccess overwrites the shared fz and tx
 * strings and redraws both views. The withdraw button passes the current tx to TiXianActivity, but
 * only after a successful response has set mInComeBean. The tab-select callbacks are empty.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.InComeBean;
import com.dorteza.zyz.presenter.MyIncomePresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.base.BaseMVPView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class MyShouYiActivity extends BaseActivity implements OnTabSelectListener, BaseMVPView {

    private PublicTitle publicTitle;
    TextView fzNum;
    TextView tixianNum;
    TextView tixianTv;
    /**
     * Display strings shared by initData, onSuccess and the withdraw click.
     */
    String fz;
    String tx;

    MyIncomePresenter mMyIncomePresenter;
    String MyIncomeTag = "MyIncomePresenter";
    private InComeBean mInComeBean;

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(tixianTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);

        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        fzNum = (TextView) findViewById(R.id.fz_num);
        tixianNum = (TextView) findViewById(R.id.tx_num);
        tixianTv = (TextView) findViewById(R.id.tixian);

        publicTitle.setTitleTv("我的收益");

        ViewGradientDrawable.setViewGradientDrawable(tixianTv, 0, 0
                , 36, R.color.color_ff3658);

    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        // Missing extras default to 0, and the concatenation gives text. For example, 12.5 becomes
        // "12.5" and an absent key becomes "0.0".
        fz = intent.getDoubleExtra("fznum", 0) + "";
        tx = intent.getDoubleExtra("tixian", 0) + "";

        // Range 0..2 covers the two-character label 粉钻: 12dp, a grey colour resource and normal
        // style. The number keeps the TextView's own look.
        String fztext = HelpUtil.formatString(R.string.invitation_intr,
                "粉钻", fz);
        Spannable spannablestring = new SpannableString(fztext);
        spannablestring.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_797979)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fzNum.setText(spannablestring);


        String txtext = HelpUtil.formatString(R.string.invitation_intr,
                "可提现(元)", tx);
        spannablestring = new SpannableString(txtext);
        // Range 0..6 covers exactly the six characters of "可提现(元)", so changing the label means
        // changing this bound.
        spannablestring.setSpan(new AbsoluteSizeSpan(12, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_797979)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new StyleSpan(Typeface.NORMAL), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tixianNum.setText(spannablestring);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new presenter is made on each resume, so the numbers are fetched again whenever the
        // screen becomes visible.
        mMyIncomePresenter = new MyIncomePresenter(MyIncomeTag, this);
        mMyIncomePresenter.myIncome();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View view, Object object) {

        // The title bar's left icon carries the public_title_left id and closes the screen.
        if (view.getId() == R.id.public_title_left) {
            finish();
        } else if (view.getId() == R.id.tixian) {
            // Withdrawal stays blocked until server data arrives, even though tx already holds the
            // intent value.
            if (mInComeBean == null) {
                return;
            }
            Intent intent = new Intent(this, TiXianActivity.class);
            intent.putExtra("tixian", tx);
            startActivity(intent);
        }
    }

    @Override
    public void showLoading(String action) {

    }

    @Override
    public void hideLoading(String action) {

    }

    @Override
    public void onFailure(String action, String code, String errorMsg) {

    }

    @Override
    public void onSuccess(String action, Object object) {

        mInComeBean = (InComeBean) object;

         // Server values replace the ones taken from the intent; both views are then rebuilt with
         // the same spans as in initData.
         fz = mInComeBean.getIncome() + "";
         tx = mInComeBean.getMoney() + "";

        String fztext = HelpUtil.formatString(R.string.invitation_intr,
                "粉钻", fz);
        Spannable spannablestring = new SpannableString(fztext);
        spannablestring.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_797979)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        fzNum.setText(spannablestring);


        String txtext = HelpUtil.formatString(R.string.invitation_intr,
                "可提现(元)", tx);
        spannablestring = new SpannableString(txtext);
        spannablestring.setSpan(new AbsoluteSizeSpan(12, true), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_797979)), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new StyleSpan(Typeface.NORMAL), 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tixianNum.setText(spannablestring);
    }



    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_shouyi;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

}
