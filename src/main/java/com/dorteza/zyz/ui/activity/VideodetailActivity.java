/*
 * Shows one posted trend fetched by the "trendId" intent extra: a looping video with the author's
 * avatar, name, highlighted title and like, collect, comment and share counts. initData registers
 * the activity on RxBus, builds the presenters and requests the detail. The result comes back
 * through onSuccess, which fills the trend field. Until that happens trend is null, and most
 * click, gesture and like handlers return early. Each presenter reports back through onSuccess or
 * onFailure with its own tag string, and onSuccess branches on that tag. Dialogs opened here
 * report their result as RxBus codes that the @RxSubscribe methods below listen on, such as 146
 * and 145 from the more menu and 128 and 138 from hint dialogs.
 */
package com.dorteza.zyz.ui.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.dorteza.zyz.presenter.GetUserDynamicDetailPresenter;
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
import com.dorteza.zyz.ui.widget.likelayout.MyClickListener;
import com.dorteza.zyz.ui.widget.likeview.LikeButton;
import com.dorteza.zyz.ui.widget.likeview.OnAnimationEndListener;
import com.dorteza.zyz.ui.widget.likeview.OnLikeListener;
import com.dorteza.zyz.ui.widget.listvideo.ListVideoView;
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

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity serves as the click target for every ViewClick binding through onClick(View,
 * Object) and as the OnLikeListener for both LikeButtons. It is also the view for every presenter,
 * so all network results funnel into the same two callbacks.
 */
