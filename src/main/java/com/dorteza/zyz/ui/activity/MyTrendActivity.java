/*
 * Shows the current user's trends as a paged, pull-to-refresh list and handles each item's
 * actions: like, collect, share, delete or report, opening details and opening photos with a
 * shared-element transition. getDateList sets curPage and isMore, then calls the list presenter.
 * Each presenter answers through onSuccess or onFailure under its own tag, which either replaces
 * or extends mList, or updates the row remembered in position. Dialog choices and share results
 * come back as RxBus events with numeric codes, and the handlers act on the mTrend chosen by the
 * last click. That click must therefore come before those events, and the bus subscription lives
 * from initData until onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ShareInfoBean;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.GetUserDynamicListPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCollectPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicLikePresenter;
import com.dorteza.zyz.presenter.PostDeleteUserDynamicPresenter;
import com.dorteza.zyz.presenter.ShareDynamicPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.TrendUserAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.RecycleViewDialog;
import com.dorteza.zyz.ui.dialog.ShareDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;
import java.util.Map;

/**
 * 描    述：个人信息-动态
 */
public class MyTrendActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Title bar, looked up in initView; initData calls methods on it, so initView has to run
     * first.
     */
    PublicTitle publicTitle;
    PublicSwipeRecyclerView publicSwipeRecyclerView;
    /**
     * 当前页数
     */
    int curPage = 1;
    /**
     * 是否加载更多
     */
    boolean isMore = false;
    /**
     * Null until the first successful list load, and then the same list object the presenter
     * returned; positions in it match the adapter rows.
     */
    List<Trend> mList;//动态列表数据
    TrendUserAdapter adapter;
    /**
     * Trend from the most recent item click; the share, delete, report and share-count handlers
     * all read this field instead of taking a parameter.
     */
    private Trend mTrend;
    private String mUserId;//用户id
    private ShareDialog mShareDialog;
    private ShareUtil mShareUtil;
    /**
     * Index in mList of the item whose photo was opened; the exit transition callback uses it to
     * find that item's photo URLs.
     */
    private int photoListIndex;
    /**
     * Extras returned by the photo viewer in onActivityReenter; non-null only until the next
     * shared-element mapping uses and clears it.
     */
    private Bundle bundle;
    /**
     * Photo view that was tapped; the exit transition reaches the photo strip through this view's
     * grandparent.
     */
    private View imageView;

    //---------------------------------------分享接口-----------------------------------------

    @RxSubscribe(code = 203, observeOnThread = EventThread.MAIN)
    public void shareNum(String msg) {
        // share() stores 1 under SHARE_NUM before opening the dialog, so event 203 reports a share
        // to the server only while that flag holds 1.
        int share_num = (Integer) SPUtil.get("SHARE_NUM", 0);
        if (share_num == 1) {//分享
            if (mShareDynamicPresenter == null) {
                mShareDynamicPresenter = new ShareDynamicPresenter(ShareDynamictag, this);
            }
            // Reports the share for the trend that was set when the share button was clicked.
            mShareDynamicPresenter.shareDynamic(mTrend.getId(), AMTApplication.getUserInfo().getUserId());
        }
    }

    /**
     * Sets the flag that shareNum checks, then builds the dialog and share helper only on first
     * use and reuses them afterwards.
     */
    private void share(ShareInfoBean shareInfoBean) {
        SPUtil.put("SHARE_NUM", 1);
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        if (mShareUtil == null) {
            //初始化分享工具类
            mShareUtil = ShareDialogUtil.initShare(this);
        }
        //show
        ShareDialogUtil.showShareDialog(this, mShareDialog, mShareUtil, shareInfoBean);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
    }

    /**
     * Each presenter is built with one of these tags, and onSuccess and onFailure compare against
     * them to tell which request finished.
     */
    String postAddUserDynamicLikeTag = "postAddUserDynamicLike", GetUserDynamicListTag = "GetUserDynamicList",
            postDeleteUserDynamicTag = "postDeleteUserDynamic", postAddUserDynamicCollectTag = "postAddUserDynamicCollect", ShareDynamictag = "ShareDynamicPresenter";
    GetUserDynamicListPresenter mGetUserDynamicListPresenter;
    RecyclerViewOnScrollListener scrollListener;
    PostAddUserDynamicLikePresenter mPostAddUserDynamicLikePresenter;
    PostDeleteUserDynamicPresenter mPostDeleteUserDynamicPresenter;
    PostAddUserDynamicCollectPresenter mPostAddUserDynamicCollectPresenter;
    ShareDynamicPresenter mShareDynamicPresenter;
    /**
     * Index into mList of the last like, collect or gift click; onSuccess updates this row, so a
     * second click before the response moves the target.
     */
    int position;
    /**
     * 1 when the row was already collected at click time; onSuccess reads it to decide whether the
     * count goes up or down.
     */
    private int collectStatus;
    int praiseStatus;
    private String mTrendId;
    boolean isShowHead, isShowFoot;

    @Override
    public void initData() {
        getIntent();
        mUserId = AMTApplication.getUserInfo().getUserId();
        mGetUserDynamicListPresenter = new GetUserDynamicListPresenter(GetUserDynamicListTag, this);
        RxBus.getDefault().register(this);
        publicSwipeRecyclerView.init(this);
        if (TextUtils.isEmpty(mUserId)) {
            publicTitle.setTitleTv(getString(R.string.near_trend_title));
        } else {
            publicTitle.setTitleTv(getString(R.string.trend_title));
        }
        if (TextUtils.isEmpty(mUserId) || !TextUtils.equals(mUserId, AMTApplication.getUserInfo().getUserId())) {
            publicTitle.getRightTv().setVisibility(View.GONE);
        } else {
            publicTitle.getRightTv().setVisibility(View.VISIBLE);
        }
        // Adds a 10dp gap between rows in colour f5f5f5.
        RecyclerView.ItemDecoration decoration = new RecyclerViewDivider(this, 0, DeviceUtils.dip2px(10.0F), HelpUtil.getColor(R.color.color_f5f5f5));
        publicSwipeRecyclerView.addItemDecoration(decoration);
        // Row clicks pass either a Trend or an Integer row index as object, depending on the view
        // id, and the casts below rely on that.
        adapter = new TrendUserAdapter(this, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object object) {
                if (v.getId() == R.id.item_my_trend_rl) {
                    mTrend = (Trend) object;
                    startActivity(new Intent(MyTrendActivity.this, TrendDetailActivity.class).putExtra("trendId", mTrend.getId()));
                } else if (v.getId() == R.id.public_empty_view) {
                    onRefresh();
                } else if (v.getId() == R.id.public_title_left) {
                    finish();
                } else if (v.getId() == R.id.public_title_right) {

                } else if (v.getId() == R.id.item_my_trend_more) {
                    mTrend = (Trend) object;
                    showMoreDialog();
                } else if (v.getId() == R.id.item_my_trend_headimg) {
                    mTrend = (Trend) object;
                    startActivity(new Intent(MyTrendActivity.this, UserDetailActivity.class).putExtra("user_id", mTrend.getUser_id()));
                } else if (v.getId() == R.id.item_fragment_my_trend_praise) {
                    position = (Integer) object;
                    if (mPostAddUserDynamicLikePresenter == null) {
                        mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, MyTrendActivity.this);
                    }
                    // my_like_count of 1 means the user already likes this trend, so the same
                    // request acts as an unlike; onSuccess uses praiseStatus to adjust counts.
                    if (mList.get(position).getMy_like_count() == 1) {
                        praiseStatus = 1;
                    } else {
                        praiseStatus = 0;
                    }
                    mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(mList.get(position).getId());
                } else if (v.getId() == R.id.item_fragment_my_trend_collect) {
                    position = (Integer) object;
                    if (mPostAddUserDynamicCollectPresenter == null) {
                        mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, MyTrendActivity.this);
                    }
                    // Same toggle logic as likes, but using the collection flag.
                    if (mList.get(position).getMy_collection_count() == 1) {
                        collectStatus = 1;
                    } else {
                        collectStatus = 0;
                    }
                    mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(mList.get(position).getId(), mList.get(position).getUser_id());
                } else if (v.getId() == R.id.item_fragment_my_trend_comment) {
                    mTrend = (Trend) object;
                    startActivity(new Intent(MyTrendActivity.this, TrendDetailActivity.class).putExtra("trendId", mTrend.getId()));
                } else if (v.getId() == R.id.item_fragment_my_trend_money) {
                    position = (Integer) object;
                    mTrend = mList.get(position);
                    // Refuses gifts on the user's own trend and shows a toast.
                    if (TextUtils.equals(mTrend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                        showToast("不能给自己赠送礼物哦~");
                        return;
                    }
                } else if (v.getId() == R.id.item_fragment_my_trend_share) {
                    mTrend = (Trend) object;
                    ShareInfoBean shareInfoBean = new ShareInfoBean();
                    // Photos are one '|'-separated string, and the share image is its first entry;
                    // for "a.jpg|b.jpg" this gives "a.jpg".
                    shareInfoBean.share_img = mTrend.getPhoto().split("\\|")[0];
                    shareInfoBean.share_intr = mTrend.getTitle();
                    shareInfoBean.share_title = getResources().getString(R.string.share_title);
                    // The share link carries the trend id as dynamic_id.
                    shareInfoBean.share_url = "http://share.example/index/share/dynamicShare?dynamic_id=" + mTrend.getId();
                    share(shareInfoBean);
                } else if (v.getId() == R.id.public_image_view) {
                    // value is "photoIndex|itemIndex"
                    String value = (String) object;
                    // Tag "2|5" means photo 2 of row 5. Row 5 is saved in photoListIndex with the
                    // view so the exit transition can map back to it. The transition name is that
                    // photo's URL.
                    photoListIndex = Integer.parseInt(value.split("\\|")[1]);
                    imageView = v;
                    ActivityCompat.startActivity(MyTrendActivity.this, new Intent(MyTrendActivity.this, TouchImageViewActivity.class).putExtra("images", mList.get(Integer.parseInt(value.split("\\|")[1])).getPhoto()).putExtra("position", Integer.parseInt(value.split("\\|")[0])),
                            ActivityOptionsCompat.makeSceneTransitionAnimation(MyTrendActivity.this, v, mList.get(Integer.parseInt(value.split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(value.split("\\|")[0])]).toBundle());
                }
            }
        });
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        // Scroll-triggered paging is skipped while a pull refresh runs, so two list requests never
        // overlap.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        getDateList(false);
    }

    @Override
    public void initListener() {
        // Title clicks go to this activity's onClick rather than to the adapter listener.
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(publicTitle.getRightTv(), this);
    }

    /**
     * Handles clicks routed to the activity itself, such as the title and empty view. It repeats
     * the adapter listener's branches, except for gifts and photos.
     */
    @Override
    public void onClick(View v, Object object) {
        if (v.getId() == R.id.item_my_trend_rl) {
            mTrend = (Trend) object;
            startActivity(new Intent(MyTrendActivity.this, TrendDetailActivity.class).putExtra("trendId", mTrend.getId()));
        } else if (v.getId() == R.id.public_empty_view) {
            onRefresh();
        } else if (v.getId() == R.id.public_title_left) {
            finish();
        } else if (v.getId() == R.id.public_title_right) {

        } else if (v.getId() == R.id.item_my_trend_more) {
            mTrend = (Trend) object;
            showMoreDialog();
        } else if (v.getId() == R.id.item_my_trend_headimg) {
            mTrend = (Trend) object;
            startActivity(new Intent(MyTrendActivity.this, UserDetailActivity.class).putExtra("user_id", mTrend.getUser_id()));
        } else if (v.getId() == R.id.item_fragment_my_trend_praise) {
            position = (Integer) object;
            if (mPostAddUserDynamicLikePresenter == null) {
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, MyTrendActivity.this);
            }
            if (mList.get(position).getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(mList.get(position).getId());
        } else if (v.getId() == R.id.item_fragment_my_trend_collect) {
            position = (Integer) object;
            if (mPostAddUserDynamicCollectPresenter == null) {
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, MyTrendActivity.this);
            }
            if (mList.get(position).getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(mList.get(position).getId(), mList.get(position).getUser_id());
        } else if (v.getId() == R.id.item_fragment_my_trend_comment) {
            mTrend = (Trend) object;
            startActivity(new Intent(MyTrendActivity.this, TrendDetailActivity.class).putExtra("trendId", mTrend.getId()));
        } else if (v.getId() == R.id.item_fragment_my_trend_share) {
            mTrend = (Trend) object;
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.share_img = mTrend.getPhoto().split("\\|")[0];
            shareInfoBean.share_intr = mTrend.getTitle();
            shareInfoBean.share_title = getResources().getString(R.string.share_title);
            shareInfoBean.share_url = "http://share.example/index/share/dynamicShare?dynamic_id=" + mTrend.getId();
            share(shareInfoBean);
        }
    }


    /**
     * moreClick passes clickTag 134, the same code that deleteTrend subscribes to.
     */
    public void showHintDialog(int clickTag, String hintText, String leftText, String rightText, Object mObject, boolean isDepositDialog, boolean isCancelable) {
        BaseDialog dialog = new BaseDialog(this, clickTag, 0, hintText, leftText, rightText, isCancelable);
        dialog.setDepositDialog(isDepositDialog);
        dialog.setObject(mObject);
        dialog.showDialog();
    }

    /**
     * 充值
     */
    @RxSubscribe(code = 91, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String object) {
        startActivity(new Intent(this, ZhenBiMoneyActivity.class));
    }

    /**
     * Own trends get the remove menu under code 103, which moreClick handles. Other users' trends
     * get the report menu under code 102, handled by reportClick.
     */
    private void showMoreDialog() {
        if (TextUtils.equals(mTrend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] report = getResources().getStringArray(R.array.removeTrend);
            RecycleViewDialog dialog = new RecycleViewDialog(this, report, 1, 103);
            dialog.showDialog();
        } else {
            String[] report = getResources().getStringArray(R.array.reportTrend);
            RecycleViewDialog dialog = new RecycleViewDialog(this, report, 1, 102);
            dialog.showDialog();
        }
    }

    @Override
    public void showLoading(String title) {
        publicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String title) {
        publicSwipeRecyclerView.finshRefresh();
    }

    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(tag, GetUserDynamicListTag)) {
            List<Trend> list = (List<Trend>) object;
            // An empty first page shows the empty view and leaves mList as it was. An empty later
            // page steps curPage back, so the next scroll asks for the same page again.
            if (list == null || list.isEmpty()) {
                if (!isMore) {
                    setEmptyView(tag);
                    return;
                } else {
                    curPage -= 1;
                }
            }
            // The footer shows when a load-more page brings fewer than the page size of 10. For
            // example, 7 rows on page 3 shows the footer.
            isShowFoot = list != null && list.size() < 10 && isMore;
            if (isMore) {
                mList.addAll(list);
            } else {
                mList = list;
            }
            setDateList(mList, isMore, isShowHead, isShowFoot);
            // Re-registered after every load. On return from the photo viewer, the bundle's
            // "index" is the photo the viewer ended on. The shared element is remapped to that
            // photo's view inside the row's photo RecyclerView, and the bundle is then cleared so
            // later exits use the default mapping.
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (bundle != null) {
                        int index = bundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        sharedElements.put(mList.get(photoListIndex).getPhoto().split("\\|")[index], ((RecyclerView) imageView.getParent().getParent()).getChildAt(index));
                        bundle = null;
                    }
                }
            });
        } else if (TextUtils.equals(tag, postAddUserDynamicLikeTag)) {//点赞
            // Status 0 means not liked before the request, so the row is marked liked and its
            // count rises, for example 4 to 5. Status 1 reverses this, from 5 to 4. The status
            // flips to match the new state.
            if (praiseStatus == 0) {
                mList.get(position).setMy_like_count(1);
                mList.get(position).setLike_count(mList.get(position).getLike_count() + 1);
                praiseStatus = 1;
            } else if (praiseStatus == 1) {
                praiseStatus = 0;
                mList.get(position).setMy_like_count(0);
                mList.get(position).setLike_count(mList.get(position).getLike_count() - 1);
            }
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(tag, postAddUserDynamicCollectTag)) {//收藏
            // Mirrors the like branch for the collection flag and count.
            if (collectStatus == 0) {
                mList.get(position).setMy_collection_count(1);
                mList.get(position).setCollection_count(mList.get(position).getCollection_count() + 1);
                collectStatus = 1;
            } else if (collectStatus == 1) {
                collectStatus = 0;
                mList.get(position).setMy_collection_count(0);
                mList.get(position).setCollection_count(mList.get(position).getCollection_count() - 1);
            }
            adapter.notifyDataSetChanged();

        } else if (TextUtils.equals(postDeleteUserDynamicTag, tag)) {//删除动态
            showToast("动态删除成功");
            // Removes the deleted trend by object equality. If nothing is left, it reloads page 1
            // so the empty view can appear. Code 16 is also the code refresh() subscribes to.
            mList.remove(mTrend);
            adapter.notifyDataSetChanged();
            if (mList.size() <= 0) {
                onRefresh();
            }
            RxBus.getDefault().post(16, "");
        } else if (TextUtils.equals(ShareDynamictag, tag)) {//分享回调
            // Counts the finished share against the trend picked by the share click.
            mTrend.setShare_count(mTrend.getShare_count() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // Only load-more failures roll the page back; a refresh always restarts at page 1.
        if (TextUtils.equals(tag, GetUserDynamicListTag) && isMore) {
            curPage -= 1;
        }
    }

    /**
     * Load-more moves to the next page, for example 3 to 4. A refresh resets to page 1 and turns
     * scroll paging back on. The page size of 10 here matches the footer check in onSuccess.
     */
    private void getDateList(boolean isLoadMore) {
        isMore = isLoadMore;
        if (isLoadMore) {
            curPage++;
        } else {
            this.curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        mGetUserDynamicListPresenter.getUserDynamicList(mUserId, "1", curPage, 10);
    }

    //设置listview数据
    private void setDateList(List<Trend> list, boolean isLoadMore, boolean isShowHead, boolean isShowFoot) {
        // Hides a previously shown empty view before putting rows back.
        this.publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(list, isLoadMore, isShowHead, isShowFoot, true);
    }

    public void setEmptyView(String tag) {//空视图
        // Tapping the empty view reaches onClick with public_empty_view, which triggers a refresh.
        publicSwipeRecyclerView.setEmptyView(R.mipmap.notrend, getString(R.string.no_trend));
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void onRefresh() {
        getDateList(false);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the base teardown, so no bus event reaches a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @RxSubscribe(code = 103, observeOnThread = EventThread.MAIN)
    public void moreClick(int item) {
        // Item 0 is the first entry of the removeTrend menu; it asks for confirmation before code
        // 134 deletes.
        if (item == 0) {//删除
            showHintDialog(134, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel),
                    getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * 删除动态
     */
    @RxSubscribe(code = 134, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String msg) {
        if (mPostDeleteUserDynamicPresenter == null) {
            mPostDeleteUserDynamicPresenter = new PostDeleteUserDynamicPresenter(postDeleteUserDynamicTag, this);
        }
        // Deletes the trend chosen by the last more-button click.
        mPostDeleteUserDynamicPresenter.postDeleteUserDynamic(mTrend.getId());
    }

    @RxSubscribe(code = 102, observeOnThread = EventThread.MAIN)
    public void reportClick(int item) {
        // Item 0 of the report menu opens the report screen for the trend's author.
        if (item == 0) {//举报
            startActivity(new Intent(this, UserReportActivity.class).putExtra("user_id", mTrend.getUser_id()));
        }
    }

    /**
     * 打赏
     */
    @RxSubscribe(code = 90, observeOnThread = EventThread.MAIN)
    public void bountyMoney(String zhenbi) {
    }

    /**
     * 刷新回调
     */
    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String msg) {
        // Reloads page 1 whenever code 16 is posted, including by this activity after a delete.
        onRefresh();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Keeps the viewer's result extras so the exit callback registered in onSuccess can map to
        // the photo the user ended on.
        bundle = new Bundle(data.getExtras());
    }
}
