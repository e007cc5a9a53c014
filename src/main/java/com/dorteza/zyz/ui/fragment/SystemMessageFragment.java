/*
 * Lists system messages ten per page in a swipe-refresh recycler view. getDateList sets the mode
 * and page and asks MessageListPresenter for that page; onSuccess either replaces mList or appends
 * to it, and setDateList copies the result into mMessages for the adapter. The first load and
 * pull-to-refresh fetch page 1, and the scroll listener fetches the next page unless a refresh is
 * running. Tapping an item sets its status and opens the feedback or detail screen, depending on
 * its type.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.Message;
import com.dorteza.zyz.presenter.MessageListPresenter;
import com.dorteza.zyz.ui.activity.MessageDetailActivity;
import com.dorteza.zyz.ui.activity.MyFeedBackActivity;
import com.dorteza.zyz.ui.adapter.MessageAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.HelpUtil;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    PublicSwipeRecyclerView publicSwipeRecyclerView;

    MessageAdapter adapter;

    /**
     * Load-more is re-enabled on each reset to page 1 and disabled when a load-more request fails.
     */
    RecyclerViewOnScrollListener scrollListener;

    MessageListPresenter presenter;
    String messageListTag = "messageList";

    /**
     * Holds every page fetched so far; the adapter gets a copy of it (mMessages), not the list
     * itself.
     */
    List<Message> mList = new ArrayList<>();
    /**
     * Page numbers start at 1 and are raised before each load-more request.
     */
    int curPage = 1;
    /**
     * Set by getDateList and read by the callbacks, so it always describes the most recent
     * request.
     */
    boolean isMore = false;

    @Override
    protected int createViewLayoutId() {
        return R.layout.public_custom_swipe_recyclerview;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        publicSwipeRecyclerView = view.findViewById(R.id.public_swipe_recyclerview);
    }

    @Override
    protected void initData() {
        publicSwipeRecyclerView.init(this);

        // Skipping load-more during a refresh keeps curPage from moving while page 1 is being
        // reloaded.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!publicSwipeRecyclerView.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        RecyclerViewDivider divider = new RecyclerViewDivider(getActivity(), 0, 1,
                HelpUtil.getColor(R.color.color_f0f0f0));
        publicSwipeRecyclerView.addItemDecoration(divider);
        adapter = new MessageAdapter(getActivity(), this);
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        // getDateList uses both the presenter and scrollListener, so both must exist before the
        // first call.
        presenter = new MessageListPresenter(messageListTag, this);
        getDateList(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object data) {
        switch (v.getId()) {
            case R.id.item_message_rl:
                // data is the tapped position; a null position is ignored.
                if (data == null) {
                    return;
                }

                // The position indexes mMessages, which is the list the adapter currently shows.
                Message message = mMessages.get((Integer) data);

                // Status 1 is set locally and the list redrawn before the next screen opens.
                message.setStatus(1);

                adapter.notifyDataSetChanged();
                // Type 1 opens MyFeedBackActivity with the message id; any other type opens
                // MessageDetailActivity with only the type.
                if (message.getType() == 1) {
                    Intent intent = new Intent(getActivity(), MyFeedBackActivity.class);
                    intent.putExtra("message_id", message.getMessageId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                    intent.putExtra("type", message.getType());
                    startActivity(intent);
                }


                break;
        }
    }


    @Override
    public void onSuccess(String tag, Object data) {
        if (!isAdded()) return;
        List<Message> bean  = (List<Message>)data;
        if (bean == null || bean.isEmpty()) {
            // An empty load-more page lowers curPage, so after page 3 comes back empty the next
            // scroll asks for page 3 again; an empty first page clears the list instead.
            if (isMore) {
                curPage--;
            } else {
                // An empty first page or refresh clears the list and shows the empty view.
                mList = new ArrayList<>();
                setDateList(mList, false, isShowHead, false);
                setEmptyView(tag);
                return;
            }
        }

        // The footer shows only on load-more with fewer than 10 items: 7 items on page 3 shows it,
        // 7 on page 1 does not.
        isShowFoot = bean != null && bean.size() < 10 && isMore;

        if (isMore) {
            if (bean != null) {
                mList.addAll(bean);
            }
        } else {
            // A refresh or first load replaces the whole list with the new page.
            mList = bean;
        }
        setDateList(mList, isMore, isShowHead, isShowFoot);
    }

    List<Message> mMessages;
    boolean isShowHead, isShowFoot;

    @Override
    public void onFailure(String tag, String code, String errmsg) {
        if (!isAdded()) return;
        // A failed first load shows the empty view; a failed load-more only stops further paging.
        if (!isMore) {
            setEmptyView(tag);
        } else {
            scrollListener.setMoreLoad(false);
        }
    }

    @Override
    public void showLoading(String tag) {
        publicSwipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        publicSwipeRecyclerView.finshRefresh();
    }

    @Override
    public void onRefresh() {
        getDateList(false);
    }

    /**
     * Page 1 for a refresh, the next page for load-more; page size is fixed at 10, which matches
     * the footer test in onSuccess.
     */
    private void getDateList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        presenter.getMessageList(true, curPage, 10);
    }

    /**
     * The data is copied into a new list, so later changes to mList reach the adapter only on the
     * next call.
     */
    private void setDateList(List<Message> data, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        mMessages = new ArrayList<>();
        mMessages.addAll(data);
        adapter.setList(mMessages, isMore, isShowHead, isShowFoot);
    }

    /**
     * Taps on the empty view are routed to this fragment's onClick.
     */
    public void setEmptyView(String tag) {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }
}
