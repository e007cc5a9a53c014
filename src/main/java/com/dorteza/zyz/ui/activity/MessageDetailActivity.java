/*
 * Shows a paged list of Message items in a swipe-refresh recycler view. init reads the "type"
 * extra from the launching intent, with 0 when it is absent, sets the system message title, adds a
 * divider and a MessageDetailAdapter, and creates a presenter tagged "messageList". getData asks
 * that presenter for the given page, filtered by type, and setData passes each result, with its
 * refresh and more-pages flags, to the adapter.
 */
package com.dorteza.zyz.ui.activity;

import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Message;
import com.dorteza.zyz.presenter.MessageDetailListPresenter;
import com.dorteza.zyz.ui.adapter.MessageDetailAdapter;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.HelpUtil;

import java.util.List;

public class MessageDetailActivity extends BaseDetailListActivity<Message> {
    /**
     * Tag handed to the presenter to mark this screen's list requests.
     */
    String messageListTag = "messageList";
    MessageDetailListPresenter presenter;
    int type;

    @Override
    void init() {
        type = getIntent().getIntExtra("type", 0);
        publicTitle.setTitleTv(getString(R.string.message_system_title));
        RecyclerViewDivider myDivider = new RecyclerViewDivider(MessageDetailActivity.this,
                0, 1, HelpUtil.getColor(R.color.color_f0f0f0));
        publicSwipeRecyclerView.addItemDecoration(myDivider);
        adapter = new MessageDetailAdapter(this, this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        // getData uses presenter, so init must run before any page is requested.
        presenter = new MessageDetailListPresenter(messageListTag,this);
    }



    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    void getData(int currentPage) {
        // Each page request asks for ten messages of the type read in init.
        presenter.getMessageDetailList(true, type, currentPage, 10);
    }

    @Override
    void setData(List<Message> data, boolean isRefresh, boolean isHasMore, boolean isNoData) {
        ((MessageDetailAdapter) adapter).setList(data, isRefresh, isHasMore, isNoData);
    }

    @Override
    void itemClick(View itemView, Object o) {

    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
