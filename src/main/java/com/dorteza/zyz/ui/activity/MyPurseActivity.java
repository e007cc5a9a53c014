/*
 * Shows the wallet balance, two tab totals and a paged list of transaction details, all fetched
 * through WalletPresenter. getDateList sets isMore and curPage, then calls wallet(curPage, 10).
 * The presenter answers through showLoading, hideLoading, onSuccess and onFailure, and onSuccess
 * reads isMore to decide whether to append to mList or replace it. Pull-to-refresh, a click on the
 * empty view and RxBus event 133 each reload from page 1. Scrolling to the end asks for the next
 * page unless a refresh is running. The activity registers with RxBus in initView and unregisters
 * in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.PurseBean;
import com.dorteza.zyz.presenter.WalletPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.MoneyListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

/**
 * 我的钱包
 */
public class MyPurseActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {
    RelativeLayout tab1Rl;
    RelativeLayout tab2Rl;
    TextView tab1Tv, tab2Tv;//tab栏标题
    ImageView closeIv;
    TextView moneyTv;
    PublicSwipeRecyclerView publicSwipeRecyclerView; //公共RecyclerView
    RecyclerViewOnScrollListener scrollListener;
    MoneyListAdapter adapter;
    List<PurseBean.DetailBean> mList;
    private PurseBean mPurseBean;

    /**
     * Page number sent to the presenter. It is raised before a load-more request and lowered again
     * on failure or on an empty page, so the next scroll asks for the same page again.
     */
    int curPage = 1;
    boolean isMore = false;//请求网络时是否分页
    boolean isShowHead;
    boolean isShowFoot;

    WalletPresenter mWalletPresenter;
    String WalletTag = "WalletPresenter";


    @Override
    public void initListener() {
        ViewClick.OnClick(closeIv, this);
        ViewClick.OnClick(tab2Rl, this);
        ViewClick.OnClick(tab1Rl, this);
        ViewClick.OnClick(moneyTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        adapter = new MoneyListAdapter(this, this);
        mWalletPresenter = new WalletPresenter(WalletTag, this);
        tab1Rl = (RelativeLayout) findViewById(R.id.activity_admin_tab1);
        tab1Tv = (TextView) tab1Rl.findViewById(R.id.tv_tab_title);
        tab2Rl = (RelativeLayout) findViewById(R.id.activity_admin_tab2);
        tab2Tv = (TextView) tab2Rl.findViewById(R.id.tv_tab_title);
        closeIv = (ImageView) findViewById(R.id.iv_close);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        publicSwipeRecyclerView.init(this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        // Load-more is skipped while a refresh is running, because both requests share curPage and
        // isMore and would overwrite each other's state.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        // First load of page 1. scrollListener must already exist here, since getDateList(false)
        // calls setMoreLoad on it.
        getDateList(false);
    }

    @Override
    public void initData() {
        // Draws both tab titles with zero values; onSuccess redraws them with the real totals.
        setTab(0, 0);
    }

    /**
     * The parameter is copied into the isMore field, which the response callbacks later read to
     * tell a page append from a full reload.
     */
    private void getDateList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            // On every fresh load the listener's load-more flag is set back to true.
            scrollListener.setMoreLoad(true);
        }
        // The page size of 10 is matched by the size < 10 check in onSuccess, so changing one
        // means changing the other.
        mWalletPresenter.wallet(curPage, 10);
    }

    private void setDateList(List<PurseBean.DetailBean> list, boolean isLoadNextMore
            , boolean isShowHead, boolean isShowFoot) {
        // Hides the empty view and shows the list before the adapter gets the rows.
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(list, isLoadNextMore, isShowHead, isShowFoot);
    }

