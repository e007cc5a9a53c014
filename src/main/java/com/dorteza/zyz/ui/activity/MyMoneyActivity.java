/*
 * Lists the user's bill entries on top of BaseDetailListActivity's paging. init sets the title,
 * MoneyListAdapter and WalletPresenter, and getData asks for ten entries per page. setSuccess
 * merges each returned detail list into mList and passes it to the adapter. setData has no body,
 * so the adapter is updated only from setSuccess.
 */
package com.dorteza.zyz.ui.activity;

import android.view.View;

import com.dorteza.zyz.bean.PurseBean;
import com.dorteza.zyz.presenter.WalletPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.MoneyListAdapter;

import java.util.List;

/**
 * 类描述：我的账单页面 <br>
 */
public class MyMoneyActivity extends BaseDetailListActivity<PurseBean.DetailBean> {

    /**
     * Tag given to WalletPresenter along with this activity.
     */
    String WalletTag = "WalletPresenter";
    WalletPresenter mWalletPresenter;

    @Override
    void init() {
        RxBus.getDefault().register(this);

        publicTitle.setTitleTv("我的账单");

        adapter = new MoneyListAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        mWalletPresenter = new WalletPresenter(WalletTag, this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    void getData(int page) {
        mWalletPresenter.wallet(page, 10);
    }

    @Override
    void setData(List<PurseBean.DetailBean> mList, boolean loadMore, boolean isShowHead, boolean isShowFoot) {

    }

    @Override
    public void setSuccess(String tag, Object obj) {
        super.setSuccess(tag, obj);
        PurseBean purseBean = (PurseBean) obj;

        List<PurseBean.DetailBean> detail = purseBean.getDetail();

        // An empty first page shows the empty view and stops. An empty later page steps curPage
        // back by one and then continues, so mList is passed to the adapter again unchanged.
        if (detail == null || detail.isEmpty()) {
            if (isMore) {
                curPage--;
            } else {
                setEmptyView(tag);
                return;
            }
        }

        // The footer shows when a load-more page returns fewer than ten entries, for example four.
        isShowFoot = detail != null && detail.size() < 10 && isMore;
        if (isMore) {
            if (detail != null) {
                mList.addAll(detail);
            }
        } else {
            // A refresh replaces the whole list with the first page.
            mList = detail;
        }
        ((MoneyListAdapter) adapter).setList(mList, isMore, isShowHead, isShowFoot);
    }

    @Override
    void itemClick(View view, Object obj) {
        view.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
