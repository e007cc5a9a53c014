/*
 * Lists date messages, either received or sent depending on the "msg_type" extra (0 means
 * received, any other value means sent), and pages through one of two presenters. Every onResume
 * and every pull-to-refresh reloads page 1, and the scroll listener's onLoadMore fetches the next
 * page. Both list presenters report through onSuccess and onFailure, which skip the read-state
 * presenter's tag and share showMsgList. curPage and isMore hold the page being fetched and
 * whether its items are appended.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserMsgBean;
import com.dorteza.zyz.presenter.UserGetMsgPresenter;
import com.dorteza.zyz.presenter.UserSendMsgPresenter;
import com.dorteza.zyz.presenter.UserSetMsgReadPresenter;
import com.dorteza.zyz.ui.adapter.adapterHelper.BaseAdapterHelper;
import com.dorteza.zyz.ui.adapter.adapterHelper.CommonRecyclerAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserMsgListActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String userGetMsgListTag = "UserGetMsgPresenter";
    private String userSendMsgListTag = "UserSendMsgPresenter";
    private String userSetMsgReadTag = "UserSetMsgReadPresenter";
    private PublicTitle publicTitleFl;
    private PublicSwipeRecyclerView publicSwipeRecyclerView;
    private UserGetMsgPresenter mUserGetMsgPresenter;
    private UserSetMsgReadPresenter mUserSetMsgReadPresenter;
    private UserSendMsgPresenter mUserSendMsgPresenter;
    private RecyclerView mRecyclerView;
    int curPage = 1;
    private List<UserMsgBean> mUserMsgBeans = new ArrayList<>();
    boolean isMore = false;
    private int mMsg_type;
    private List<UserMsgBean> mMsg_list;
    private Disposable mSubscribe;
    private boolean isStart = false;
    private RecyclerViewOnScrollListener scrollListener;
    private CommonRecyclerAdapter<UserMsgBean> mRecyclerAdapter;
    private String mFriendId;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_msg_list;
    }

    @Override
    protected void onResume() {
        // Reloads from page 1 on every resume so changes made on another screen show up.
        getDateList(false);
        super.onResume();
    }

    /**
     * Builds the matching presenter on first use and sends it curPage. mMsg_type 0 uses the
     * received-list presenter, and any other value uses the sent-list presenter.
     */
    private void getDataList() {
        if (mMsg_type == 0) {
            if (mUserGetMsgPresenter == null)
                mUserGetMsgPresenter = new UserGetMsgPresenter(userGetMsgListTag, this);
            mUserGetMsgPresenter.getUserMsgList(curPage);
        } else {
            if (mUserSendMsgPresenter == null)
                mUserSendMsgPresenter = new UserSendMsgPresenter(userSendMsgListTag, this);
            mUserSendMsgPresenter.getUserMsgList(curPage);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, which selects the received list and its title.
            mMsg_type = intent.getIntExtra("msg_type", 0);
            publicTitleFl.setTitleTv(mMsg_type == 0 ? "收到的约会" : "发出的约会");
            mUserSetMsgReadPresenter = new UserSetMsgReadPresenter(userSetMsgReadTag, this);
        } else {
            ToastUtil.showToast("获取数据失败！");
            finish();
        }
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitleFl.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        publicTitleFl = (PublicTitle) findViewById(R.id.public_title_fl);
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        publicTitleFl.setBackground();
        publicSwipeRecyclerView.init(this);
        mRecyclerView = publicSwipeRecyclerView.getRecyclerView();
        // Load-more is skipped while the swipe refresh is running, so a next-page request cannot
        // overlap a page-1 reload.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        // The adapter starts with mUserMsgBeans. Each row shows nickname and time, the content,
        // and a circular avatar loaded with R.mipmap.headimg as the third argument. The right-hand
        // layout is hidden, so every item appears on the left.
        mRecyclerAdapter = new CommonRecyclerAdapter<UserMsgBean>(this, R.layout.item_user_msg, mUserMsgBeans) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, UserMsgBean item, int position) {
                ((TextView) helper.getView(R.id.timeTv)).setText(item.getNickname() + "  " + item.getU_add_time());
                ((TextView) helper.getView(R.id.leftMsgTv)).setText(item.getU_content());
                GlideImageLoader.getInstance().loadCircleImage((ImageView) helper.getView(R.id.leftHeadIv), item.getHead_img(), R.mipmap.headimg);
                helper.getView(R.id.rightMsgLay).setVisibility(View.GONE);
            }
        };
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    private void startInterval() {
        if (isStart)
            return;
        isStart = true;
        mSubscribe = Observable.interval(6000, 6000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                });
    }

    @Override
    public void onClick(View v, Object param) {
        if (v.getId() == R.id.public_title_left) {
            finish();
        }
    }

    @Override
    public void onFailure(String tag, String statusCode, String errorMsg) {
        // Read-state failures are ignored. Any other failure stops the refresh animation, then
        // shows the empty view for a first page or turns off load-more for a later page.
        if (!TextUtils.equals(userSetMsgReadTag, tag)) {
            publicSwipeRecyclerView.finshRefresh();
            if (!isFinishing()) {
                if (!isMore) {
                    publicSwipeRecyclerView.setEmptyViewVisibility(View.VISIBLE);
                } else {
                    scrollListener.setMoreLoad(false);
                }
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object res) {
        // Read-state results are ignored. Any other result stops the refresh animation and is
        // passed to showMsgList unless the activity is finishing.
        if (!TextUtils.equals(userSetMsgReadTag, tag)) {
            publicSwipeRecyclerView.finshRefresh();
            if (!isFinishing()) {
                showMsgList((List<UserMsgBean>) res);
            }
        }

    }

    private void showMsgList(List<UserMsgBean> res) {
        if (res != null && !res.isEmpty()) {
            publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
            if (mRecyclerAdapter != null) {
                // A first page replaces the adapter contents. A later page is added after the items shown.
                if (isMore) {
                    mRecyclerAdapter.addAll(res);
                } else {
                    mRecyclerAdapter.replaceAll(res);
                }
            }
        } else if (!isMore) {
            // A null or empty first page shows the empty view.
            publicSwipeRecyclerView.setEmptyViewVisibility(View.VISIBLE);
        } else {
            // A null or empty later page turns off further load-more.
            scrollListener.setMoreLoad(false);
        }
    }

    @Override
    public void onRefresh() {
        getDateList(false);
    }

    /**
     * isLoad true asks for the next page. isLoad false goes back to page 1 and turns load-more on
     * again, so paging can restart after an empty later page had stopped it.
     */
    private void getDateList(boolean isLoad) {
        this.isMore = isLoad;
        if (isLoad) {
            curPage++;
        } else {
            curPage = 1;
            // Turning load-more back on here means a fresh load always reopens paging, even after
            // an earlier page came back empty.
            scrollListener.setMoreLoad(true);
        }
        getDataList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStart = false;
        // Disposes the interval subscription if it was created and is still active.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

    @Override
    public void showLoading(String Tag) {

    }

    @Override
    public void hideLoading(String Tag) {

    }
}
