/*
 * Shows one post, loaded by the "trendId" intent extra, with its photos, counters, gift avatars
 * and a paged, pull-to-refresh comment list, and lets the user like, collect, share, comment,
 * reply, gift, report or delete it. Each request goes through a presenter built with a string tag,
 * and results return through onSuccess, onFailure, showLoading and hideLoading, which branch on
 * that tag. onClick records state such as praiseStatus, position or isReply that the matching
 * onSuccess branch later reads. Dialog choices and other events arrive as RxBus codes handled by
 * the @RxSubscribe methods, registered in initData and unregistered in onDestroy.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ShareInfoBean;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.bean.TrendComment;
import com.dorteza.zyz.emoji.EmojiIndicatorView;
import com.dorteza.zyz.emoji.EmotionGridViewAdapter;
import com.dorteza.zyz.emoji.EmotionKeyboard;
import com.dorteza.zyz.emoji.EmotionPagerAdapter;
import com.dorteza.zyz.emoji.GlobalOnItemClickManagerUtils;
import com.dorteza.zyz.emoji.MyAndroidEmoji;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.GetUserDynamicCommentListPresenter;
import com.dorteza.zyz.presenter.GetUserDynamicDetailPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCollectPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentLikePresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCommentReplyPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicLikePresenter;
import com.dorteza.zyz.presenter.PostDeleteUserDynamicPresenter;
import com.dorteza.zyz.presenter.ShareDynamicPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.CommentListAdapter;
import com.dorteza.zyz.ui.adapter.TrendPhotoAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.GiftDialog;
import com.dorteza.zyz.ui.dialog.RecycleViewDialog;
import com.dorteza.zyz.ui.dialog.ShareDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.widget.RecyclerViewOnScrollListener;
import com.dorteza.zyz.utils.AppManager;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.StatusBarUtil;
import com.dorteza.zyz.utils.StringUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/*
* 动态详情
* */

