/*
 * Shows the user's submitted feedback as a paged pull-to-refresh list of ten items per page.
 * initData wires the adapter and a load-more scroll listener, then getDateList asks
 * MyFeedBackPresenter for page 1. Results arrive in onSuccess or onFailure, which check the tag
 * and then replace the list, append to it, or show the empty view. Tapping a photo opens
 * TouchImageViewActivity with a shared-element transition. onActivityReenter keeps the returned
 * extras in bundle, and the exit callback set in onSuccess uses them to map the transition back to
 * the thumbnail at the returned index.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.FeedBack;
import com.dorteza.zyz.bean.MyFeedBack;
import com.dorteza.zyz.config.RxBusCode;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.MyFeedBackPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.MyFeedBackAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.widget.PublicSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.List;
import java.util.Map;

//意见反馈列表
public class MyFeedBackActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {

    PublicTitle publicTitle;
    PublicSwipeRecyclerView publicSwipeRecyclerView;
    TextView feedBackBtn;

    RecyclerViewOnScrollListener scrollListener;
    MyFeedBackAdapter adapter;

    /**
     * Passed to the presenter and compared in onSuccess and onFailure, so only results of this
     * list request are handled.
     */
    String myFeedbackTag = "myFeedback";
    MyFeedBackPresenter myFeedBackPresenter;

    /**
     * Holds every page loaded so far: it is replaced on refresh and appended to on load more. The
     * item index in the adapter's click string indexes into it.
     */
    List<FeedBack> mList;
    /**
     * One-based page number: getDateList resets it to 1 on refresh and increments it for load
     * more, and onSuccess steps it back when a later page comes back empty.
     */
    int curPage = 1;
    /**
     * Mode of the latest request, set in getDateList before the call so the callbacks can choose
     * between replacing and appending, and between the empty view and stopping load more.
     */
    boolean isMore = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        publicSwipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);
        feedBackBtn = (TextView) findViewById(R.id.public_btn_tv_feedback);
    }

    @Override
    public void initData() {
        // Registration lets getPhotoSuc receive FEEDBACK_REFRESH; onDestroy unregisters it.
        RxBus.getDefault().register(this);

        publicSwipeRecyclerView.init(this);
        publicTitle.setTitleTv(getString(R.string.myfeedback_title));
        feedBackBtn.setText(R.string.admin_feedback);
        ViewGradientDrawable.setViewGradientDrawable(feedBackBtn, 0, 0, 22, R.color.color_40a1ff);
        HelpUtil.setViewCompat(feedBackBtn, 3, 0);

        // The adapter reports a photo tap as a "photoIndex|itemIndex" string. For example, "2|5"
        // sends the sixth feedback's photo string with start position 2, and uses that string's
        // third "|"-separated entry as the transition name.
        adapter = new MyFeedBackAdapter(this, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object obj) {
                //查看子条目的图片详情
                itemPosition = Integer.parseInt(((String) obj).split("\\|")[1]);
                // itemPosition and clickedView are kept for onMapSharedElements, which finds the
                // thumbnail list as the clicked view's grandparent RecyclerView.
                clickedView = v;
                ActivityCompat.startActivity(MyFeedBackActivity.this, new Intent(MyFeedBackActivity.this, TouchImageViewActivity.class)
                        .putExtra("images", mList.get(Integer.parseInt(((String) obj).split("\\|")[1])).getPhoto())
                        .putExtra("position", Integer.parseInt(((String) obj).split("\\|")[0])), ActivityOptionsCompat.makeSceneTransitionAnimation(MyFeedBackActivity.this, v, mList.get(Integer.parseInt(((String) obj).split("\\|")[1])).getPhoto().split("\\|")[Integer.parseInt(((String) obj).split("\\|")[0])]).toBundle());

            }
        });
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);

        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Load more is skipped while a pull-to-refresh runs, so the two requests do not
                // both move curPage and rewrite mList.
                if (publicSwipeRecyclerView.isRefreshing()) {
                    return;
                }
                //获取列表
                getDateList(true);
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);

        myFeedBackPresenter = new MyFeedBackPresenter(myFeedbackTag, this);
        // The first load must come after scrollListener and the presenter exist, because
        // getDateList uses both.
        getDateList(false);

    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_myfeedback;
    }

    @Override
    public void onRefresh() {
        // Clearing bundle keeps the exit callback from reusing an index returned by an earlier
        // viewer session after the list reloads.
        bundle = null;
        getDateList(false);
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
    public void onFailure(String tag, String errorNo, String strMsg) {
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.equals(tag, myFeedbackTag)) {
            return;
        }
        // A failed first page shows the empty view. A failed later page only calls
        // setMoreLoad(false), and the next refresh sets it back to true.
        if (!isMore) {
            setEmptyView();
        } else {
            scrollListener.setMoreLoad(false);
        }
    }

    boolean isShowHead;

    boolean isShowFoot;


    @Override
    public void onSuccess(String tag, Object obj) {
        if (isFinishing()) {
            return;
        }

        if (!TextUtils.equals(tag, myFeedbackTag)) {
            return;
        }

        MyFeedBack myFeedBack = (MyFeedBack) obj;
        List<FeedBack> list = myFeedBack.getList();

        // An empty first page shows the empty view. An empty later page undoes the increment, so
        // page 3 returning nothing puts curPage back at 2 and the next load more asks for page 3
        // again.
        if (list == null || list.isEmpty()) {
            if (!isMore) {
                setEmptyView();
            } else {//加载更多
                curPage--;
            }
            return;
        }

        // The footer shows only when a load-more page has fewer than ten items. For example, seven
        // items on page 2 show it, while a short first page does not.
        isShowFoot = list != null && list.size() < 10 && isMore;

        if (isMore) {
            mList.addAll(list);
        } else {
            mList = list;
        }

        setDateList(mList, isMore, isShowHead, isShowFoot);

        // The callback is reset on every success. After returning from the image viewer, bundle
        // holds the "index" extra. The mapping then replaces the default shared elements with the
        // child at that index in the clicked item's image list, keyed by that photo's name, and
        // clears bundle so later transitions keep their default mapping.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (bundle != null) {
                    int intExtra = bundle.getInt("index", 0);
                    sharedElements.clear();
                    names.clear();
                    sharedElements.put(mList.get(itemPosition).getPhoto().split("\\|")[intExtra],
                            ((RecyclerView) clickedView.getParent().getParent()).getChildAt(intExtra));
                    bundle = null;
                }
            }
        });
    }


    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        ViewClick.OnClick(feedBackBtn, this);
    }

    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            case R.id.public_empty_view:
                // The empty view reaches this case because setEmptyView registers this activity as
                // its click listener.
                onRefresh();
                break;
            case R.id.public_btn_tv_feedback:
                HelpUtil.startActivity(this, FeedBackActivity.class, false);
                break;
        }
    }

    /**
     * 获取列表
     */
    private void getDateList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            // A refresh turns load more back on after a failed page turned it off.
            scrollListener.setMoreLoad(true);
        }
        // The page size of 10 matches the size-below-ten footer test in onSuccess.
        myFeedBackPresenter.getFeedBackList(curPage, 10);
    }

    /**
     * 设置列表数据
     *
     * @param list
     * @param isMore
     * @param isShowHead
     * @param isShowFoot
     */
    private void setDateList(List<FeedBack> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Hides the empty view and shows the list, reversing setEmptyView after a later successful
        // load.
        publicSwipeRecyclerView.setEmptyViewVisibility(View.GONE);
        publicSwipeRecyclerView.setRefreshLayoutVisibility(View.VISIBLE);
        adapter.setList(list, false, isShowHead, isShowFoot);
    }

    public void setEmptyView() {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.wudingdan, getString(R.string.no_data));
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    private View clickedView;

    private int itemPosition;

    private Bundle bundle;

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The returned extras are copied and read once by onMapSharedElements. This assumes the
        // viewer returns non-null data.
        bundle = new Bundle(data.getExtras());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    //发表意见之后刷新列表
    @RxSubscribe(code = RxBusCode.FEEDBACK_REFRESH, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(String key) {
        // FEEDBACK_REFRESH is posted after new feedback is sent, so the list reloads from page 1.
        onRefresh();
    }
}
