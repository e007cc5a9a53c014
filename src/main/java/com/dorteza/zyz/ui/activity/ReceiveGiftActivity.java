/*
 * Lists received gifts as ShouYiBean rows on top of BaseDetailListActivity. getData asks
 * GetGiftDetailPresenter for pages of ten with "1" as the first argument. setData stores the rows
 * in mList and feeds the adapter. Tapping a row's iv view opens that user's detail page.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ShouYiBean;
import com.dorteza.zyz.presenter.GetGiftDetailPresenter;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapter.ShouYiListAdapter;

import java.util.List;

public class ReceiveGiftActivity extends BaseDetailListActivity<ShouYiBean> {

    GetGiftDetailPresenter mGetGiftDetailPresenter;
    String giftDetailTag = "reseivegiftDetail";

    @Override
    void init() {
        RxBus.getDefault().register(this);
        publicTitle.setTitleTv("收到的礼物");
        adapter = new ShouYiListAdapter(this, this, 0);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        mGetGiftDetailPresenter = new GetGiftDetailPresenter(giftDetailTag, this);
    }

    @Override
    void getData(int page) {
        mGetGiftDetailPresenter.giftDetail("1", page, 10);
    }

    @Override
    void setData(List<ShouYiBean> data, boolean isRefresh, boolean hasMore, boolean isEmpty) {
        mList=data;
        ((ShouYiListAdapter) adapter).setList(data,isRefresh,hasMore,isEmpty);
    }

    @Override
    void itemClick(View v, Object o) {
        // Only the iv view reacts; a tap on the signed-in user's own entry does nothing.
        if (v.getId() == R.id.iv) {
            ShouYiBean item=(ShouYiBean)o;
            if(TextUtils.equals(item.getUser_id(), AMTApplication.getUserInfo().getUserId())){
                return;
            }
            Intent intent=new Intent(this,UserDetailActivity.class);
            intent.putExtra("user_id",item.getUser_id());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from RxBus after the base teardown.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