public class TrendDetailActivity extends BaseMVPActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root layout used by the keyboard-height listener and bound as the content view of the emoji
     * keyboard; it is looked up twice in initView and keeps the second result.
     */
    LinearLayout containerLl;

    private TextView addressTv;

    /**
     * Page number of the comment list, starting at 1; getDateList raises it for load-more and
     * resets it for refresh, and onSuccess steps it back when a load-more page comes back empty.
     */
    int curPage = 1;
    /**
     * Whether the comment request in flight is a load-more (true) or a first page (false);
     * onSuccess and onFailure read it to choose between appending and replacing, or between the
     * empty view and stopping load-more.
     */
    boolean isMore = false;
    boolean isShowHead = false;
    boolean isShowFoot = false;
    RecyclerView mRecyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;

    RelativeLayout bottomRl;

    LinearLayout bottomLl;

    EditText mEditText;

    ImageView mEmoticonToggle;

    private ViewPager vp_complate_emotion_layout;

    private EmojiIndicatorView ll_point_group;

    LinearLayout emojiLl;

    TextView commentBtnTv;

    private EmotionKeyboard mEmotionKeyboard;
    private EmotionPagerAdapter emotionPagerGvAdapter;

    ImageView headimgIv;

    TextView nickNameTv;

    TextView ageTv;

    ImageView trendMoreIv;

    ImageView moreIv;

    TextView contentTv;

    TextView shareTv;

    TextView numTv;

    RecyclerView mTrendRecyclerView;

    TextView praiseTv;

    TextView collectTv;

    TextView commentTv;

    TextView moneyTv;

    TextView commentNumTv;

    TextView emptyView;
    NestedScrollView mNestedScrollView;

    ImageView backIv;

    ImageView headIv;

    TextView nameTv;

    TextView headAgeTv;

    TextView addTv;

    ImageView headMoreIv;

    TextView sendGiftTv;

    TextView giftContent;

    ImageView iv1;

    ImageView iv2;

    ImageView iv3;

    ImageView iv4;

    ImageView rightIv;


    LinearLayout giftLl;

    CommentListAdapter adapter;
    private RecyclerViewOnScrollListener scrollListener;
    GetUserDynamicDetailPresenter mGetUserDynamicDetailPresenter;
    GetUserDynamicCommentListPresenter mGetUserDynamicCommentListPresenter;
    PostAddUserDynamicCommentPresenter mPostAddUserDynamicCommentPresenter;
    PostAddUserDynamicCommentLikePresenter mPostAddUserDynamicCommentLikePresenter;
    PostAddUserDynamicCommentReplyPresenter mPostAddUserDynamicCommentReplyPresenter;
    PostDeleteUserDynamicPresenter mPostDeleteUserDynamicPresenter;
    PostAddUserDynamicLikePresenter mPostAddUserDynamicLikePresenter;
    PostAddUserDynamicCollectPresenter mPostAddUserDynamicCollectPresenter;
    ShareDynamicPresenter mShareDynamicPresenter;
    /**
     * Comment rows shown by the adapter: each top-level comment followed by its replies, so an
     * index here is an index into that merged sequence, not into the server's top-level list.
     */
    List<TrendComment> mList = new ArrayList<>();
    private ShareDialog mShareDialog;
    private ShareUtil mShareUtil;
    /**
     * Each tag pairs one presenter with its branch in the loading and result callbacks, so a tag
     * must stay unique per request type or results would be routed to the wrong branch.
     */
    String getUserDynamicDetailTag = "getUserDynamicDetail";
    String GetUserDynamicCommentListTag = "GetUserDynamicCommentList";
    String postAddUserDynamicCommentTag = "postAddUserDynamicComment";
    String postAddUserDynamicCommentLikeTag = "postAddUserDynamicCommentLike";
    String PostAddUserDynamicCommentReplyTag = "PostAddUserDynamicCommentReply";
    String postDeleteUserDynamicTag = "postDeleteUserDynamic";
    String postAddUserDynamicLikeTag = "postAddUserDynamicLike";
    String postAddUserDynamicCollectTag = "postAddUserDynamicCollect";
    String ShareDynamictag="ShareDynamicPresenter";
    /**
     * Post id from the launching intent; it is used for the detail, comment list, delete and share
     * requests and in the share URL.
     */
    String trendId;
    /**
     * Id of the comment being replied to; set when a comment's text is tapped and sent with a
     * reply when isReply is true.
     */
    String commentId;
    /**
     * True while the user is replying to a comment rather than posting a new one; the keyboard
     * listener clears it whenever the soft keyboard is hidden.
     */
    boolean isReply;
    String commentName;
    private PopupWindow mMorePopupWindow;
    private int mShowMorePopupWindowWidth;
    private int mShowMorePopupWindowHeight;
    private Trend trend;
    /**
     * Index into mList of the comment whose like was last tapped; the comment-like success branch
     * updates whatever row this holds when the response arrives.
     */
    private int position;
    /**
     * Like state of the tapped comment before the request (1 liked, 0 not); onSuccess flips it
     * together with the row's counters.
     */
    private int praiseStatusComment;
    /**
     * Index of the tapped photo and its view, saved when the image viewer is opened so the exit
     * shared-element callback can find the matching view on return.
     */
    private int photoPosition;
    private View photoView;
    /**
     * Extras returned by the image viewer in onActivityReenter; the exit shared-element callback
     * reads "index" from it once and then sets it back to null.
     */
    private Bundle bundle;
    /**
     * Comment last tapped for reply or long-press; reportLongClick copies its content.
     */
    TrendComment mListBean;

    /**
     * Pairs with the RxBus registration in initData so no subscriber method runs after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for RxBus code 203. share() writes 2 to SHARE_NUM before opening the
     * dialog, and only when the stored value is 2 is the share reported to the server, whose
     * success branch raises the share counter.
     */
    @RxSubscribe(code = 203, observeOnThread = EventThread.MAIN)
    public void shareNum(String string) {
        int num= (Integer) SPUtil.get("SHARE_NUM",0);
        if (num==2){
            if (mShareDynamicPresenter==null){
                mShareDynamicPresenter=new ShareDynamicPresenter(ShareDynamictag,this);
            }
            mShareDynamicPresenter.shareDynamic(trendId,AMTApplication.getUserInfo().getUserId());
        }
    }

    /**
     * Relies on the views bound in initView. The scroll listener is created before the first
     * getDateList call because getDateList calls scrollListener.setMoreLoad, so reordering those
     * steps would throw a NullPointerException.
     */
    @Override
    public void initData() {
        MyAndroidEmoji.init(this);
        // Read before any request is made, since the detail request just below and every later
        // comment request send this id.
        trendId=getIntent().getStringExtra("trendId");
        mGetUserDynamicDetailPresenter = new GetUserDynamicDetailPresenter(getUserDynamicDetailTag, this);
        mGetUserDynamicCommentListPresenter = new GetUserDynamicCommentListPresenter(GetUserDynamicCommentListTag, this);
        mPostAddUserDynamicCommentPresenter = new PostAddUserDynamicCommentPresenter(postAddUserDynamicCommentTag, this);
        mPostAddUserDynamicCommentLikePresenter = new PostAddUserDynamicCommentLikePresenter(postAddUserDynamicCommentLikeTag, this);
        mPostAddUserDynamicCommentReplyPresenter = new PostAddUserDynamicCommentReplyPresenter(PostAddUserDynamicCommentReplyTag, this);
        // Starts the detail request; the Trend arrives in onSuccess under getUserDynamicDetailTag,
        // and until then trend is null, which is why most onClick cases return early on null.
        mGetUserDynamicDetailPresenter.getUserDynamicDetail(trendId);


        RxBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        LinearLayoutManager manager=new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(manager);
        swipeRefreshLayout.setOnRefreshListener(this);

        ViewGradientDrawable.setViewGradientDrawable(commentBtnTv, 0.0f, 0, 16, R.color.color_3ab3fa);
        ViewGradientDrawable.setViewGradientDrawable(bottomRl, 0.0f, 0, 25, R.color.color_ffffff);
        adapter=new CommentListAdapter(this,this);
        mRecyclerView.setAdapter(adapter);
        // Load-more fires on scroll but is skipped while a pull-to-refresh is running, so a
        // refresh and a next-page request do not both replace or append to mList at the same time.
        scrollListener=new RecyclerViewOnScrollListener(true) {
            @Override
            public void onLoadMore() {
                if (!swipeRefreshLayout.isRefreshing()) {
                    getDateList(true);
                }
            }
        };
        mRecyclerView.addOnScrollListener(scrollListener);
        // Loads page 1 of comments; false makes getDateList reset curPage to 1 and re-enable
        // load-more.
        getDateList(false);
    }

    /**
     * Fills the header from trend, which onSuccess sets before calling this. Visibility rules: the
     * add-friend button hides for the viewer's own post or an existing friend, the address hides
     * when the city is empty, and the content text hides when the title is empty.
     */
    private void setTrendDetail() {
        if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), trend.getUser_id())) {
            addTv.setVisibility(View.GONE);
        }
        if (trend.getIs_friend() == 1) {
            addTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(trend.getCity_name())) {
            addressTv.setVisibility(View.GONE);
        } else {
            addressTv.setVisibility(View.VISIBLE);
            addressTv.setText(trend.getCity_name());
        }

        // 设置图片列表数据
        String[] ss = trend.getPhoto().split("\\|");

        if (ss.length > 0&&!TextUtils.isEmpty(trend.getPhoto())) {
            mTrendRecyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager manager;
            // Column count follows the photo count: 1 photo gives 1 column, 2 give 2, and 3 or
            // more give 3, so "a|b|c|d" yields four items in a 3-column grid.
            if (ss.length==1) {
                manager=new GridLayoutManager(this,1);
                mTrendRecyclerView.setHasFixedSize(true);
                mTrendRecyclerView.setLayoutManager(manager);
            } else if (ss.length==2) {
                manager=new GridLayoutManager(this,2);
                mTrendRecyclerView.setHasFixedSize(true);
                mTrendRecyclerView.setLayoutManager(manager);
            } else {
                manager=new GridLayoutManager(this,3);
                mTrendRecyclerView.setHasFixedSize(true);
                mTrendRecyclerView.setLayoutManager(manager);
            }
            TrendPhotoAdapter trendPhotoAdapter = new TrendPhotoAdapter(this, new MyOnClickListenerWithView() {
                @Override
                public void onClick(View v, Object object) {
                    // Passes the whole "|"-joined string and the tapped index to the viewer. The
                    // tapped photo's URL is used as the transition name, the same key the exit
                    // callback later puts in sharedElements.
                    if (trend != null && !TextUtils.isEmpty(trend.getPhoto())) {
                        photoPosition = (int) object;
                        photoView = v;
                        Intent intent = new Intent(TrendDetailActivity.this, TouchImageViewActivity.class);
                        intent.putExtra("images", trend.getPhoto());
                        intent.putExtra("position", (int) object);
                        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(TrendDetailActivity.this, v, trend.getPhoto().split("\\|")[(int) object]).toBundle();
                        ActivityCompat.startActivity(TrendDetailActivity.this, intent, bundle);
                    }
                }
            }, 3, 3, 0, false, true, 0);
            mTrendRecyclerView.setAdapter(trendPhotoAdapter);
            trendPhotoAdapter.setList(Arrays.asList(ss), true);

            // Exit callback keyed by the tapped photo; onSuccess sets another one right after this
            // method returns, and that later callback is the one in effect.
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (bundle != null) {
                        int position = bundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        sharedElements.put(trend.getPhoto().split("\\|")[position], mTrendRecyclerView.getChildAt(photoPosition));
                        bundle = null;
                    }
                }
            });
        } else {
            mTrendRecyclerView.setVisibility(View.GONE);
        }

        headimgIv.setPadding(0, 0, 0, 0);
        GlideImageLoader.getInstance().loadCircleImage(headimgIv,
                trend.getHead_img(), R.mipmap.headimg);
        GlideImageLoader.getInstance().loadCircleImage(headIv,
                trend.getHead_img(), R.mipmap.headimg);
        // The list-row header views (avatar, age, nickname) are filled but hidden; the top bar
        // views headIv, nameTv and headAgeTv are the ones visible on this screen.
        headimgIv.setVisibility(View.GONE);
        ageTv.setVisibility(View.GONE);
        nickNameTv.setVisibility(View.GONE);
        praiseTv.setText(Integer.toString(trend.getLike_count()));
        // my_like_count and my_collection_count act as flags: 1 shows the pressed icon, any other
        // value the normal one.
        if (trend.getMy_like_count() == 1) {
            praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_praise_pressed, 0, 0, 0);
        } else {
            praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_praise, 0, 0, 0);
        }
        moneyTv.setText(Integer.toString(trend.getGift_count()));
        collectTv.setText(Integer.toString(trend.getCollection_count()));
        shareTv.setText(Integer.toString(trend.getShare_count()));
        if (trend.getMy_collection_count() == 1) {
            collectTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_collect_pressed, 0, 0, 0);
        } else {
            collectTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_collect, 0, 0, 0);
        }
        // Sex 1 picks the male icon and any other value the female icon, for both age labels.
        if (trend.getSex() == 1) {
            ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0, 0);
            headAgeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0, 0);
        } else {
            ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0, 0);
            headAgeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0, 0);
        }
        ageTv.setText(HelpUtil.formatString(R.string.age2, trend.getAge()));
        headAgeTv.setText(HelpUtil.formatString(R.string.age2, trend.getAge()));
        ageTv.setTextColor(getResources().getColor(R.color.color_959595));
        commentTv.setText(Integer.toString(trend.getComment_count()));
        moneyTv.setVisibility(View.INVISIBLE);
        // Colors "@" plus the friend nickname and "#" plus the topic title inside the title, but
        // only their first occurrence, found with indexOf. For the title "hi @Bob #Fun", "@Bob"
        // spans 3 to 7 and "#Fun" spans 8 to 12.
        if (!TextUtils.isEmpty(trend.getTitle())) {
            Spannable spannable = new SpannableString(trend.getTitle());
            if (trend.getTitle().contains("@" + trend.getFriend_nickname())) {
                int startIndex = trend.getTitle().indexOf("@" + trend.getFriend_nickname());
                spannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_0086ff)), startIndex, startIndex + ("@" + trend.getFriend_nickname()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (trend.getTitle().contains("#" + trend.getTopic_title())) {
                int startIndex = trend.getTitle().indexOf("#" + trend.getTopic_title());
                spannable.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_fe2c55)), startIndex, startIndex + ("#" + trend.getTopic_title()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            contentTv.setText(spannable);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        nickNameTv.setText(trend.getNickname());
        nameTv.setText(trend.getNickname());
        numTv.setText(HelpUtil.formatString(R.string.trend_detail_num, trend.getTime_tran(), trend.getJuli(), trend.getBrowse_count()));
        giftContent.setText(trend.getGift_count() + "人送TA礼物,共" + trend.getGift_total() + "元");
        // Shows up to four giver avatars from reward_gift; unused slots are hidden. rightIv is
        // hidden only when the list is empty, and avatars beyond the fourth are not shown.
        if (trend.getReward_gift().size() == 0) {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
            rightIv.setVisibility(View.GONE);
        } else if (trend.getReward_gift().size() == 1) {
            GlideImageLoader.getInstance().loadCircleImage(iv1, trend.getReward_gift().get(0).getHead_img(), R.mipmap.headimg);
            iv2.setVisibility(View.GONE);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
        } else if (trend.getReward_gift().size() == 2) {
            GlideImageLoader.getInstance().loadCircleImage(iv1, trend.getReward_gift().get(0).getHead_img(), R.mipmap.headimg);
            GlideImageLoader.getInstance().loadCircleImage(iv2, trend.getReward_gift().get(1).getHead_img(), R.mipmap.headimg);
            iv3.setVisibility(View.GONE);
            iv4.setVisibility(View.GONE);
        } else if (trend.getReward_gift().size() == 3) {
            GlideImageLoader.getInstance().loadCircleImage(iv1, trend.getReward_gift().get(0).getHead_img(), R.mipmap.headimg);
            GlideImageLoader.getInstance().loadCircleImage(iv2, trend.getReward_gift().get(1).getHead_img(), R.mipmap.headimg);
            GlideImageLoader.getInstance().loadCircleImage(iv3, trend.getReward_gift().get(2).getHead_img(), R.mipmap.headimg);
            iv4.setVisibility(View.GONE);
        } else if (trend.getReward_gift().size() >= 4) {
            GlideImageLoader.getInstance().loadCircleImage(iv1, trend.getReward_gift().get(0).getHead_img(), R.mipmap.headimg);
            GlideImageLoader.getInstance().loadCircleImage(iv2, trend.getReward_gift().get(1).getHead_img(), R.mipmap.headimg);
            GlideImageLoader.getInstance().loadCircleImage(iv3, trend.getReward_gift().get(2).getHead_img(), R.mipmap.headimg);
            GlideImageLoader.getInstance().loadCircleImage(iv4, trend.getReward_gift().get(3).getHead_img(), R.mipmap.headimg);
        }
    }

    /**
     * Registers this activity as the click handler for the header, counters and bottom bar, then
     * installs the keyboard and emoji-page listeners; all the clicks land in onClick's switch by
     * view id.
     */
    @Override
    public void initListener() {
        ViewClick.OnClick(commentBtnTv, this);
        ViewClick.OnClick(praiseTv, this);
        ViewClick.OnClick(collectTv, this);
        ViewClick.OnClick(shareTv, this);
        ViewClick.OnClick(moreIv, this);
        ViewClick.OnClick(backIv, this);
        ViewClick.OnClick(addTv, this);
        ViewClick.OnClick(headMoreIv, this);
        ViewClick.OnClick(moneyTv, this);
        ViewClick.OnClick(sendGiftTv, this);
        ViewClick.OnClick(giftLl, this);
        ViewClick.OnClick(headIv, this);
        ViewClick.OnClick(trendMoreIv, this);


        //监听系统软键盘
        containerLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as shown when the root view is more than 200dp taller than
                // the container. With a 2000px root, a 1200px container and 3x density, 800px
                // exceeds 600px, so it is shown.
                int screenHeight = containerLl.getRootView().getHeight(); // 屏幕高度
                int keyboardHeight = screenHeight - containerLl.getHeight(); // 键盘高度
                if (keyboardHeight > DeviceUtils.dip2px(200)) {//系统软键盘显示出来
                    // The reply hint needs isReply and commentName, both set by the
                    // item_comment_content click just before it opens the keyboard.
                    if (isReply) {
                        mEditText.setHint("回复:" + commentName);
                    }
                } else {//系统软键盘隐藏
                    // Hiding the keyboard discards the typed text and ends reply mode, so a reply
                    // exists only while the keyboard stays up.
                    mEditText.setText("");
                    mEditText.setHint("发布评论");
                    isReply = false;
                }
            }
        });
        vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int oldPagerPos = 0;

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Moves the page indicator from the previously selected page to the new one;
            // oldPagerPos holds the last selected page so the indicator can animate between the
            // two.
            @Override
            public void onPageSelected(int position) {
                ll_point_group.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }
        });
    }

    /**
     * Binds every view by id, styles the gift and add buttons, builds the emoji pages and wires
     * the EmotionKeyboard. initEmotion runs before the keyboard is built because the emoji
     * ViewPager must already have its adapter and size.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColor(this, R.color.color_f9f9f9);
        containerLl = (LinearLayout) findViewById(R.id.activity_trend_detail_rl);
        addressTv= (TextView) findViewById(R.id.activity_release_trend_address);
        mRecyclerView = (RecyclerView) findViewById(R.id.activity_trend_detail_new_comment_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_trend_detail_swipeRefreshLayout);
        bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
        bottomLl = (LinearLayout) findViewById(R.id.bottom_ll);
        mEditText = (EditText) findViewById(R.id.bottom_edit);
        mEmoticonToggle = (ImageView) findViewById(R.id.bottom_emoji);
        vp_complate_emotion_layout = (ViewPager) findViewById(R.id.vp_complate_emotion_layout);
        ll_point_group = (EmojiIndicatorView) findViewById(R.id.ll_point_group);
        emojiLl = (LinearLayout) findViewById(R.id.emoji_ll);
        containerLl = (LinearLayout) findViewById(R.id.ll_container);
        commentBtnTv = (TextView) findViewById(R.id.bottom_comment);
        headimgIv = (ImageView) findViewById(R.id.item_my_trend_headimg);
        nickNameTv = (TextView) findViewById(R.id.item_fragment_my_trend_nickname);
        ageTv = (TextView) findViewById(R.id.age_tv);
        trendMoreIv = (ImageView) findViewById(R.id.trend_more);
        moreIv = (ImageView) findViewById(R.id.item_my_trend_more);
        moreIv.setVisibility(View.GONE);
        contentTv = (TextView) findViewById(R.id.item_fragment_my_trend_content);
        shareTv = (TextView) findViewById(R.id.item_fragment_my_trend_share);
        numTv = (TextView) findViewById(R.id.item_fragment_my_trend_num);
        mTrendRecyclerView = (RecyclerView) findViewById(R.id.item_fragment_my_trend_rv);
        praiseTv = (TextView) findViewById(R.id.item_fragment_my_trend_praise);
        collectTv = (TextView) findViewById(R.id.item_fragment_my_trend_collect);
        commentTv = (TextView) findViewById(R.id.item_fragment_my_trend_comment);
        moneyTv = (TextView) findViewById(R.id.item_fragment_my_trend_money);
        commentNumTv = (TextView) findViewById(R.id.activity_trend_detail_new_comment_title);
        emptyView = (TextView) findViewById(R.id.public_empty_view);
        mNestedScrollView= (NestedScrollView) findViewById(R.id.nestedscrollview);
        backIv = (ImageView) findViewById(R.id.back_iv);
        headIv = (ImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name);
        headAgeTv = (TextView) findViewById(R.id.age);
        addTv = (TextView) findViewById(R.id.add);
        headMoreIv = (ImageView) findViewById(R.id.more);
        sendGiftTv = (TextView) findViewById(R.id.send_gift);
        giftContent = (TextView) findViewById(R.id.gift_content);
        giftLl = (LinearLayout) findViewById(R.id.gift_ll);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        rightIv = (ImageView) findViewById(R.id.right);

        ViewGradientDrawable.setViewGradientDrawable(sendGiftTv, 0.0f, 0, 4, R.color.color_fa605d);
        ViewGradientDrawable.setViewGradientDrawable(addTv, 0.0f, 0, 32, R.color.color_008aff);

        initEmotion();
        // Binds the emoji panel, the content view, the edit box and the toggle button, so the
        // keyboard can switch between soft input and the emoji panel and can consume back presses
        // in onBackPressed.
        mEmotionKeyboard = EmotionKeyboard.with(this, false, true)
                .setEmotionView(emojiLl)
                .bindToContent(containerLl)
                .bindToEditText(mEditText)
                .bindToEmotionButton(mEmoticonToggle)
                .build();

        // Attaches the shared emoji click manager to the edit box; createEmotionGridView takes its
        // item listener from getInstance with the same arguments.
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this, 120);
        globalOnItemClickManager.attachToEditText(mEditText);
    }

    /**
     * Dispatches by view id. The object argument carries extra data from the adapter or popup: a
     * TrendComment for comment text and long-press, an int index for comment like and head, a
     * photo index for the grid. Most cases return early while trend is still null.
     */
    @Override
    public void onClick(View view, Object object) {
        switch (view.getId()) {
            case R.id.public_title_left:
            case R.id.back_iv:
                finish();
                break;
            case R.id.trend_more:
                if (trend == null) {
                    return;
                }
                showPop(view,0);
                break;
            case R.id.head_iv:
                if (trend == null) {
                    return;
                }
                // Opens no user page when AppManager already holds a UserDetailActivity instance.
                if (AppManager.getInstance().containActivity(UserDetailActivity.class)) {
                    return;
                }
                Intent intent = new Intent(TrendDetailActivity.this, UserDetailActivity.class);
                intent.putExtra("user_id", trend.getUser_id());
                startActivity(intent);
                break;
            case R.id.item_fragment_my_trend_praise:
                if (trend == null) {
                    return;
                }
                if (mPostAddUserDynamicLikePresenter == null) {
                    mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, this);
                }
                // Records the like state before the request so the success branch knows which way
                // to flip. Example: my_like_count 0 and like_count 5 gives praiseStatus 0, and
                // success then shows 6 with the pressed icon.
                if (trend.getMy_like_count() == 1) {
                    praiseStatus = 1;
                } else {
                    praiseStatus = 0;
                }
                mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(trend.getId());
                break;
            case R.id.item_fragment_my_trend_collect:
                if (trend == null) {
                    return;
                }
                if (mPostAddUserDynamicCollectPresenter == null) {
                    mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, this);
                }
                if (trend.getMy_collection_count() == 1) {
                    collectStatus = 1;
                } else {
                    collectStatus = 0;
                }
                mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(trend.getId(), trend.getUser_id());
                break;
            case R.id.public_empty_view:
                onRefresh();
                break;
            case R.id.item_my_trend_more:
                showMoreDialog();
                break;
            case R.id.more:
                if (trend == null) {
                    return;
                }
                showMoreDialog();
                break;
            case R.id.add:
                if (trend == null) {
                    return;
                }
                Intent intent1 = new Intent(TrendDetailActivity.this, AddFriendActivity.class);
                intent1.putExtra("friendId", trend.getUser_id());
                startActivity(intent1);
                break;
            // Whitespace-only input is rejected with a toast. Otherwise isReply picks between a
            // reply to commentId and a new comment, and the trimmed text goes through
            // MyAndroidEmoji.ensure before being sent.
            case R.id.bottom_comment:
                if (trend == null) {
                    return;
                }
                AMTApplication.getUserInfo();
                if (TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    showToast("请输入评论内容");
                    return;
                }
                if (isReply) {
                    mPostAddUserDynamicCommentReplyPresenter.postAddUserDynamicCommentReply(trend.getId(), commentId, MyAndroidEmoji.ensure(mEditText.getText().toString().trim()).toString());
                } else {
                    mPostAddUserDynamicCommentPresenter.postAddUserDynamicComment(trend.getId(), MyAndroidEmoji.ensure(mEditText.getText().toString().trim()).toString());
                }
                break;
            case R.id.item_comment_content:
                if (trend == null) {
                    return;
                }
                // Enters reply mode: stores the target comment, closes the emoji panel and opens
                // the soft keyboard, after which the layout listener shows the reply hint.
                mListBean= (TrendComment) object;
                mEmotionKeyboard.hideEmotionLayout(false);
                mEmotionKeyboard.showSoftInput();
                isReply = true;
                commentName = mListBean.getNickname();
                commentId = mListBean.getId();
                break;
            case R.id.item_comment_rl:
                mListBean= (TrendComment) object;
                showCopyDialog();
                break;
            case R.id.item_comment_praise:
                if (trend == null) {
                    return;
                }
                // The index refers to mList, the merged list of comments and replies, so the row
                // liked here is the same one the success branch updates.
                position = (int) object;
                TrendComment trendComment1 = mList.get(position);
                if (trendComment1.getIs_comment_like_count() == 1) {
                    praiseStatusComment = 1;
                } else {
                    praiseStatusComment = 0;
                }
                mPostAddUserDynamicCommentLikePresenter.postAddUserDynamicCommentLike(trendComment1.getId());
                break;
            case R.id.item_comment_head:
                if (trend == null) {
                    return;
                }
                position = (int) object;
                TrendComment trendComment2 = mList.get(position);
                Intent intent2 = new Intent(TrendDetailActivity.this, UserDetailActivity.class);
                intent2.putExtra("user_id", trendComment2.getUser_id());
                startActivity(intent2);
                break;
            case R.id.send_gift:
                if (trend == null) {
                    return;
                }
                // A user cannot send a gift to their own post; the comparison is between the
                // logged-in user's id and the post owner's id.
                if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), trend.getUser_id())) {
                    ToastUtil.showToast("不能给自己赠送礼物哦～");
                    return;
                }
                new GiftDialog(this, trend.getUser_id(),trend.getId(),130,150,true)
                        .showDialog();
                break;
            case R.id.gift_ll:
                if (trend == null) {
                    return;
                }
                Intent intent3 = new Intent(this, GiftListActivity.class);
                intent3.putExtra("trendId", trend.getId());
                startActivity(intent3);
                break;
            case R.id.item_fragment_my_trend_share:
                if (trend == null) {
                    return;
                }
                ShareInfoBean shareInfoBean0 = new ShareInfoBean();
                // Uses the first photo of the "|"-joined string as the share image and the title
                // as the description.
                shareInfoBean0.share_img = trend.getPhoto().split("\\|")[0];
                shareInfoBean0.share_intr = trend.getTitle();
                shareInfoBean0.share_title = getResources().getString(R.string.share_title);
                shareInfoBean0.share_url = "http://share.example/index/share/dynamicShare?dynamic_id="+trendId;
                share(shareInfoBean0);
                break;
            // The like, collect, share, comment and gift cases come from the popup built in
            // showPop and dismiss it first; they run only after showPop has created
            // mMorePopupWindow.
            case R.id.like:
                if (mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                }
                if (trend == null) {
                    return;
                }
                if (mPostAddUserDynamicLikePresenter == null) {
                    mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, this);
                }
                if (trend.getMy_like_count() == 1) {
                    praiseStatus = 1;
                } else {
                    praiseStatus = 0;
                }
                mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(trend.getId());
                break;
            case R.id.collect:
                if (mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                }
                if (trend == null) {
                    return;
                }
                if (mPostAddUserDynamicCollectPresenter == null) {
                    mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, this);
                }
                if (trend.getMy_collection_count() == 1) {
                    collectStatus = 1;
                } else {
                    collectStatus = 0;
                }
                mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(trend.getId(), trend.getUser_id());
                break;
            case R.id.share:
                if (mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                }
                if (trend == null) {
                    return;
                }
                ShareInfoBean shareInfoBean = new ShareInfoBean();
                shareInfoBean.share_img = trend.getPhoto().split("\\|")[0];
                shareInfoBean.share_intr = trend.getTitle();
                shareInfoBean.share_title = getResources().getString(R.string.share_title);
                shareInfoBean.share_url = "http://share.example/index/share/dynamicShare?dynamic_id="+trendId;
                share(shareInfoBean);
                break;
            case R.id.comment:
                if (mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                }
                break;
            case R.id.gift:
                if (mMorePopupWindow.isShowing()) {
                    mMorePopupWindow.dismiss();
                }
                if (trend == null) {
                    return;
                }
                if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), trend.getUser_id())) {
                    ToastUtil.showToast("不能给自己赠送礼物哦～");
                    return;
                }
                new GiftDialog(this, trend.getUser_id(),trend.getId(),130,150,true)
                        .showDialog();

                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on each call, measures its content with an unspecified size to get its
     * wrap width and height, and sets the like and collect icons from trend. The popup's icons
     * route back to onClick.
     */
    private void showPop(View view,int type) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // 下面的view是你弹出的popupwindow布局文件
        View dialog = inflater.inflate(R.layout.pop_trend_more, null, false);

        mMorePopupWindow = new PopupWindow(dialog, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        dialog.measure(0, 0);
        mShowMorePopupWindowWidth = dialog.getMeasuredWidth();
        mShowMorePopupWindowHeight = dialog.getMeasuredHeight();

        View view0= mMorePopupWindow.getContentView();
        LinearLayout ll= (LinearLayout) view0.findViewById(R.id.ll);
        ll.setBackgroundResource(R.mipmap.trend_pop_bg);

        ImageView like= (ImageView) view0.findViewById(R.id.like);
        ImageView comment= (ImageView) view0.findViewById(R.id.comment);
        ImageView collect= (ImageView) view0.findViewById(R.id.collect);
        ImageView share= (ImageView) view0.findViewById(R.id.share);
        ImageView gift= (ImageView) view0.findViewById(R.id.gift);

        if (trend.getMy_like_count() == 1) {
            like.setImageResource(R.mipmap.heart_press);
        } else {
            like.setImageResource(R.mipmap.heart);
        }
        if (trend.getMy_collection_count() == 1) {
            collect.setImageResource(R.mipmap.collect_press);
        } else {
            collect.setImageResource(R.mipmap.collect);
        }

        ViewClick.OnClick(like,this,type);
        ViewClick.OnClick(comment,this,trend);
        ViewClick.OnClick(collect,this,type);
        ViewClick.OnClick(share,this,trend);
        ViewClick.OnClick(gift,this,type);


        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            int height = view.getHeight();

            // Offsets are from the anchor's bottom-left corner: x places the popup to the anchor's
            // left with a 40px gap, y lifts it to center on the anchor. A 300x120 popup with a
            // 60px anchor gives xPos -340 and yPos -(205/2) = -102.
            int xPos = -mShowMorePopupWindowWidth-40;
            int yPos = -(mShowMorePopupWindowHeight + height + 25)/2;

            mMorePopupWindow.showAsDropDown(view, xPos , yPos);
        }


    }

    /**
     * Writes SHARE_NUM 2 first so a later code-203 event reports the share. The dialog and share
     * helper are created once and reused on later shares.
     */
    private void share(ShareInfoBean shareInfoBean) {
        SPUtil.put("SHARE_NUM",2);
        if (mShareDialog == null) {
            this.mShareDialog = new ShareDialog(this);
        }

        if (mShareUtil == null) {
            this.mShareUtil = ShareDialogUtil.initShare(this);
        }

        ShareDialogUtil.showShareDialog(this, mShareDialog, mShareUtil, shareInfoBean);
    }

    /**
     * Runs for RxBus code 18, the type passed to the confirm dialog in moreClick; it sends the
     * delete request, and the success branch toasts, posts code 16 and closes the screen.
     */
    @RxSubscribe(code = 18, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String object) {
        if (mPostDeleteUserDynamicPresenter == null) {
            mPostDeleteUserDynamicPresenter = new PostDeleteUserDynamicPresenter(postDeleteUserDynamicTag, TrendDetailActivity.this);
        }
        mPostDeleteUserDynamicPresenter.postDeleteUserDynamic(trendId);
    }

    /**
     * Runs for code 130 and shows a dialog built with type 131, the same code xiaBiTopup listens
     * on.
     */
    @RxSubscribe(code = 130, observeOnThread = EventThread.MAIN)
    public void bountyMoney(String object) {
        showHintDialog(131, getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
    }

    /**
     * 显示一个操作的dialog
     *
     * @param type
     * @param content
     * @param cancelStr
     * @param sureStr
     */
    public void showHintDialog(int type, String content, String cancelStr, String sureStr, Object obj, boolean isDepositDialog, boolean isShowCancel) {
        BaseDialog baseDialog = new BaseDialog(TrendDetailActivity.this, type, 0, content, cancelStr, sureStr, isShowCancel);
        baseDialog.setDepositDialog(isDepositDialog);
        baseDialog.setObject(obj);
        baseDialog.showDialog();
    }

    @RxSubscribe(code = 131, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String object) {
        startActivity(new Intent(this, ZhenBiMoneyActivity.class));
    }


    /**
     * The post owner gets the removeTrend choices with code 22, handled by moreClick; anyone else
     * gets the reportTrend choices with code 21, handled by reportClick. It reads trend, so
     * callers must only reach it once trend is set.
     */
    private void showMoreDialog() {

        if (TextUtils.equals(trend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] items = getResources().getStringArray(R.array.removeTrend);
            new RecycleViewDialog(this, items, 1, 22).showDialog();
        } else {
            String[] items = getResources().getStringArray(R.array.reportTrend);
            new RecycleViewDialog(this, items, 1, 21).showDialog();
        }
    }

    /**
     * Long-press choices for a comment use code 20, handled by reportLongClick with mListBean as
     * the target.
     */
    private void showCopyDialog(){
        String[] items = getResources().getStringArray(R.array.copyTrend);
        new RecycleViewDialog(this, items, 1, 20).showDialog();

    }

    /**
     * Only the comment-list request shows the refresh spinner, while hideLoading clears it for
     * every tag.
     */
    @Override
    public void showLoading(String tag) {
        if (TextUtils.equals(GetUserDynamicCommentListTag, tag)) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading(String tag) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only comment-list failures are handled. A failed first page shows the empty view; a failed
     * load-more stops further load-more without clearing the rows already shown.
     */
    @Override
    public void onFailure(String tag, String code, String error) {
        if (TextUtils.equals(GetUserDynamicCommentListTag, tag)) {
            if (!isMore) {
                setEmptyView(tag);
            } else {
                scrollListener.setMoreLoad(false);
            }
        }
    }

    /**
     * Routes each result by tag. The detail branch sets trend, which every other branch and most
     * clicks depend on. The comment branch merges replies under their parents and either replaces
     * or extends mList according to isMore.
     */
    @Override
    public void onSuccess(String tag, Object object) {
        if (TextUtils.equals(getUserDynamicDetailTag, tag)) {
            trend = (Trend) object;
            setTrendDetail();
            // Replaces the exit callback set in setTrendDetail. It finds the grid as the
            // grandparent of the tapped photo view and takes the child at the index the viewer
            // returned, keyed by that photo's URL, the name used when the viewer was launched.
            ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (bundle != null) {
                        int position = bundle.getInt("index", 0);
                        sharedElements.clear();
                        names.clear();
                        sharedElements.put(trend.getPhoto().split("\\|")[position], ((RecyclerView)photoView.getParent().getParent()).getChildAt(position));
                        bundle = null;
                    }
                }
            });
        } else if (TextUtils.equals(postDeleteUserDynamicTag, tag)) {
            showToast("动态删除成功");
            RxBus.getDefault().post(16, "");
            finish();
        } else if (TextUtils.equals(GetUserDynamicCommentListTag, tag)) {
            // The header count comes from the stored KEY_COMMENT_NUM value, not from the size of
            // the returned list.
            commentNumTv.setText(HelpUtil.formatString(R.string.new_comment_num, SPUtil.get("KEY_COMMENT_NUM",0)));
            List<TrendComment> list = (List<TrendComment>) object;
            List<TrendComment> shaixuanlist = new ArrayList<>();
            if (list != null && !list.isEmpty()) {
                // 评论与其回复平铺到同一列表
                for (int i = 0; i < list.size(); i++) {
                    TrendComment itemBean = list.get(i);
                    shaixuanlist.add(itemBean);
                    if(itemBean.getReply() != null && !itemBean.getReply().isEmpty()){
                        shaixuanlist.addAll(itemBean.getReply());
                    }

                }
            } else {
                // An empty first page shows the empty view and stops. An empty load-more page
                // steps curPage back so the next scroll asks for the same page again, for example
                // page 3 returning nothing leaves curPage at 2.
                if (!isMore) {
                    setEmptyView(tag);
                    return;
                }
                curPage--;
            }
            // The footer shows on a load-more whose page held fewer than 10 top-level comments, 10
            // being the page size requested in getDateList; replies merged in do not count toward
            // that size.
            isShowFoot = list != null && list.size() < 10 && isMore ? true : false;
            if (isMore) {
                mList.addAll(shaixuanlist);
            } else {
                // A first page replaces mList with the new merged list, so positions stored before
                // a refresh refer to the old rows.
                mList = shaixuanlist;
            }
            setDateList(mList, isMore, isShowHead, isShowFoot);
        } else if (TextUtils.equals(tag, postAddUserDynamicLikeTag)) {
            // Flips the like state recorded in onClick and keeps the flag, count, icon and label
            // in step: 0 becomes 1 with count +1, 1 becomes 0 with count -1.
            if (praiseStatus == 0) {
                trend.setMy_like_count(1);
                trend.setLike_count(trend.getLike_count() + 1);
                praiseStatus = 1;
            } else if (praiseStatus == 1) {
                praiseStatus = 0;
                trend.setMy_like_count(0);
                trend.setLike_count(trend.getLike_count() - 1);
            }
            if (trend.getMy_like_count() == 1) {
                praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_praise_pressed, 0, 0, 0);
            } else {
                praiseTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_praise, 0, 0, 0);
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
                collectTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_collect_pressed, 0, 0, 0);
            } else {
                collectTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_collect, 0, 0, 0);
            }
            collectTv.setText("" + trend.getCollection_count());
        } else if (TextUtils.equals(tag, postAddUserDynamicCommentTag)) {

            // After a comment or reply is posted, the count shown and the count stored both rise
            // by one, page 1 is reloaded, and both the emoji panel and the soft keyboard close.
            mEditText.setText("");
            commentTv.setText(Integer.toString(trend.getComment_count() + 1));
            trend.setComment_count(trend.getComment_count() + 1);
            onRefresh();
            mEmotionKeyboard.hideEmotionLayout(false);
            mEmotionKeyboard.hideSoftInput();
        } else if (TextUtils.equals(tag, PostAddUserDynamicCommentReplyTag)) {

            mEditText.setText("");
            commentTv.setText(Integer.toString(trend.getComment_count() + 1));
            trend.setComment_count(trend.getComment_count() + 1);
            onRefresh();
            mEmotionKeyboard.hideEmotionLayout(false);
            mEmotionKeyboard.hideSoftInput();

        } else if (TextUtils.equals(tag, postAddUserDynamicCommentLikeTag)) {

            // The row's like count is held as a string and parsed with Integer.parseInt, so it
            // must be a decimal integer; "3" becomes "4" on a like and "2" on an unlike.
            if (praiseStatusComment == 0) {
                mList.get(position).setIs_comment_like_count(1);
                mList.get(position).setComment_like_count(Integer.toString(Integer.parseInt(mList.get(position).getComment_like_count()) + 1));
                praiseStatusComment = 1;
            } else if (praiseStatusComment == 1) {
                praiseStatusComment = 0;
                mList.get(position).setIs_comment_like_count(0);
                mList.get(position).setComment_like_count(Integer.toString(Integer.parseInt(mList.get(position).getComment_like_count()) - 1));
            }
            adapter.notifyDataSetChanged();
        }else if (TextUtils.equals(ShareDynamictag, tag)) {
            trend.setShare_count(trend.getShare_count()+1);
            shareTv.setText(Integer.toString(trend.getShare_count()));
        }
    }

    /**
     * Collect state before the last collect request (1 collected, 0 not), flipped by the collect
     * success branch the same way praiseStatus is.
     */
    private int collectStatus;
    int praiseStatus;

    /**
     * Swaps the comment list for the empty view and makes that view clickable; its id reaches the
     * public_empty_view case in onClick, which calls onRefresh.
     */
    public void setEmptyView(String tag) {
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.nocomment, 0, 0);
        emptyView.setText(getString(R.string.no_comment));
        mNestedScrollView.setVisibility(View.VISIBLE);
        ViewClick.OnClick(emptyView, this);
    }


    /**
     * Pull-to-refresh and the empty view both come here; getDateList(false) then resets to page 1
     * and turns load-more back on.
     */
    @Override
    public void onRefresh() {
        scrollListener.setMoreLoad(false);
        getDateList(false);
    }

    /**
     * Stores isMore for the result callbacks, moves curPage (plus one for load-more, back to 1
     * otherwise) and requests that page of 10 comments.
     */
    private void getDateList(boolean isMore) {
        this.isMore = isMore;
        if (isMore) {
            curPage++;

        } else {
            curPage = 1;
            scrollListener.setMoreLoad(true);
        }
        mGetUserDynamicCommentListPresenter.getUserDynamicCommentList(trendId, curPage, 10);
    }

    /**
     * Shows the list instead of the empty view; the adapter gets the full mList each time, with
     * false passed for its second argument whether or not this was a load-more.
     */
    private void setDateList(List<TrendComment> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        mNestedScrollView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        adapter.setList(list, false, isShowHead, isShowFoot);
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_trend_detail;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

    /**
     * Splits all emoji into pages of 20 in a 7-column, 3-row grid. With a 1080px screen and 36px
     * padding, itemSize is (1080 - 288) / 7 = 113 and gvHeight is 339 + 216 = 555; 45 emoji give
     * pages of 20, 20 and 5.
     */
    private void initEmotion() {

        int pageSize = 20;
        // 获取屏幕宽度
        int screenWidthPx = DeviceUtils.getScreenWidth();

        // emoji padding & margin
        int itemPadding = DeviceUtils.dip2px(12);
        // 表情布局参数：每行7个表情，共3行
        int itemSize = (screenWidthPx - itemPadding * 8) / 7;
        int gvHeight = itemSize * 3 + itemPadding * 6;

        // viewpage数据源
        List<GridView> pageViewList = new ArrayList<>();

        List<MyAndroidEmoji.EmojiInfo> infos = new ArrayList<>();
        // 获取所有表情
        MyAndroidEmoji.init(this);
        // 按每页显示数对表情分页
        for (MyAndroidEmoji.EmojiInfo info : MyAndroidEmoji.getEmojiList()) {
            infos.add(info);

            if (infos.size() == pageSize) {
                GridView gridView = createEmotionGridView(infos, screenWidthPx, itemPadding, itemSize, gvHeight);
                pageViewList.add(gridView);

                infos = new ArrayList<>();
            }
        }

        // The last partial page is added here, since the loop only emits a page when it reaches
        // exactly 20 items.
        if (infos.size() > 0) {
            GridView gridView = createEmotionGridView(infos, screenWidthPx, itemPadding, itemSize, gvHeight);
            pageViewList.add(gridView);
        }

        // The indicator gets one point per page so it stays in step with the ViewPager's page
        // count.
        ll_point_group.initIndicator(pageViewList.size());
        emotionPagerGvAdapter = new EmotionPagerAdapter(pageViewList);
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidthPx, gvHeight);
        vp_complate_emotion_layout.setLayoutParams(layoutParams);
    }

    /**
     * Builds one emoji page as a 7-column GridView sized to the screen width and gvHeight, with
     * item clicks handled by the shared emoji click manager so a tap reaches the attached edit
     * box.
     */
    private GridView createEmotionGridView(List<MyAndroidEmoji.EmojiInfo> infos, int screenWidthPx, int itemPadding, int itemSize, int gvHeight) {
        GridView gridView = new GridView(this);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
        gridView.setHorizontalSpacing(itemPadding);
        gridView.setVerticalSpacing(itemPadding * 2);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidthPx, gvHeight);
        gridView.setLayoutParams(layoutParams);
        EmotionGridViewAdapter emotionGvAdapter = new EmotionGridViewAdapter(this, infos, itemSize);

        gridView.setAdapter(emotionGvAdapter);
        // add item click listener
        GlobalOnItemClickManagerUtils globalOnItemClickManager = GlobalOnItemClickManagerUtils.getInstance(this, 120);
        gridView.setOnItemClickListener(globalOnItemClickManager.getOnItemClickListener());
        return gridView;
    }

    /**
     * Lets the emoji keyboard consume back presses; onBackPressed calls the default handling only
     * when the keyboard does not.
     */
    public boolean isInterceptBackPress() {
        return mEmotionKeyboard.interceptBackPress();
    }

    @Override
    public void onBackPressed() {
        if (isInterceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }
    /**
     * Choice from the owner's menu (code 22); the first item asks for confirmation with a dialog
     * of type 18, the code deleteTrend listens on.
     */
    @RxSubscribe(code = 22, observeOnThread = EventThread.MAIN)
    public void moreClick(int position){
        if (position==0){
            showHintDialog(18, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
        }
    }

    /**
     * Choice from the non-owner menu (code 21); the first item opens the report page for the post
     * owner's user id.
     */
    @RxSubscribe(code = 21, observeOnThread = EventThread.MAIN)
    public void reportClick(int position){
        if (position==0){
            Intent intent = new Intent(TrendDetailActivity.this, UserReportActivity.class);
            intent.putExtra("user_id", trend.getUser_id());
            startActivity(intent);
        }
    }
    /**
     * Choice from the comment long-press menu (code 20): the first item copies mListBean's text,
     * the second opens the report page with the post owner's user id.
     */
    @RxSubscribe(code = 20, observeOnThread = EventThread.MAIN)
    public void reportLongClick(int position){
        if (position==0){
            showToast("评论复制成功");
            StringUtil.copyToClipboard(TrendDetailActivity.this,mListBean.getContent());
        }else if (position==1){
            Intent intent = new Intent(TrendDetailActivity.this, UserReportActivity.class);
            intent.putExtra("user_id", trend.getUser_id());
            startActivity(intent);
        }
    }

    /**
     * Runs when returning from the image viewer; its extras are copied into bundle so the exit
     * shared-element callback can read the returned "index".
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        bundle = new Bundle(data.getExtras());
    }
}
