/*
 * Shows a paged income list in a pull-to-refresh view. getDateList asks GetGiftDetailPresenter for
 * pages of 10, either resetting to page 1 on a refresh or moving to the next page when the scroll
 * listener asks for more. onSuccess and onFailure use isMore to decide between replacing and
 * appending the list, and they step curPage back when an appended page fails or comes back empty.
 * An empty or failed first page shows a placeholder whose tap triggers a refresh.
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

/**
 * 收入明细
 */
public class ReceiveMoneyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView publicSwipeRecyclerView;
    GetGiftDetailPresenter mGetGiftDetailPresenter;
    ShouYiListAdapter mShouYiListAdapter;
    String GetGiftDetailTag = "GetGiftDetailPresenter";
    /**
     * The page is one-based; getDateList moves it before each request and the callbacks step it
     * back when an appended page yields nothing.
     */
    int curPage = 1;
    /**
     * Records whether the request in flight is an append, and is read by both callbacks.
     */
    boolean isMore = false;
    RecyclerViewOnScrollListener scrollListener;
    boolean isShowHead;
    boolean isShowFoot;
    private List<ShouYiBean> mList = new ArrayList<>();

    @Override
    protected int createViewLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        publicSwipeRecyclerView = contentView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initData() {

        // The scroll listener must exist before getDateList(false) runs, because that call uses
        // setMoreLoad on it.
        mGetGiftDetailPresenter = new GetGiftDetailPresenter(GetGiftDetailTag, this);
        mShouYiListAdapter = new ShouYiListAdapter(getActivity(), this, 0);
        publicSwipeRecyclerView.init(this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(mShouYiListAdapter);

        //加载更多
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is in progress, so the two requests don't
                // race over curPage.
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }

            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);

        getDateList(false);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object o) {

        if (v.getId() == R.id.public_empty_view) {
            //重新加载数据
            onRefresh();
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
    public void onFailure(String tag, String code, String errorMessag) {
        if (TextUtils.equals(GetGiftDetailTag, tag)) {
            // A failed append steps the page back so the next scroll retries the same page; a
            // failed refresh shows the placeholder.
            if (isMore) {
                curPage--;
            } else {
                setEmptyView(tag);
            }
        }

    }

    @Override
    public void onSuccess(String tag, Object data) {

        if (TextUtils.equals(GetGiftDetailTag, tag)) {
            List<ShouYiBean> list = (List<ShouYiBean>) data;

            // An empty first page shows the placeholder and stops; an empty appended page steps
            // the page back and still redraws.
            if (list == null || list.isEmpty()) {
                if (!isMore) {
                    setEmptyView(tag);

                    return;
                } else {
                    curPage--;
                }
            }
            // The footer is shown only for an appended page shorter than 10 items, for example 4
            // items on page 3; a full page or a refresh hides it.
            if (list == null||list.size()>=10||!isMore) {
                isShowFoot=false;
            }else {
                isShowFoot=true;
            }


            if (isMore) {
                mList.addAll(list);
            } else {
                // A refresh replaces the list with the returned object, discarding earlier pages.
                mList = list;
            }

            setDateList(mList,isMore, isShowHead,isShowFoot);

        }
    }


    /**
     * 加载最新数据
     */
    @Override
    public void onRefresh() {

        getDateList(false);

    }

    private void getDateList(boolean b) {


        // true moves to the next page; false resets to page 1 and re-enables load-more on the
        // listener.
        isMore = b;
        if (b) {
            curPage++;

        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);

        }
        // The page size 10 here matches the size threshold in onSuccess.
        mGetGiftDetailPresenter.giftDetail("1", curPage, 10);

    }


    private void setDateList(List<ShouYiBean> mList,boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Hides the placeholder before the adapter shows the rows.
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        mShouYiListAdapter.setList(mList,isMore, isShowHead, isShowFoot);

    }


    public void setEmptyView(String tag) {

        // The placeholder's click listener is this fragment, so a tap reaches onClick and then
        // onRefresh.
        publicSwipeRecyclerView.setEmptyView(R.mipmap.no_gift, "暂无收益明细～");
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }
}
