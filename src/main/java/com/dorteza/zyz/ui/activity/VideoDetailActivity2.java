/*
 * Shows a vertically paged feed of video posts, one per screen, with like, collect, comment, gift,
 * share and report controls over the playing item. initData wires a ViewPagerLayoutManager-driven
 * RecyclerView and requests the first page through GetVideoDynamicListPresenter; onSuccess stores
 * the result in trend and setData binds the item at videoPosition. Page callbacks from the layout
 * manager move videoPosition and start, pause or release the player held by that page's view
 * holder. Network results return through onSuccess and onFailure, routed by the tag string each
 * presenter was built with, while dialog choices and counters arrive as RxBus events routed by
 * numeric code. The activity registers with RxBus in initData and unregisters in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.BehaviorInfo;
import com.dorteza.zyz.bean.Brand;
import com.dorteza.zyz.bean.ShareInfoBean;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.listener.DialogOnClickListener;
import com.dorteza.zyz.presenter.BehaviorInfoPresenter;
import com.dorteza.zyz.presenter.BehaviorUserInfoPresenter;
import com.dorteza.zyz.presenter.GetUserDynamicCommentListPresenter;
import com.dorteza.zyz.presenter.GetVideoDynamicListPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCollectPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentLikePresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentReplyPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicLikePresenter;
import com.dorteza.zyz.presenter.PostDeleteUserDynamicPresenter;
import com.dorteza.zyz.presenter.ShareDynamicPresenter;
import com.dorteza.zyz.presenter.UserMsgReadPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.VideoDetailAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BuyIMMsgDialog;
import com.dorteza.zyz.ui.dialog.CommentListDialog;
import com.dorteza.zyz.ui.dialog.GiftDialog;
import com.dorteza.zyz.ui.dialog.OpenVipDialog;
import com.dorteza.zyz.ui.dialog.RecycleViewDialog;
import com.dorteza.zyz.ui.dialog.ShareDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.widget.GiftItemView;
import com.dorteza.zyz.ui.widget.LikeLayout;
import com.dorteza.zyz.ui.widget.MyRecyclerView;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.ui.widget.likelayout.MyClickListener;
import com.dorteza.zyz.ui.widget.likeview.LikeButton;
import com.dorteza.zyz.ui.widget.likeview.OnAnimationEndListener;
import com.dorteza.zyz.ui.widget.likeview.OnLikeListener;
import com.dorteza.zyz.ui.widget.pagerlayoutmanager.OnViewPagerListener;
import com.dorteza.zyz.ui.widget.pagerlayoutmanager.ViewPagerLayoutManager;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.StatusBarUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 视频详情2
 */
