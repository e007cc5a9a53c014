/*
 * Shows a paged, pull-to-refresh list of photo records fetched ten at a time through
 * SeeMyPhotoPresenter. Which records are listed depends on the "type" argument. initData wires the
 * adapter and a scroll listener, then getDateList sends the first request. Results come back
 * through onSuccess or onFailure, and showLoading and hideLoading drive the refresh spinner.
 * getDateList sets curPage and isMore before each request, and the callbacks read them to decide
 * whether to replace or extend mList, roll the page back, or show the empty view.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.SeePhotoBean;
import com.dorteza.zyz.presenter.SeeMyPhotoPresenter;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.adapter.SeePhotoListAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class SeeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag given to the presenter and compared in onSuccess to recognise this list's result.
     */
    String SeeMyPhotoTag = "SeeMyPhotoPresenter";
    SeeMyPhotoPresenter mSeeMyPhotoPresenter;

    PublicSwipeRecyclerView publicSwipeRecyclerView;
    SeePhotoListAdapter adapter;
    RecyclerViewOnScrollListener scrollListener;
    boolean isShowHead, isShowFoot;
    /**
     * Page last requested, starting at 1; it goes up before a load-more request and back down when
     * that request fails or returns nothing.
     */
    int curPage = 1;
    /**
     * True while the request in flight is an append (load-more), false for a first load or
     * refresh, which replace the list.
     */
    boolean isMore = false;
    private List<SeePhotoBean> mList = new ArrayList<>();
    private boolean isMoney = false;
    private String type;

    @Override
    protected int createViewLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
        // The same value goes to the adapter, to every request and to the choice of empty-view
        // text.
        type = getArguments().getString("type");
        publicSwipeRecyclerView = mainView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void initData() {
        mSeeMyPhotoPresenter = new SeeMyPhotoPresenter(SeeMyPhotoTag,this);
        adapter = new SeePhotoListAdapter(getActivity(), this,type);

        publicSwipeRecyclerView.init(this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Scrolling to the end during a pull-down refresh starts no append.
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        // Must come after scrollListener and the presenter are assigned, since getDateList uses
        // both.
        getDateList(false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v, Object object) {
        switch (v.getId()) {
            case R.id.public_empty_view:
                // 点击重新刷新
                onRefresh();
                break;
            case R.id.head_iv:
                SeePhotoBean bean=(SeePhotoBean)object;
                // Tapping your own avatar does nothing; any other user's avatar opens their detail
                // page with user_id.
                if (TextUtils.equals(bean.getUser_id(), AMTApplication.getUserInfo().getUserId())){
                    return;
                }
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("user_id", bean.getUser_id());
                startActivity(intent);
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
        // A failed first load or refresh shows the tap-to-retry empty view; a failed load-more
        // undoes its increment, e.g. page 3 failing leaves curPage at 2 so the next scroll asks
        // for 3 again.
        if (!isMore) {
            setEmptyView(tag);
        } else {
            curPage--;
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(tag, SeeMyPhotoTag)) {
            List<SeePhotoBean> list = (List<SeePhotoBean>) object;
            if (list == null || list.isEmpty()) {
                if (isMore) {
                    curPage--;
                } else {
                    setEmptyView(tag);
                    return;
                }
            }
            // The footer flag is true only for a load-more that returned fewer than a full page of
            // 10, e.g. 4 items.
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
        mSeeMyPhotoPresenter.seeMyPhoto(type,curPage,10);
    }

    private void setDateList(List<SeePhotoBean> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(list, isMore, isShowHead, isShowFoot);
    }

    public void setEmptyView(String tag) {
        // Type "1" gets its own empty message; every other value, null included, gets the default
        // one.
        if (TextUtils.equals(type,"1")){
            publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_see_photo2));
        }else{
            publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_see_photo));
        }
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
