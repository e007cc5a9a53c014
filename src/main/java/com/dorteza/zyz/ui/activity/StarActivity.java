/*
 * Shows the user's followed accounts in a swipe-refresh recycler, loading ten items per page as
 * the list scrolls to its end. getDataList sets the page number and the isMore mode, and
 * GetStarUserListPresenter answers through onSuccess, which replaces or extends the list before
 * refreshing the adapter. Tapping a row opens that user's detail screen. Tapping its status icon
 * either asks for confirmation through a dialog whose result returns as RxBus code 210 or calls
 * FriendCollection1Presenter directly, and a successful call removes the row. getDataList uses
 * both scrollListener and the presenters, so initView and initData must both have run before it.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.StarUserBean;
import com.dorteza.zyz.presenter.FriendCollection1Presenter;
import com.dorteza.zyz.presenter.GetStarFriendPresenter;
import com.dorteza.zyz.presenter.GetStarUserListPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.StarFriendListAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.ViewClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class StarActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {
    private PublicTitle mPublicTitle;
    PublicSwipeRecyclerView mPublicSwipeRecyclerView;
    StarFriendListAdapter adapter;
    List<StarUserBean.DataBean> mList = new ArrayList<>();
    /**
     * A 1-based page number. It is raised before a load-more request and lowered again when that
     * request fails or returns no items.
     */
    int curPage = 1;
    /**
     * Mode of the latest request, read when its response arrives to choose between appending and
     * replacing.
     */
    boolean isMore = false;
    RecyclerViewOnScrollListener scrollListener;
    GetStarFriendPresenter mGetStarFriendPresenter;
    FriendCollection1Presenter mFriendCollectionPresenter;
    GetStarUserListPresenter mGetStarUserListPresenter;
    String GetStarFriendTag = "GetStarFriendPresenter";
    String GetStarUserListTag = "GetStarUserListPresenter";
    String FriendCollectionTag = "FriendCollectionPresenter";
    boolean isCollect = false;
    private boolean isShowFoot;
    private BaseDialog mBaseDialog;
    private int mPosition;
    /**
     * The row acted on, looked up again by indexOf when the collection call succeeds.
     */
    private StarUserBean.DataBean mStarBean;
    /**
     * Lets starCancel send only one request per confirmation. It is reset to false each time the
     * confirm dialog is opened.
     */
    private boolean isStart;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_star;
    }


    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        RxBus.getDefault().register(this);

        mGetStarFriendPresenter = new GetStarFriendPresenter(GetStarFriendTag, this);
        mFriendCollectionPresenter = new FriendCollection1Presenter(FriendCollectionTag, this);
        mGetStarUserListPresenter = new GetStarUserListPresenter(GetStarUserListTag, this);


        getDataList(false);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(mPublicTitle.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mPublicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        mPublicTitle.setTitleTv("我的关注");
        mPublicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        adapter = new StarFriendListAdapter(this, this);

        mPublicSwipeRecyclerView.init(this);
        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Skips loading more while a pull-to-refresh is running, so a first-page reload
                // and a next-page request do not overlap.
                if (!mPublicSwipeRecyclerView.isRefreshing()) {
                    getDataList(true);
                }
            }
        };

        mPublicSwipeRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onClick(View v, Object t) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_empty_view:
                getDataList(false);
                break;

            // 关注列表
            case R.id.rl:
                StarUserBean.DataBean dataBean = (StarUserBean.DataBean) t;
                Intent intent = new Intent(this, UserDetailActivity.class);
                intent.putExtra("user_id", "" + dataBean.getUser_id_to());
                startActivity(intent);
                break;

            case R.id.status_iv:

                // For this view, t carries the adapter position.
                mPosition = (int) t;
                mStarBean = mList.get(mPosition);
                // An is_star_friend value of 0 asks for confirmation first. Any other value calls
                // friendCollection right away.
                if (mList.get(mPosition).getIs_star_friend() == 0) {
                    isStart =false;
                    showHintDialog(210, "确认取消关注吗?", getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "2", true, false);
                } else {
                    mFriendCollectionPresenter.friendCollection(mList.get(mPosition).getUser_id_to() + "");
                }

                break;
        }
    }

    @RxSubscribe(code = 210, observeOnThread = EventThread.MAIN)
    public void starCancel(String content) {
        if (isStart) {
            return;
        }
        isStart = true;
        mFriendCollectionPresenter.friendCollection(mStarBean.getUser_id_to() + "");
    }

    public void showHintDialog(int id, String content, String leftContent, String rightContent, Object tag, boolean isDeposit, boolean isCancel) {
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            return;
        }
        // Ignores the call while a dialog is still showing. The id 210 used here is the code that
        // starCancel handles.
        mBaseDialog = new BaseDialog(this, id, 0, content, leftContent, rightContent, isCancel);
        mBaseDialog.setDepositDialog(isDeposit);
        mBaseDialog.setObject(tag);
        mBaseDialog.showDialog();
    }

    @Override
    public void showLoading(String tag) {
        mPublicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        mPublicSwipeRecyclerView.finshRefresh();
    }

    private void setEmptyView() {
        // Hides the list and shows the empty image and text. The empty view is clickable, and a
        // click reloads the first page through onClick.
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.nofriend, getString(R.string.no_star_friend));
        mPublicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    public void setListVisible() {
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        if (TextUtils.equals(tag, GetStarFriendTag)) {
            setEmptyView();
        }
        // A failed load-more lowers curPage again, so the next scroll requests the same page.
        if (TextUtils.equals(tag, GetStarUserListTag) && isMore) {
            curPage = curPage - 1;
        }

    }

    @Override
    public void onSuccess(String tag, Object data) {

        if (TextUtils.equals(tag, GetStarUserListTag)) {
            StarUserBean starUserBean = (StarUserBean) data;

            // On a first page with no items, the empty view is shown. In load-more mode the page
            // is rolled back instead. For example, an empty page 3 sets curPage back to 2, appends
            // nothing, and shows the footer because 0 < 10.
            if (starUserBean == null || starUserBean.getData() == null || starUserBean.getData().isEmpty()) {
                if (!isMore) {
                    setEmptyView();
                    return;
                } else {
                    curPage = curPage - 1;
                    if (starUserBean == null || starUserBean.getData() == null) {
                        return;
                    }
                }

            }

            List<StarUserBean.DataBean> list = starUserBean.getData();
            if (isMore) {
                mList.addAll(list);
            } else {
                // A first page replaces mList with the response's own list, so later appends and
                // removals change that list.
                mList = list;
            }

            // The footer shows only on a load-more page with fewer than ten items, which marks the
            // end of the data.
            isShowFoot = list!=null && list.size() < 10 && isMore ? true : false;
            setListVisible();

            adapter.setList(mList, isMore, false, isShowFoot);
        }

        // On success, the tapped row is removed whichever way its flag toggled. An emptied
        // list switches to the empty view.
        if (TextUtils.equals(tag, FriendCollectionTag)) {
            // indexOf finds the tapped bean by equals. If it is no longer in the list, nothing is
            // removed, but the adapter is still refreshed.
            int index = mList.indexOf(mStarBean);
            if (index >= 0) {
                if (mStarBean.getIs_star_friend() == 0) {
                    mStarBean.setIs_star_friend(1);
                } else if (mStarBean.getIs_star_friend() == 1) {
                    mStarBean.setIs_star_friend(0);
                }
                mList.remove(index);
                if (mList.isEmpty()) {
                    setEmptyView();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        getDataList(false);
    }

    /**
     * 加载列表
     *
     * @param isMore
     */
    private void getDataList(boolean isMore) {
        // For example, a fresh load sets curPage to 1 and re-enables load-more on the scroll
        // listener, and each later scroll to the end then requests pages 2, 3 and so on, ten items
        // each.
        this.isMore = isMore;
        if (isMore) {
            curPage = curPage + 1;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }

        mGetStarUserListPresenter.getStarUserList(curPage, 10);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops dialog events from reaching this activity after it is destroyed.
        RxBus.getDefault().unregister(this);
    }
}
