/*
 * Shows one page-by-page list of SeePhotoBean records in a swipe-refresh recycler view, titled by
 * the "type" and "isMoney" intent extras. initView reads the extras and finds the views, then
 * initData builds the presenter and adapter and asks for page 1. The presenter answers through
 * onSuccess or onFailure, which append to or replace the list and hand it to the adapter.
 * getDateList writes the shared isMore and curPage fields, and those callbacks read them, so each
 * request has to set both before its reply comes back. A refresh or a tap on the empty view
 * reloads page 1, and scrolling to the end loads the next page of 10.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.SeePhotoBean;
import com.dorteza.zyz.presenter.SeeMyPhotoPresenter;
import com.dorteza.zyz.ui.adapter.SeePhotoListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.ViewClick;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 我看过的 看过我的
 */
public class SeeActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle mPublicTitle;
    String SeeMyPhotoTag = "SeeMyPhotoPresenter";
    SeeMyPhotoPresenter mSeeMyPhotoPresenter;
    private String type;

    PublicSwipeRecyclerView publicSwipeRecyclerView;
    RecyclerViewOnScrollListener scrollListener;
    SeePhotoListAdapter adapter;

    /**
     * Page number sent to the presenter. It starts at 1, goes up before each load-more request,
     * and drops back by one when that request fails or returns nothing.
     */
    int curPage = 1;
    /**
     * Whether the request in flight appends a page (true) or reloads page 1 (false). onSuccess and
     * onFailure read it to choose their branch.
     */
    boolean isMore = false;
    boolean isShowHead, isShowFoot;
    private List<SeePhotoBean> mList = new ArrayList<>();
    private boolean isMoney=false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_see;
    }

    @Override
    public void initData() {
        mSeeMyPhotoPresenter = new SeeMyPhotoPresenter(SeeMyPhotoTag, this);
        adapter = new SeePhotoListAdapter(this, this,type);
        publicSwipeRecyclerView.init(this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh runs, so a page-1 reply and a next-page
                // reply don't both change curPage and isMore.
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);

        // The first load has isMore false, so getDateList resets curPage to 1 before the request.
        getDateList(false);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        isMoney=intent.getBooleanExtra("isMoney",false);

        mPublicTitle = findViewById(R.id.public_title_fl);
        // Type "2" picks the "received" or "seen me" title. Any other value, null included, picks
        // the other title.
        if(isMoney){
            if(TextUtils.equals(type,"2"))
                mPublicTitle.setTitleTv("收到的打赏");
            else
                mPublicTitle.setTitleTv("我打赏的");
        }else{
            if (TextUtils.equals(type, "2"))
                mPublicTitle.setTitleTv("看过我的火眼金睛");
            else
                mPublicTitle.setTitleTv("我看过的火眼金睛");
        }
        publicSwipeRecyclerView = findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void onClick(View v, Object paramObject) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_empty_view:
                onRefresh();
                break;
            case R.id.head_iv:
                SeePhotoBean bean = (SeePhotoBean) paramObject;
                // Tapping your own avatar does nothing, so your own profile is never opened from
                // this list.
                if (TextUtils.equals(bean.getUser_id(), AMTApplication.getUserInfo().getUserId()))
                    return;
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("user_id", bean.getUser_id());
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

    @Override
    public void onFailure(String tag, String code, String msg) {
        // A failed first page shows the empty view. A failed next page undoes the increment: if
        // page 3 fails, curPage goes back to 2 and the next scroll asks for page 3 again.
        if (!isMore) {
            setEmptyView(tag);
        } else {
            curPage--;
        }
    }

    @Override
    public void onSuccess(String tag, Object msg) {
        if (TextUtils.equals(tag, SeeMyPhotoTag)) {
            List<SeePhotoBean> msgs = (List<SeePhotoBean>) msg;
            // An empty append rolls curPage back and still updates the footer below. An empty
            // first page shows the empty view and stops.
            if (msgs == null || msgs.isEmpty()) {
                if (isMore) {
                    curPage--;
                } else {
                    setEmptyView(tag);
                    return;
                }
            }
            // Only an append page shorter than the page size of 10 sets the footer flag, for
            // example a load-more that returns 7 items. A short first page leaves it false.
            if (msgs != null && msgs.size() < 10 && isMore)
                isShowFoot = true;//禁用加载
            else
                isShowFoot = false;
            // Appends add to the current list. A first page replaces mList with the reply list
            // itself.
            if(isMore)
                mList.addAll(msgs);
            else
                mList=msgs;
            setDateList(mList, isMore, isShowHead, isShowFoot);
        }
    }

    private void getDateList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            // Re-enables load-more on the scroll listener, so scrolling can fetch pages again
            // after a refresh.
            scrollListener.setMoreLoad(true);
        }
        // The page size of 10 must match the threshold in onSuccess that decides the footer flag.
        mSeeMyPhotoPresenter.seeMyPhoto(type, curPage, 10);
    }

    private void setDateList(List<SeePhotoBean> mList, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(mList, isMore, isShowHead, isShowFoot);
    }

    public void setEmptyView(String tag) {
        // Type "1" gets one empty-view message. Every other type, null included, gets the other.
        if (TextUtils.equals(type, "1"))
            this.publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_see_photo2));
        else
            this.publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_see_photo));
        // A tap on the empty view reaches onClick's public_empty_view case, which reloads page 1.
        this.publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }


    @Override
    public void onRefresh() {
        getDateList(false);
    }
}
