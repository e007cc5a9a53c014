/*
 * Shows one user's posts in a paged list and handles the actions on each row: opening detail or
 * video screens, liking, collecting, sharing, gifting, reporting or deleting, and opening photos
 * with a shared-element transition. initData reads the userId and isSeeTrend arguments, registers
 * with RxBus and requests page 1. getDateList sends page requests, and each presenter answers
 * through onSuccess or onFailure, which tell the replies apart by tag string. Click handlers store
 * the touched row in position or mTrend before sending a request, and onSuccess reads those same
 * fields, so they must still point at that row when the reply lands. Dialog choices come back as
 * RxBus events handled by the @RxSubscribe methods, which act on mTrend.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ShareInfoBean;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.GetUserDynamicListPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCollectPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicLikePresenter;
import com.dorteza.zyz.presenter.PostDeleteUserDynamicPresenter;
import com.dorteza.zyz.presenter.ShareDynamicPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.TouchImageViewActivity;
import com.dorteza.zyz.ui.activity.TrendDetailActivity;
import com.dorteza.zyz.ui.activity.UserReportActivity;
import com.dorteza.zyz.ui.activity.VideoDetailActivity2;
import com.dorteza.zyz.ui.activity.ZhenBiMoneyActivity;
import com.dorteza.zyz.ui.adapter.TrendUserAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.GiftDialog;
import com.dorteza.zyz.ui.dialog.RecycleViewDialog;
import com.dorteza.zyz.ui.dialog.ShareDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.widget.PublicNoSwipeRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户动态列表
 */
public class UserTrendListFragment extends BaseFragment {

    /**
     * Holds both the list and its empty view; setEmptyView, setEmptyViewVisibility and
     * setRecyclerViewVisibility switch between them.
     */
    PublicNoSwipeRecyclerView publicSwipeRecyclerView;

    /**
     * Shown in place of the list when isSeeTrend is false; a tap posts RxBus code 228 through
     * onClick.
     */
    private TextView hint_tv;
    /**
     * Looked up in initView, but initData declares a local of the same name for the item
     * decoration, which shadows this field there.
     */
    private View divider;
    //分页
    int curPage = 1;
    //是否加载更多
    boolean isMore = false;
    //显示头部尾部
    boolean isShowHead = false;
    /**
     * Set in onSuccess so the adapter can show its footer after a short load-more page; isShowHead
     * stays false throughout this class.
     */
    boolean isShowFoot = false;
    //动态数据
    List<Trend> mList = new ArrayList<>();
    //接口方法TAG
    String postAddUserDynamicLikeTag = "postAddUserDynamicLike";
    /**
     * Each presenter gets one of these tags and passes it back to onSuccess and onFailure, which
     * compare it with TextUtils.equals, so the strings must stay distinct.
     */
    String GetUserDynamicListTag = "GetUserDynamicList";
    String postDeleteUserDynamicTag = "postDeleteUserDynamic";
    String postAddUserDynamicCollectTag = "postAddUserDynamicCollect";
    String ShareDynamictag = "ShareDynamicPresenter";
    //接口
    GetUserDynamicListPresenter mGetUserDynamicListPresenter;
    /**
     * Only the list presenter is built in initData; the like, delete, collect and share presenters
     * are built on first use and then reused.
     */
    PostAddUserDynamicLikePresenter mPostAddUserDynamicLikePresenter;
    PostDeleteUserDynamicPresenter mPostDeleteUserDynamicPresenter;
    PostAddUserDynamicCollectPresenter mPostAddUserDynamicCollectPresenter;
    ShareDynamicPresenter mShareDynamicPresenter;
    //适配器
    TrendUserAdapter adapter;
    //传递参数
    String mUserId;
    /**
     * The row last acted on. Row, more, comment, share and gift clicks set it; showPop,
     * showMoreDialog, shareNum, deleteTrend, reportClick and the delete and share branches of
     * onSuccess read it.
     */
    private Trend mTrend;
    private String mTrendId;
    //列表位置
    int position;
    //该用户是否开通查看动态权限
    private boolean isSeeTrend;
    /**
     * Extras handed back by reenter (code 112). The exit shared-element callback reads them once
     * and then sets the field to null, so a later transition keeps its default mapping.
     */
    private Bundle bundle;
    /**
     * Row index parsed from the tapped photo's tag, kept in a field so the transition callback
     * registered for it can find the row later.
     */
    private int imagePosition;
    //上传点赞记录数据
    int praiseStatus;
    /**
     * Like praiseStatus, records whether the row was already collected (1) when the request was
     * sent; onSuccess flips the row the other way and flips this value too.
     */
    int collectStatus;

