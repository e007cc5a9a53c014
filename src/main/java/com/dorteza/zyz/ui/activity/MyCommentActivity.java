/*
 * Lists the current user's comments on top of BaseDetailListActivity's paging list. init builds
 * the adapter and presenter, getData asks MyCommentPresenter for a page, setData passes the result
 * to MyCommentListAdapter, and itemClick opens the commented trend or video. It registers with
 * RxBus in init and unregisters in onDestroy; in between, an event with code 16 reloads the list
 * through onRefresh.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.presenter.MyCommentPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.MyCommentListAdapter;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;

import java.util.List;

public class MyCommentActivity extends BaseDetailListActivity<Trend> {
    /**
     * Tag passed to the presenter to label its requests.
     */
    String MyCommentTag = "MyComment";
    List<Trend> mTrendList;
    MyCommentPresenter mMyCommentPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    void init() {
        RxBus.getDefault().register(this);

        publicTitle.setTitleTv(getString(R.string.my_comment));
        // Adds a 10dp divider in color_f5f5f5 between items.
        RecyclerViewDivider decoration = new RecyclerViewDivider(MyCommentActivity.this, 0, DeviceUtils.dip2px(10.0F), HelpUtil.getColor(R.color.color_f5f5f5));
        publicSwipeRecyclerView.addItemDecoration(decoration);
        // The adapter receives this activity in both context and listener positions, plus the
        // current user info from AMTApplication.
        adapter = new MyCommentListAdapter(this, this, AMTApplication.getUserInfo());
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        mMyCommentPresenter = new MyCommentPresenter(MyCommentTag, this);
    }

    @Override
    void getData(int pager) {
        //默认10条
        mMyCommentPresenter.myComment(true, pager, 10);
    }

    @Override
    void setData(List<Trend> mList, boolean isRefresh, boolean isSuccess, boolean showNoData) {
        // The page is stored in the base class's mList and also passed to the adapter, which uses
        // the refresh, success and no-data flags to update its rows.
        this.mList = mList;
        ((MyCommentListAdapter) adapter).setList(mList, isRefresh, isSuccess, showNoData);

    }

    @Override
    void itemClick(View view, Object obj) {
        if (view.getId() == R.id.rl) {
            Trend trend = (Trend) obj;
            // Type 1 opens TrendDetailActivity and any other type opens VideoDetailActivity2; both
            // receive the dynamic id under "trendId".
            if (trend.getType() == 1) {
                Intent intent = new Intent(MyCommentActivity.this, TrendDetailActivity.class);
                intent.putExtra("trendId", trend.getDynamic_id());
                startActivity(intent);
            } else {
                Intent intent = new Intent(MyCommentActivity.this, VideoDetailActivity2.class);
                intent.putExtra("trendId", trend.getDynamic_id());
                startActivity(intent);
            }
        }
    }

    /**
     * Runs on the main thread; the string payload is ignored.
     */
    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String string) {
        onRefresh();
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
