/*
 * Shows one ground tab's video trends in a two-column staggered grid, 10 per page. The "type"
 * argument picks the source: "1" uses the collect-dynamic presenter, whose result arrives wrapped
 * in a UserFollowBean, and other types use the trend list presenter. Pull-to-refresh, an
 * empty-view tap and RxBus code 16 reload page 1, and scrolling to the end appends the next page.
 * No request is sent unless KEY_LACTION is stored as true.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.bean.UserFollowBean;
import com.dorteza.zyz.presenter.TrendListPresenter;
import com.dorteza.zyz.presenter.UserCollectDynamicPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.activity.VideoDetailActivity2;
import com.dorteza.zyz.ui.adapter.VideoAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class GroundVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerViewOnScrollListener scrollListener;
    PublicSwipeRecyclerView mPublicSwipeRecyclerView;
    VideoAdapter adapter;
    String type;
    TrendListPresenter mTrendListPresenter;
    UserCollectDynamicPresenter mUserCollectDynamicPresenter;
    List<Trend> mList = new ArrayList<>();
    int curPage = 1;
    boolean isMore = false;
    String TrendListTag = "TrendListPresenter";
    String userCollectDynamicTag = "UserCollectDynamicPresenter";

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_video_ground;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        mPublicSwipeRecyclerView = (PublicSwipeRecyclerView) convertView.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
        // Falls back to "0" when the host supplies no type.
        type = getArguments().getString("type", "0");
        adapter = new VideoAdapter(getActivity(), this, true);
        mPublicSwipeRecyclerView.initStaggeredGridLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), this);// 必须调用 初始化相关
        mPublicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        // Load-more is skipped while a refresh is showing, so a paging request does not start on
        // top of the first-page load.
        scrollListener = new RecyclerViewOnScrollListener(true) {

            @Override
            public void onLoadMore() {
                if (!mPublicSwipeRecyclerView.isRefreshing()) {
                    getDataList(true);
                }
            }
        };
        mPublicSwipeRecyclerView.addOnScrollListener(scrollListener);
        getDataList(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object position) {
        switch (v.getId()) {
            // A card click opens the trend's detail screen with this tab's type. Avatar or name
            // clicks open the poster's profile.
            case R.id.rl:
                Trend mTrend = (Trend) position;
                Intent intent = new Intent(getActivity(), VideoDetailActivity2.class);
                intent.putExtra("trendId", mTrend.getId());
                intent.putExtra("trendType", type);
                startActivity(intent);
                break;
            case R.id.public_empty_view:
                getDataList(false);
                break;
            case R.id.head_iv:
            case R.id.name_tv:
                Trend user = (Trend) position;
                Intent intentUser = new Intent(getActivity(), UserDetailActivity.class);
                intentUser.putExtra("user_id", user.getUser_id());
                startActivity(intentUser);
                break;
        }

    }

    @Override
    public void showLoading(String tag) {
        mPublicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String mess) {
        mPublicSwipeRecyclerView.finshRefresh();
    }

    private void setEmptyView() {
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setEmptyView(R.mipmap.novideo, getString(R.string.no_video));
        mPublicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    public void setListVisible() {
        mPublicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        mPublicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String tag, String code, String mess) {
        // A failed load-more moves curPage back so the same page is asked for on the next scroll;
        // a failed first page shows the empty view.
        if (isMore) {
            curPage--;
            return;
        }
        setEmptyView();
    }

    @Override
    public void onSuccess(String tag, Object o) {
        List<Trend> list;
        // The tag tells which presenter answered, since the two deliver their lists in different
        // shapes.
        if (TextUtils.equals(userCollectDynamicTag, tag)) {
            UserFollowBean userFollowBean = (UserFollowBean) o;
            list = userFollowBean.getData();
        } else {
            list = (List<Trend>) o;
        }

        // A null or empty first page shows the empty view. An empty load-more page only rolls
        // curPage back, leaving the shown list as it is.
        if (list == null || list.isEmpty()) {
            if (!isMore) {
                setEmptyView();
                return;
            } else {
                curPage--;
                return;
            }
        }

        // Load-more pages are appended to the current list; a first page replaces it.
        if (isMore) {
            mList.addAll(list);
        } else {
            mList = list;
        }
        setListVisible();
        adapter.setList(mList);

    }

    @Override
    public void onRefresh() {
        getDataList(false);
    }

    /**
     * Page size is 10. A refresh resets curPage to 1 and turns load-more back on in the scroll
     * listener.
     */
    private void getDataList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage = ++curPage;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }

        // Both presenters are created on the first load and reused for later pages and refreshes.
        if (mTrendListPresenter == null) {
            mTrendListPresenter = new TrendListPresenter(TrendListTag, this);
        }

        if (mUserCollectDynamicPresenter == null) {
            mUserCollectDynamicPresenter = new UserCollectDynamicPresenter(userCollectDynamicTag, this);
        }

        // When the stored flag is false, no request is sent and neither callback runs.
        if ((boolean) (SPUtil.get("KEY_LACTION", false))) {
            if ("1".equals(type)) {
                mUserCollectDynamicPresenter.userCollectDynamic(curPage, 10);
            } else {
                mTrendListPresenter.trendList(type, "2", curPage, 10);
            }
        }
    }

    /**
     * The posted string is ignored; every registered instance reloads its first page on the main
     * thread.
     */
    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String type) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

}