public class VideoDetailActivity2 extends BaseMVPActivity implements OnViewPagerListener, OnLikeListener,
        OnAnimationEndListener, SwipeRefreshLayout.OnRefreshListener {

    MyRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView headIv, moreIv, giftIv;
    TextView praiseTv, commentTv, collectTv, contentTv;
    ImageView addFriendIv, closeIv;
    TextView nameTv, addTv;
    TextView jingHuiTv;
    ImageView pauseIv;

    private ShareDialog mShareDialog;
    private ShareUtil mShareUtil;
    ImageView shareIv;

    VideoDetailAdapter videoAdapter;
    ViewPagerLayoutManager pagerLayoutManager;
    /**
     * Defaults to "2", but initData overwrites it from the intent and maps an empty value or "1"
     * back to "2" before any request is sent.
     */
    String trendId, trendType = "2";
    RecyclerViewOnScrollListener scrollListener;
    /**
     * Stays null until the first non-empty list response. Most handlers return early while it is
     * null; every other per-item action reads trend.get(videoPosition).
     */
    List<Trend> trend;
    boolean isReply;
    /**
     * praiseStatus and collectStatus hold the user's like or collect state just before a toggle
     * request, and onSuccess flips the local counts from that snapshot. praiseStatusComment is not
     * touched by the code here.
     */
    int praiseStatus, collectStatus, praiseStatusComment;

    GestureDetector mGestureDetector;
    private static final int FLING_MIN_DISTANCE = 200;
    private static final int FLING_MIN_VELOCITY = 0;
    BehaviorInfoPresenter mBehaviorInfoIMPresenter;
    private ImageView mMsgDotIv;
    private OpenVipDialog mOpenVipDialog;
    private BehaviorUserInfoPresenter mBehaviorUserInfoPresenter;
    Brand mBrand;
    private static final String TAG = "MainActivity";
    /**
     * Decides whether the liked and unLiked callbacks send the like request (true) or the collect
     * request (false). It is set by the heart tap, a double tap and event 148 (true), and by the
     * star tap (false).
     */
    private boolean isLike = false;
    /**
     * Holds the gift currently animating in giftView. It is cleared when a different gift arrives
     * or when the animation is dismissed and the view is hidden.
     */
    private ArrayList<Brand> gifts = new ArrayList<>();
    private GiftItemView giftView;
    private LikeButton mLikeButton;
    private LikeButton mStarButton;
    private LikeLayout mLikeLayout;

    /**
     * 动态列表
     */
    GetVideoDynamicListPresenter mGetVideoDynamicListPresenter;
    /**
     * Each presenter gets its own tag, and onSuccess and onFailure compare against these tags to
     * tell responses apart, so the tag values must stay distinct.
     */
    String GetVideoDynamicListTag = "GetVideoDynamicListPresenter";
    /**
     * 动态评论列表
     */
    GetUserDynamicCommentListPresenter mGetUserDynamicCommentListPresenter;
    String GetUserDynamicCommentListTag = "GetUserDynamicCommentList";
    /**
     * 动态点赞
     */
    PostAddUserDynamicLikePresenter mPostAddUserDynamicLikePresenter;
    String postAddUserDynamicLikeTag = "postAddUserDynamicLike";
    /**
     * 动态评论
     */
    PostAddUserDynamicCommentPresenter mPostAddUserDynamicCommentPresenter;
    String postAddUserDynamicCommentTag = "postAddUserDynamicComment";
    /**
     * 动态评论点赞
     */
    PostAddUserDynamicCommentLikePresenter mPostAddUserDynamicCommentLikePresenter;
    String postAddUserDynamicCommentLikeTag = "postAddUserDynamicCommentLike";
    /**
     * 动态评论回复
     */
    PostAddUserDynamicCommentReplyPresenter mPostAddUserDynamicCommentReplyPresenter;
    String PostAddUserDynamicCommentReplyTag = "PostAddUserDynamicCommentReply";
    /**
     * 删除动态
     */
    PostDeleteUserDynamicPresenter mPostDeleteUserDynamicPresenter;
    String postDeleteUserDynamicTag = "postDeleteUserDynamic";
    /**
     * 动态收藏
     */
    PostAddUserDynamicCollectPresenter mPostAddUserDynamicCollectPresenter;
    String postAddUserDynamicCollectTag = "postAddUserDynamicCollect";
    /**
     * 获取用户消息课读设置
     */
    UserMsgReadPresenter mUserMsgReadPresenter;
    String userMsgReadTag = "UserMsgReadPresenter";
    /**
     * 分享动态接口
     */
    ShareDynamicPresenter mShareDynamicPresenter;
    String ShareDynamictag = "ShareDynamicPresenter";

    /**
     * 页码
     **/
    int curPage = 1;
    /**
     * isMore records whether the request in flight appends, and onSuccess reads it to choose
     * between append and replace. isUser blocks the swipe gesture from opening another user page
     * until onResume clears it.
     */
    boolean isMore = false, isUser = false;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_detail2;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    public void initData() {
        // On finger lift while the list is being dragged (scroll state 1), if the snap target is
        // the first page, the first child's top is at y 0 and the list can still scroll down, the
        // scroll is stopped. Returning false lets the RecyclerView handle the event as usual.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (recyclerView.getScrollState() == 1) {
                        if (pagerLayoutManager.findSnapPosition() == 0 && recyclerView.getChildAt(0).getY() == 0) {
                            if (recyclerView.canScrollVertically(1)) {
                                recyclerView.stopScroll();
                            }
                        }
                    }
                }
                return false;
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setOnRefreshListener(this);
        // Load-more is skipped while pull-to-refresh is running, so the two requests do not
        // overwrite isMore and curPage under each other.
        scrollListener = new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!swipeRefreshLayout.isRefreshing())
                    getDataList(false, true);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

        // The layout manager reports onInitComplete, onPageSelected and onPageRelease back to this
        // activity, and those callbacks drive playback.
        pagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        pagerLayoutManager.setOnViewPagerListener(this);
        videoAdapter = new VideoDetailAdapter(this, recyclerView, this);
        recyclerView.setLayoutManager(pagerLayoutManager);
        recyclerView.setAdapter(videoAdapter);

        // Fed only from onTouchEvent; MyGestureListener.onScroll either opens the author's page or
        // closes this screen.
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        // Registration enables the @RxSubscribe methods below; onDestroy unregisters.
        RxBus.getDefault().register(this);

        Intent intent = getIntent();
        trendId = intent.getStringExtra("trendId");
        trendType = intent.getStringExtra("trendType");

        if (TextUtils.isEmpty(trendType) || "1".equals(trendType))
            trendType = "2";

        // These presenters are created up front. The like, collect, delete, share and behavior
        // presenters are created lazily the first time they are needed.
        mGetVideoDynamicListPresenter = new GetVideoDynamicListPresenter(GetVideoDynamicListTag, this);
        mGetUserDynamicCommentListPresenter = new GetUserDynamicCommentListPresenter(GetUserDynamicCommentListTag, this);
        mPostAddUserDynamicCommentPresenter = new PostAddUserDynamicCommentPresenter(postAddUserDynamicCommentTag, this);
        mPostAddUserDynamicCommentLikePresenter = new PostAddUserDynamicCommentLikePresenter(postAddUserDynamicCommentLikeTag, this);
        mPostAddUserDynamicCommentReplyPresenter = new PostAddUserDynamicCommentReplyPresenter(PostAddUserDynamicCommentReplyTag, this);
        mUserMsgReadPresenter = new UserMsgReadPresenter(userMsgReadTag, this);
        // isFirst is still true here; onSuccess sets it false after the first list response.
        getDataList(isFirst, false);
    }

    boolean isFirst = true;
    /**
     * Serves both as the index into trend and as the adapter layout position of the page on
     * screen.
     */
    int videoPosition = 0;

    /**
     * Builds the list request. A refresh resets to page 1 and re-enables load-more; load-more
     * increments curPage. Once items are loaded, the request is anchored on the id of the item on
     * screen; before that, it uses the trendId from the intent. Example: after a refresh triggered
     * from page 0, curPage becomes 1 and the anchor is trend.get(0).getId().
     */
    private void getDataList(boolean isFirst, boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;
        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        if (trend != null) {
            mGetVideoDynamicListPresenter.getVideoDynamicList(isFirst, trendType, this.isMore, trend.get(videoPosition).getId());
        } else {
            mGetVideoDynamicListPresenter.getVideoDynamicList(isFirst, trendType, this.isMore, trendId);
        }
    }

    @Override
    public void initListener() {
        // ViewClick routes each of these views into onClick(View, Object) below.
        ViewClick.OnClick(commentTv, this);
        ViewClick.OnClick(praiseTv, this);
        ViewClick.OnClick(collectTv, this);
        ViewClick.OnClick(shareIv, this);
        ViewClick.OnClick(moreIv, this);
        ViewClick.OnClick(jingHuiTv, this);
        ViewClick.OnClick(addFriendIv, this);
        ViewClick.OnClick(giftIv, this);
        ViewClick.OnClick(closeIv, this);
        ViewClick.OnClick(addTv, this);
        ViewClick.OnClick(headIv, this);
        ViewClick.OnClick(nameTv, this);
        ViewClick.OnClickQuick(mLikeButton, this);
        ViewClick.OnClickQuick(mStarButton, this);
        // Taps on the two LikeButtons land in liked or unLiked, and isLike tells which request to
        // send.
        mLikeButton.setOnLikeListener(this);
        mStarButton.setOnLikeListener(this);

        // A single tap toggles play and pause and shows pauseIv while paused. A double tap only
        // likes: it acts when my_like_count is 0, so it does nothing on an item that is already
        // liked.
        mLikeLayout.setOnClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (isPlaying(videoPosition)) {
                    pauseIv.setVisibility(View.VISIBLE);
                    pauseVideo(videoPosition);
                } else {
                    pauseIv.setVisibility(View.GONE);
                    replayVideo(videoPosition);
                }

            }

            @Override
            public void doubleClick() {
                if (trend != null) {
                    if (trend.get(videoPosition).getMy_like_count() == 0) {

                        isLike = true;
                        //双击触发Button点击事件
                        mLikeButton.onClick(mLikeButton);
                    }
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the display awake while videos play on this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.StatusBarDarkMode(this, StatusBarUtil.StatusBarLightMode(this));
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.color_20000000);

        recyclerView = findViewById(R.id.recyclerView);
        swipeRefreshLayout = findViewById(R.id.public_swipe_recyclerview);
        headIv = findViewById(R.id.head_iv);
        closeIv = findViewById(R.id.iv_close);
        giftIv = findViewById(R.id.sendgift_iv);
        nameTv = findViewById(R.id.name_tv);
        addTv = findViewById(R.id.add_tv);
        moreIv = findViewById(R.id.more_iv);
        jingHuiTv = findViewById(R.id.jubao_tv);
        addFriendIv = findViewById(R.id.add_friend_iv);
        praiseTv = findViewById(R.id.like_tv);
        collectTv = findViewById(R.id.collect_tv);
        commentTv = findViewById(R.id.comment_tv);
        shareIv = findViewById(R.id.share_Iv);
        contentTv = findViewById(R.id.content_tv);
        pauseIv = findViewById(R.id.pause_iv);
        mLikeButton = (LikeButton) findViewById(R.id.heart_button);
        mStarButton = (LikeButton) findViewById(R.id.star_button);
        mLikeLayout = (LikeLayout) findViewById(R.id.love_rl);
        giftView = findViewById(R.id.gift_item_first);
        mMsgDotIv = findViewById(R.id.msgDotIv);
        // Gives addTv a rounded background filled with color_0096ff.
        ViewGradientDrawable.setViewGradientDrawable(addTv, 0, 0, 14, R.color.color_0096ff);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by child views reach the gesture detector, whose onScroll handles
        // the swipe that leaves the screen.
        return mGestureDetector.onTouchEvent(event);

    }


    @Override
    public void onClick(View view, Object arg) {
        // Tapping the video toggles playback in the same way as a single tap on mLikeLayout.
        if (view.getId() == R.id.videoView) {
            if (isPlaying(videoPosition)) {
                pauseIv.setVisibility(View.VISIBLE);
                pauseVideo(videoPosition);
            } else {
                pauseIv.setVisibility(View.GONE);
                replayVideo(videoPosition);
            }

        } else if (view.getId() == R.id.add_friend_iv) {
            if (trend == null) {
                return;
            }
            Trend trendItem = trend.get(videoPosition);
            // The author's behavior status comes back in onSuccess: "0" leads to a price lookup
            // and a BuyIMMsgDialog, and any other value opens UserDatingOpenActivity directly.
            if (mBehaviorUserInfoPresenter == null)
                mBehaviorUserInfoPresenter = new BehaviorUserInfoPresenter(behaviorUserInfoTag, this);
            mBehaviorUserInfoPresenter.behaviorUserInfo(trendItem.getUser_id());
        } else if (view.getId() == R.id.name_tv) {
            if (trend == null) {
                return;
            }
            // Opening is skipped when a UserDetailActivity is already in the stack or when the
            // author is the current user.
            if (AppManager.getInstance().containActivity(UserDetailActivity.class)) {
                return;
            }
            if (TextUtils.equals(trend.get(videoPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                return;
            }
            Intent cityIntent = new Intent(this, UserDetailActivity.class);
            cityIntent.putExtra("user_id", trend.get(videoPosition).getUser_id());
            startActivity(cityIntent);
        } else if (view.getId() == R.id.like_tv) {
            //点赞
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicLikePresenter == null)
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, this);
            // Snapshot of the state before the toggle. Example: my_like_count 0 and like_count 5
            // give praiseStatus 0, and on success onSuccess sets my_like_count 1 and like_count 6.
            if (trend.get(videoPosition).getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(trend.get(videoPosition).getId());
        } else if (view.getId() == R.id.collect_tv) {
            if (trend == null) {
                return;
            }
            //收藏
            if (mPostAddUserDynamicCollectPresenter == null)
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, this);
            // Same snapshot-then-toggle pattern as the like branch, but for collect, with
            // onSuccess adjusting collection_count.
            if (trend.get(videoPosition).getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(trend.get(videoPosition).getId(), trend.get(videoPosition).getUser_id());
        } else if (view.getId() == R.id.more_iv) {
            //更多
            showMoreDialog();
        } else if (view.getId() == R.id.jubao_tv) {
            //更多
            showMoreDialog();
        } else if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.add_tv) {
            if (trend == null) {
                return;
            }
            Intent cityIntent = new Intent(this, AddFriendActivity.class);
            cityIntent.putExtra("friendId", trend.get(videoPosition).getUser_id());
            startActivity(cityIntent);
        } else if (view.getId() == R.id.sendgift_iv) {
            if (trend == null) {
                return;
            }
            // Gifts to one's own post are refused with a toast before the dialog opens.
            if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), trend.get(videoPosition).getUser_id())) {
                ToastUtil.showToast("不能给自己赠送礼物哦～");
                return;
            }
            // 129 and 149 match the codes of bountyMoney and zhenbiSuc below, which react to a low
            // balance and to a gift that was sent.
            GiftDialog giftDialog = new GiftDialog(this, trend.get(videoPosition).getUser_id(), trend.get(videoPosition).getId(), 129, 149, false);
            giftDialog.showDialog();
        } else if (view.getId() == R.id.comment_tv) {
            //评论
            if (trend == null) {
                return;
            }
            CommentListDialog commentListDialog = new CommentListDialog(this, trend.get(videoPosition).getId());
            commentListDialog.showDialog();
        } else if (view.getId() == R.id.head_iv) {
            if (trend == null) {
                return;
            }
            if (AppManager.getInstance().containActivity(UserDetailActivity.class)) {
                return;
            }
            if (TextUtils.equals(trend.get(videoPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                return;
            }
            Intent cityIntent = new Intent(this, UserDetailActivity.class);
            cityIntent.putExtra("user_id", trend.get(videoPosition).getUser_id());
            startActivity(cityIntent);
        } else if (view.getId() == R.id.heart_button) {
            //点赞
            if (trend == null) {
                return;
            }
            // isLike must be set before forwarding the click, so that liked or unLiked sends the
            // like request; the star branch sets it false to send collect instead.
            isLike = true;
            mLikeButton.onClick(view);
        } else if (view.getId() == R.id.star_button) {
            //收藏
            if (trend == null) {
                return;
            }
            isLike = false;
            mStarButton.onClick(view);
        } else if (view.getId() == R.id.share_Iv) {
            //分享

            if (trend == null) {
                return;
            }
            String Lon = (String) SPUtil.get("SEL_KEY_LON", "0");
            String Lat = (String) SPUtil.get("SEL_KEY_LAT", "0");

            // The share payload is built from the current item's photo and title plus the item id
            // as dynamic_id.
            ShareInfoBean mShareInfoBean = new ShareInfoBean();
            mShareInfoBean.share_img = trend.get(videoPosition).getPhoto();
            mShareInfoBean.share_intr = trend.get(videoPosition).getTitle();
            mShareInfoBean.share_title = getResources().getString(R.string.share_title);
            mShareInfoBean.share_url = "http://share.example/index/share/dynamicShare"
                    + "?dynamic_id=" + trend.get(videoPosition).getId();
            share(mShareInfoBean);

        }
    }

    private void showOpenVipDialog() {

        // A single dialog instance is reused and not shown a second time while already open.
        // Submit opens the VIP payment screen, and both buttons dismiss.
        if (mOpenVipDialog == null)
            mOpenVipDialog = new OpenVipDialog(this);
        if (mOpenVipDialog.isShowing())
            return;

        mOpenVipDialog.setOnClickListener(new DialogOnClickListener() {
            @Override
            public void onSubmit() {
                startActivity(new Intent(VideoDetailActivity2.this, UserVipPayActivity.class));
                mOpenVipDialog.onDismiss();
            }

            @Override
            public void onCancel() {
                mOpenVipDialog.onDismiss();

            }
        });
        mOpenVipDialog.show();
    }

    private void share(ShareInfoBean mShareInfoBean) {
        // SHARE_NUM is set to 3 so that shareNum, on event 203, reports the share to the server;
        // shareNum only does so when it reads 3.
        SPUtil.put("SHARE_NUM", 3);
        if (mShareDialog == null)
            mShareDialog = new ShareDialog(this);
        if (mShareUtil == null)
            mShareUtil = ShareDialogUtil.initShare(this);
        ShareDialogUtil.showShareDialog(this, mShareDialog, mShareUtil, mShareInfoBean);
    }

    @RxSubscribe(code = 129, observeOnThread = EventThread.MAIN)

    public void bountyMoney(String bounty) {
        // The dialog is built with code 128, the code xiaBiTopup subscribes to, which opens the
        // top-up screen.
        showHintDialog(128, getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
    }

    @RxSubscribe(code = 149, observeOnThread = EventThread.MAIN)
    public void zhenbiSuc(Brand mBrand) {
        if (this.mBrand != null) {
            if (this.mBrand.getId() != mBrand.getId()) {
                gifts.clear();
                gifts.add(mBrand);
                this.giftView.setGift(mBrand);
                this.mBrand = mBrand;
            }
        } else {
            this.mBrand = mBrand;
            gifts.add(mBrand);
            this.giftView.setGift(mBrand);
        }
        this.giftView.addNum(1);

        // The listener is set again on every gift. On dismissal, if the view is no longer shown,
        // mBrand and gifts are reset so the next gift starts a new run.
        this.giftView.setOnAnimatorListener(new GiftItemView.OnAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                //动画开始时回调
            }

            @Override
            public void onAnimationEnd(Brand mGift) {
                //动画结束时回调
            }

            @Override
            public void onAnimationDismiss(Brand mGift) {
                if (!giftView.isShow()) {
                    gifts.clear();
                    VideoDetailActivity2.this.mBrand = null;
                }
            }
        });

    }

    @RxSubscribe(code = 128, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String tip) {
        startActivity(new Intent(this, ZhenBiMoneyActivity.class));
    }

    @RxSubscribe(code = 226, observeOnThread = EventThread.MAIN)
    public void buyImMsgSUccess(String msg) {
        // The event carries a user id and is acted on only when it matches the author of the item
        // on screen.
        if (trend == null || !TextUtils.equals(msg, trend.get(videoPosition).getUser_id())) {
            return;
        }
        Intent intent = new Intent(this, UserDatingOpenActivity.class);
        intent.putExtra("friendId", trend.get(videoPosition).getUser_id());
        intent.putExtra("NickName", trend.get(videoPosition).getNickname());
        intent.putExtra("HeadImg", trend.get(videoPosition).getHead_img());
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // Pauses the page on screen when leaving. isUser is set true so a swipe cannot launch
        // another user page until onResume clears it.
        super.onPause();
        pauseIv.setVisibility(View.VISIBLE);
        pauseVideo(videoPosition);
        isUser = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        pauseIv.setVisibility(View.GONE);
        // Resumes the current page: replayVideo restarts the player, or builds it if it does not
        // exist yet.
        replayVideo(videoPosition);
        isUser = false;
    }

    @Override
    public void onSuccess(String tag, Object object) {
        // Responses that arrive after finish() are dropped, because the views they would update
        // are going away.
        if (isFinishing()) {
            return;
        }
        if (TextUtils.equals(tag, postAddUserDynamicLikeTag)) {
            //点赞取消点赞
            if (praiseStatus == 0) {
                trend.get(videoPosition).setMy_like_count(1);
                trend.get(videoPosition).setLike_count(trend.get(videoPosition).getLike_count() + 1);
                praiseStatus = 1;
            } else if (praiseStatus == 1) {
                praiseStatus = 0;
                trend.get(videoPosition).setMy_like_count(0);
                trend.get(videoPosition).setLike_count(trend.get(videoPosition).getLike_count() - 1);
            }
            // The heart button and the KEY_LIKE preference are synced to the updated flag, not to
            // the snapshot.
            if (trend.get(videoPosition).getMy_like_count() == 1) {
                mLikeButton.setLiked(true);
                SPUtil.put("KEY_LIKE", true);
            } else {
                mLikeButton.setLiked(false);
                SPUtil.put("KEY_LIKE", false);
            }
            praiseTv.setText(Integer.toString(trend.get(videoPosition).getLike_count()));
        } else if (TextUtils.equals(tag, postAddUserDynamicCollectTag)) {
            //收藏
            if (collectStatus == 0) {
                trend.get(videoPosition).setMy_collection_count(1);
                trend.get(videoPosition).setCollection_count(trend.get(videoPosition).getCollection_count() + 1);
                collectStatus = 1;
            } else if (collectStatus == 1) {
                collectStatus = 0;
                trend.get(videoPosition).setMy_collection_count(0);
                trend.get(videoPosition).setCollection_count(trend.get(videoPosition).getCollection_count() - 1);
            }
            if (trend.get(videoPosition).getMy_collection_count() == 1) {
                mStarButton.setLiked(true);
            } else {
                mStarButton.setLiked(false);
            }
            collectTv.setText(Integer.toString(trend.get(videoPosition).getCollection_count()));

        } else if (TextUtils.equals(tag, GetVideoDynamicListTag)) {
            isFirst = false;
            // The spinner is cleared before the empty check, so an empty page still ends the
            // refresh. That return leaves trend and the adapter unchanged.
            swipeRefreshLayout.setRefreshing(false);
            List<Trend> trendItems = (List<Trend>) object;
            if (trendItems == null || trendItems.isEmpty()) {
                return;
            }
            // Load-more appends to the current list, and a refresh replaces it. The whole list is
            // then handed to the adapter and the current item is bound again.
            if (isMore) {
                trend.addAll(trendItems);
            } else {
                trend = trendItems;
            }
            videoAdapter.addData(trend);
            videoAdapter.notifyDataSetChanged();
            setData();
        } else if (TextUtils.equals(postDeleteUserDynamicTag, tag)) {
            // Finishes and posts event 16 with an empty payload after a successful delete.
            showToast("动态删除成功");
            finish();
            RxBus.getDefault().post(16, "");
        } else if (TextUtils.equals(ShareDynamictag, tag)) {
            // Only the local share count changes; no view shows it here.
            if (trend != null)
                trend.get(videoPosition).setShare_count(trend.get(videoPosition).getShare_count() + 1);
        } else if (TextUtils.equals(userMsgReadTag, tag)) {
            Object res = object;
            try {
                // reply_msg 0 hides the message dot and any other value shows it. A response that
                // does not parse leaves the dot as it was.
                JSONObject jo = new JSONObject(res.toString());
                int msg_status = jo.optInt("reply_msg");
                mMsgDotIv.setVisibility(msg_status == 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {

            }
        } else if (TextUtils.equals(behaviorInfoIMTag, tag)) {//IM行为购金
            // Guards against videoPosition being past the end of the list before reading the
            // author.
            if (trend == null || trend.size() <= videoPosition) {
                return;
            }
            BehaviorInfo behaviorInfo = (BehaviorInfo) object;
            new BuyIMMsgDialog(this, trend.get(videoPosition).getUser_id(), behaviorInfo.getBeh_price(),
                    behaviorInfo.getId()).showDialog();
        } else if (TextUtils.equals(behaviorUserInfoTag, tag)) {
            String beh_status = (String) object;
            // "0" starts a price lookup with behaviorInfo(2), whose response, tagged
            // behaviorInfoIM, opens BuyIMMsgDialog above.
            if (TextUtils.equals("0", beh_status)) {
                if (mBehaviorInfoIMPresenter == null)
                    mBehaviorInfoIMPresenter = new BehaviorInfoPresenter(behaviorInfoIMTag, this);
                mBehaviorInfoIMPresenter.behaviorInfo(2);
            } else {
                if (trend == null || trend.size() <= videoPosition) {
                    return;
                }
                Intent intent = new Intent(this, UserDatingOpenActivity.class);
                intent.putExtra("friendId", trend.get(videoPosition).getUser_id());
                intent.putExtra("NickName", trend.get(videoPosition).getNickname());
                intent.putExtra("HeadImg", trend.get(videoPosition).getHead_img());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {
        // A failed list request still clears the spinner. Code "2" from any request shows the
        // low-balance dialog; otherwise only behavior-status failures show the server message.
        if (TextUtils.equals(tag, GetVideoDynamicListTag))
            swipeRefreshLayout.setRefreshing(false);
        if (TextUtils.equals(code, "2")) {
            showHintDialog(128, getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
        } else if (TextUtils.equals(behaviorUserInfoTag, tag)) {
            if (TextUtils.equals(behaviorUserInfoTag, tag)) {
                ToastUtil.showToast(msg);
            }
        }
    }

    private void showMoreDialog() {
        if (trend == null) {
            return;
        }
        // The author of the post gets the removeTrend options, reported through code 146
        // (moreClick). Anyone else gets reportTrend, reported through code 145 (reportClick).
        if (TextUtils.equals(trend.get(videoPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] strArr = getResources().getStringArray(R.array.removeTrend);
            RecycleViewDialog recycleViewDialog = new RecycleViewDialog(this, strArr, 1, 146);
            recycleViewDialog.showDialog();
        } else {
            String[] strArr = getResources().getStringArray(R.array.reportTrend);
            RecycleViewDialog recycleViewDialog = new RecycleViewDialog(this, strArr, 1, 145);
            recycleViewDialog.showDialog();
        }
    }

    /**
     * Callers here pass 128 or 138, the codes that xiaBiTopup and deleteTrend subscribe to; obj is
     * passed to the dialog unchanged.
     */
    public void showHintDialog(int code, String tip, String leftText, String rightText, Object obj, boolean isLeft, boolean isCancelable) {
        BaseDialog mBaseDialog = new BaseDialog(this, code, 0, tip, leftText, rightText, isCancelable);
        mBaseDialog.setDepositDialog(isLeft);
        mBaseDialog.setObject(obj);
        mBaseDialog.showDialog();
    }

    @RxSubscribe(code = 146, observeOnThread = EventThread.MAIN)
    public void moreClick(int position) {
        // Only the first option (index 0) is handled; other choices do nothing.
        if (position == 0) {
            //删除动态
            showHintDialog(138, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    @RxSubscribe(code = 138, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String arg) {
        //删除动态
        if (mPostDeleteUserDynamicPresenter == null)
            mPostDeleteUserDynamicPresenter = new PostDeleteUserDynamicPresenter(postDeleteUserDynamicTag, this);
        // Reached from the dialog opened by moreClick, which in turn comes from showMoreDialog
        // after its trend null check.
        mPostDeleteUserDynamicPresenter.postDeleteUserDynamic(trend.get(videoPosition).getId());

    }

    @RxSubscribe(code = 145, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) {
        // Only the first option opens the report screen, given the author's id.
        if (position == 0) {
            //举报
            Intent cityIntent = new Intent(this, UserReportActivity.class);
            cityIntent.putExtra("user_id", trend.get(videoPosition).getUser_id());
            startActivity(cityIntent);
        }
    }


    @RxSubscribe(code = 202, observeOnThread = EventThread.MAIN)
    public void comment(String code) {

        // Event 202 increments the local comment count and refreshes its label, without a new
        // request.
        trend.get(videoPosition).setComment_count(trend.get(videoPosition).getComment_count() + 1);
        commentTv.setText(Integer.toString(trend.get(videoPosition).getComment_count()));
    }

    @RxSubscribe(code = 203, observeOnThread = EventThread.MAIN)
    public void shareNum(String code) {
        // Proceeds only when SHARE_NUM is 3, the value share() writes. Before the list loads, the
        // share is reported under the trendId from the intent.
        int xx = (int) SPUtil.get("SHARE_NUM", 0);
        if (xx == 3) {
            if (mShareDynamicPresenter == null)
                mShareDynamicPresenter = new ShareDynamicPresenter(ShareDynamictag, this);
            String sharedId = trend != null ? trend.get(videoPosition).getId() : trendId;
            mShareDynamicPresenter.shareDynamic(sharedId, AMTApplication.getUserInfo().getUserId());
        }
    }

    @RxSubscribe(code = 148, observeOnThread = EventThread.MAIN)
    public void like(String code) {
        // Same as a heart tap: isLike is set true first, so the resulting callback sends the like
        // request.
        isLike = true;
        mLikeButton.onClick(mLikeButton);
    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void showLoading(String tag) {

    }

    /**
     * onScroll fires for any drag the children leave unconsumed and does not check direction. With
     * SKIP_LEFT true (the default), it opens the author's page sliding in from the right;
     * otherwise it closes this screen with the reverse slide.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.e("czb111", e2.getAction() + "||" + distanceX + "=========" + distanceY);
            if ((boolean) SPUtil.get("SKIP_LEFT", true)) {
                // Each check blocks the launch: no data yet, a UserDetailActivity already in the
                // stack or first in the stack, the author is the current user, or a launch is
                // already pending.
                if (trend == null) {
                    return false;
                }
                if (AppManager.getInstance().containActivity(UserDetailActivity.class)) {
                    return false;
                }

                if (TextUtils.equals(trend.get(videoPosition).getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                    return false;
                }
                if (AppManager.getInstance().getFirstActivity() instanceof UserDetailActivity) {
                    return false;
                }
                if (isUser) {
                    return false;
                }
                // isUser is set before startActivity because onScroll fires many times in one
                // drag; without it, one swipe would start several detail screens.
                pauseIv.setVisibility(View.VISIBLE);
                pauseVideo(videoPosition);
                isUser = true;
                Intent cityIntent = new Intent(VideoDetailActivity2.this, UserDetailActivity.class);
                cityIntent.putExtra("user_id", trend.get(videoPosition).getUser_id());
                startActivity(cityIntent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            return false;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh restarts from page 1, anchored on the id of the item on screen.
        getDataList(false, false);
    }


    /**
     * count counts consecutive selections of page 0. The first sets it to 2 and plays; selecting
     * page 0 again while it is above 1 triggers a refresh. Selecting any other page sets it back
     * to 1.
     */
    int count = 1;
    String behaviorInfoIMTag = "behaviorInfoIM";
    String behaviorUserInfoTag = "BehaviorUserInfoTag";

    /**
     * Binds the item at videoPosition: counts, author name and avatar, caption highlights, and the
     * heart and star state. For other users' posts it also requests their message-read setting,
     * and it shows the add-friend and gift buttons.
     */
    private void setData() {

        commentTv.setText(Integer.toString(trend.get(videoPosition).getComment_count()));
        collectTv.setText(Integer.toString(trend.get(videoPosition).getCollection_count()));
        praiseTv.setText(Integer.toString(trend.get(videoPosition).getLike_count()));
        if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), trend.get(videoPosition).getUser_id())) {
            addTv.setVisibility(View.GONE);
            addFriendIv.setVisibility(View.GONE);
            giftIv.setVisibility(View.GONE);
        } else {
            mUserMsgReadPresenter.getUserMsgRead(trend.get(videoPosition).getUser_id(), trend.get(videoPosition).getU_user_identity() + "");
            addTv.setVisibility(View.GONE);
            addFriendIv.setVisibility(View.VISIBLE);
            giftIv.setVisibility(View.VISIBLE);
        }

        nameTv.setText(trend.get(videoPosition).getNickname());
        // Underlines the author name.
        nameTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        nameTv.getPaint().setAntiAlias(true);


        // Colors the first "@"+friend nickname blue and the first "#"+topic red. Example: in "hi
        // @Ann #fun" with friend "Ann" and topic "fun", the spans are 3 to 7 and 8 to 12.
        SpannableString sString = new SpannableString(trend.get(videoPosition).getTitle());
        if (trend.get(videoPosition).getTitle().contains("@" + trend.get(videoPosition).getFriend_nickname())) {
            int start = trend.get(videoPosition).getTitle().indexOf("@" + trend.get(videoPosition).getFriend_nickname());
            int end = ("@" + trend.get(videoPosition).getFriend_nickname()).length();
            sString.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_0086ff)), start, start + end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        if (trend.get(videoPosition).getTitle().contains("#" + trend.get(videoPosition).getTopic_title())) {
            int start = trend.get(videoPosition).getTitle().indexOf("#" + trend.get(videoPosition).getTopic_title());
            int end = ("#" + trend.get(videoPosition).getTopic_title()).length();

            sString.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_fe2c55)), start, start + end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        contentTv.setText(sString);
        GlideImageLoader.getInstance().loadCircleImage(headIv,
                trend
                        .get(videoPosition)

                        .getHead_img(),
                R.mipmap.headimg);
        // The heart state and the KEY_LIKE preference are written each time an item is bound,
        // matching onSuccess.
        if (trend.get(videoPosition).getMy_like_count() == 1) {
            mLikeButton.setLiked(true);
            SPUtil.put("KEY_LIKE", true);
        } else {
            mLikeButton.setLiked(false);
            SPUtil.put("KEY_LIKE", false);

        }
        if (trend.get(videoPosition).getMy_collection_count() == 1) {
            mStarButton.setLiked(true);
        } else {
            mStarButton.setLiked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player on screen before unregistering from RxBus.
        releaseVideo(videoPosition);
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {
        //点赞动画结束回调
    }

    /**
     * liked and unLiked do the same work. Each snapshots the current state and sends one toggle
     * request, and onSuccess moves the counts in the direction the snapshot implies. isLike picks
     * like or collect.
     */
    @Override
    public void liked(LikeButton likeButton) {
        //点赞
        if (isLike) {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicLikePresenter == null)
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, this);
            if (trend.get(videoPosition).getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(trend.get(videoPosition).getId());
        } else {
            if (trend == null) {
                return;
            }
            //收藏
            if (mPostAddUserDynamicCollectPresenter == null)
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, this);
            if (trend.get(videoPosition).getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(trend.get(videoPosition).getId(), trend.get(videoPosition).getUser_id());
        }
    }

    @Override
    public void unLiked(LikeButton likeButton) {
        //取消点赞
        if (isLike) {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicLikePresenter == null)
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, this);
            if (trend.get(videoPosition).getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(trend.get(videoPosition).getId());
        } else {
            if (trend == null) {
                return;
            }
            //取消收藏
            if (mPostAddUserDynamicCollectPresenter == null)
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, this);
            if (trend.get(videoPosition).getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(trend.get(videoPosition).getId(), trend.get(videoPosition).getUser_id());
        }
    }

    @Override
    public void onInitComplete() {
        // Starts the first page once the layout manager has laid out its views; videoPosition is
        // still 0 at this point.
        playVideo(0);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // The pause overlay is hidden only when the selected page already has a player attached.
        VideoDetailAdapter.VideoViewHolder viewHolder = (VideoDetailAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null && viewHolder.videoView.getMediaPlayer() != null) {
            pauseIv.setVisibility(View.GONE);
        }
        // A second consecutive selection of page 0 refreshes the list instead of playing it.
        if (position == 0 && count > 1) {
            videoPosition = 0;
            onRefresh();
        } else if (position == 0 && count <= 1) {
            videoPosition = position;
            count++;
            setData();
            playVideo(position);
        } else {
            // Any other page resets count, moves videoPosition, binds the item and starts
            // playback.
            count = 1;
            videoPosition = position;
            setData();
            playVideo(position);
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Stops the player of the page that leaves the screen and shows its cover again.
        releaseVideo(position);
    }


    //----------------------播放器相关---------------------------
    private void playVideo(int position) {
        // Nothing happens when the page has no view holder yet (not laid out) or is already
        // playing. Otherwise the item's video is set, set to loop and prepared asynchronously, and
        // the cover is hidden once the first frame renders.
        VideoDetailAdapter.VideoViewHolder viewHolder = (VideoDetailAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        Trend item = videoAdapter.getDataByPosition(position);

        if (viewHolder != null) {
            if (!viewHolder.videoView.isPlaying()) {
                viewHolder.videoView.setVideoPath(item.getVideo());
                viewHolder.videoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
                        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            viewHolder.coverIv.setVisibility(View.INVISIBLE);
                        }
                        return false;
                    }
                });
                viewHolder.videoView.setLooping(true);
                viewHolder.videoView.prepareAsync();

                pauseIv.setVisibility(View.GONE);
            }

        }


    }

    private void pauseVideo(int position) {
        // Pauses only a page that is playing and has a media player; other cases are ignored.
        VideoDetailAdapter.VideoViewHolder viewHolder = (VideoDetailAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            if (viewHolder.videoView.isPlaying()) {
                if (viewHolder.videoView.getMediaPlayer() != null) {
                    viewHolder.videoView.pause();
                }
            }


        }
    }

    private boolean isPlaying(int position) {
        // Reports false when the page has no view holder, so callers treat it as paused and try to
        // resume it.
        VideoDetailAdapter.VideoViewHolder viewHolder = (VideoDetailAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            return viewHolder.videoView.isPlaying();
        }
        return false;
    }


    private void replayVideo(int position) {
        // A page without a media player goes through the full playVideo setup; one that already
        // has a player just resumes.
        VideoDetailAdapter.VideoViewHolder viewHolder = (VideoDetailAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            if (!viewHolder.videoView.isPlaying()) {
                if (viewHolder.videoView.getMediaPlayer() == null) {
                    playVideo(position);
                } else {
                    viewHolder.videoView.start();
                }
            }

        }
    }

    private void releaseVideo(int position) {
        // Stops the player and shows the cover again, so the page displays its cover until the
        // next first frame renders.
        VideoDetailAdapter.VideoViewHolder viewHolder = (VideoDetailAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            viewHolder.videoView.stopPlayback();
            viewHolder.coverIv.setVisibility(View.VISIBLE);
        }
    }

}
