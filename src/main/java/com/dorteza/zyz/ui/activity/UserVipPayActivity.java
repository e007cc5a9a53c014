/*
 * Lets the user choose a VIP membership plan, pay for it with Alipay or WeChat, and then records
 * the membership locally. initData asks UserMemberListPresenter for the plans, and onSuccess
 * dispatches on the presenter tag. The plan list fills the RecyclerView, the opened order goes to
 * submitPay, and the returned payment info starts the chosen payment SDK. Payment outcomes come
 * back over RxBus to wxPay (code 86) and walletRecharge (code 87), and a success ends in
 * submitOpen. The activity registers with RxBus in initView and unregisters in onDestroy, and
 * submitOrder reads the shared state held in mMemberInfo and payType.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.PayInfo;
import com.dorteza.zyz.bean.UserMemberInfo;
import com.dorteza.zyz.bean.UserVipOrderBean;
import com.dorteza.zyz.pay.AliPay;
import com.dorteza.zyz.pay.WxPayment;
import com.dorteza.zyz.presenter.BuyXiaBiPresenter;
import com.dorteza.zyz.presenter.OpenUserMemberPresenter;
import com.dorteza.zyz.presenter.UserMemberListPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.adapterHelper.BaseAdapterHelper;
import com.dorteza.zyz.ui.adapter.adapterHelper.CommonRecyclerAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.InstallUtils;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 会员充值
 */
public class UserVipPayActivity extends BaseMVPActivity {

    private OpenUserMemberPresenter mOpenUserMemberPresenter;
    private UserMemberListPresenter mUserMemberListPresenter;
    private BuyXiaBiPresenter mBuyXiaBiPresenter;
    /**
     * These three tags are given to the presenters and compared in onSuccess and onFailure to tell
     * which request answered.
     */
    private String userMemberInfoTag = "UserMemberInfoPresenter";
    private String openUserMemberTag = "OpenUserMemberPresenter";
    private String buyXiaBiTag = "BuyXiaBiPresenter";
    private PublicTitle mPublicTitle;
    private TextView timeTv;
    private TextView vipOffMoneyTv;
    private TextView normalMoneyTv;
    private TextView validTimeTv;
    private TextView wechatPay;
    private TextView aliPay;
    private Button submitBtn;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<UserMemberInfo> mAdapter;
    /**
     * The plan that is currently selected. It is set only while the adapter binds a selected row,
     * so it stays null until the list has been shown.
     */
    private UserMemberInfo mMemberInfo;
    /**
     * 1 means Alipay and 2 means WeChat, matching the payment branches in onSuccess. WeChat is the
     * default.
     */
    private int payType = 2;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_vip_pay;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering lets the @RxSubscribe methods below receive payment results. onDestroy
        // undoes it.
        RxBus.getDefault().register(this);
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        timeTv = (TextView) findViewById(R.id.timeTv);
        vipOffMoneyTv = (TextView) findViewById(R.id.vipOffMoneyTv);
        normalMoneyTv = (TextView) findViewById(R.id.normalMoneyTv);
        validTimeTv = (TextView) findViewById(R.id.validTimeTv);
        wechatPay = (TextView) findViewById(R.id.wechatPay);
        aliPay = (TextView) findViewById(R.id.aliPay);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        mPublicTitle.setTitleTv("充值");