    //分享
    private ShareDialog mShareDialog;
    /**
     * Created on the first share and reused, together with mShareDialog.
     */
    private ShareUtil mShareUtil;

    NestedScrollView nestedScrollView;
    /**
     * Calls getDateList(true) from onLoadMore; each page-1 load calls setMoreLoad(true) on it.
     */
    RecyclerViewOnScrollListener scrollListener;

    private PopupWindow mMorePopupWindow;
    /**
     * Natural size of the popup content, measured in showPop and used to place the popup beside
     * its anchor.
     */
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    /**
     * The tapped photo view; the exit callback walks up two parents to a RecyclerView and takes
     * the child at the index returned by the photo viewer.
     */
    private View imageView;

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_user_trend_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        publicSwipeRecyclerView = view.findViewById(R.id.public_swipe_recyclerview);

        divider = view.findViewById(R.id.divider);
        hint_tv = view.findViewById(R.id.hint_tv);
        // Registers this fragment for taps on hint_tv; the hint_tv branch of onClick handles them.
        ViewClick.OnClick(hint_tv, this);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Order matters: the arguments and the list presenter must exist before the first request, and
     * scrollListener must be assigned before the closing getDateList(false), because a page-1 load
     * calls scrollListener.setMoreLoad.
     */
    @Override
    protected void initData() {
        //参数
        Bundle arguments = getArguments();
        // Requires arguments carrying userId. isSeeTrend defaults to true when absent; false makes
        // getDateList show hint_tv instead of requesting data.
        mUserId = arguments.getString("userId");
        isSeeTrend = arguments.getBoolean("isSeeTrend", true);
        //接口
        mGetUserDynamicListPresenter = new GetUserDynamicListPresenter(GetUserDynamicListTag, this);
        RxBus.getDefault().register(this);
        //列表
        publicSwipeRecyclerView.init();
        // Draws a 10dp gap in color_f5f5f5 between rows, with the dp converted to pixels for the
        // device.
        RecyclerViewDivider divider = new RecyclerViewDivider(getActivity(), 0,
                DeviceUtils.dip2px(10.0F), HelpUtil.getColor(R.color.color_f5f5f5));
        publicSwipeRecyclerView.addItemDecoration(divider);
        // Dispatches on the clicked view's id, and o differs by id: a Trend for the row, the more
        // button, comment and share; an Integer row index for trend_more, praise, collect and
        // money; and a "photoIndex|rowIndex" string for public_image_view.
        adapter = new TrendUserAdapter(getActivity(), new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object o) {
                //详情
                if (v.getId() == R.id.item_my_trend_rl) {
                    mTrend = (Trend) o;
                    // Type 1 opens TrendDetailActivity and every other type opens
                    // VideoDetailActivity2; both receive only the trend id.
                    if (mTrend.getType() == 1) {
                        Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                        intent.putExtra("trendId", mTrend.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), VideoDetailActivity2.class);
                        intent.putExtra("trendId", mTrend.getId());
                        startActivity(intent);
                    }
                } else if (v.getId() == R.id.trend_more) {
                    position = (int) o;
                    // mTrend is set before showPop because the popup reads its like and collect
                    // flags.
                    mTrend = mList.get(position);
                    showPop(v, position);
                } else if (v.getId() == R.id.item_my_trend_more) {
                    mTrend = (Trend) o;
                    // showMoreDialog offers delete or report depending on whether mTrend belongs
                    // to the signed-in user.
                    showMoreDialog();
                    //喜欢
                } else if (v.getId() == R.id.item_fragment_my_trend_praise) {
                    position = (int) o;
                    if (mPostAddUserDynamicLikePresenter == null) {
                        mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter
                                (postAddUserDynamicLikeTag, UserTrendListFragment.this);
                    }
                    // Saves the state before the request. A row with my_like_count 1 and
                    // like_count 8 is sent with praiseStatus 1; on success onSuccess sets
                    // my_like_count 0 and like_count 7.
                    if (mList.get(position).getMy_like_count() == 1) {
                        praiseStatus = 1;
                    } else {
                        praiseStatus = 0;
                    }
                    mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(mList.get(position)
                            .getId());
                    //收藏
                } else if (v.getId() == R.id.item_fragment_my_trend_collect) {
                    position = (int) o;
                    if (mPostAddUserDynamicCollectPresenter == null) {
                        mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter
                                (postAddUserDynamicCollectTag, UserTrendListFragment.this);
                    }
                    if (mList.get(position).getMy_collection_count() == 1) {
                        collectStatus = 1;
                    } else {
                        collectStatus = 0;
                    }
                    // The collect request sends both the trend id and the trend owner's id.
                    mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(mList.get
                            (position).getId(), mList.get(position).getUser_id());
                    //评论
                } else if (v.getId() == R.id.item_fragment_my_trend_comment) {
                    mTrend = (Trend) o;
                    Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                    intent.putExtra("trendId", mTrend.getId());
                    startActivity(intent);
                    //送礼物
                } else if (v.getId() == R.id.item_fragment_my_trend_money) {
                    position = (int) o;
                    mTrend = mList.get(position);
                    // Gifting stops with a toast when the trend owner's id equals the signed-in
                    // user's id.
                    if (TextUtils.equals(mTrend.getUser_id(), AMTApplication.getUserInfo()
                            .getUserId())) {
                        showToast("不能给自己赠送礼物哦～");
                        return;
                    }
                    new GiftDialog(getActivity(), mTrend.getUser_id(), mTrend.getId(), 125, 151,
                            true).showDialog();

                    //分享
                } else if (v.getId() == R.id.item_fragment_my_trend_share) {
                    mTrend = (Trend) o;
                    ShareInfoBean shareInfoBean = new ShareInfoBean();
                    // split takes a regex, so the pipe is escaped to match it literally;
                    // "a.jpg|b.jpg" yields "a.jpg" as the share image.
                    shareInfoBean.share_img = mTrend.getPhoto().split("\\|")[0];
                    shareInfoBean.share_intr = mTrend.getTitle();
                    shareInfoBean.share_title = getResources().getString(R.string.share_title);
                    // The share link carries the trend id as its dynamic_id query value.
                    shareInfoBean.share_url = "http://app.example/index/share/dynamicShare?dynamic_id="
                            + mTrend.getId();
                    // share() also writes SHARE_NUM 5, which shareNum later checks before
                    // reporting the share.
                    share(shareInfoBean);
                } else if (v.getId() == R.id.public_image_view) {
                    // This local String shadows the int field position. A tag of "2|5" gives row 5
                    // and photo 2.
                    String position = (String) o;
                    imagePosition = Integer.parseInt(position.split("\\|")[1]);
                    imageView = v;
                    // Type 1 rows open the zoomable photo viewer with a transition; other rows
                    // open the video detail screen.
                    if (mList.get(imagePosition).getType() == 1) {
                        try {
                            // Runs when this screen maps its shared elements again after the
                            // viewer. If reenter stored extras, it maps the photo at the returned
                            // "index" under its URL, the same string used as the transition name
                            // at launch, so the return animation lands on the photo the viewer
                            // ended on.
                            ActivityCompat.setExitSharedElementCallback(getActivity(), new
                                    SharedElementCallback() {
                                        @Override
                                        public void onMapSharedElements(List<String>
                                                                                names, Map<String,
                                                View> sharedElements) {
                                            if (bundle != null) {
                                                int index = bundle.getInt("index", 0);
                                                // The default mapping is cleared first, so only the
                                                // one remapped photo takes part.
                                                sharedElements.clear();
                                                names.clear();
                                                // getChildAt counts only the attached children of
                                                // that RecyclerView; index 3 gives its fourth
                                                // attached child.
                                                sharedElements.put(mList.get(imagePosition)
                                                        .getPhoto().split("\\|")[index],
                                                        ((RecyclerView) imageView.getParent()
                                                                .getParent()).getChildAt(index));
                                                bundle = null;
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            // A failure here is only printed, and the viewer still starts below
                            // with the default mapping.
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(getActivity(), TouchImageViewActivity.class);
                        // The viewer gets the row's whole pipe-joined photo string plus the tapped
                        // photo index and the isUserTrend flag.
                        intent.putExtra("images", mList.get(Integer.parseInt(position.split("\\|")
                                [1])).getPhoto());
                        intent.putExtra("position", Integer.parseInt(position.split("\\|")[0]));
                        intent.putExtra("isUserTrend", true);
                        // The transition name is the tapped photo's URL: for "2|5", the third URL
                        // in row 5's photo string.
                        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation
                                (getActivity(), v, mList.get(Integer.parseInt(position.split("\\|")
                                        [1])).getPhoto().split("\\|")[Integer.parseInt(position
                                        .split("\\|")[0])]).toBundle();
                        ActivityCompat.startActivity(getActivity(), intent, bundle);
                    } else {
                        Intent intent = new Intent(getActivity(), VideoDetailActivity2.class);
                        intent.putExtra("trendId", mList.get(imagePosition).getId());
                        startActivity(intent);
                    }
                }
            }
        });
        publicSwipeRecyclerView.setRecyclerViewAdapter(adapter);
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list asks for the next page.
                getDateList(true);
            }
        };
        publicSwipeRecyclerView.addOnScrollListener(scrollListener);
        //列表数据
        getDateList(false);
    }

