/*
 * Base screen for a paged, pull-to-refresh list, where subclasses supply init, getData for a page
 * number, setData to render rows, and itemClick. initData sets up the swipe view, calls init,
 * installs a scroll listener that asks for the next page, then loads page one. getDateList keeps
 * curPage and isMore, and the onSuccess/onFailure callbacks route by tag: action tags go to the
 * setSuccess/setFailure hooks, and any other tag is treated as a page of items that is either
 * appended to mList or replaces it.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.List;

public abstract class BaseDetailListActivity<T> extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle publicTitle;
    PublicSwipeRecyclerView publicSwipeRecyclerView;
    List<T> mList;
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Pages start at 1. The value is reset to 1 on refresh, raised before each load-more, and
     * stepped back when a load-more page comes back empty.
     */
    int curPage = 1;
    RecyclerViewOnScrollListener scrollListener;
    /**
     * Records whether the latest request was a load-more, so the callbacks know whether to append
     * or replace and how to report a failure.
     */
    boolean isMore = false;
    boolean isShowHead;
    /**
     * True only when a load-more page arrives with fewer than 10 items.
     */
    boolean  isShowFoot;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_detail_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void initData() {
        publicSwipeRecyclerView.init(this);
        init();
        // Load-more is skipped while the refresh spinner is showing, so a page-one reload and a
        // next-page request do not both move curPage.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        // This must come after scrollListener is created, because a page-one load calls
        // scrollListener.setMoreLoad.
        getDateList(false);
    }

    @Override
    public void onRefresh() {
        getDateList(false);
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
    public void onFailure(String tag, String errorType, String msg) {
        // Results can arrive after the screen is closing, and returning early avoids touching its
        // views.
        if(isFinishing()){
            return;
        }
        if (TextUtils.equals("cancelBlock", tag)) {
            setFailure(msg);
        } else if (TextUtils.equals("postAddUserDynamicLike", tag)) {
            setFailure(msg);
        } else if (TextUtils.equals("postAddUserDynamicCollect", tag)) {
            setFailure(msg);
        } else if (TextUtils.equals("fav", tag)) {
            setFailure(msg);

        } else if (TextUtils.equals("PostAddUserDynamicCommentReply", tag)) {
            //回复评论失败
            ToastUtil.showToast(msg);
        } else {
            // For list requests, a failed first page shows the empty view for that tag, while a
            // failed load-more turns off further load-more.
            if (!isMore) {
                setEmptyView(tag);
            } else {
                scrollListener.setMoreLoad(false);
            }
        }

    }

    @Override
    public void onSuccess(String tag, Object data) {
        if(isFinishing()){
            return;
        }
        if (TextUtils.equals("cancelBlock", tag)) {
            setSuccess(tag,data);
        } else if (TextUtils.equals("postAddUserDynamicLike", tag)) {
            setSuccess(tag,data);
            //点赞成功后处理
        } else if (TextUtils.equals("postAddUserDynamicCollect", tag)) {
            //收藏取消成功后处理
            setSuccess(tag,data);

        } else if(TextUtils.equals("PostAddUserDynamicCommentReply", tag)){
            //回复评论成功
            ToastUtil.showToast("已回复");
        }else if (TextUtils.equals("fav", tag)) {
            //收藏取消成功后处理
            setSuccess(tag,data);

        }else if (TextUtils.equals("WalletPresenter", tag)) {
            setSuccess(tag,data);

        } else {
            // Any tag not matched above is assumed to carry a List of T, and the cast is
            // unchecked.
            List<T> bean = (List<T>) data;
            // For "messageList", an empty first page returns without showing the empty view, so
            // the current display is left as it is.
            if (TextUtils.equals(tag, "messageList")) {
                if (bean == null || bean.isEmpty()) {
                    if (isMore) {
                        curPage--;
                    } else {
                        return;
                    }
                }
            } else {

                // An empty load-more page steps curPage back and still renders. For example, if
                // page 3 is empty, curPage goes back to 2, and the next scroll asks for page 3
                // again.
                if (bean == null || bean.isEmpty()) {
                    if (isMore) {
                        curPage--;
                    } else {
                        setEmptyView(tag);
                        return;
                    }
                }
            }

            // Examples: 4 items on page 2 give true, 10 items give false, and any refresh gives
            // false.
            if (bean == null || bean.size() >= 10 || !isMore) {
                isShowFoot = false;
            } else {
                isShowFoot = true;
            }

            // Appending relies on mList having been set by an earlier successful page-one load.
            if (isMore) {
                if (bean != null) {
                    mList.addAll(bean);
                }
            } else {
                // A refresh takes the returned list itself as mList, so a later load-more appends
                // into that same list.
                mList = bean;
            }
            setDateList(mList, isMore, isShowHead, isShowFoot);

        }

    }

    /**
     * Empty hook that subclasses override to handle failures of action tags such as like, collect
     * or unblock.
     */
    public void setFailure(String msg){

    }

    /**
     * Empty hook that subclasses override to update the screen after an action tag succeeds.
     */
    public void setSuccess(String tag,Object data){

    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
    }

    @Override
    public void onClick(View v, Object o) {
        // The back arrow closes the screen, the empty view reloads page one, and any other click
        // goes to itemClick.
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_empty_view:
                onRefresh();
                break;
            default:
                itemClick(v,o);
                break;
        }
    }

    abstract void init();

    abstract void getData(int curpage);

    /**
     * The parameter shadows the field. It is stored first so the callbacks later see what kind of
     * request this was.
     */
    private void getDateList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            // A refresh turns load-more back on after a failed load-more had turned it off.
            scrollListener.setMoreLoad(true);
        }
        getData(curPage);
    }

    private void setDateList(List<T> dateList, boolean isMore, boolean isShowHead,boolean isShowFoot) {
        // Hides an empty view that an earlier empty or failed result may have left showing.
        publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        setData(dateList,isMore,isShowHead,isShowFoot);
    }

    abstract void setData(List<T> dateList,boolean isMore, boolean isShowHead,boolean isShowFoot);

    /**
     * Chooses the empty-state icon and message by tag, and any tag not listed gets the generic
     * no-data text.
     */
    public void setEmptyView(String tag) {
        if (TextUtils.equals(tag, "messageListTag")) {
            publicSwipeRecyclerView.setEmptyView(R.drawable.nomsg, "暂无消息～");
        } else if (TextUtils.equals(tag, "blockList")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.nofriend, "暂无黑名单～");

        } else if (TextUtils.equals(tag, "MyComment")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.nocomment, "暂无评论～");

        } else if (TextUtils.equals(tag, "ReceiveComment")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.nocomment, "还没有人评论你哦～");

        } else if (TextUtils.equals(tag, "myPraise")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.nocomment, "暂无点赞～");
        } else if (TextUtils.equals(tag, "ReceivePraise")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.nocomment, "还没有人给你点赞哦～");
        } else if (TextUtils.equals(tag, "SearchFriendPresenter")) {
            //无好友
            publicSwipeRecyclerView.setEmptyView(R.mipmap.nofriend, "暂无符合条件的好友～");

        } else if (TextUtils.equals(tag, "GiftListPresenter")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.no_gift, "还没有收到礼物~");

        } else if (TextUtils.equals(tag, "reseivegiftDetail")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.no_gift, "还没有收到礼物~");

        } else if (TextUtils.equals(tag, "sendgiftDetail")) {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.no_gift, "还没有礼物送出记录哦~");

        } else {
            publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        }
        // Tapping the empty view reaches onClick, which calls onRefresh to load page one again.
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }


    abstract void itemClick(View v, Object o);
}