    /**
     * The tag argument is not read. Clicks on the empty view come back to onClick, whose
     * public_empty_view branch reloads page 1.
     */
    public void setEmptyView(String tag) {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.no_gift, "暂无交易明细~");
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onClick(View view, Object object) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.activity_admin_tab2) {
            // Ignored until the first successful response; the income is passed to GiftActivity as
            // a string.
            if (mPurseBean == null) {
                return;
            }
            Intent intent = new Intent(this, GiftActivity.class);
            intent.putExtra("money", mPurseBean.getIncome() + "");
            startActivity(intent);
        } else if (id == R.id.activity_admin_tab1) {
            startActivity(new Intent(this, ZhenBiMoneyActivity.class));
        } else if (id == R.id.public_empty_view) {
            //空布局点击
            getDateList(false);
        } else if (id == R.id.money_tv) {
            // Same guard; the balance is passed to YueActivity as a string extra.
            if (mPurseBean == null) {
                return;
            }
            Intent intent = new Intent(this, YueActivity.class);
            intent.putExtra("money", mPurseBean.getBalance() + "");
            startActivity(intent);
        }
    }

    @Override
    public void showLoading(String action) {
        publicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String action) {
        publicSwipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void onFailure(String action, String code, String errorMsg) {
        // Responses that arrive after finish() are dropped.
        if (isFinishing()) return;
        // A failed load-more undoes the page increment. A failed reload shows the empty view only
        // when no list was ever loaded, so rows already on screen stay.
        if (isMore) {
            curPage--;
        } else if (mList == null) {
            setEmptyView(action);
        }
    }

    @Override
    public void onSuccess(String action, Object object) {
        if (isFinishing()) return;

        mPurseBean = (PurseBean) object;

        // Spans on range 0..1 touch only the "¥" sign: 24dp (dip flag true) and normal style. The
        // digits keep the TextView's own style.
        String money = "¥" + mPurseBean.getBalance();
        Spannable spannablestring = new SpannableString(money);
        spannablestring.setSpan(new AbsoluteSizeSpan(24, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//文字大小
        spannablestring.setSpan(new StyleSpan(Typeface.NORMAL), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//文字样式
        moneyTv.setText(spannablestring);

        // The tabs are redrawn on every response, load-more pages included.
        setTab(mPurseBean.getZz_money(), mPurseBean.getIncome());
        List<PurseBean.DetailBean> detail = mPurseBean.getDetail();
        // Empty page: on load-more, curPage is rolled back and processing goes on. On a reload,
        // the empty view is shown and the method stops.
        if (detail == null || detail.isEmpty()) {
            if (isMore) {
                curPage--;
            } else {
                setEmptyView(action);
                return;
            }
        }

        // The footer shows only when a load-more page returns fewer than 10 rows. For example, 4
        // rows on page 3 shows the footer, while a full page of 10 or any reload does not.
        isShowFoot = detail != null && detail.size() < 10 && isMore;
        // Load-more appends to the list already held; a reload replaces it with the response list.
        if (isMore) {
            if (detail != null) {
                mList.addAll(detail);
            }
        } else {
            mList = detail;
        }
        setDateList(mList, isMore, isShowHead, isShowFoot);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_purse;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    /**
     * 设置两个tab栏的标题和数值
     */
    private void setTab(double zb_money, double income) {
        //tab栏
        String title1 = HelpUtil.formatString(R.string.invitation_intr, getString(R.string.purse_tab1),
                zb_money);
        // The text comes from the invitation_intr format with the label and value. The whole
        // string gets 20dp and one colour, then range 0..2 gets 12dp, a second colour and normal
        // style. The fixed 2 covers the label only if the formatted text starts with a
        // two-character label.
        int t1Length = title1.length();
        Spannable spannablestring = new SpannableString(title1);
        spannablestring.setSpan(new AbsoluteSizeSpan(20, true), 0, t1Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_222222)), 0, t1Length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_aaaaaa)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tab1Tv.setText(spannablestring);


        // Same styling for the second tab, built from the income value.
        String title2 = HelpUtil.formatString(R.string.invitation_intr, getString(R.string.purse_tab2),
                income);
        int t2Length = title2.length();
        spannablestring = new SpannableString(title2);
        spannablestring.setSpan(new AbsoluteSizeSpan(20, true), 0, t2Length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new AbsoluteSizeSpan(12, true), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_222222)), 0, t2Length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_aaaaaa)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannablestring.setSpan(new StyleSpan(Typeface.NORMAL), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tab2Tv.setText(spannablestring);
    }

    @Override
    public void onRefresh() {
        getDateList(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        RxBus.getDefault().unregister(this);
    }

    /**
     * RxBus event 133, delivered on the main thread, reloads everything from page 1. The money
     * payload is not read.
     */
    @RxSubscribe(code = 133,observeOnThread = EventThread.MAIN)
    public void refreshMoney(String money){
        onRefresh();
    }
}
