package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.presenter.DynamicMentionMyPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.AtMeListAdapter;

import java.util.List;

/**
 * Lists trends that mention the current user. Paging and refresh come from BaseDetailListActivity.
 */
public class AtMeActivity extends BaseDetailListActivity<Trend>{

    DynamicMentionMyPresenter mDynamicMentionMyPresenter;
    String DynamicMentionMyPresenterTag="DynamicMentionMyPresenter";

    @Override
    void init() {
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        publicTitle.setTitleTv("@我的");
        adapter=new AtMeListAdapter(this,this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        mDynamicMentionMyPresenter=new DynamicMentionMyPresenter(DynamicMentionMyPresenterTag,this);
    }

    @Override
    void getData(int curPage) {
        // Fixed page size of 10.
        mDynamicMentionMyPresenter.dynamicMentionMy(curPage,10);
    }

    @Override
    void setData(List<Trend> mList, boolean isFirst, boolean isEnd, boolean isInit) {
        this.mList=mList;
        ((AtMeListAdapter)adapter).setList(mList,isFirst,isEnd,isInit);
    }

    @Override
    void itemClick(View v, Object object) {
        int id = v.getId();
        if (id == R.id.rl) {
            Trend trend = (Trend) object;
            // Type 1 opens the trend detail. Every other type opens the video detail. Both receive
            // the dynamic id as "trendId".
            if (trend.getType()==1) {
                Intent intent = new Intent(this, TrendDetailActivity.class);
                intent.putExtra("trendId", trend.getDynamic_id());
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, VideoDetailActivity2.class);
                intent.putExtra("trendId", trend.getDynamic_id());
                startActivity(intent);
            }

        }else if(id==R.id.head_iv) {
            Trend data = (Trend) object;
            // Tapping your own avatar does nothing. Only other users open UserDetailActivity.
            if (TextUtils.equals(data.getUser_id(), AMTApplication.getUserInfo().getUserId()))
                return;
            Intent intent = new Intent(this, UserDetailActivity.class);
            intent.putExtra("user_id", data.getUser_id());
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
