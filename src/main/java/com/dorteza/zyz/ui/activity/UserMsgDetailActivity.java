/*
 * Shows a chat thread with one other user. initData reads the friend id, nickname, identities and
 * user id from the intent, loads page 1 through the list presenter, and starts a 6-second poll
 * that asks the second list presenter for page 1. Pull-to-refresh loads the next, older page and
 * puts it in front of the list. Poll results are merged by id and appended to the end. A
 * successful send reloads page 1 and clears the input. All three presenters report back through
 * onSuccess and onFailure, which branch on the tag string, while mUserMsgBeans, curPage and isMore
 * carry state from a request to its callback.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.UserMsgBean;
import com.dorteza.zyz.presenter.UserMsgListPresenter;
import com.dorteza.zyz.presenter.UserMsgListPresenter1;
import com.dorteza.zyz.presenter.UserMsgSendPresenter;
import com.dorteza.zyz.ui.adapter.UserMsgAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserMsgDetailActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener,
        TextView.OnEditorActionListener {

    /**
     * These tags are given to the presenters and compared with the tag argument in onSuccess and
     * onFailure, so the three values must stay distinct.
     */
    private String userMsgListTag = "UserMsgListPresenter";
    private String userMsgListTag1 = "mUserMsgListPresenter1";
    private String userMsgSendTag = "UserMsgSendPresenter";
    private PublicTitle publicTitleFl;
    private PublicSwipeRecyclerView publicSwipeRecyclerView;
    private EditText msgInputEt;
    private UserMsgListPresenter mUserMsgListPresenter;
    private UserMsgListPresenter1 mUserMsgListPresenter1;
    private UserMsgSendPresenter mUserMsgSendPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Page last requested by the list presenter. It is reset to 1 on a fresh load, raised by one
     * on each refresh, and lowered again when that older page fails or comes back empty.
     */
    int curPage = 1;
    private List<UserMsgBean> mUserMsgBeans = new ArrayList<>();
    private UserMsgAdapter mUserMsgAdapter;
    /**
     * True while the pending list request is an older-page load. The callbacks read it to choose
     * between prepending and replacing, and between showing the empty view and undoing the page
     * step.
     */
    boolean isMore = false;
    private String mFriendId;
    private int mReply_user_identity;
    /**
     * Handle to the polling subscription; onDestroy disposes it, and isStart keeps startInterval
     * from subscribing a second time.
     */
    private Disposable mSubscribe;
    private boolean isStart = false;
    /**
     * Defaults to -101 when the intent lacks the extra. The value is passed unchanged to both list
     * presenters, as is release_user_identity.
     */
    private int userId;
    private int release_user_identity;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_msg_detail;
    }

    @Override
    public void initData() {
        if (getIntent() == null) {
            ToastUtil.showToast("获取数据失败！");
            finish();
        }
        // Each presenter gets its own tag so that its results can be told apart in the shared
        // callbacks.
        mUserMsgListPresenter = new UserMsgListPresenter(userMsgListTag, this);
        mUserMsgListPresenter1 = new UserMsgListPresenter1(userMsgListTag1, this);
        mUserMsgSendPresenter = new UserMsgSendPresenter(userMsgSendTag, this);
        mFriendId = getIntent().getStringExtra("friendId");
        String nickname = getIntent().getStringExtra("Nickname");
        // Defaults to 1. It is sent as a string ("" + value) in list, poll and send requests
        // alike.
        mReply_user_identity = getIntent().getIntExtra("reply_user_identity", 1);
        publicTitleFl.setTitleTv(TextUtils.isEmpty(nickname) ? "聊天" : nickname);
        userId = getIntent().getIntExtra("userId", -101);
        release_user_identity = getIntent().getIntExtra("release_user_identity", -101);
        // getDateList(false) sets curPage to 1 before the first request. The poll starts after it,
        // and its first tick comes 6 seconds later.
        getDateList(false);
        startInterval();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitleFl.getLeftIv(), this);
        msgInputEt.setOnEditorActionListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // ADJUST_PAN moves the window so the focused input stays above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        publicTitleFl = (PublicTitle) findViewById(R.id.public_title_fl);
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        msgInputEt = (EditText) findViewById(R.id.msgInputEt);
        publicTitleFl.setBackground();
        publicSwipeRecyclerView.init(this);
        mRecyclerView = publicSwipeRecyclerView.getRecyclerView();
        mUserMsgAdapter = new UserMsgAdapter(this);
        mRecyclerView.setAdapter(mUserMsgAdapter);
    }

    // Polls for new messages every 6 seconds while the activity is alive
    private void startInterval() {
        if (isStart)
            return;
        isStart = true;
        // Each tick asks for page 1 through the second presenter, so the reply reaches the
        // userMsgListTag1 branch of onSuccess, which merges rather than replaces. observeOn
        // delivers ticks on the main thread, and bindToLifecycle ends the stream with the
        // activity.
        mSubscribe = Observable.interval(6000, 6000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mUserMsgListPresenter1.getUserMsgList(userId, release_user_identity, mFriendId, "" + mReply_user_identity, 1);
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
        // Only failures of the page-list request are handled; failures of poll and send requests
        // have no visible effect.
        if (!isFinishing()) {
            if (TextUtils.equals(userMsgListTag, tag)) {
                publicSwipeRecyclerView.finshRefresh();
                // A failed first page shows the empty view. A failed older page lowers curPage so
                // the next pull retries it: curPage 2 fails and goes back to 1, and the next
                // refresh asks for 2 again.
                if (!isMore) {
                    publicSwipeRecyclerView.setEmptyView(R.drawable.nomsg, "暂无信息～");
                    publicSwipeRecyclerView.setEmptyViewVisibility(View.VISIBLE);
                } else {
                    curPage--;
                }
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object res) {
        if (!isFinishing()) {
            if (TextUtils.equals(userMsgListTag1, tag)) {
                List<UserMsgBean> userMsgBeans = (List<UserMsgBean>) res;
                // The poll only adds to a list that already has messages, so it never fills an
                // empty screen; the page-list request must load something first.
                if (mUserMsgBeans == null || mUserMsgBeans.isEmpty() || userMsgBeans == null || userMsgBeans.isEmpty())
                    return;
                publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
                // Keep only messages not already in the list
                List<UserMsgBean> temp = new ArrayList<>();
                // Each incoming message is compared by getId with every held message, and only ids
                // not yet present are kept. With held ids 1, 2, 3 and polled ids 2, 3, 4, temp
                // becomes [4] and is appended.
                for (int i = 0; i < userMsgBeans.size(); i++) {
                    UserMsgBean userMsgBeanTemp = (UserMsgBean) userMsgBeans.get(i);
                    boolean flag = true;
                    for (int x = 0; x < mUserMsgBeans.size(); x++) {
                        UserMsgBean userMsgBean = (UserMsgBean) mUserMsgBeans.get(x);
                        if (userMsgBeanTemp.getId() == userMsgBean.getId()) {
                            flag = false;
                        }
                    }
                    if (flag) {
                        temp.add(userMsgBeanTemp);
                    }
                }
                mUserMsgBeans.addAll(temp);
                // The adapter is refreshed and scrolled to the last item only when something new
                // arrived, so a poll with nothing new leaves the scroll position alone.
                if (mUserMsgAdapter != null && !temp.isEmpty()) {
                    mUserMsgAdapter.setList(mUserMsgBeans);
                }
                if (mRecyclerView != null && !temp.isEmpty()) {
                    mRecyclerView.scrollToPosition(this.mUserMsgBeans.size() - 1);
                }

            } else if (TextUtils.equals(userMsgListTag, tag)) {
                publicSwipeRecyclerView.finshRefresh();
                List<UserMsgBean> msgBeanList = (List<UserMsgBean>) res;
                if (msgBeanList != null && !msgBeanList.isEmpty()) {
                    publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
                    publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
                    // Older messages go in front at index 0 because refresh fetches history above
                    // the current list. A fresh load replaces the list reference with the returned
                    // list.
                    if (isMore) {
                        this.mUserMsgBeans.addAll(0, msgBeanList);
                    } else {
                        this.mUserMsgBeans = msgBeanList;
                    }
                    showMsgList(isMore);
                } else {
                    if (!isMore) {
                        publicSwipeRecyclerView.setEmptyView(R.drawable.nomsg, "暂无信息～");
                        publicSwipeRecyclerView.setEmptyViewVisibility(View.VISIBLE);
                    } else {
                        // An empty older page means there is no more history. curPage is lowered
                        // so it stays at the last page that had data.
                        ToastUtil.showToast("没有更多数据！");
                        curPage--;
                    }
                }
            } else if (TextUtils.equals(userMsgSendTag, tag)) {
                // After a successful send, page 1 is reloaded, which replaces the list and scrolls
                // to the bottom, and then the input is cleared.
                if (mUserMsgBeans == null)
                    mUserMsgBeans = new ArrayList<>();
                getDateList(false);
                msgInputEt.setText("");
            }
        }
    }

    /**
     * Hands the whole list to the adapter. Only a fresh load scrolls to the last item, so after
     * older messages are prepended the view does not jump to the bottom. The callers only reach
     * here with a non-empty list, so size() - 1 is at least 0.
     */
    private void showMsgList(boolean isMore) {
        mUserMsgAdapter.setList(mUserMsgBeans);
        if (!isMore)
            mRecyclerView.scrollToPosition(this.mUserMsgBeans.size() - 1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh fetches the next, older page rather than reloading page 1.
        getDateList(true);
    }

    /**
     * isLoad true asks for curPage + 1, and false asks for page 1. After the first load curPage is
     * 1, so the first pull asks for 2 and the second for 3.
     */
    private void getDateList(boolean isLoad) {
        this.isMore = isLoad;
        if (isLoad) {
            curPage++;
        } else {
            curPage = 1;
        }
        mUserMsgListPresenter.getUserMsgList(userId, release_user_identity, mFriendId, "" + mReply_user_identity, curPage);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's send action sends and consumes the event. Any other action returns
        // false and is left to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMsg();
            return true;
        }
        return false;
    }

    private void sendMsg() {
        String msg = msgInputEt.getText().toString();
        // Null or zero-length text is refused with a toast and no request. Whitespace-only text is
        // not empty, so it is sent.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showToast("发送信息不能为空！");
            return;
        }
        mUserMsgSendPresenter.sendUserMsg("" + mReply_user_identity, mFriendId, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the start guard and disposes the poll if it is still active.
        isStart = false;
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
