/*
 * Lists received comments using the paging, refresh and click handling of BaseDetailListActivity.
 * getData asks ReceiveCommentPresenter for a page of ten, and setData stores the list in mList and
 * passes it to the adapter. itemClick opens the post, the commenter's profile or a reply dialog. A
 * reply runs through RxBus: the dialog posts the text on code 59, and comment sends it with the
 * dynamic id and comment id of the row saved in mTrendComment. An event on code 16 calls
 * onRefresh.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.TrendComment;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentReplyPresenter;
import com.dorteza.zyz.presenter.ReceiveCommentPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.ReceiveCommentListAdapter;
import com.dorteza.zyz.ui.dialog.CommentDialog;

import java.util.List;

public class ReceiveCommentActivity extends BaseDetailListActivity<TrendComment> {

    ReceiveCommentPresenter mReceiveCommentPresenter;

    List<TrendComment> mTrendList;

    String ReceiveCommentTag = "ReceiveComment";

    PostAddUserDynamicCommentReplyPresenter mPostAddUserDynamicCommentReplyPresenter;

    String PostAddUserDynamicCommentReplyTag = "PostAddUserDynamicCommentReply";

    /**
     * Row chosen by the last reply tap; comment reads it when the dialog answers.
     */
    private TrendComment mTrendComment;

    @Override
    void init() {
        RxBus.getDefault().register(this);
        publicTitle.setTitleTv(getString(R.string.receive_comment));
        adapter = new ReceiveCommentListAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        mReceiveCommentPresenter = new ReceiveCommentPresenter(ReceiveCommentTag, this);
        mPostAddUserDynamicCommentReplyPresenter = new PostAddUserDynamicCommentReplyPresenter(PostAddUserDynamicCommentReplyTag, this);
    }

    @Override
    void getData(int page) {
        mReceiveCommentPresenter.receiveComment(true, page, 10);
    }

    @Override
    void setData(List<TrendComment> data, boolean isRefresh, boolean hasMore, boolean isEmpty) {
        mList = data;
        ((ReceiveCommentListAdapter) adapter).setList(mList, isRefresh, hasMore, isEmpty);
    }

    @Override
    void itemClick(View v, Object o) {
        int id = v.getId();
        // Type 1 opens TrendDetailActivity and any other type opens VideoDetailActivity2; both get
        // the dynamic id as the trendId extra.
        if (id == R.id.rl) {
            //跳转到动态详情
            TrendComment item = (TrendComment) o;
            if (item.getType() == 1) {
                Intent trendDetailIntent = new Intent(this, TrendDetailActivity.class);
                trendDetailIntent.putExtra("trendId", item.getDynamic_id());
                startActivity(trendDetailIntent);
            } else {
                Intent videoDetailIntent = new Intent(this, VideoDetailActivity2.class);
                videoDetailIntent.putExtra("trendId", item.getDynamic_id());
                startActivity(videoDetailIntent);
            }
        } else if (id == R.id.head_iv) {
            // For avatars the adapter passes a position into mList rather than the item; a tap on
            // the signed-in user's own avatar is ignored.
            int position = (int) o;
            if (TextUtils.equals(mList.get(position).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                return;
            }
            Intent mIntent = new Intent(this, UserDetailActivity.class);
            mIntent.putExtra("user_id", mList.get(position).getUser_id());
            startActivity(mIntent);
        } else if (id == R.id.reply_tv) {
            // Saved so comment, which runs later on code 59, knows which comment the text replies
            // to.
            mTrendComment = (TrendComment) o;
            new CommentDialog(this, 59, true, mTrendComment.getNickname()).showDialog();
        }
    }

    /**
     * Relies on a reply_tv tap having set mTrendComment before the dialog posts on code 59.
     */
    @RxSubscribe(code = 59, observeOnThread = EventThread.MAIN)
    public void comment(String content) {
        mPostAddUserDynamicCommentReplyPresenter.postAddUserDynamicCommentReply(mTrendComment.getDynamic_id(), mTrendComment.getId(), content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * The string payload is unused; any event on code 16 triggers onRefresh.
     */
    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String music_id) {
        onRefresh();
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
