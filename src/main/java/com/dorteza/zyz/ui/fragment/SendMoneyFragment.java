/*
 * Shows a paged, pull-to-refresh list of gift-income records, fetched ten at a time from
 * GetGiftDetailPresenter with a fixed "2" as the first argument. initData builds the adapter and
 * scroll listener and requests page 1. onRefresh starts over from page 1, and the scroll listener
 * appends the next page. onSuccess and onFailure, matched by tag, then replace or extend mList,
 * roll curPage back, or show the empty view. getDateList sets curPage and isMore before each
 * request, and the callbacks read them when the result arrives.
 */
package com.dorteza.zyz.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.ShouYiBean;
import com.dorteza.zyz.presenter.GetGiftDetailPresenter;
import com.dorteza.zyz.ui.adapter.ShouYiListAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SendMoneyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    String GetGiftDetailTag = "GetGiftDetailPresenter";
    GetGiftDetailPresenter mGetGiftDetailPresenter;

    PublicSwipeRecyclerView publicSwipeRecyclerView;
    ShouYiListAdapter mShouYiListAdapter;
    RecyclerViewOnScrollListener scrollListener;
    boolean isShowHead, isShowFoot;
    int curPage = 1;
    boolean isMore = false;
    private List<ShouYiBean> mList = new ArrayList<>();

    @Override
    protected int createViewLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) mainView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initData() {
        mGetGiftDetailPresenter = new GetGiftDetailPresenter(GetGiftDetailTag, this);
        // Built with this fragment as click target and 1 as third argument; clicks on the empty
        // view also come back to onClick.
        mShouYiListAdapter = new ShouYiListAdapter(getActivity(), this, 1);
        publicSwipeRecyclerView.init(this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(mShouYiListAdapter);
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Scrolling to the end while the refresh spinner shows starts no append.
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        // Order matters: getDateList reads scrollListener and the presenter, so both are assigned
        // first.
        getDateList(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_empty_view:
                // 点击重新刷新
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading(String tag) {
        publicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        publicSwipeRecyclerView.finshRefresh();
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if (TextUtils.equals(tag, GetGiftDetailTag)) {
            // A failed load-more undoes its increment, e.g. curPage 3 falls back to 2 so the next
            // scroll retries page 3; a failed first load or refresh shows the tap-to-retry empty
            // view.
            if (isMore) {
                curPage--;
            } else {
                setEmptyView(tag);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(tag, GetGiftDetailTag)) {
            List<ShouYiBean> list = (List<ShouYiBean>) object;
            if (list == null || list.isEmpty()) {
                if (isMore) {
                    curPage--;
                } else {
                    setEmptyView(tag);
                    return;
                }
            }
            // True only for a load-more returning fewer than 10 items, such as a last page of 6.
            isShowFoot = (list != null && list.size() < 10 && isMore);
            if (isMore) {
                mList.addAll(list);
            } else {
                mList = list;
            }
            setDateList(mList, isMore, isShowHead, isShowFoot);
        }
    }


    private void getDateList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            // Runs on every first load or refresh, passing true to setMoreLoad so the scroll
            // listener's load-more state starts over with page 1.
            scrollListener.setMoreLoad(true);
        }
        mGetGiftDetailPresenter.giftDetail("2", curPage, 10);
    }

    private void setDateList(List<ShouYiBean> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        mShouYiListAdapter.setList(list, isMore, isShowHead, isShowFoot);
    }


    public void setEmptyView(String tag) {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.no_gift, "暂无收益明细～");
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        getDateList(false);
    }
}
