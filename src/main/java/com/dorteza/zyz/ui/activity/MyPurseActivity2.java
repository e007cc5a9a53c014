/*
 * A wallet hub that shows two totals from WalletPresenter (zz_money and income) and sends each
 * tile and button to another screen. initView finds and labels the views, and initListener routes
 * their clicks to onClick. onResume asks for wallet data every time, so the totals refresh when
 * the user comes back. onSuccess stores the PurseBean that the sub_fz click needs; before the
 * first response that click does nothing. The loading and failure callbacks are empty, so on
 * failure the numbers keep their old text.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.PurseBean;
import com.dorteza.zyz.presenter.WalletPresenter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

/**
 * 我的钱包
 */
public class MyPurseActivity2 extends BaseMVPActivity {
    ImageView closeIv;
    TextView tubiNum;
    TextView fzNum;
    TextView addTuBi;
    TextView subFz;

    RelativeLayout moneyRl;
    RelativeLayout receiveGiftRl;
    RelativeLayout sendGiftRl;
    RelativeLayout receivePayRl;
    RelativeLayout sendPayRl;

    ImageView purseIv;
    LinearLayout headLl;
    TextView moneyTv;
    TextView receiveGiftTv;
    TextView sendGiftTv;
    TextView receivePayTv;
    TextView sendPayTv;

    private PurseBean mPurseBean;//我的钱包数据


    WalletPresenter mWalletPresenter;
    String WalletTag = "WalletPresenter";

    @Override
    public void initListener() {
        ViewClick.OnClick(moneyRl, this);
        ViewClick.OnClick(receiveGiftRl, this);
        ViewClick.OnClick(sendGiftRl, this);
        ViewClick.OnClick(receivePayRl, this);
        ViewClick.OnClick(sendPayRl, this);
        ViewClick.OnClick(closeIv, this);
        ViewClick.OnClick(addTuBi, this);
        ViewClick.OnClick(subFz, this);
        ViewClick.OnClick(purseIv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        closeIv = (ImageView) findViewById(R.id.iv_close);
        tubiNum = (TextView) findViewById(R.id.tubi_num);
        fzNum = (TextView) findViewById(R.id.fz_num);
        addTuBi = (TextView) findViewById(R.id.add_tubi);
        subFz = (TextView) findViewById(R.id.sub_fz);
        purseIv = (ImageView) findViewById(R.id.iv_purse);

        moneyRl = (RelativeLayout) findViewById(R.id.money_rl);
        // Each tile reuses a layout with a title_tv child, so the text view is looked up inside
        // its own RelativeLayout to tell the repeated ids apart.
        moneyTv = (TextView) moneyRl.findViewById(R.id.title_tv);

        receiveGiftRl = (RelativeLayout) findViewById(R.id.receive_gift);
        receiveGiftTv = (TextView) receiveGiftRl.findViewById(R.id.title_tv);
        sendGiftRl = (RelativeLayout) findViewById(R.id.send_gift);
        sendGiftTv = (TextView) sendGiftRl.findViewById(R.id.title_tv);
        receivePayRl = (RelativeLayout) findViewById(R.id.receive_pay);
        receivePayTv = (TextView) receivePayRl.findViewById(R.id.title_tv);
        sendPayRl = (RelativeLayout) findViewById(R.id.my_pay);
        sendPayTv = (TextView) sendPayRl.findViewById(R.id.title_tv);


        // Each tile gets a left icon and a string resource; nothing here changes them later.
        moneyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.purse_money, 0, 0, 0);
        moneyTv.setText(R.string.purse_money);


        receiveGiftTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.purse_receive_gift, 0, 0, 0);
        receiveGiftTv.setText(R.string.purse_receive_gift);
        sendGiftTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.purse_send_gift, 0, 0, 0);
        sendGiftTv.setText(R.string.purse_send_gift);
        receivePayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.purse_receive_pay, 0, 0, 0);
        receivePayTv.setText(R.string.purse_receive_pay);
        sendPayTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.purse_send_pay, 0, 0, 0);
        sendPayTv.setText(R.string.purse_send_pay);

        // ViewGradientDrawable gives the two action buttons their drawn backgrounds, each with its
        // own colour resource.
        ViewGradientDrawable.setViewGradientDrawable(addTuBi, 0
                , 0, 23, R.color.color_ffb400);

        ViewGradientDrawable.setViewGradientDrawable(subFz, 0
                , 0, 23, R.color.color_0090ff);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter is created on the first resume and reused after that.
        if (mWalletPresenter == null) {
            mWalletPresenter = new WalletPresenter(WalletTag, this);
        }
        // Always asks for page 1 with size 10; only the totals from the response are shown here.
        mWalletPresenter.wallet(1, 10);
    }

    @Override
    public void onClick(View view, Object object) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.add_tubi) {
            startActivity(new Intent(this, ZhenBiMoneyActivity.class));
        } else if (id == R.id.sub_fz) {
            if (mPurseBean == null) {
                return;
            }
            Intent intent = new Intent(this, MyShouYiActivity.class);
            // MyShouYiActivity reads both keys with getDoubleExtra and a default of 0.
            intent.putExtra("fznum", mPurseBean.getIncome());
            intent.putExtra("tixian", mPurseBean.getTixian());
            startActivity(intent);
        } else if (id == R.id.money_rl) {
            HelpUtil.startActivity(this, MyMoneyActivity.class, false);
        } else if (id == R.id.receive_gift) {
            HelpUtil.startActivity(this, ReceiveGiftActivity.class, false);
        } else if (id == R.id.send_gift) {
            HelpUtil.startActivity(this, SendGiftActivity.class, false);
        } else if (id == R.id.receive_pay) {
            Intent intent = new Intent(this, SeeActivity.class);
            // SeeActivity is opened with type "2" for this tile and "1" for the my_pay tile, both
            // with isMoney set to true.
            intent.putExtra("type", "2");
            intent.putExtra("isMoney", true);
            startActivity(intent);
        } else if (id == R.id.my_pay) {
            Intent intent = new Intent(this, SeeActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("isMoney", true);
            startActivity(intent);
        } else if (id == R.id.iv_purse) {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The type extra here is the integer 4, not a string.
            intent.putExtra("type", 4);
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

        // Kept so the sub_fz click can read income and tixian later.
        mPurseBean = (PurseBean) object;

         // The string concatenation turns the numeric getters into text.
         tubiNum.setText("" + mPurseBean.getZz_money());
         fzNum.setText("" + mPurseBean.getIncome());

    }




    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_purse2;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }


}
