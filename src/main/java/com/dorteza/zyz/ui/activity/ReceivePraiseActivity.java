/*
 * Lists TrendComment rows fetched by ReceivePraisePresenter on top of BaseDetailListActivity. Taps
 * go to the post's detail page or the other user's profile. An event on RxBus code 16 calls
 * onRefresh.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.TrendComment;
import com.dorteza.zyz.presenter.ReceivePraisePresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.ReceivePraiseListAdapter;

import java.util.List;

public class ReceivePraiseActivity extends BaseDetailListActivity<TrendComment> {

    ReceivePraisePresenter mReceivePraisePresenter;

    List<TrendComment> mTrendList;

    String ReceivePraiseTag = "ReceivePraise";

    @Override
    void init() {
        RxBus.getDefault().register(this);
        publicTitle.setTitleTv(getString(R.string.receive_praise));
        adapter = new ReceivePraiseListAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        mReceivePraisePresenter = new ReceivePraisePresenter(ReceivePraiseTag, this);
    }

    @Override
    void getData(int page) {
        // A page size of Integer.MAX_VALUE asks for every item in one page; the page number still
        // comes from the base class.
        mReceivePraisePresenter.receivePraise(true, page, Integer.MAX_VALUE);
    }

    @Override
    void setData(List<TrendComment> data, boolean isRefresh, boolean hasMore, boolean isEmpty) {
        mList = data;
        ((ReceivePraiseListAdapter) adapter).setList(mList, isRefresh, hasMore, isEmpty);
    }

    @Override
    void itemClick(View v, Object o) {
        int id = v.getId();
        // Type 1 opens TrendDetailActivity and any other type opens VideoDetailActivity2; both get
        // the dynamic id as trendId.
        if (id == R.id.rl) {
            //跳转到动态详情
            TrendComment item=(TrendComment)o;
            if(item.getType()==1){
                Intent trendDetailIntent = new Intent(this, TrendDetailActivity.class);
                trendDetailIntent.putExtra("trendId", item.getDynamic_id());
                startActivity(trendDetailIntent);
            }else{
                Intent videoDetailIntent = new Intent(this, VideoDetailActivity2.class);
                videoDetailIntent.putExtra("trendId", item.getDynamic_id());
                startActivity(videoDetailIntent);
            }
        } else if (id == R.id.head_iv) {
            //跳转到个人页面
            String uId=(String)o;
            // Here the adapter passes the user id string itself; the signed-in user's own id is
            // ignored.
            if (TextUtils.equals(uId, AMTApplication.getUserInfo().getUserId())) {
                return;
            }
            Intent mIntent = new Intent(this, UserDetailActivity.class);
            mIntent.putExtra("user_id", uId);
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String music_id) {
        onRefresh();
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
