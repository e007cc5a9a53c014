package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.PayInfo;
import com.dorteza.zyz.bean.PurseBean;
import com.dorteza.zyz.bean.ZhenBi;
import com.dorteza.zyz.db.data.UserInfoCache;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.pay.AliPay;
import com.dorteza.zyz.pay.WxPayment;
import com.dorteza.zyz.presenter.BuyXiaBiPresenter;
import com.dorteza.zyz.presenter.WalletPresenter;
import com.dorteza.zyz.presenter.XiaBiListPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.ZhenBiAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.XiaBiPayDialog;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * Top-up screen: lists coin packages, pays for the chosen one by Alipay or WeChat, and on a
 * successful payment adds the package amount to the locally cached balance.
 */
public class ZhenBiMoneyActivity extends BaseMVPActivity {

    private TextView mTopupRuleTv;
    private TextView mXiaBiLeftTv;
    private RecyclerView mTopupRv;
    PublicTitle publicTitle;
    private ZhenBiAdapter mXiaBiAdapter;
    List<ZhenBi> mList;
    private XiaBiListPresenter mXiaBiListPresenter;
    private BuyXiaBiPresenter mBuyXiaBiPresenter;
    private String xiaBiListTag = "xiaBiListTag";
    private String buyXiaBiTag = "buyXiaBiTag";
    WalletPresenter mWalletPresenter;
    String WalletTag = "WalletPresenter";
    private String xiaBiNum;
    private int buyId;
    private int payType;
    private int xiaBiTopupNum = 0;
    private View emptyView;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_xiabi_money;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        // Registering lets wxPay (code 86) and walletRecharge (code 87) receive payment results.
        // The matching unregister is in onDestroy.
        RxBus.getDefault().register(this);
        // Relies on initView having already created mXiaBiListPresenter. Otherwise this call fails
        // on null.
        mXiaBiListPresenter.getXiaBiList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is created once and reused. The balance is reloaded on every resume,
        // including the return from a payment app or the detail screen.
        if (mWalletPresenter == null) {
            mWalletPresenter = new WalletPresenter(WalletTag, this);
        }
        mWalletPresenter.wallet(1,10);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(),this);
        ViewClick.OnClick(publicTitle.getRightTv(),this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle =  findViewById(R.id.activity_xiabi_title);
        publicTitle.setTitleTv(getString(R.string.xiabi_topup_title));
        publicTitle.setBackground();
        publicTitle.getRightTv().setText("明细");
        publicTitle.getRightTv().setTextColor(getResources().getColor(R.color.color_666666));
        publicTitle.getRightTv().setTextSize(15);
        mTopupRuleTv =  findViewById(R.id.activity_xiabi_topup_rule);
        mXiaBiLeftTv =  findViewById(R.id.activity_xiabi_left_tv);
        mTopupRv =  findViewById(R.id.activity_xiabi_topup_rv);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight stops a coloured block from appearing while the link is pressed.
        mTopupRuleTv.setMovementMethod(LinkMovementMethod.getInstance());
        mTopupRuleTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
        emptyView = findViewById(R.id.public_empty_view);
        String string = getResources().getString(R.string.xiabi_topup_agreement);
        // Only the last four characters of the agreement text become the blue link. The resource
        // must keep the link text at the end and be at least four characters long, or setSpan
        // throws.
        int len = string.length();
        SpannableString stringSpan = new SpannableString(string);
        stringSpan.setSpan(new ClickableSpan() {
                               @Override//点击时触发
                               public void onClick(View widget) {
                                   Intent intent =  new Intent(ZhenBiMoneyActivity.this, WebViewActivity.class);
                                   intent.putExtra("type",4);
                                   startActivity(intent);
                               }
                           },len - 4,len,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringSpan.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_399fff)), len - 4, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTopupRuleTv.setText(stringSpan);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mTopupRv.setLayoutManager(layoutManager);
        mXiaBiAdapter = new ZhenBiAdapter(ZhenBiMoneyActivity.this, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object obj) {
                ZhenBi xiaBi =  (ZhenBi)obj;
                buyId = xiaBi.getId();
                // Whole coins only: a tub_money of "100.5" is stored as 100. Each tap overwrites
                // this value, so a later payment credits the last package tapped. A null or
                // non-numeric value throws here.
                xiaBiTopupNum =(int) Double.parseDouble(xiaBi.getTub_money());
                XiaBiPayDialog dialog = new XiaBiPayDialog(ZhenBiMoneyActivity.this,
                        StringUtil.formatNumTwoAuto(Double.parseDouble(xiaBi.getMoney())),
                        StringUtil.formatNumTwoAuto(Double.parseDouble(xiaBi.getTub_money())),
                        true);
                dialog.setOnClickBtn(new MyOnClickListenerWithView(){
                    @Override
                    public void onClick(View v, Object type) {
                        // The dialog reports 1 for Alipay and 2 for WeChat. Any other value does
                        // nothing.
                        payType = (int) type;
                        if (payType == 1){
                            if (InstallUtils.checkAliPayInstalled(ZhenBiMoneyActivity.this)){
                                // The dialog is closed only when the chosen app is installed.
                                // Otherwise a toast is shown and the dialog stays open, so the
                                // other method can still be chosen.
                                dialog.dismissDialog();
                                // payType is kept in a field because onSuccess reads it to decide
                                // which SDK receives the order data.
                                mBuyXiaBiPresenter.buyXiaBi("1",xiaBi.getMoney(),payType,"0", "");
                            }else {
                                ToastUtil.showToast(R.string.install_zfb_hint);
                            }
                        }

                        if (payType == 2){
                            if (InstallUtils.isWeChatAppInstalled(ZhenBiMoneyActivity.this)){
                                dialog.dismissDialog();
                                mBuyXiaBiPresenter.buyXiaBi("1",xiaBi.getMoney(),payType, "0","");
                            }else {
                                ToastUtil.showToast(R.string.install_wx_hint);
                            }
                        }
                    }
                });
                dialog.showDialog();
            }
        });
        mTopupRv.setAdapter(mXiaBiAdapter);
        mXiaBiListPresenter = new XiaBiListPresenter(xiaBiListTag, this);
        mBuyXiaBiPresenter = new BuyXiaBiPresenter(buyXiaBiTag, this);
    }

    /**
     * Handles the title bar back and detail buttons registered in initListener.
     */
    @Override
    public void onClick(View v, Object type) {
        int id = v.getId();
        if (id == R.id.public_title_left){//返回
            finish();
        }else if (id == R.id.public_title_right){//明细
            HelpUtil.startActivity(this, TuBiDetailActivity.class, false);
        }
    }

    @Override
    public void showLoading(String tag) {
        showLoadingDialog(R.string.loading_hint, true);
    }

    @Override
    public void hideLoading(String tag) {
        closeLoadingDialog();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if (xiaBiListTag.equals(tag)){//数据加载失败
            setEmptyView();
        }else if (buyXiaBiTag.equals(tag)){//购买失败
            // The third callback argument is what the toast shows here.
            ToastUtil.showCustomToast(msg, R.mipmap.toast_icon, 60);
        }
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Drops results that arrive after finish(), for example a wallet reply after a successful
        // payment has already closed the screen.
        if (isFinishing()){
            return;
        }
        if (xiaBiListTag.equals(tag)){//获取数据成功
            List<ZhenBi> list = (List<ZhenBi>)data;
            // A null or empty package list is treated like a load failure and shows the empty
            // view.
            if (list == null || list.isEmpty()){
                setEmptyView();
                return;
            }
            mList  =list;
            setDataList(list);
        }else if (buyXiaBiTag.equals(tag)){
            PayInfo payInfo = (PayInfo)data;
            if (payInfo!=null){
                 String cmd =payInfo.getPayInfo().toString();
                // An empty or "{}" payload means the server returned no order to pay, so no SDK is
                // started.
                if (TextUtils.isEmpty(cmd)||"{}".equals(cmd)) {
                    showToast(R.string.pay_info_null);
                    return;
                }
                if(payType == 1){
                    // 87 is the code walletRecharge subscribes to, so the Alipay outcome is
                    // delivered back to this screen.
                    AliPay.payInfo(this,cmd,87);
                }
                if(payType == 2){
                    // The WeChat outcome is handled by wxPay, which subscribes to code 86.
                    new WxPayment(this).subWXPayInfo(payInfo.getPayInfo());
                }
            }else{
                showToast(R.string.sub_order_failed);
            }
        }else if (WalletTag.equals(tag)){
            PurseBean wallet = (PurseBean)data;
            xiaBiNum =  ""+wallet.getZz_money();
            mXiaBiLeftTv.setText(HelpUtil.fromHtml(R.string.left_xiabi,xiaBiNum));
        }
    }

    /**
     * WeChat result codes: 0 means success, -2 means the user cancelled, anything else means
     * failure. On success the balance is raised locally by xiaBiTopupNum and written to
     * UserInfoCache before the screen closes.
     */
    @RxSubscribe(code = 86, observeOnThread = EventThread.MAIN)
    public void wxPay( int errCode) {
        LogUtil.d("resp.errCode11111==========="+errCode);
        if (errCode == 0){
            AMTApplication.getUserInfo().setZz_money(getUserinfo().getZz_money()+xiaBiTopupNum);
            UserInfoCache.getInstance().update(getUserinfo());
            showToast(R.string.pay_result_success);
            finish();
        }else if(errCode == -2){
            showToast(R.string.pay_result_cancel);
        }else{
            showToast(R.string.pay_result_fail);
        }
    }

    /**
     * 阿里支付结果回调
     * @param resultStatus
     */
    @RxSubscribe(code = 87,observeOnThread = EventThread.MAIN)
    public void walletRecharge(String resultStatus){
        // Alipay resultStatus: 9000 means success, 8000 means still processing (no credit yet),
        // 6001 means cancelled, anything else means failure.
        if (TextUtils.equals(resultStatus, "9000")){
            AMTApplication.getUserInfo().setZz_money(getUserinfo().getZz_money()+xiaBiTopupNum);
            UserInfoCache.getInstance().update(getUserinfo());
            showToast(R.string.pay_result_success);
            finish();
        }else if (TextUtils.equals(resultStatus, "8000")) {
            showToast(R.string.pay_result_loading);
        }else if (TextUtils.equals(resultStatus, "6001")){
            showToast(R.string.pay_result_cancel);
        }else{
            showToast(R.string.pay_result_fail);
        }
    }

    /**
     * 加载列表
     * @param list
     */
    private void setDataList(List<ZhenBi> list) {
        // setDataList and setEmptyView always toggle the list and the empty view opposite to each
        // other.
        emptyView.setVisibility(View.GONE);
        mTopupRv.setVisibility(View.VISIBLE);
        mXiaBiAdapter.setList(list);
    }

    /**
     * 显示空页面
     */
    private void setEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        mTopupRv.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops payment events from reaching a destroyed screen.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
