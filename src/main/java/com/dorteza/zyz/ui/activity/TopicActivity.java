/*
 * Lists topics loaded through GetTopicPresenter in a swipe-refresh list. Tapping a row posts that
 * topic on RxBus under code 105 and closes the screen. The presenter reports back through
 * showLoading, hideLoading and onSuccess, and onSuccess either fills the adapter or shows an empty
 * view. Each load, whether at start or from onRefresh, fetches the whole list, and no page number
 * is sent.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.TopicBean;
import com.dorteza.zyz.presenter.GetTopicPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.TopicAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {
    PublicTitle publicTitle;

    PublicSwipeRecyclerView publicSwipeRecyclerView;
    TopicAdapter adapter;

    List<TopicBean> mList = new ArrayList<TopicBean>();
    int curPage = 1;

    /**
     * Tag given to the presenter as its source name and reused as the from argument for the empty
     * view.
     */
    String GetTopicTag = "GetTopicPresenter";
    GetTopicPresenter mGetTopicPresenter;

    @Override
    public void initData() {
        publicSwipeRecyclerView.init(this);

        publicTitle.setTitleTv("添加话题");

        adapter = new TopicAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        mGetTopicPresenter = new GetTopicPresenter(GetTopicTag, this);

        // The first load has to come after the presenter is created, because getDateList calls
        // through mGetTopicPresenter.
        getDateList();
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = findViewById(R.id.public_title_fl);
        publicSwipeRecyclerView = findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;

            case R.id.rl:
                // For the rl view the second argument carries the tapped row's TopicBean, so this
                // cast relies on the adapter passing one.
                TopicBean item = (TopicBean) obj;
                // Event code 105 marks the picked topic, and a subscriber elsewhere has to listen
                // for that same code to receive it.
                RxBus.getDefault().post(105, item);

                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        getDateList();
    }

    private void getDateList() {
        mGetTopicPresenter.getTopic();
    }


    @Override
    public void showLoading(String from) {
        publicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String from) {
        publicSwipeRecyclerView.finshRefresh();
    }

    @Override
    public void onFailure(String from, String errorNo, String strMsg) {

    }

    @Override
    public void onSuccess(String from, Object data) {
        // The result replaces the stored list outright, and the cast assumes the presenter
        // delivers a List of TopicBean; an empty list takes the placeholder branch.
        mList = (List<TopicBean>) data;

        if (mList.isEmpty()) {
            setEmptyView(GetTopicTag);
        } else {
            setDateList(mList);
        }
    }

    private void setDateList(List<TopicBean> mList) {
        publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);

        adapter.setList(mList);
    }

    public void setEmptyView(String from) {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_detail_list;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
