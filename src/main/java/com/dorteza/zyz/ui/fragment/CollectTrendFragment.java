/*
 * Shows a paged list of the user's collected items of type "1", with pull-to-refresh, load-more on
 * scroll, and a tap that opens a detail screen. initData builds the presenter, the adapter and the
 * scroll listener, then requests page 1. getDateList sets isMore and curPage before each request.
 * onSuccess and onFailure read those same two fields to decide whether to replace or append the
 * list, and whether to roll curPage back. A bus event with code 16 and a tap on the empty view
 * both restart from page 1.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.presenter.MyCollectPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.TrendDetailActivity;
import com.dorteza.zyz.ui.adapter.CollectTrendListAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CollectTrendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @Override
    protected int createViewLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registering here is paired with the unregister in onDestroy; without that unregister the
        // bus would keep calling refresh on a destroyed fragment.
        RxBus.getDefault().register(this);
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) view.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initData() {
        mMyCollectPresenter = new MyCollectPresenter(MyCollecttag, this);
        mCollectTrendListAdapter = new CollectTrendListAdapter(getActivity(), this);
        publicSwipeRecyclerView.init(CollectTrendFragment.this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(mCollectTrendListAdapter);
        // A load-more is ignored while a pull-to-refresh is running, so a page-1 reload and a
        // next-page request never both change curPage and isMore at once.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (publicSwipeRecyclerView.isRefreshing()) {
                    return;
                }
                getDateList(true);
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        // This must come after scrollListener is assigned, because getDateList(false) calls
        // scrollListener.setMoreLoad and would throw on a null listener.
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
                Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                // The click payload must be a String id here; a payload of any other type throws
                // ClassCastException.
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


    CollectTrendListAdapter mCollectTrendListAdapter;
    PublicSwipeRecyclerView publicSwipeRecyclerView;
    RecyclerViewOnScrollListener scrollListener;
    String MyCollecttag = "MyCollectPresenter";
    MyCollectPresenter mMyCollectPresenter;
    /**
     * Page numbers start at 1. The page is raised before a load-more request and reset to 1 on
     * refresh.
     */
    int curPage = 1;
    /**
     * Records whether the request in flight is an append. Only the latest request's mode is kept,
     * and the result handlers read it back.
     */
    boolean isMore = false;
    /**
     * isShowHead is never assigned, so the adapter always receives false for it.
     */
    boolean isShowHead, isShowFoot;
    private List<Trend> mList = new ArrayList<>();

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(tag, MyCollecttag)) {
            List<Trend> list = (List<Trend>) object;
            // An empty first page shows the empty view. An empty later page steps curPage back: if
            // page 3 comes back empty, curPage returns to 2, and the next scroll asks for page 3
            // again.
            if (list == null || list.isEmpty()) {
                if (!isMore) {
                    setEmptyView(tag);
                    return;
                } else {
                    curPage--;
                }
            }
            // The footer shows only on an appended page shorter than the page size of 10. A page 2
            // of 7 items gives true; a page 1 of 7 items gives false, because isMore is false.
            isShowFoot = list != null && list.size() < 10 && isMore;
            if (isMore) {
                mList.addAll(list);
            } else {
                // A refresh replaces the held list with the returned list object instead of
                // appending to it.
                mList = list;
            }
            setDateList(mList, isMore, isShowHead, isShowFoot);
        }
    }

    @Override
    public void onFailure(String tag, String code, String error) {
        // A failed load-more undoes the increment made in getDateList, so the same page is
        // requested next time.
        if (TextUtils.equals(tag, MyCollecttag) && isMore) {
            curPage--;
        }
    }

    private void getDateList(boolean b) {
        isMore = b;
        // Passing true asks for the next page; passing false resets to page 1 and re-enables
        // load-more on the scroll listener.
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        // The page size of 10 here must match the 10 used in onSuccess to decide on the footer.
        mMyCollectPresenter.myCollect("1", curPage, 10);

    }

    private void setDateList(List<Trend> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Showing data hides any empty view left from an earlier empty result.
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        mCollectTrendListAdapter.setList(list, isMore, isShowHead, isShowFoot);
    }

    public void setEmptyView(String tag) {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.notrend, getString(R.string.no_collect_trend));
        // Taps on the empty view come back to onClick as public_empty_view, which reloads from
        // page 1.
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
     * Any bus post with code 16 reloads from page 1 on the main thread.
     */
    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String tag) {
        onRefresh();
    }


}
