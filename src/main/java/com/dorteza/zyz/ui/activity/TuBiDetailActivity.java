/*
 * Fills the shared detail-list base with transaction records. init sets the title and adapter and
 * creates ZzMoneyDetailPresenter, getData asks for a page, and setData passes each page and its
 * paging flags to TuBiDetailAdapter.
 */
package com.dorteza.zyz.ui.activity;

import android.view.View;

import com.dorteza.zyz.bean.TuBiDetail;
import com.dorteza.zyz.presenter.ZzMoneyDetailPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.TuBiDetailAdapter;

import java.util.List;

public class TuBiDetailActivity extends BaseDetailListActivity<TuBiDetail> {

    String ZzMoneyDetailTag = "ZzMoneyDetailPresenter";
    ZzMoneyDetailPresenter mZzMoneyDetailPresenter;

    @Override
    void init() {
        RxBus.getDefault().register(this);

        publicTitle.setTitleTv("交易明细");

        adapter = new TuBiDetailAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        mZzMoneyDetailPresenter = new ZzMoneyDetailPresenter(ZzMoneyDetailTag, this);
    }

    @Override
    void getData(int curPage) {
        // Asks for the given page with a page size of 10; curPage is supplied by the base class.
        mZzMoneyDetailPresenter.zzMoneyDetail(curPage, 10);
    }

    @Override
    void setData(List<TuBiDetail> mList, boolean hasMore, boolean isFirst, boolean isLoadMore) {
        this.mList = mList;
        ((TuBiDetailAdapter) adapter).setList(mList, hasMore, isFirst, isLoadMore);
    }

    @Override
    void itemClick(View v, Object obj) {
        v.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the bus no longer holds this activity once it
        // is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
