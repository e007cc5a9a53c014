/*
 * Shows the paged list of gifts the current user has sent. Each page is fetched through
 * GetGiftDetailPresenter and shown in a ShouYiListAdapter. The base list activity drives the
 * cycle: init builds the adapter and presenter, getData asks for a page, and setData hands the
 * result to the adapter along with the refresh, load-more and empty-view flags. Tapping an avatar
 * opens that user's profile.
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

public class SendGiftActivity extends BaseDetailListActivity<ShouYiBean> {

    GetGiftDetailPresenter mGetGiftDetailPresenter;
    /**
     * Tag given to the presenter so that its callbacks can be told apart from other requests.
     */
    String giftDetailTag="sendgiftDetail";

    @Override
    void init() {
        RxBus.getDefault().register(this);
        publicTitle.setTitleTv("送出的礼物");
        adapter=new ShouYiListAdapter(this,this,1);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        mGetGiftDetailPresenter=new GetGiftDetailPresenter(giftDetailTag,this);
    }

    @Override
    void getData(int pageNum) {
        // Asks for page pageNum with 10 items per page; the result comes back through setData.
        mGetGiftDetailPresenter.giftDetail("2",pageNum,10);
    }

    @Override
    void setData(List<ShouYiBean> list, boolean eventIsRefresh, boolean canLoadMore, boolean showEmptyView) {
        // Replaces the held list with the one delivered, so mList always matches what the adapter
        // was last given.
        mList=list;
        ((ShouYiListAdapter)adapter).setList(mList,eventIsRefresh,canLoadMore,showEmptyView);
    }

    @Override
    void itemClick(View view, Object object) {
        // Only clicks on the view with id R.id.iv are handled; any other view in the item is
        // ignored.
        if(view.getId()==R.id.iv){
            ShouYiBean mShouYiBean= (ShouYiBean) object;
            // An entry whose user id equals the logged-in user's id opens nothing, so the user
            // never lands on their own profile.
            if (TextUtils.equals(mShouYiBean.getUser_id(), AMTApplication.getUserInfo().getUserId())){
                return;
            }
            Intent mIntent=new Intent(SendGiftActivity.this, UserDetailActivity.class);
            mIntent.putExtra("user_id",mShouYiBean.getUser_id());
            startActivity(mIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init; it runs after super.onDestroy here.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
