/*
 * Shows the user's collected items of type "2" in a three-column grid, with pull-to-refresh,
 * load-more on scroll, and a tap that opens a video detail screen. The flow matches the type "1"
 * list: initData wires the presenter, adapter and scroll listener and requests page 1. getDateList
 * sets isMore and curPage, and onSuccess and onFailure use them to append or replace and to roll
 * the page back. Here bus registration happens in initData rather than initView, and the adapter
 * is never asked to show a footer.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.presenter.MyCollectPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.VideoDetailActivity2;
import com.dorteza.zyz.ui.adapter.CollectVideoListAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.HelpUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @Override
    protected int createViewLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) view.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initData() {
        // This registration is paired with the unregister in onDestroy; because it is made in
        // initData, the bus receives nothing before data setup begins.
        RxBus.getDefault().register(this);
        mMyCollectPresenter = new MyCollectPresenter(MyCollecttag, this);
        mCollectVideoListAdapter = new CollectVideoListAdapter(getActivity(), this);
        // Builds the divider from LinearLayoutManager.VERTICAL, the value 2 and the white color
        // resource; it is added to the list before the layout manager is set.
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, HelpUtil.getColor(R.color.color_ffffff));

        publicSwipeRecyclerView.addItemDecoration(itemDecoration);
        // A grid of three columns per row replaces the single-column setup that the plain init
        // call gives.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        publicSwipeRecyclerView.initGridLayoutManager(gridLayoutManager,this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(mCollectVideoListAdapter);
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so two requests never change
                // curPage and isMore at once.
                if (publicSwipeRecyclerView.isRefreshing()) {
                    return;
                }
                getDateList(true);
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        // This must follow the scrollListener assignment, since getDateList(false) calls
        // setMoreLoad on it.
        getDateList(false);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_empty_view:
                onRefresh();
                break;
            case R.id.rl:
                Intent intent = new Intent(getActivity(), VideoDetailActivity2.class);
                // The extra is named "trendId" and takes the click payload, which must be a String
                // id or the cast throws.
                intent.putExtra("trendId", (String) object);
                startActivity(intent);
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


    CollectVideoListAdapter mCollectVideoListAdapter;
    PublicSwipeRecyclerView publicSwipeRecyclerView;
    RecyclerViewOnScrollListener scrollListener;
    String MyCollecttag = "MyCollectPresenter";
    MyCollectPresenter mMyCollectPresenter;
    /**
     * The page counter starts at 1, is raised before each load-more, and is reset on refresh.
     */
    int curPage = 1;
    /**
     * Records whether the request in flight appends; onSuccess and onFailure both read it.
     */
    boolean isMore = false;
    boolean isShowHead, isShowFoot;
    private List<Trend> mList = new ArrayList<>();

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(tag, MyCollecttag)) {
            List<Trend> list = (List<Trend>) object;
            if (list == null || list.isEmpty()) {
                // An empty first page shows the empty view. An empty later page lowers curPage, so
                // the same page number is asked for again on the next scroll.
                if (!isMore) {
                    setEmptyView(tag);
                    return;
                } else {
                    curPage--;
                }
            }
            isShowFoot = list != null && list.size() < 10 && isMore;
            if (isMore) {
                mList.addAll(list);
            } else {
                // A refresh swaps in the returned list object; a load-more adds to the held list.
                mList = list;
            }
            // The adapter always receives false for the footer flag, so this grid never gets a
            // footer.
            setDateList(mList, isMore, isShowHead, false);
        }
    }

    @Override
    public void onFailure(String tag, String code, String error) {
        // A failed load-more undoes the page increment.
        if (TextUtils.equals(tag, MyCollecttag) && isMore) {
            curPage--;
        }
    }

    private void getDateList(boolean b) {
        isMore = b;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        // The page size is 10, the same size the footer check in onSuccess compares against.
        mMyCollectPresenter.myCollect("2", curPage, 10);

    }

    private void setDateList(List<Trend> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        mCollectVideoListAdapter.setList(list, isMore, isShowHead, isShowFoot);
    }

    public void setEmptyView(String tag) {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.notrend, getString(R.string.no_collect_video));
        // A tap on the empty view reaches onClick and reloads from page 1.
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onRefresh() {
        getDateList(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * A bus post with code 16 reloads this grid from page 1 on the main thread.
     */
    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String tag) {
        onRefresh();
    }


}
