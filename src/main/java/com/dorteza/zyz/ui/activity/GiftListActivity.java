/*
 * Lists the gifts of one trend, whose id arrives in the trendId extra, by filling the hooks of
 * BaseDetailListActivity. init sets up the title, adapter and GiftListPresenter; getData requests
 * a page of 10; setData passes the list and paging flags to GiftListAdapter.
 */
package com.dorteza.zyz.ui.activity;

import android.view.View;

import com.dorteza.zyz.bean.GiftBean;
import com.dorteza.zyz.presenter.GiftListPresenter;
import com.dorteza.zyz.ui.adapter.GiftListAdapter;

import java.util.List;

/**
 * Description: 礼物列表
 */
public class GiftListActivity extends BaseDetailListActivity<GiftBean> {
    String trendId;
    GiftListPresenter mGiftListPresenter;
    String GiftListTag = "GiftListPresenter";

    @Override
    protected int provideStyle() {
        return 0;
    }


    @Override
    void init() {
        trendId = getIntent().getStringExtra("trendId");
        publicTitle.setTitleTv("礼物列表");
        adapter = new GiftListAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        mGiftListPresenter = new GiftListPresenter(GiftListTag, this);
    }

    @Override
    void getData(int curPage) {
        mGiftListPresenter.giftList(trendId, curPage, 10);
    }

    @Override
    void setData(List<GiftBean> mList, boolean noMore, boolean hasData, boolean needAutoRefresh) {
        // Keeps the latest list in the inherited field, then gives the adapter the same reference
        // together with the noMore, hasData and needAutoRefresh flags.
        this.mList = mList;
        ((GiftListAdapter) adapter).setList(this.mList, noMore, hasData, needAutoRefresh);
    }

    /**
     * Tapping a gift does nothing.
     */
    @Override
    void itemClick(View view, Object tag) {
    }

}