        // Mirrors the default payType in the two toggle views.
        wechatPay.setSelected(payType == 2);
        aliPay.setSelected(payType == 1);
    }

    @Override
    public void initData() {
        mUserMemberListPresenter = new UserMemberListPresenter(userMemberInfoTag, this);
        mOpenUserMemberPresenter = new OpenUserMemberPresenter(openUserMemberTag, this);
        mBuyXiaBiPresenter = new BuyXiaBiPresenter(buyXiaBiTag, this);

        // Only the plan list is requested here. The other two presenters run on user action.
        mUserMemberListPresenter.getUserMemberList();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(submitBtn, this);
        ViewClick.OnClick(wechatPay, this);
        ViewClick.OnClick(aliPay, this);
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
    }

    @Override
    public void onClick(View v, Object o) {
        int id = v.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.submitBtn) {
            submitOrder();
        } else if (id == R.id.wechatPay) {
            // The two pay options act as a radio pair: one is deselected as the other is selected,
            // and payType follows.
            aliPay.setSelected(false);
            wechatPay.setSelected(true);
            payType = 2;
        } else if (id == R.id.aliPay) {
            wechatPay.setSelected(false);
            aliPay.setSelected(true);
            payType = 1;
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Without a selected plan, nothing is sent and no message is shown.
        if (mMemberInfo == null) {
            return;
        }
        // 开通会员接口
        mOpenUserMemberPresenter.getUserMemberInfo(mMemberInfo.getUser_activity_vip(), "" + payType);
    }

    /**
     * 支付
     */
    private void submitPay(UserVipOrderBean orderBean) {
        // A null order or presenter shows a failure toast instead of starting payment.
        if (orderBean == null || mBuyXiaBiPresenter == null) {
            ToastUtil.showToast("支付失败！");
            return;
        }

        // 支付
        if (orderBean.getPay_type() == 1) {
            // This branch follows the pay_type in the returned order, not the local payType. Each
            // path first checks that the matching app is installed and otherwise shows an install
            // hint.
            if (InstallUtils.checkAliPayInstalled(this)) {
                // Type and money are sent as strings built from the order, and the order number
                // ties the payment to the order opened in submitOrder.
                mBuyXiaBiPresenter.buyXiaBi(orderBean.getType() + "", orderBean.getMoney() + "",
                        orderBean.getPay_type(), "1", orderBean.getOrder_num());
            } else {
                ToastUtil.showToast(R.string.install_zfb_hint);
            }
        }
        if (orderBean.getPay_type() == 2) {
            if (InstallUtils.isWeChatAppInstalled(this)) {
                mBuyXiaBiPresenter.buyXiaBi(orderBean.getType() + "", orderBean.getMoney() + "",
                        orderBean.getPay_type(), "1", orderBean.getOrder_num());
            } else {
                ToastUtil.showToast(R.string.install_wx_hint);
            }
        }
    }

    /**
     * 开通回调
     */
    private void submitOpen() {
        // Membership is stored in preferences, then event 220 is posted so other subscribers can
        // react before this screen closes.
        SPUtil.put("KEY_IS_MEMBER", true);
        ToastUtil.showToast("VIP会员开通成功！");
        RxBus.getDefault().post(220, "VIP会员开通成功！");
        finish();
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
        // Only a failed plan-list request closes the page, since there is nothing to choose from.
        // Failures of the open or pay requests leave the page open.
        if (TextUtils.equals(userMemberInfoTag, tag)) {
            finish();
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Results that arrive after finish() has begun are dropped.
        if (isFinishing()) {
            return;
        }

        if (TextUtils.equals(userMemberInfoTag, tag)) {
            List<UserMemberInfo> memberList = (List<UserMemberInfo>) object;
            // An empty plan list leaves the page with no rows and mMemberInfo null, so the submit
            // button does nothing.
            if (memberList == null || memberList.isEmpty()) {
                return;
            }
            showList(memberList);
        } else if (TextUtils.equals(openUserMemberTag, tag)) {
            submitPay((UserVipOrderBean) object);
        } else if (TextUtils.equals(buyXiaBiTag, tag)) {
            PayInfo payInfo = (PayInfo) object;
            if (payInfo != null) {
                // The pay info object is turned into text. An empty or "{}" result means there is
                // nothing to pay with, so the flow stops here.
                String json = payInfo.getPayInfo().toString();
                if (TextUtils.isEmpty(json) || "{}".equals(json)) {
                    showToast(R.string.pay_info_null);
                    return;
                }

                // Here the local payType picks the SDK. Alipay gets the text and 87, the code
                // walletRecharge listens on, while WeChat gets the original pay info object.
                if (payType == 1) {
                    // 支付宝支付
                    AliPay.payInfo(UserVipPayActivity.this, json, 87);
                } else if (payType == 2) {
                    // 微信支付
                    WxPayment wxPayment = new WxPayment(this);
                    wxPayment.subWXPayInfo(payInfo.getPayInfo());
                }
            } else {
                showToast(R.string.sub_order_failed);
            }

        }
    }

    /**
     * 显示会员充值列表
     *
     * @param memberList
     */
    private void showList(final List<UserMemberInfo> memberList) {
        // The first plan is selected and its prices shown before binding, so onUpdate sets
        // mMemberInfo to it when the rows are drawn.
        setPayItemSelect(memberList, 0);
        showVipPage(memberList.get(0));
        // The adapter is built once. Later lists replace its data and refresh it.
        if (mAdapter == null) {
            mAdapter = new CommonRecyclerAdapter<UserMemberInfo>(this, R.layout.item_user_member, memberList) {
                @Override
                public void onUpdate(BaseAdapterHelper helper, final UserMemberInfo member, final int position) {
                    // Binding the selected row is what updates mMemberInfo, so the selection flags
                    // must be set before any refresh.
                    if (member.isSelect()) {
                        mMemberInfo = member;
                    }
                    FrameLayout userMemberLay = (FrameLayout) helper.getView(R.id.userMemberLay);
                    TextView textTv = (TextView) helper.getView(R.id.textTv);
                    ImageView selectIv = (ImageView) helper.getView(R.id.selectIv);

                    selectIv.setSelected(member.isSelect());
                    String text = "";
                    // Only terms 1, 3, 6 and 12 get a label, e.g. term 3 with prices 60 and 90
                    // reads 季度60元，原价：90元. Any other term shows empty text.
                    if (member.getTerm_num() == 1) {
                        text = "包月" + member.getUser_activity_vip() + "元，原价：" + member.getUser_vip() + "元";
                    } else if (member.getTerm_num() == 3) {
                        text = "季度" + member.getUser_activity_vip() + "元，原价：" + member.getUser_vip() + "元";
                    } else if (member.getTerm_num() == 6) {
                        text = "半年" + member.getUser_activity_vip() + "元，原价：" + member.getUser_vip() + "元";
                    } else if (member.getTerm_num() == 12) {
                        text = "包年" + member.getUser_activity_vip() + "元，原价：" + member.getUser_vip() + "元";
                    }

                    textTv.setText(text);

                    userMemberLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reselects by position, updates the price header, then refreshes
                            // every row so each selectIv and mMemberInfo follow the new choice.
                            setPayItemSelect(memberList, position);
                            showVipPage(member);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.replaceAll(memberList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * vip页面
     *
     * @param member
     */
    private void showVipPage(UserMemberInfo member) {
        vipOffMoneyTv.setText(member.getUser_activity_vip());
        // The term number picks both the period suffix and the string resource for the original
        // price, which is rendered as HTML. Any other term gets no suffix and uses
        // user_vip_money5.
        if (member.getTerm_num() == 1) {
            timeTv.setText("/月");
            normalMoneyTv.setText(Html.fromHtml(getString(R.string.user_vip_money1, member.getUser_vip())));
        } else if (member.getTerm_num() == 3) {
            timeTv.setText("/季度");
            normalMoneyTv.setText(Html.fromHtml(getString(R.string.user_vip_money2, member.getUser_vip())));
        } else if (member.getTerm_num() == 6) {
            timeTv.setText("/半年");
            normalMoneyTv.setText(Html.fromHtml(getString(R.string.user_vip_money3, member.getUser_vip())));
        } else if (member.getTerm_num() == 12) {
            timeTv.setText("/年");
            normalMoneyTv.setText(Html.fromHtml(getString(R.string.user_vip_money4, member.getUser_vip())));
        } else {
            timeTv.setText("");
            normalMoneyTv.setText(Html.fromHtml(getString(R.string.user_vip_money5, member.getUser_vip())));
        }
        validTimeTv.setText(member.getUm_title());
    }

    /**
     * 设置条目选中
     *
     * @param memberList
     * @param selectP
     */
    private void setPayItemSelect(List<UserMemberInfo> memberList, int selectP) {
        // Marks only index selectP as selected, e.g. size 4 and selectP 2 gives false, false,
        // true, false. An index outside the list clears every row.
        for (int i = 0; i < memberList.size(); i++) {
            UserMemberInfo member = memberList.get(i);
            member.setSelect(i == selectP);
        }
    }

    /**
     * 微信支付回调
     *
     * @param rxData
     */
    @RxSubscribe(code = 86, observeOnThread = EventThread.MAIN)
    public void wxPay(int rxData) {
        // 0 is success and -2 is a user cancel. Any other code is shown as a failure.
        LogUtil.d("resp.errCode11111===========" + rxData);
        if (rxData == 0) {//成功
            submitOpen();
        } else if (rxData == -2) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    /**
     * 支付宝支付回调
     *
     * @param rxData
     */
    @RxSubscribe(code = 87, observeOnThread = EventThread.MAIN)
    public void walletRecharge(String rxData) {
        // 9000 opens the membership, 8000 shows a pending message and 6001 a cancel message.
        // Anything else is shown as a failure.
        if (TextUtils.equals(rxData, "9000")) {
            submitOpen();
        } else if (TextUtils.equals(rxData, "8000")) {
            showToast(R.string.pay_result_loading);
        } else if (TextUtils.equals(rxData, "6001")) {
            showToast(R.string.pay_result_cancel);
        } else {
            showToast(R.string.pay_result_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps later payment events from reaching a destroyed
        // activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