public class VideodetailActivity extends BaseMVPActivity implements
        OnLikeListener, OnAnimationEndListener {
    /**
     * View references are assigned in initView and stay null before it runs. initListener and the
     * presenter callbacks dereference them without checks, so initView has to come first.
     */
    TextView commentTv;
    TextView praiseTv;
    ImageView closeIv;
    ImageView giftIv;
    TextView nameTv;
    TextView addTv;
    TextView contentTv;
    ImageView moreIv;
    TextView jingHuiTv;
    ImageView addFriendIv;
    ImageView headIv;
    TextView shareTv;
    TextView collectTv;

    /**
     * Created lazily on first use in showOpenVipDialog and then reused, so its listener is
     * reattached on each call.
     */
    private OpenVipDialog mOpenVipDialog;

    ListVideoView mListVideoView;
    ImageView coverIv;
    ImageView pauseIv;

    private LikeButton mLikeButton;
    private LikeButton mStarButton;
    private LikeLayout mLikeLayout;

    private static final String TAG = "MainActivity";
    /**
     * A fling counts only when the pointer travels more than 200 px horizontally between the down
     * and up events. With a minimum speed of 0, any speed passes and distance alone decides. For
     * example, down at x=500 and up at x=250 is 250 px to the left, so it counts as a left fling.
     */
    private static final int FLING_MIN_DISTANCE = 200;
    private static final int FLING_MIN_VELOCITY = 0;


    /**
     * Animated banner for gifts received while this screen is open. zhenbiSuc feeds it and keeps
     * mBrand and gifts in step with what it shows.
     */
    private GiftItemView giftView;
    /**
     * Both share helpers are built on the first share and reused for later ones.
     */
    private ShareUtil mShareUtil;

    private ShareDialog mShareDialog;

    /**
     * Built in initData. Every touch the activity itself receives is passed to it.
     */
    GestureDetector mGestureDetector;

    /**
     * The gesture detector's return value becomes this method's answer to whether the touch was
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Only fling is overridden. Taps and scrolls keep SimpleOnGestureListener's defaults, and the
     * video area's taps are handled by LikeLayout instead.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A left fling opens the author's profile and a right fling closes the screen. Both paths
         * end by returning false, so the fling never reports the event as consumed.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // The leftward case subtracts the up x from the down x, so a positive result means the
            // finger moved left. The else-branch mirrors it for rightward motion. A 150 px move in
            // either direction matches neither branch.
            if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Fling left 用户详情
                if (trend == null) {
                    return false;
                }
                // If AppManager already holds a UserDetailActivity, nothing happens. This stops
                // repeated flings from piling up profile pages.
                if (AppManager.getInstance().containActivity(UserDetailActivity.class)) {
                    return false;
                }

                // Flinging on your own trend does nothing, because there is no other user's
                // profile to open.
                if (TextUtils.equals(trend.getUser_id(),
                        AMTApplication.getUserInfo().getUserId())) {
                    return false;
                }
                Intent intent = new Intent(VideodetailActivity.this, UserDetailActivity.class);
                intent.putExtra("user_id", trend.getUser_id());
                startActivity(intent);
                // The slide direction follows the gesture: new page in from the right, this one
                // out to the left. The right fling below uses the reverse pair.
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            } else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE
                    && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                // Fling right 关闭此页面。
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            return false;
        }
    }

    /**
     * The order matters. RxBus registration has to happen before any dialog can post back, and the
     * presenters have to exist before the detail request goes out. The request's reply, tagged
     * getUserDynamicDetailTag, is what sets trend.
     */
    @Override
    public void initData() {
        mGestureDetector = new GestureDetector(this, new MyGestureListener());
        // This pairs with unregister in onDestroy. Without it, none of the @RxSubscribe methods
        // would receive events.
        RxBus.getDefault().register(this);
        trendId = getIntent().getStringExtra("trendId");
        // Each presenter is given its tag and this activity. The tag is the only thing onSuccess
        // and onFailure use to tell which request answered.
        mGetUserDynamicDetailPresenter = new GetUserDynamicDetailPresenter(getUserDynamicDetailTag, this);
        mGetUserDynamicCommentListPresenter = new GetUserDynamicCommentListPresenter(
                GetUserDynamicCommentListTag, this);
        mPostAddUserDynamicCommentPresenter = new PostAddUserDynamicCommentPresenter(
                postAddUserDynamicCommentTag, this);

        mPostAddUserDynamicCommentLikePresenter = new PostAddUserDynamicCommentLikePresenter(
                postAddUserDynamicCommentLikeTag, this);

        mPostAddUserDynamicCommentReplyPresenter = new PostAddUserDynamicCommentReplyPresenter(
                PostAddUserDynamicCommentReplyTag, this);

        // Built eagerly, unlike the like and collect presenters. The detail branch of onSuccess
        // calls it for other users' trends without a null check.
        mUserMsgReadPresenter = new UserMsgReadPresenter(
                userMsgReadTag, this);

        mGetUserDynamicDetailPresenter.getUserDynamicDetail(trendId);

    }

    /**
     * ViewClick.OnClick routes taps to onClick(View, Object). The two LikeButtons are bound with
     * OnClickQuick and also get this activity as their OnLikeListener.
     */
    @Override
    public void initListener() {
        ViewClick.OnClick(commentTv, this);
        ViewClick.OnClick(praiseTv, this);
        ViewClick.OnClick(collectTv, this);
        ViewClick.OnClick(shareTv, this);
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

        // Both buttons report to the same liked and unLiked methods. The isLike flag, set just
        // before each programmatic click, is the only thing that tells those methods whether the
        // heart or the star fired.
        mLikeButton.setOnLikeListener(this);
        mStarButton.setOnLikeListener(this);

        // One tap on the video layer toggles playback and the pause icon. A double tap can only
        // add a like.
        mLikeLayout.setOnClickListener(new MyClickListener.MyClickCallBack() {
            @Override
            public void oneClick() {
                if (mListVideoView.isPlaying()) {
                    pauseIv.setVisibility(View.VISIBLE);
                    mListVideoView.pause();
                } else {
                    pauseIv.setVisibility(View.GONE);
                    mListVideoView.start();
                }
            }

            @Override
            public void doubleClick() {
                // The check on my_like_count == 0 means a double tap on an already-liked trend
                // does nothing, so it never unlikes. Nothing happens before the detail has loaded.
                if (trend != null && trend.getMy_like_count() == 0) {
                    isLike = true;
                    mLikeButton.onClick(mLikeButton);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Keeps the screen awake while this page is visible so playback isn't interrupted by the
        // display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.StatusBarDarkMode(this, StatusBarUtil.StatusBarLightMode(this));
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(VideodetailActivity.this, R.color.color_20000000);

        mListVideoView = (ListVideoView) findViewById(R.id.videoView);
        coverIv = (ImageView) findViewById(R.id.cover_iv);
        headIv = (ImageView) findViewById(R.id.head_iv);
        closeIv = (ImageView) findViewById(R.id.iv_close);
        giftIv = (ImageView) findViewById(R.id.sendgift_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        addTv = (TextView) findViewById(R.id.add_tv);
        moreIv = (ImageView) findViewById(R.id.more_iv);
        jingHuiTv = (TextView) findViewById(R.id.jubao_tv);
        addFriendIv = (ImageView) findViewById(R.id.add_friend_iv);
        praiseTv = (TextView) findViewById(R.id.like_tv);
        collectTv = (TextView) findViewById(R.id.collect_tv);
        commentTv = (TextView) findViewById(R.id.comment_tv);
        shareTv = (TextView) findViewById(R.id.share_tv);

        contentTv = (TextView) findViewById(R.id.content_tv);
        pauseIv = (ImageView) findViewById(R.id.pause_iv);
        mLikeButton = (LikeButton) findViewById(R.id.heart_button);
        mStarButton = (LikeButton) findViewById(R.id.star_button);
        mLikeLayout = (LikeLayout) findViewById(R.id.love_rl);
        giftView = (GiftItemView) findViewById(R.id.gift_item_first);
        mMsgDotIv = (ImageView) findViewById(R.id.msgDotIv);

        ViewGradientDrawable.setViewGradientDrawable(addTv, 0, 0, 14, R.color.color_0096ff);
    }

    /**
     * Dispatches by view id. Clicks can arrive before the detail request returns, so branches that
     * use trend return while it is still null.
     */
    @Override
    public void onClick(View v, Object animate) {
        int i = v.getId();
        // Same play and pause toggle as a single tap on the LikeLayout, keeping pauseIv visible
        // exactly while the video is paused.
        if (i == R.id.videoView) {
            if (mListVideoView.isPlaying()) {
                pauseIv.setVisibility(View.VISIBLE);
                mListVideoView.pause();
            } else {
                pauseIv.setVisibility(View.GONE);
                mListVideoView.start();
            }

        } else if (i == R.id.add_friend_iv) {
            if (trend == null) {
                return;
            }
//                    先判断有无聊天权限
            if (mBehaviorUserInfoPresenter == null) {
                mBehaviorUserInfoPresenter = new BehaviorUserInfoPresenter(behaviorUserInfoTag, this);
            }
            mBehaviorUserInfoPresenter.behaviorUserInfo(trend.getUser_id());
        } else if (i == R.id.name_tv) {
            if (trend == null) {
                return;
            }

            if (AppManager.getInstance().containActivity(UserDetailActivity.class)) {
                return;
            }
            if (TextUtils.equals(trend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                return;
            }
            Intent intent = new Intent(VideodetailActivity.this, UserDetailActivity.class);
            intent.putExtra("user_id", trend.getUser_id());
            startActivity(intent);
        } else if (i == R.id.like_tv) {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicLikePresenter == null) {
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(
                        postAddUserDynamicLikeTag, this);
            }
            // The current state is recorded before the request so onSuccess knows which way the
            // toggle went. For example, my_like_count 1 gives praiseStatus 1, and on success the
            // trend becomes unliked with like_count reduced by one.
            if (trend.getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(
                    trend.getId());
        } else if (v.getId() == R.id.collect_tv) {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicCollectPresenter == null) {
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(
                        postAddUserDynamicCollectTag, this);
            }
            // Same pattern for collecting: collectStatus holds the pre-request state, and
            // onSuccess flips it and adjusts collection_count.
            if (trend.getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(
                    trend.getId(),trend.getUser_id());
        } else if (i == R.id.more_iv) {
            // The more icon and the jubao_tv text open the same menu. showMoreDialog picks delete
            // or report depending on who owns the trend.
            showMoreDialog();
        } else if (i == R.id.jubao_tv) {
            showMoreDialog();
        } else if (i == R.id.iv_close) {
            finish();

        } else if (i == R.id.add_tv) {
            if (trend == null) {
                return;
            }
//                        添加关注
            Intent addIntent = new Intent(this, AddFriendActivity.class);
            // The author id travels to AddFriendActivity under "friendId".
            addIntent.putExtra("friendId", trend.getUser_id());
            startActivity(addIntent);
        } else if (i == R.id.sendgift_iv) {
            // Gifting needs a loaded trend and refuses the author's own trend with a toast.
            // GiftDialog then receives 129 and 149, the same codes bountyMoney and zhenbiSuc
            // subscribe to.
            if (trend == null) {
                return;
            }
            if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(),
                    trend.getUser_id())) {
                ToastUtil.showToast("不能给自己赠送礼物哦～");
                return;
            }
//                        发礼物。
            new GiftDialog(this, trend.getUser_id(), trend.getId(),
                    129, 149, false).showDialog();
        } else if (i == R.id.comment_tv) {
//                    评论
            if (trend == null) {
                return;
            }
            // The comment list opens for this trend id. The count shown on commentTv changes only
            // through the comment subscriber on code 202.
            new CommentListDialog(this, trend.getId()).showDialog();
        } else if (i == R.id.head_iv) {
            if (trend == null) {
                return;
            }

            // Tapping the avatar follows the same rules as tapping the name: no profile when one
            // is already open or when the trend is your own.
            if (AppManager.getInstance().containActivity(UserDetailActivity.class)) {
                return;
            }
            if (TextUtils.equals(trend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                return;
            }
            Intent headIntent = new Intent(this, UserDetailActivity.class);
            headIntent.putExtra("user_id", trend.getUser_id());
            startActivity(headIntent);
        } else if (v.getId() == R.id.heart_button) {
            if (trend == null) {
                return;
            }
            // Setting isLike to true before forwarding the click makes the OnLikeListener callback
            // that the button triggers go to the like request.
            isLike = true;
            mLikeButton.onClick(v);
        } else if (v.getId() == R.id.star_button) {
            if (trend == null) {
                return;
            }
            // A false isLike routes the resulting liked or unLiked callback to the collect request
            // instead.
            isLike = false;
            mStarButton.onClick(v);

        } else if (i == R.id.share_tv) {
//                    分享
            if (trend == null) {
                return;
            }
            String lng = (String) SPUtil.get("SEL_KEY_LON", "0");
            String lat = (String) SPUtil.get("SEL_KEY_LAT", "0");
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.share_img = trend.getPhoto();
            shareInfoBean.share_intr = trend.getTitle();
            shareInfoBean.share_title = getResources().getString(R.string.share_title);
            // The share link carries trendId from the intent as the dynamic id, while the image
            // and text come from the loaded trend.
            shareInfoBean.share_url = "http://app.example/index/share/dynamicShare?dynamic_id=" + trendId;
            share(shareInfoBean);

        }
    }

    /**
     * Returns early if the dialog is already showing, so a second call cannot stack it. Submitting
     * opens the VIP payment page and dismisses the dialog, and cancelling only dismisses it.
     */
    private void showOpenVipDialog() {
        if (mOpenVipDialog == null) {
            mOpenVipDialog = new OpenVipDialog(this);
        }

        if (mOpenVipDialog.isShowing()) {
            return;
        }
        mOpenVipDialog.setOnClickListener(new DialogOnClickListener() {
            @Override
            public void onSubmit() {
                startActivity(new Intent(VideodetailActivity.this, UserVipPayActivity.class));
                mOpenVipDialog.onDismiss();
            }

            @Override
            public void onCancel() {
                mOpenVipDialog.onDismiss();
            }
        });

        mOpenVipDialog.show();
    }

    private void share(ShareInfoBean shareInfoBean) {
        // Writes 3 under SHARE_NUM before opening the share sheet. shareNum only sends the
        // share-count request when it reads 3 back, so this write is what lets a share started
        // here be counted.
        SPUtil.put("SHARE_NUM", 3);
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        if (mShareUtil == null) {
            mShareUtil = ShareDialogUtil.initShare(this);
        }
        ShareDialogUtil.showShareDialog(VideodetailActivity.this, mShareDialog, mShareUtil, shareInfoBean);

    }

    @RxSubscribe(code = 129, observeOnThread = EventThread.MAIN)
    public void bountyMoney(String gift) {
        // The hint dialog is given event code 128, the code xiaBiTopup subscribes to. That links
        // this dialog's submit to the top-up page.
        showHintDialog(128,
                getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
    }

    /**
     * mBrand is the gift currently animating in giftView, and gifts holds it. Both are reset once
     * the banner's dismiss animation finds the view hidden.
     */
    private ArrayList<Brand> gifts = new ArrayList<>();
    Brand mBrand;

    /**
     * A repeat of the same gift id only bumps the count, while a different id replaces the
     * banner's gift. For example, A, A, B gives setGift(A), addNum twice, then gifts cleared,
     * setGift(B), addNum once.
     */
    @RxSubscribe(code = 149, observeOnThread = EventThread.MAIN)
    public void zhenbiSuc(Brand event) {
        if (mBrand != null) {
            if (mBrand.getId() != event.getId()) {
                gifts.clear();
                gifts.add(event);
                giftView.setGift(event);
                mBrand = event;
            }
        } else {
            mBrand = event;
            gifts.add(event);
            giftView.setGift(event);
        }

        giftView.addNum(1);
        // The listener is replaced on every event rather than added, so only one dismiss handler
        // is ever attached to giftView.
        giftView.setOnAnimatorListener(new GiftItemView.OnAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Brand gift) {

            }

            @Override
            public void onAnimationDismiss(Brand gift) {
                // State is reset only if the banner is no longer shown, so a gift that arrives
                // while it is still visible keeps counting on the same entry.
                if (!giftView.isShow()) {
                    gifts.clear();
                    mBrand = null;
                }
            }
        });
    }

    @RxSubscribe(code = 128, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String event) {
        startActivity(new Intent(this, ZhenBiMoneyActivity.class));
    }

    /**
     * The payload is compared with the author id. A purchase event for any other user, or one that
     * arrives before the detail loads, is ignored.
     */
    @RxSubscribe(code = 226, observeOnThread = EventThread.MAIN)
    public void buyImMsgSUccess(String event) {
        if (trend == null || !TextUtils.equals(event, trend.getUser_id())) {
            return;
        }
//                    购买IM成功，直接开启单聊
        Intent intent = new Intent(VideodetailActivity.this, UserDatingOpenActivity.class);
        intent.putExtra("friendId", trend.getUser_id());
        intent.putExtra("NickName", trend.getNickname());
        intent.putExtra("HeadImg", trend.getHead_img());
        startActivity(intent);
    }

    /**
     * -----------------------MVP ----------------------
     */
    String getUserDynamicDetailTag = "getUserDynamicDetail";
    /**
     * Tag strings handed to presenters. onSuccess and onFailure compare against them, so each must
     * stay distinct from every other tag in this class.
     */
    String GetUserDynamicCommentListTag = "GetUserDynamicCommentList";
    String postAddUserDynamicCommentTag = "postAddUserDynamicComment";
    String postAddUserDynamicCommentLikeTag = "postAddUserDynamicCommentLike";
    String PostAddUserDynamicCommentReplyTag = "PostAddUserDynamicCommentReply";
    String postDeleteUserDynamicTag = "postDeleteUserDynamic";
    String postAddUserDynamicLikeTag = "postAddUserDynamicLike";
    String postAddUserDynamicCollectTag = "postAddUserDynamicCollect";
    String userMsgReadTag = "UserMsgReadPresenter";

    /**
     * Shown when the message-read request reports a non-zero reply_msg and hidden when it reports
     * 0.
     */
    private ImageView mMsgDotIv;
    GetUserDynamicDetailPresenter mGetUserDynamicDetailPresenter;
    GetUserDynamicCommentListPresenter mGetUserDynamicCommentListPresenter;
    PostAddUserDynamicCommentPresenter mPostAddUserDynamicCommentPresenter;
    PostAddUserDynamicCommentLikePresenter mPostAddUserDynamicCommentLikePresenter;
    PostAddUserDynamicCommentReplyPresenter mPostAddUserDynamicCommentReplyPresenter;
    PostDeleteUserDynamicPresenter mPostDeleteUserDynamicPresenter;
    PostAddUserDynamicLikePresenter mPostAddUserDynamicLikePresenter;
    PostAddUserDynamicCollectPresenter mPostAddUserDynamicCollectPresenter;
    UserMsgReadPresenter mUserMsgReadPresenter;

    /**
     * Selects the heart (true) or the star (false) as the target of the next liked or unLiked
     * callback. Each programmatic button click sets it first.
     */
    private boolean isLike = false;
    private String trendId;
    /**
     * Null until the detail request succeeds. After that the like, collect, comment and share
     * handlers change its counts in place instead of fetching the trend again.
     */
    Trend trend;
    /**
     * 1 if the trend was liked when the last like request was sent, 0 otherwise. onSuccess flips
     * it along with the trend.
     */
    int praiseStatus;
    private int praiseStatusComment;
    private int position;
    private int collectStatus;
    boolean isReply;


    /**
     * Code 146 comes from the own-trend menu in showMoreDialog. Item 0 opens a confirmation whose
     * event code 138 leads to deleteTrend.
     */
    @RxSubscribe(code = 146, observeOnThread = EventThread.MAIN)
    public void moreClick(int position) {
//                点击更多弹层
        if (position == 0) {
            showHintDialog(138, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);

        }
    }


    /**
     * Sends the delete request with a presenter created on first use. Success is handled in
     * onSuccess, which finishes the screen.
     */
    @RxSubscribe(code = 138, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String event) {
        if (mPostDeleteUserDynamicPresenter == null) {
            mPostDeleteUserDynamicPresenter = new PostDeleteUserDynamicPresenter(
                    postDeleteUserDynamicTag, this);
        }
        mPostDeleteUserDynamicPresenter.postDeleteUserDynamic(trend.getId());
    }

    /**
     * Code 145 comes from the report menu shown for other users' trends. Only item 0 opens the
     * report page, with the author id under "user_id".
     */
    @RxSubscribe(code = 145, observeOnThread = EventThread.MAIN)
    public void reportClick(int position) {
//                点击举报弹层
        if (position == 0) {
//                    进入举报页面。
            Intent intent = new Intent(this, UserReportActivity.class);
            intent.putExtra("user_id", trend.getUser_id());
            startActivity(intent);
        }
    }

    /**
     * Adds one to the local comment count and shows it, without reloading the trend.
     */
    @RxSubscribe(code = 202, observeOnThread = EventThread.MAIN)
    public void comment(String something) {
//                    增加评论
        trend.setComment_count(trend.getComment_count() + 1);
        commentTv.setText(Integer.toString(trend.getComment_count()));
    }

    /**
     * The request goes out only when SHARE_NUM reads 3, the value share() writes. The displayed
     * count rises later in onSuccess under ShareDynamictag.
     */
    @RxSubscribe(code = 203, observeOnThread = EventThread.MAIN)
    public void shareNum(String something) {
//                   分享
        int shareNum = (Integer) SPUtil.get("SHARE_NUM", 0);
        if (shareNum == 3) {
//                    增加分享次数
            if (mShareDynamicPresenter == null) {
                mShareDynamicPresenter = new ShareDynamicPresenter(ShareDynamictag,
                        this);
            }
            mShareDynamicPresenter.shareDynamic(trendId, AMTApplication.getUserInfo().getUserId());
        }
    }

    /**
     * Code 148 sets isLike so that the button click it triggers goes to the like request.
     */
    @RxSubscribe(code = 148, observeOnThread = EventThread.MAIN)
    public void like(String content) {
        isLike = true;
        mLikeButton.onClick(mLikeButton);
    }

    /**
     * No loading indicator is shown for any request, so both loading hooks are empty.
     */
    @Override
    public void showLoading(String str) {

    }

    @Override
    public void hideLoading(String str) {

    }

    /**
     * Results that arrive after finish() has been called are dropped, so a late response never
     * touches views of a closing screen.
     */
    @Override
    public void onSuccess(String tag, Object obj) {
        if (!isFinishing()) {
            if (TextUtils.equals(tag, postAddUserDynamicLikeTag)) {
                // praiseStatus 0 means the request was a like: with like_count 5 the trend becomes
                // liked with 6. Status 1 reverses this, so 6 goes back to 5. The status is flipped
                // so the next toggle starts from the new state.
                if (praiseStatus == 0) {
                    trend.setMy_like_count(1);
                    trend.setLike_count(trend.getLike_count() + 1);
                    praiseStatus = 1;
                } else if (praiseStatus == 1) {
                    praiseStatus = 0;
                    trend.setMy_like_count(0);
                    trend.setLike_count(trend.getLike_count() - 1);
                }

                // The button state and the KEY_LIKE preference are taken from the updated trend,
                // not from praiseStatus, so both always match the model.
                if (trend.getMy_like_count() == 1) {
                    mLikeButton.setLiked(true);
                    SPUtil.put("KEY_LIKE", true);
                } else {
                    mLikeButton.setLiked(false);
                    SPUtil.put("KEY_LIKE", false);
                }

                praiseTv.setText(Integer.toString(trend.getLike_count()));
            } else if (TextUtils.equals(tag, postAddUserDynamicCollectTag)) {
                if (collectStatus == 0) {
                    trend.setMy_collection_count(1);
                    trend.setCollection_count(trend.getCollection_count() + 1);
                    collectStatus = 1;
                } else if (collectStatus == 1) {
                    collectStatus = 0;
                    trend.setMy_collection_count(0);
                    trend.setCollection_count(trend.getCollection_count() - 1);
                }

                if (trend.getMy_collection_count() == 1) {
                    mStarButton.setLiked(true);
                } else {
                    mStarButton.setLiked(false);
                }
                collectTv.setText(Integer.toString(trend.getCollection_count()));

            } else if (TextUtils.equals(tag, getUserDynamicDetailTag)) {
                // Replaces the trend and fills all four counters. This branch is also the first
                // point where the trend-dependent click paths stop returning early.
                trend = (Trend) obj;
                shareTv.setText(Integer.toString(trend.getShare_count()));
                commentTv.setText(Integer.toString(trend.getComment_count()));
                collectTv.setText(Integer.toString(trend.getCollection_count()));
                praiseTv.setText(Integer.toString(trend.getLike_count()));
//                自己的动态，隐藏关注按钮。
                if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), trend.getUser_id())) {
                    addTv.setVisibility(View.GONE);
                    addFriendIv.setVisibility(View.GONE);
                } else {

                    mUserMsgReadPresenter.getUserMsgRead(trend.getUser_id(), "" + trend.getU_user_identity());
                }

                nameTv.setText(trend.getNickname());
                // setFlags replaces every paint flag with underline alone. The next line turns
                // antialiasing back on, because setFlags had cleared it.
                nameTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                nameTv.getPaint().setAntiAlias(true);

                // Colors the first occurrence of "@" plus the friend nickname and of "#" plus the
                // topic title. For the title "hi @Ann #fun" with friend "Ann", the span covers
                // index 3 to 7, and "#fun" covers 8 to 12.
                SpannableString spannableString = new SpannableString(trend.getTitle());

                if (trend.getTitle().contains("@" + trend.getFriend_nickname())) {
                    int startIndex = trend.getTitle().indexOf("@" + trend.getFriend_nickname());
                    spannableString.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_0086ff)), startIndex, startIndex + ("@" + trend.getFriend_nickname()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                if (trend.getTitle().contains("#" + trend.getTopic_title())) {
                    int startIndex = trend.getTitle().indexOf("#" + trend.getTopic_title());
                    spannableString.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_fe2c55)), startIndex, startIndex + ("#" + trend.getTopic_title()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                contentTv.setText(spannableString);
                GlideImageLoader.getInstance().loadCircleImage(headIv, trend.getHead_img(), R.mipmap.headimg);
                // Video setup is skipped when the trend has no video address, so the cover image
                // stays in place.
                if (!TextUtils.isEmpty(trend.getVideo())) {
                    playVideo();
                }

                if (trend.getMy_like_count() == 1) {
                    mLikeButton.setLiked(true);
                    SPUtil.put("KEY_LIKE", true);
                } else {
                    mLikeButton.setLiked(false);
                    SPUtil.put("KEY_LIKE", false);
                }

                if (trend.getMy_collection_count() == 1) {
                    mStarButton.setLiked(true);
                } else {
                    mStarButton.setLiked(false);
                }

            } else if (TextUtils.equals(postDeleteUserDynamicTag, tag)) {
                // After a successful delete the screen closes and posts code 16 with an empty
                // payload on RxBus.
                showToast("动态删除成功");
                finish();
                RxBus.getDefault().post(16, "");
            } else if (TextUtils.equals(ShareDynamictag, tag)) {
                // Raises the displayed share count by one locally once the server has accepted the
                // share.
                if (trend != null) {
                    trend.setShare_count(trend.getShare_count() + 1);
                    shareTv.setText(Integer.toString(trend.getShare_count()));
                }
            } else if (TextUtils.equals(userMsgReadTag, tag)) {
                // The reply is parsed as JSON text. optInt yields 0 when reply_msg is absent, and
                // a parse failure leaves the dot unchanged.
                try {
                    JSONObject jObj = new JSONObject(obj.toString());
                    int reply_msg = jObj.optInt("reply_msg");
                    mMsgDotIv.setVisibility(reply_msg == 0 ? View.GONE : View.VISIBLE);
                } catch (Exception e) {

                }
            } else if (TextUtils.equals(behaviorInfoIMTag, tag)) {
//                    获取购买权限
                if (trend == null) {
                    return;
                }
                // Opens the chat purchase dialog with the price and id from the behavior info. A
                // successful purchase reaches buyImMsgSUccess on code 226.
                BehaviorInfo behaviorInfo = (BehaviorInfo) obj;

                new BuyIMMsgDialog(this, trend.getUser_id(), behaviorInfo.getBeh_price(), behaviorInfo.getId()).showDialog();
            } else if (TextUtils.equals(behaviorUserInfoTag, tag)) {
//                    获取聊天权限
                if (TextUtils.equals("0", (String) obj)) {
                    if (mBehaviorInfoIMPresenter == null) {
                        mBehaviorInfoIMPresenter = new BehaviorInfoPresenter(
                                behaviorInfoIMTag, this);
                    }
                    mBehaviorInfoIMPresenter.behaviorInfo(2);

                } else {
                    if (trend == null) {
                        return;
                    }
//                    有权限，直接开启单聊
                    Intent intent = new Intent(VideodetailActivity.this, UserDatingOpenActivity.class);
                    intent.putExtra("friendId", trend.getUser_id());
                    intent.putExtra("NickName", trend.getNickname());
                    intent.putExtra("HeadImg", trend.getHead_img());
                    startActivity(intent);
                }

            }
        }
    }

    String behaviorUserInfoTag = "BehaviorUserInfoTag";
    private BehaviorUserInfoPresenter mBehaviorUserInfoPresenter;


    /*
     * 显示dialog
     */
    public void showHintDialog(int eventCode, String dialogContent, String cancelText, String submitText, Object gift,
                               boolean isCancel,
                               boolean isRaduis) {
        // Builds a BaseDialog carrying eventCode. The codes passed in this class are 128 and 138,
        // and each has a matching subscriber here.
        BaseDialog dialog = new BaseDialog(this, eventCode, 0, dialogContent, cancelText, submitText,
                isRaduis);
        dialog.setDepositDialog(isCancel);
        dialog.setObject(gift);
        dialog.showDialog();
    }

    /**
     * An error code "2" from any request shows the top-up hint with event code 128. Other failures
     * are surfaced only for the chat-permission request, as a toast of the server message.
     */
    @Override
    public void onFailure(String tag, String code, String str) {
        if (TextUtils.equals(code, "2")) {
            showHintDialog(128,
                    getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
        } else if (TextUtils.equals(behaviorUserInfoTag, tag) || TextUtils.equals(behaviorUserInfoTag, tag)) {
            ToastUtil.showToast(str);
        }
    }

    @Override
    public void onAnimationEnd(LikeButton likeButton) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_video_detail;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    /**
     * 行为信息
     */
    String behaviorInfoIMTag = "behaviorInfoIM";
    /**
     * These presenters are created on first use by their handlers, not in initData.
     */
    BehaviorInfoPresenter mBehaviorInfoIMPresenter;
    String ShareDynamictag = "ShareDynamicPresenter";
    ShareDynamicPresenter mShareDynamicPresenter;

    /**
     * Leaving the screen pauses the video and shows the pause icon. onResume always restarts
     * playback, even if the user had paused it before leaving.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseIv.setVisibility(View.VISIBLE);
        mListVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pauseIv.setVisibility(View.GONE);
        mListVideoView.start();
    }

    /**
     * Does nothing before the detail loads. Your own trends get the delete list reporting on code
     * 146, and other users' trends get the report list on code 145.
     */
    private void showMoreDialog() {
        if (trend == null) {
            return;
        }
        if (TextUtils.equals(trend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] moreArrays = getResources().getStringArray(R.array.removeTrend);
            RecycleViewDialog dialog = new RecycleViewDialog(this, moreArrays, 1, 146);
            dialog.showDialog();
        } else {
            String[] moreArrays = getResources().getStringArray(R.array.reportTrend);
            RecycleViewDialog dialog = new RecycleViewDialog(this, moreArrays, 1, 145);
            dialog.showDialog();
        }
    }

    /**
     * The cover image stays visible until the player reports that the first video frame has
     * rendered, which hides the blank surface during buffering. Looping is set before prepareAsync
     * so the clip repeats from its first play.
     */
    private void playVideo() {
        if (trend == null) {
            return;
        }
        mListVideoView.setVideoPath(trend.getVideo());
        mListVideoView.getMediaPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    coverIv.setVisibility(View.INVISIBLE);
                }
                // Returning false leaves the info event to any other handling the player has.
                return false;
            }
        });
        mListVideoView.getMediaPlayer().setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            }
        });
        mListVideoView.setLooping(true);

        mListVideoView.prepareAsync();
    }

    /**
     * Stops the player and brings the cover back. It does nothing if the detail never loaded.
     */
    private void releaseVideo() {
        if (trend == null) {
            return;
        }
        mListVideoView.stopPlayback();
        coverIv.setVisibility(View.VISIBLE);
    }

    /**
     * Tears down what initData and playVideo set up: playback is stopped and the RxBus
     * registration is removed so no more events reach this instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVideo();
        RxBus.getDefault().unregister(this);
    }


    /**
     * liked and unLiked run the same code. The direction of the toggle comes from the trend's
     * current state, not from which callback fired, and isLike picks between the like request and
     * the collect request.
     */
    @Override
    public void liked(LikeButton likeButton) {
        if (isLike) {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicLikePresenter == null) {
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(
                        postAddUserDynamicLikeTag, this);
            }
            if (trend.getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(
                    trend.getId());
        } else {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicCollectPresenter == null) {
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(
                        postAddUserDynamicCollectTag, this);
            }
            if (trend.getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(
                    trend.getId(), trend.getUser_id());
        }
    }

    /**
     * Mirrors liked, so either callback sends the request that reverses the trend's current state.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        if (isLike) {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicLikePresenter == null) {
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(
                        postAddUserDynamicLikeTag, this);
            }
            if (trend.getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(
                    trend.getId());
        } else {
            if (trend == null) {
                return;
            }
            if (mPostAddUserDynamicCollectPresenter == null) {
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(
                        postAddUserDynamicCollectTag, this);
            }
            if (trend.getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(
                    trend.getId(), trend.getUser_id());
        }
    }

}