    /**
     * Builds a fresh popup on each call and fills its icons and click targets from mTrend and the
     * given row index.
     */
    private void showPop(View view, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.pop_trend_more, null,
                false);
        mMorePopupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background together with setOutsideTouchable lets a tap outside
        // dismiss it.
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, which
        // the offsets below need.
        customView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mShowMorePopupWindowWidth = customView.getMeasuredWidth();
        mShowMorePopupWindowHeight = customView.getMeasuredHeight();
        View contentView = mMorePopupWindow.getContentView();
        LinearLayout linearLayout = contentView.findViewById(R.id.ll);
        linearLayout.setBackgroundResource(R.mipmap.trend_pop_bg);
        ImageView like = contentView.findViewById(R.id.like);
        ImageView comment = contentView.findViewById(R.id.comment);
        ImageView collect = contentView.findViewById(R.id.collect);
        ImageView share = contentView.findViewById(R.id.share);
        ImageView gift = contentView.findViewById(R.id.gift);
        if (mTrend.getMy_like_count() == 1) {
            like.setImageResource(R.mipmap.heart_press);
        } else {
            like.setImageResource(R.mipmap.heart);
        }
        if (mTrend.getMy_collection_count() == 1) {
            collect.setImageResource(R.mipmap.collect_press);
        } else {
            collect.setImageResource(R.mipmap.collect);
        }
        // like, collect and gift carry the row index and comment and share carry the Trend,
        // matching the casts in onClick.
        ViewClick.OnClick(like, this, position);
        ViewClick.OnClick(comment, this, mTrend);
        ViewClick.OnClick(collect, this, position);
        ViewClick.OnClick(share, this, mTrend);
        ViewClick.OnClick(gift, this, position);

        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            int height = view.getHeight();
            // The x offset puts the popup's right edge 40px left of the anchor's left edge. The y
            // offset centres the popup 12.5px above the anchor's centre: with a 60px anchor and a
            // 100px popup, y is -(60+100+25)/2 = -92, which puts the popup's top 32px above the
            // anchor's top.
            mMorePopupWindow.showAsDropDown(view, -mShowMorePopupWindowWidth - 40, -(height +
                    mShowMorePopupWindowHeight + 25) / 2);
        }
    }

    /**
     * 分享回到计数
     */
    @RxSubscribe(code = 203, observeOnThread = EventThread.MAIN)
    public void shareNum(String num) {
        // Handles RxBus code 203. It reports a share only when SHARE_NUM equals 5, the value
        // share() writes before opening the dialog, and it uses mTrend, so mTrend must still be
        // the shared trend.
        int share_num = (int) SPUtil.get("SHARE_NUM", 0);
        if (share_num == 5) {
            if (mShareDynamicPresenter == null) {
                mShareDynamicPresenter = new ShareDynamicPresenter(ShareDynamictag, this);
            }
            mShareDynamicPresenter.shareDynamic(mTrend.getId(), AMTApplication.getUserInfo()
                    .getUserId());
        }
    }

    private void share(ShareInfoBean shareInfoBean) {
        // Marks the share as started from this screen so that shareNum will report it.
        SPUtil.put("SHARE_NUM", 5);
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(getActivity());
        }
        if (mShareUtil == null) {
            mShareUtil = ShareDialogUtil.initShare(getActivity());
        }
        ShareDialogUtil.showShareDialog(getActivity(), mShareDialog, mShareUtil, shareInfoBean);
    }

    /**
     * Handles the empty-view retry, the popup's buttons and hint_tv. Each popup branch dismisses
     * the popup first and then does the same work as the matching adapter branch.
     */
    @Override
    public void onClick(View v, Object o) {
        if (v.getId() == R.id.empty_rl) {
            // Tapping the empty view registered in setEmptyView reloads from page 1.
            getDateList(false);
            //喜欢
        } else if (v.getId() == R.id.like) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }
            position = (int) o;
            if (mPostAddUserDynamicLikePresenter == null) {
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter
                        (postAddUserDynamicLikeTag, UserTrendListFragment.this);
            }
            // Same snapshot as the adapter's praise branch: 1 means the row was liked before this
            // request.
            if (mList.get(position).getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(mList.get(position)
                    .getId());
            //收藏
        } else if (v.getId() == R.id.collect) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }
            position = (int) o;
            if (mPostAddUserDynamicCollectPresenter == null) {
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter
                        (postAddUserDynamicCollectTag, UserTrendListFragment.this);
            }
            // 1 means the row was already collected; onSuccess reverses it on success.
            if (mList.get(position).getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(mList.get
                    (position).getId(), mList.get(position).getUser_id());
            //分享
        } else if (v.getId() == R.id.share) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }
            mTrend = (Trend) o;
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.share_img = mTrend.getPhoto().split("\\|")[0];
            shareInfoBean.share_intr = mTrend.getTitle();
            shareInfoBean.share_title = getResources().getString(R.string.share_title);
            shareInfoBean.share_url = "http://app.example/index/share/dynamicShare?dynamic_id="
                    + mTrend.getId();
            share(shareInfoBean);
        } else if (v.getId() == R.id.comment) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }
            mTrend = (Trend) o;
            Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
            intent.putExtra("trendId", mTrend.getId());
            startActivity(intent);
            //送礼物
        } else if (v.getId() == R.id.gift) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }
            position = (int) o;
            mTrend = mList.get(position);
            if (TextUtils.equals(mTrend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                showToast("不能给自己赠送礼物哦～");
                return;
            }
            new GiftDialog(getActivity(), mTrend.getUser_id(), mTrend.getId(), 125, 151, true)
                    .showDialog();
        } else if (v.getId() == R.id.hint_tv) {
            // Posts code 228 with an empty payload; this fragment does not subscribe to that code.
            RxBus.getDefault().post(228, "");
        }
    }

    /**
     * 朋友圈权限修改
     *
     * @param message
     */
    @RxSubscribe(code = 180, observeOnThread = EventThread.MAIN)
    public void refreshFace(String message) {
        // Code 180 grants viewing, so isSeeTrend is forced true and page 1 is requested.
        isSeeTrend = true;
        getDateList(false);
    }

    /**
     * Code 125 shows the low-balance dialog built with code 124, the code xiaBiTopup subscribes
     * to.
     */
    @RxSubscribe(code = 125, observeOnThread = EventThread.MAIN)
    public void bountyMoney(String value) {
        showHintDialog(124, getString(R.string.left_xiabi_insufficient_hint1),
                getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
    }

    /**
     * Wraps BaseDialog: code names the dialog, touchCancelable goes to the constructor, cancelable
     * to setDepositDialog, and mObject is attached to the dialog.
     */
    public void showHintDialog(int code, String message, String leftCentent, String rightContent,
                               Object mObject, boolean cancelable, boolean touchCancelable) {
        BaseDialog mExitLoginDialog = new BaseDialog(getActivity(), code, 0, message,
                leftCentent, rightContent, touchCancelable);
        mExitLoginDialog.setDepositDialog(cancelable);
        mExitLoginDialog.setObject(mObject);
        mExitLoginDialog.showDialog();
    }

    /**
     * 下币充值
     *
     * @param message
     */
    @RxSubscribe(code = 124, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String message) {
        // Opens the recharge screen.
        startActivity(new Intent(getActivity(), ZhenBiMoneyActivity.class));
    }

    /**
     * The owner gets the removeTrend options with code 19, which moreClick subscribes to; anyone
     * else gets reportTrend with code 17, which reportClick subscribes to.
     */
    private void showMoreDialog() {
        if (TextUtils.equals(mTrend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] stringArray = getResources().getStringArray(R.array.removeTrend);
            RecycleViewDialog recycleViewDialog = new RecycleViewDialog(getActivity(),
                    stringArray, 1, 19);
            recycleViewDialog.showDialog();
        } else {
            String[] stringArray = getResources().getStringArray(R.array.reportTrend);
            RecycleViewDialog recycleViewDialog = new RecycleViewDialog(getActivity(),
                    stringArray, 1, 17);
            recycleViewDialog.showDialog();
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // A failed first page shows the empty view; a failed load-more steps curPage back and keeps
        // the rows shown. A failed like, collect, delete or share leaves the counts unchanged.
        if (TextUtils.equals(GetUserDynamicListTag, tag)) {
            if (isMore) {
                curPage--;
            } else {
                setEmptyView(tag);
            }
        }
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        if (TextUtils.equals(tag, GetUserDynamicListTag)) {
            List<Trend> dataList = (List<Trend>) obj;
            // Any list reply hides hint_tv and shows the list again.
            hint_tv.setVisibility(View.GONE);
            publicSwipeRecyclerView.setVisibility(View.VISIBLE);
            // An empty first page shows the empty view and stops. An empty load-more page steps
            // curPage back and goes on, so the list redraws unchanged.
            if (dataList == null || dataList.isEmpty()) {
                if (!isMore) {
                    setEmptyView(tag);
                    return;
                } else {
                    curPage--;
                }
            }

            // Page size is 10. A third page with 4 rows sets the footer. An empty page 2 steps
            // back to 1 and fails curPage > 1, so no footer; an empty page 3 steps back to 2 and
            // sets it.
            if (dataList != null && dataList.size() < 10 && isMore && curPage > 1) {
                isShowFoot = true;
            } else {
                isShowFoot = false;
            }
            // A load-more appends to mList, while a page-1 load replaces mList with the returned
            // list.
            if (isMore) {
                mList.addAll(dataList);
            } else {
                mList = dataList;
            }
            setDateList(mList, isMore, isShowHead, isShowFoot);
            //赞
        } else if (TextUtils.equals(tag, postAddUserDynamicLikeTag)) {
            // Applies the toggle locally once the server accepts it: status 0 adds one like and
            // marks the row liked, status 1 removes one and clears the mark.
            if (praiseStatus == 0) {
                mList.get(position).setMy_like_count(1);
                mList.get(position).setLike_count(mList.get(position).getLike_count() + 1);
                praiseStatus = 1;
            } else if (praiseStatus == 1) {
                praiseStatus = 0;
                mList.get(position).setMy_like_count(0);
                mList.get(position).setLike_count(mList.get(position).getLike_count() - 1);
            }
            adapter.notifyDataSetChanged();
            //收藏
        } else if (TextUtils.equals(tag, postAddUserDynamicCollectTag)) {
            // Same toggle for collections, on collection_count and my_collection_count.
            if (collectStatus == 0) {
                mList.get(position).setMy_collection_count(1);
                mList.get(position).setCollection_count(mList.get(position).getCollection_count() +
                        1);
                collectStatus = 1;
            } else if (collectStatus == 1) {
                collectStatus = 0;
                mList.get(position).setMy_collection_count(0);
                mList.get(position).setCollection_count(mList.get(position).getCollection_count() -
                        1);
            }
            adapter.notifyDataSetChanged();
            //删除动态
        } else if (TextUtils.equals(postDeleteUserDynamicTag, tag)) {
            showToast("动态删除成功");
            // List.remove(Object) removes the first element equal to mTrend, the trend chosen in
            // showMoreDialog.
            mList.remove(mTrend);
            adapter.notifyDataSetChanged();
            //分享回调
        } else if (TextUtils.equals(ShareDynamictag, tag)) {
            // Increments mTrend's share count in place and then redraws the list.
            mTrend.setShare_count(mTrend.getShare_count() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * With no viewing permission it shows only hint_tv, sends nothing and leaves curPage as it is.
     * load true asks for the next page; false resets to page 1 and turns load-more back on. Each
     * request asks for 10 rows.
     */
    private void getDateList(boolean load) {
        if (!isSeeTrend) {
            publicSwipeRecyclerView.setVisibility(View.GONE);
            hint_tv.setVisibility(View.VISIBLE);
            return;
        }
        isMore = load;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        mGetUserDynamicListPresenter.getUserDynamicList(mUserId, "0", curPage, 10);
    }

    /**
     * Hides the empty view, shows the list and passes the list with its flags to the adapter.
     */
    private void setDateList(List<Trend> list, boolean isMore, boolean isShowhead, boolean
            isShowFoot) {
        publicSwipeRecyclerView.setEmptyViewVisibility(View.INVISIBLE);
        publicSwipeRecyclerView.setRecyclerViewVisibility(View.VISIBLE);
        adapter.setList(list, isMore, isShowhead, isShowFoot, true);
    }

    /**
     * Shows the notrend image and text, and makes this fragment receive taps on the empty view for
     * onClick's empty_rl branch.
     */
    public void setEmptyView(String tag) {
        publicSwipeRecyclerView.setEmptyView(R.mipmap.notrend, getString(R.string.no_user_circle));
        publicSwipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @Override
    public void showLoading(String hint) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData, so the bus stops calling this fragment after it is
        // destroyed.
        RxBus.getDefault().unregister(this);
    }

    /**
     * 刪除動態
     *
     * @param value
     */
    @RxSubscribe(code = 19, observeOnThread = EventThread.MAIN)
    public void moreClick(int value) {
        // Handles code 19 with the index chosen in the removeTrend list; only index 0 acts, asking
        // for confirmation with dialog code 18.
        if (value == 0) {
            showHintDialog(18, getString(R.string.delete_trend_hint),
                    getString(R.string.dialog_cancel),
                    getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * 确认刪除
     *
     * @param message
     */
    @RxSubscribe(code = 18, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String message) {
        // Handles code 18 by deleting mTrend; the delete branch of onSuccess then removes the row.
        if (mPostDeleteUserDynamicPresenter == null) {
            mPostDeleteUserDynamicPresenter = new PostDeleteUserDynamicPresenter
                    (postDeleteUserDynamicTag, this);
        }
        mPostDeleteUserDynamicPresenter.postDeleteUserDynamic(mTrend.getId());
    }

    /**
     * 举报
     *
     * @param value
     */
    @RxSubscribe(code = 17, observeOnThread = EventThread.MAIN)
    public void reportClick(int value) {
        // Handles code 17: only index 0 opens the report screen, passing the trend owner's id.
        if (value == 0) {
            Intent intent = new Intent(getActivity(), UserReportActivity.class);
            intent.putExtra("user_id", mTrend.getUser_id());
            startActivity(intent);
        }
    }

    @RxSubscribe(code = 112, observeOnThread = EventThread.MAIN)
    public void reenter(Intent intent) {
        // Handles code 112 by copying the intent extras; the exit callback reads "index" from
        // them.
        bundle = new Bundle(intent.getExtras());
    }

    @RxSubscribe(code = 97, observeOnThread = EventThread.MAIN)
    public void refresh(int value) {
        // Handles code 97: value 1 reloads page 1, and any other value is ignored.
        if (value == 1) {
            getDateList(false);
        }
    }
}
