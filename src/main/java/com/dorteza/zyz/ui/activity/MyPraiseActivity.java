/*
 * Shows the praises the user has received as a paged list built on BaseDetailListActivity. init
 * adds a 10dp divider, sets MyLikeListAdapter and creates MyPraisePresenter, and getData requests
 * ten items per page. setData stores the list and passes it to the adapter with the paging flags.
 * Tapping an item opens a trend or video detail screen depending on its type. Bus code 16 triggers
 * onRefresh.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.presenter.MyPraisePresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.MyLikeListAdapter;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;

import java.util.List;

/**
 * 类描述：我收到的赞 <br>
 */
public class MyPraiseActivity extends BaseDetailListActivity<Trend> {

    String MyPraiseTag = "myPraise";
    MyPraisePresenter mMyPraisePresenter;

    @Override
    void init() {
        RxBus.getDefault().register(this);
        publicTitle.setTitleTv(getString(R.string.my_praise));

        RecyclerViewDivider recyclerViewDivider = new RecyclerViewDivider(this, 0, DeviceUtils.dip2px(10), HelpUtil.getColor(R.color.color_f5f5f5));
        publicSwipeRecyclerView.addItemDecoration(recyclerViewDivider);

        adapter = new MyLikeListAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        mMyPraisePresenter = new MyPraisePresenter(MyPraiseTag, this);
    }

    @Override
    void getData(int page) {
        // Requests the given page with ten items.
        mMyPraisePresenter.myPraise(true, page, 10);
    }

    List<Trend> mTrendList;

    @Override
    void setData(List<Trend> mList, boolean loadMore, boolean isShowHead, boolean isShowFoot) {
        // Keeps the base class's mList the same list the adapter shows, so later appends and item
        // lookups stay aligned.
        this.mList = mList;

        ((MyLikeListAdapter) adapter).setList(mList, loadMore, isShowHead, isShowFoot);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    void itemClick(View view, Object obj) {
        switch (view.getId()) {
            case R.id.rl:
                Trend trend = (Trend) obj;
                // Type 1 opens TrendDetailActivity and any other type opens VideoDetailActivity2;
                // both receive dynamic_id as "trendId".
                if (trend.getType() == 1) {
                    //跳转到动态详情
                    startActivity(new Intent(this, TrendDetailActivity.class).putExtra("trendId", trend.getDynamic_id()));
                } else {
                    startActivity(new Intent(this, VideoDetailActivity2.class).putExtra("trendId", trend.getDynamic_id()));
                }
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Received because init registers this activity on the bus; it reloads the list through the
     * base class's onRefresh.
     */
    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String key) {
        onRefresh();
    }
}
