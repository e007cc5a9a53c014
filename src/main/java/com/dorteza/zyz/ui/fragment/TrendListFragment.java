/*
 * Shows a paged feed of posts ("Trend" rows) under a collapsible profile header that carries badge
 * counts. It also runs the per-post actions (like, collect, share, gift, comment, delete, report),
 * the header cover-photo change, and a permission chain that opens photo selection for publishing.
 * getDateList sets curPage and isMore, then asks TrendListPresenter for a page. Replies from every
 * presenter arrive in onSuccess or onFailure and are told apart by the tag string each presenter
 * was built with. Click handlers store the row index and post in position, mTrend, praiseStatus
 * and collectStatus, and the later reply reads them back to update that row. Dialogs and pickers
 * report back through RxBus codes to the @RxSubscribe methods, which only receive events between
 * the register call in initData and the unregister call in onDestroy.
 */
package com.dorteza.zyz.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.BehaviorInfo;
import com.dorteza.zyz.bean.MineBean;
import com.dorteza.zyz.bean.ShareInfoBean;
import com.dorteza.zyz.bean.Trend;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.DialogDismissListener;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.BehaviorInfoPresenter;
import com.dorteza.zyz.presenter.GetMinePresenter;
import com.dorteza.zyz.presenter.ModifUserFaceImgPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicCollectPresenter;
import com.dorteza.zyz.presenter.PostAddUserDynamicLikePresenter;
import com.dorteza.zyz.presenter.PostDeleteUserDynamicPresenter;
import com.dorteza.zyz.presenter.ShareDynamicPresenter;
import com.dorteza.zyz.presenter.TrendListPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.MyCommentActivity;
import com.dorteza.zyz.ui.activity.ReceiveCommentActivity;
import com.dorteza.zyz.ui.activity.ReceiveGiftActivity;
import com.dorteza.zyz.ui.activity.SeeTabActivity;
import com.dorteza.zyz.ui.activity.SelectPhotoActivity;
import com.dorteza.zyz.ui.activity.SendGiftActivity;
import com.dorteza.zyz.ui.activity.TouchImageViewActivity;
import com.dorteza.zyz.ui.activity.TrendDetailActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.activity.UserReportActivity;
import com.dorteza.zyz.ui.activity.VideoDetailActivity2;
import com.dorteza.zyz.ui.activity.ZhenBiMoneyActivity;
import com.dorteza.zyz.ui.adapter.TrendUserAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BuyVideoDialog;
import com.dorteza.zyz.ui.dialog.GiftDialog;
import com.dorteza.zyz.ui.dialog.RecycleViewDialog;
import com.dorteza.zyz.ui.dialog.ShareDialog;
import com.dorteza.zyz.ui.dialog.ShareDialogUtil;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.RecyclerViewDivider;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ShareUtil;
import com.dorteza.zyz.utils.StatusBarUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.model.TResult;

/**
 * 动态列表
 */

public class TrendListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RxPermissionsCallBack, DialogDismissListener {
    /**
     * 1-based page number of the pending or last list request. getDateList resets it to 1 or
     * increments it, and a failed or empty next-page load steps it back by one.
     */
    int curPage = 1;
    /**
     * True when the pending list request is a next-page load. It is read when the reply arrives,
     * to choose between appending to mList and replacing it.
     */
    boolean isMore = false;
    /**
     * isShowHead is never assigned here, so it is always false when passed to the adapter.
     * isShowFoot is recomputed in onSuccess on every list reply.
     */
    boolean isShowHead, isShowFoot;
    TrendUserAdapter adapter;
    /**
     * Rows backing the adapter. Row indexes passed by adapter and popup clicks point into this
     * list. A first-page reply replaces it with the returned list object, and later pages are
     * appended to it.
     */
    List<Trend> mList = new ArrayList<>();

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView mRecyclerView;
    NestedScrollView mNestedScrollView1;
    NestedScrollView mNestedScrollView2;
    TextView emptyView;
    private View divider;
    ImageView headIv;
    TextView nameTv;
    RelativeLayout seeRl;
    TextView seeMy;
    TextView mySee;
    TextView seeTitle;
    RelativeLayout receiveGiftRl;
    TextView receiveGiftRed;
    RelativeLayout sendGiftRl;
    TextView sendGiftRed;
    RelativeLayout mineCommentRl;
    TextView mineCommentRed;
    RelativeLayout commentMineRl;
    TextView commentMineRed;
    AppBarLayout appBarLayout;
    Toolbar mToolbar;
    TextView titleTv;
    ImageView addIv;
    View line;
    FrameLayout mFrameLayout;
    /**
     * The tapped photo view and its row index, kept so that the exit shared-element callback,
     * which runs after returning from the image viewer, can find the row and photo again.
     */
    private View v;
    private int p;
    /**
     * Extras posted back from the image viewer under code 6. The exit shared-element callback
     * reads its "index" entry once and then clears it.
     */
    private Bundle bundle;
    private PopupWindow mMorePopupWindow;
    /**
     * Natural size of the popup content, measured before showing it and used to place the popup
     * beside its anchor.
     */
    private int mShowMorePopupWindowHeight;
    private int mShowMorePopupWindowWidth;
    /**
     * The post most recently acted on. The share-count, delete, report and gift steps read it
     * later, when their dialog or server reply arrives.
     */
    private Trend mTrend;
    /**
     * Row index of the last like, collect, gift or popup action. The like and collect replies
     * update whichever row this holds when they arrive.
     */
    int position;
    TrendListPresenter mTrendListPresenter;
    PostAddUserDynamicLikePresenter mPostAddUserDynamicLikePresenter;
    /**
     * Each presenter is created with one of these tag strings, and onSuccess/onFailure dispatch by
     * comparing the incoming tag against them.
     */
    String postAddUserDynamicLikeTag = "postAddUserDynamicLike";
    String TrendListtag = "TrendListtag";
    PostDeleteUserDynamicPresenter mPostDeleteUserDynamicPresenter;
    String postDeleteUserDynamicTag = "postDeleteUserDynamic";
    PostAddUserDynamicCollectPresenter mPostAddUserDynamicCollectPresenter;
    String postAddUserDynamicCollectTag = "postAddUserDynamicCollect";
    BehaviorInfoPresenter mBehaviorInfoPresenter;
    String behaviorInfoTag = "behaviorInfo";
    private BehaviorInfo mBehaviorInfo;
    private BaseDialog mBaseDialog;
    /**
     * Like and collect state of the row when the request was sent (1 = already set). The reply
     * flips these values and adjusts the row's counters to match.
     */
    int praiseStatus;
    int collectStatus;
    ShareDynamicPresenter mShareDynamicPresenter;
    String ShareDynamictag = "ShareDynamicPresenter";
    private ShareUtil mShareUtil;
    private ShareDialog mShareDialog;
    private String mTrendId;
    ModifUserFaceImgPresenter modifUserHeadImgPresenter;
    String modifHeadImgTag="modifHeadImg";
    /**
     * Compressed image picked for the header cover. It is shown at once and passed to the upload
     * presenter.
     */
    private File mFile;
    TakePhotoView takePhotoView;
    GetMinePresenter mGetMinePresenter;
    String getMineTag="GetMinePresenter";
    private MineBean mMineBean;

    /**
     * Reloads the header counters on every resume. It reuses the presenter from initView when one
     * exists and creates one otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGetMinePresenter == null) {
            mGetMinePresenter = new GetMinePresenter(getMineTag, this);
        }
        // The reply arrives in onSuccess under getMineTag, which updates the comment and gift
        // badges and the two viewer counts.
        mGetMinePresenter.getCountData();
    }

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_trend_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mGetMinePresenter = new GetMinePresenter(getMineTag, this);
        takePhotoView = new TakePhotoView(getActivity());
        takePhotoView.onCreate(savedInstanceState);
        // The picker reports results and failures under RxBus code 204, which getPhotoSuc and
        // getPhotoFaile handle.
        takePhotoView.setRxBusCode(204);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.public_swipe_recyclerview);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mNestedScrollView1 = (NestedScrollView) view.findViewById(R.id.nestedscrollview1);
        mNestedScrollView2 = (NestedScrollView) view.findViewById(R.id.nestedscrollview2);
        emptyView = (TextView) view.findViewById(R.id.public_empty_view);
        // The list does not scroll by itself; the enclosing NestedScrollView scrolls it, and
        // initListener watches that scroll view's position to load the next page.
        mRecyclerView.setNestedScrollingEnabled(false);
        divider = view.findViewById(R.id.divider);
        headIv = (ImageView) view.findViewById(R.id.head_iv);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        seeRl = (RelativeLayout) view.findViewById(R.id.see_rl);
        seeMy = (TextView) view.findViewById(R.id.see_my);
        mySee = (TextView) view.findViewById(R.id.my_see);
        seeTitle = (TextView) view.findViewById(R.id.see_title);
        // 下划线
        seeTitle.getPaint().setFlags(8);
        // setFlags replaces every paint flag, so the value 8 (Paint.UNDERLINE_TEXT_FLAG) also
        // drops anti-aliasing, which is switched back on here.
        seeTitle.getPaint().setAntiAlias(true);
        receiveGiftRl = (RelativeLayout) view.findViewById(R.id.receive_gift_msg_rl);
        receiveGiftRed = (TextView) view.findViewById(R.id.receive_gift_msg_red);
        sendGiftRl = (RelativeLayout) view.findViewById(R.id.send_gift_msg_rl);
        sendGiftRed = (TextView) view.findViewById(R.id.send_gift_msg_red);
        mineCommentRl = (RelativeLayout) view.findViewById(R.id.mine_comment_msg_rl);
        mineCommentRed = (TextView) view.findViewById(R.id.mine_comment_msg_red);
        commentMineRl = (RelativeLayout) view.findViewById(R.id.comment_mine_msg_rl);
        commentMineRed = (TextView) view.findViewById(R.id.comment_mine_msg_red);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        addIv = (ImageView) view.findViewById(R.id.add_iv);
        line = view.findViewById(R.id.title_line);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.head_fl);
    }

    @Override
    protected void initData() {
        mTrendListPresenter = new TrendListPresenter(TrendListtag, this);
        // Every @RxSubscribe method below starts receiving only after this call; onDestroy undoes
        // it.
        RxBus.getDefault().register(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Draws a 10dp gap in a light grey colour between rows.
        RecyclerViewDivider divider = new RecyclerViewDivider(getActivity(), 0, DeviceUtils.dip2px(10), HelpUtil.getColor(R.color.color_f5f5f5));
        mRecyclerView.addItemDecoration(divider);
        // Adapter click callback, dispatched by the clicked view's id. The payload depends on the
        // view: a Trend object, an Integer row index, or an "imageIndex|rowIndex" string for
        // photos.
        adapter = new TrendUserAdapter(getActivity(), new MyOnClickListenerWithView() {
            @Override
            public void onClick(View v, Object o) {
                if (v.getId() == R.id.item_my_trend_rl) {
                    mTrend = (Trend) o;
                    // Type 1 opens the post detail screen; any other type opens the video detail
                    // screen. Both receive the post id.
                    if (mTrend.getType() == 1) {
                        Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                        intent.putExtra("trendId", mTrend.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), VideoDetailActivity2.class);
                        intent.putExtra("trendId", mTrend.getId());
                        startActivity(intent);
                    }
                } else if (v.getId() == R.id.public_empty_view) {
                    onRefresh();
                }else if (v.getId() == R.id.trend_more) {
                    // mTrend must be set before showPop, because showPop reads its like and
                    // collect flags to pick the icons.
                    position = (int) o;
                    mTrend = mList.get(position);
                    showPop(v,position);
                }else if (v.getId() == R.id.item_my_trend_more) {
                    // The "more" menu offers delete for the user's own posts and report for
                    // everyone else's; see showMoreDialog.
                    mTrend = (Trend) o;
                    showMoreDialog();
                } else if (v.getId() == R.id.item_fragment_my_trend_praise) {
                    position = (int) o;
                    if (mPostAddUserDynamicLikePresenter == null) {
                        mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, TrendListFragment.this);
                    }
                    // Records whether the row is already liked so the reply knows which way the
                    // toggle went. For example, a liked row gives praiseStatus 1, and on success
                    // the row becomes unliked with its like count lowered by 1.
                    if (mList.get(position).getMy_like_count() == 1) {
                        praiseStatus = 1;
                    } else {
                        praiseStatus = 0;
                    }
                    mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(mList.get(position).getId());
                } else if (v.getId() == R.id.item_fragment_my_trend_collect) {
                    position = (int) o;
                    if (mPostAddUserDynamicCollectPresenter == null) {
                        mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, TrendListFragment.this);
                    }
                    if (mList.get(position).getMy_collection_count() == 1) {
                        collectStatus = 1;
                    } else {
                        collectStatus = 0;
                    }
                    // Unlike the like request, the collect request also sends the author's user
                    // id.
                    mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(mList.get(position).getId(), mList.get(position).getUser_id());
                } else if (v.getId() == R.id.item_fragment_my_trend_share) {
                    mTrend = (Trend) o;
                    ShareInfoBean shareInfoBean = new ShareInfoBean();
                    // The photo field holds "|"-separated entries and the first is used as the
                    // share image. For example, "a.jpg|b.jpg" gives "a.jpg"; a value with no "|"
                    // is used whole.
                    shareInfoBean.share_img = mTrend.getPhoto().split("\\|")[0];
                    shareInfoBean.share_intr = mTrend.getTitle();
                    shareInfoBean.share_title = getResources().getString(R.string.share_title);
                    shareInfoBean.share_url = "http://share.example/index/share/dynamicShare?dynamic_id=" + mTrend.getId();
                    share(shareInfoBean);
                } else if (v.getId() == R.id.item_fragment_my_trend_comment) {
                    mTrend = (Trend) o;
                    Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
                    intent.putExtra("trendId", mTrend.getId());
                    startActivity(intent);
                } else if (v.getId() == R.id.item_fragment_my_trend_money) {
                    position = (int) o;
                    mTrend = mList.get(position);
                    // The author is compared with the current user; for one's own post a toast is
                    // shown and no gift dialog opens.
                    if (TextUtils.equals(mTrend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
                        showToast("不能给自己赠送礼物哦～");
                        return;
                    }
                    GiftDialog giftDialog = new GiftDialog(getActivity(), mTrend.getUser_id(), mTrend.getId(),127,154,true);
                    giftDialog.showDialog();
                } else if (v.getId() == R.id.public_image_view) {
                    // Payload format is "imageIndex|rowIndex". For example, "2|5" is the third
                    // photo of row 5, so p becomes 5.
                    String s = (String) o;
                    p = Integer.parseInt(s.split("\\|")[1]);
                    // The tapped view is kept in a field so the callback registered below can
                    // still reach it later.
                    TrendListFragment.this.v = v;
                    if (mList.get(p).getType() == 1) {
                        try {
                            // On return from the image viewer this remaps the shared element. When
                            // bundle is set, it pairs the photo entry at the returned index with
                            // the child at that index of the RecyclerView two parents above the
                            // tapped view. Clearing bundle afterwards makes later transitions use
                            // the default mapping.
                            ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
                                @Override
                                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                    if (bundle != null) {
                                        int i = bundle.getInt("index", 0);
                                        sharedElements.clear();
                                        names.clear();
                                        sharedElements.put(mList.get(p).getPhoto().split("\\|")[i], ((RecyclerView) TrendListFragment.this.v.getParent().getParent()).getChildAt(i));
                                        bundle = null;

                                    }
                                }

                            });
                        } catch (Exception e) {
                            // If registering the callback throws, the trace is printed and the
                            // viewer still opens.
                            e.printStackTrace();
                        }

                        Intent spaceshipImage = new Intent(getActivity(),
                                TouchImageViewActivity.class);
                        // The viewer gets the whole photo string, the starting photo index and the
                        // isUserTrend flag.
                        spaceshipImage.putExtra("images", mList.get(Integer.parseInt(s.split("\\|")[1])).getPhoto());
                        spaceshipImage.putExtra("position", Integer.parseInt(s.split("\\|")[0]));
                        spaceshipImage.putExtra("isUserTrend", true);
                        // The transition name is the tapped photo's entry. With "2|5" it is entry
                        // 2 of row 5's photo string, the same key the exit callback puts back into
                        // sharedElements.
                        Bundle option = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getActivity(),
                                v,
                                mList.get(Integer.parseInt(s.split("\\|")[1])).getPhoto().split("\\|")[(Integer.parseInt(s.split("\\|")[0]))]).toBundle();
                        ActivityCompat.startActivity(getActivity(), spaceshipImage, option);
                    } else {
                        // Rows of any type other than 1 open the video detail screen instead of
                        // the image viewer.
                        Intent intent = new Intent(getActivity(), VideoDetailActivity2.class);
                        intent.putExtra("trendId", mList.get(p).getId());
                        startActivity(intent);
                    }

                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Initial load of page 1.
        getDateList(false);
        // The header is filled from the user info cached in the application object, not from a
        // network reply.
        UserInfo userInfo = AMTApplication.getUserInfo();

        nameTv.setText(userInfo.getNickName());
        GlideImageLoader.getInstance().loadBackGround(mFrameLayout, userInfo.getUserBg(), R.mipmap.user_bg);

        titleTv.setText("圈子");
        GlideImageLoader.getInstance().loadCircleImageWithBorder(headIv, 0, userInfo.getHeadImg(), R.mipmap.headimg, HelpUtil.getColor(R.color.color_ffffff), 3, null);
    }

    /**
     * Builds a new popup with five actions on each call. The like and collect icons are set from
     * mTrend, and each action is wired to this fragment's onClick. Because the window is freshly
     * created, the show branch below is the one taken.
     */
    private void showPop(View v,int position) {
        LayoutInflater inflater =
                (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_trend_more,
                null, false);
        mMorePopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On older Android versions, setOutsideTouchable only dismisses the popup when a
        // background drawable is set.
        mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mMorePopupWindow.setOutsideTouchable(true);
        mMorePopupWindow.setTouchable(true);
        // Measuring with UNSPECIFIED gives the content's natural size before the window is shown,
        // which the placement offsets need.
        contentView.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mShowMorePopupWindowWidth = contentView.getMeasuredWidth();
        mShowMorePopupWindowHeight = contentView.getMeasuredHeight();

        contentView = mMorePopupWindow.getContentView();
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll);
        layout.setBackgroundResource(R.mipmap.trend_pop_bg);
        ImageView like = (ImageView) contentView.findViewById(R.id.like);
        ImageView comment = (ImageView) contentView.findViewById(R.id.comment);
        ImageView collect = (ImageView) contentView.findViewById(R.id.collect);
        ImageView share = (ImageView) contentView.findViewById(R.id.share);
        ImageView gift = (ImageView) contentView.findViewById(R.id.gift);
        if(mTrend.getMy_like_count()==1){
            like.setImageResource(R.mipmap.heart_press);
        }else{
            like.setImageResource(R.mipmap.heart);
        }
        if(mTrend.getMy_collection_count()==1){
            collect.setImageResource(R.mipmap.collect_press);
        }else{
            collect.setImageResource(R.mipmap.collect);
        }

        // Like, collect and gift carry the row index, while comment and share carry the Trend
        // itself. This matches the casts in onClick's branches for those ids.
        ViewClick.OnClick(like, this, position);
        ViewClick.OnClick(comment, this, mTrend);
        ViewClick.OnClick(collect, this, position);
        ViewClick.OnClick(share, this, mTrend);
        ViewClick.OnClick(gift, this, position);


        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        } else {
            int l = v.getHeight();
            // The x offset shifts the popup left by its own width plus 40 px. The y offset lifts
            // it by half of popup height plus anchor height plus 25. For example, heights 100 and
            // 40 give -(165)/2 = -82, using Java's integer division.
            mMorePopupWindow.showAsDropDown(v, -mShowMorePopupWindowWidth - 40, -(mShowMorePopupWindowHeight + l + 25) / 2);
        }
    }

    @RxSubscribe(code = 204, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        if ((Boolean) SPUtil.get("CHOOSE_FACE", false)) {
            mFile = new File(result.getImage().getCompressPath());
            GlideImageLoader.getInstance().loadBackGround(mFrameLayout, mFile, R.mipmap.headimg);
            if (modifUserHeadImgPresenter == null) {
                modifUserHeadImgPresenter = new ModifUserFaceImgPresenter(modifHeadImgTag, this);
            }
            modifUserHeadImgPresenter.modifUserFaceImg(false,mFile);
        }
    }

    @RxSubscribe(code = 204, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String code) {
        ToastUtil.showToast(code);
    }

    @RxSubscribe(code = 203, observeOnThread = EventThread.MAIN)
    public void shareNum(String code) {
        int show_num = (int) SPUtil.get("SHARE_NUM", 0);
        if (show_num == 4) {
            if (mShareDynamicPresenter == null) {
                mShareDynamicPresenter = new ShareDynamicPresenter(ShareDynamictag, TrendListFragment.this);
            }
            mShareDynamicPresenter.shareDynamic(mTrend.getId(), AMTApplication.getUserInfo().getUserId());
        }
    }

    /**
     * Sets SHARE_NUM to 4 first so a later code 203 event is counted. The dialog and share helper
     * are created once and reused for later shares.
     */
    private void share(ShareInfoBean shareInfoBean) {
        SPUtil.put("SHARE_NUM", 4);
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(getActivity());
        }
        if (mShareUtil == null) {
            mShareUtil = ShareDialogUtil.initShare(getActivity());
        }
        ShareDialogUtil.showShareDialog(getActivity(), mShareDialog, mShareUtil, shareInfoBean);

    }

    @Override
    protected void initListener() {
        ViewClick.OnClick(mFrameLayout, this);
        ViewClick.OnClick(commentMineRl, this);
        ViewClick.OnClick(mineCommentRl, this);
        ViewClick.OnClick(sendGiftRl, this);
        ViewClick.OnClick(receiveGiftRl, this);
        ViewClick.OnClick(seeRl, this);
        ViewClick.OnClick(headIv, this);
        ViewClick.OnClick(addIv, this);

        mNestedScrollView1.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 判断ScrollView是否到达底部
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The bottom is reached when scrollY equals content height minus viewport
                    // height; for example, 3000 and 1800 trigger at 1200. No request is made while
                    // the refresh spinner, which showLoading turns on, is showing.
                    if (!swipeRefreshLayout.isRefreshing()) {
                        getDateList(true);
                    }
                }
            }

        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only when the app bar is fully expanded (offset 0). Any
                // collapse disables it, so a downward drag first re-expands the header.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
                // 头部收起后显示标题栏
                if (Math.abs(verticalOffset) >= (mFrameLayout.getHeight() - mToolbar.getHeight())) {
                    // Once collapsed by at least header height minus toolbar height (for example,
                    // 600 - 150 = 450, so an offset of -450 or lower), the toolbar turns opaque
                    // with its title, line, dark publish icon and matching status bar. Otherwise
                    // everything returns to the transparent style.
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                    titleTv.setTextColor(getResources().getColor(R.color.color_2a2832));
                    titleTv.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    addIv.setImageResource(R.mipmap.circle_publish2);
                    StatusBarUtil.setStatusBarColor(getActivity(), R.color.color_eeeeee);
                } else {
                    addIv.setImageResource(R.mipmap.circle_publish);
                    line.setVisibility(View.GONE);
                    mToolbar.setBackgroundColor(getResources().getColor(R.color.color_00000000));
                    titleTv.setTextColor(getResources().getColor(R.color.color_ffffff));
                    titleTv.setVisibility(View.GONE);
                    StatusBarUtil.transparencyBar(getActivity());
                }
            }
        });
    }


    @Override
    public void onClick(View v, Object o) {
        if (v.getId() == R.id.public_empty_view) {
            getDateList(false);
        } else if (v.getId() == R.id.head_iv) {
            Intent intent = new Intent(getActivity(), UserDetailActivity.class);
            intent.putExtra("user_id", AMTApplication.getUserInfo().getUserId());
            startActivity(intent);
        } else if (v.getId() == R.id.head_fl) {
            // Sizes the crop to the header, sets CHOOSE_FACE (and clears CHOOSE_HEAD) so picker
            // results and activity callbacks are routed to takePhotoView, then opens the source
            // chooser, whose choice arrives under code 205 in takeResult.
            takePhotoView.setWidthHeight(mFrameLayout.getWidth(), mFrameLayout.getHeight());
            takePhotoView.setAspect(true);
            SPUtil.put("CHOOSE_HEAD", false);
            SPUtil.put("CHOOSE_FACE", true);
            new UploadPhotoDialog(getActivity(), 205, true, true, getResources().getString(R.string.choose_photo_from)).showDialog();
        } else if (v.getId() == R.id.see_rl) {
            HelpUtil.startActivity(getActivity(), SeeTabActivity.class, false);
        } else if (v.getId() == R.id.comment_mine_msg_rl) {
            HelpUtil.startActivity(getActivity(), ReceiveCommentActivity.class, false);
        } else if (v.getId() == R.id.mine_comment_msg_rl) {
            HelpUtil.startActivity(getActivity(), MyCommentActivity.class, false);
        } else if (v.getId() == R.id.send_gift_msg_rl) {
            HelpUtil.startActivity(getActivity(), SendGiftActivity.class, false);
        } else if (v.getId() == R.id.receive_gift_msg_rl) {
            HelpUtil.startActivity(getActivity(), ReceiveGiftActivity.class, false);
        } else if (v.getId() == R.id.like) {
            // The like, collect, share, comment and gift ids exist only in the popup built by
            // showPop, so mMorePopupWindow is set whenever these branches run.
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }

            position = (int) o;
            if (mPostAddUserDynamicLikePresenter == null) {
                mPostAddUserDynamicLikePresenter = new PostAddUserDynamicLikePresenter(postAddUserDynamicLikeTag, TrendListFragment.this);
            }
            if (mList.get(position).getMy_like_count() == 1) {
                praiseStatus = 1;
            } else {
                praiseStatus = 0;
            }
            mPostAddUserDynamicLikePresenter.postAddUserDynamicLike(mList.get(position).getId());
        } else if (v.getId() == R.id.collect) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }

            position = (int) o;
            if (mPostAddUserDynamicCollectPresenter == null) {
                mPostAddUserDynamicCollectPresenter = new PostAddUserDynamicCollectPresenter(postAddUserDynamicCollectTag, TrendListFragment.this);
            }
            if (mList.get(position).getMy_collection_count() == 1) {
                collectStatus = 1;
            } else {
                collectStatus = 0;
            }
            mPostAddUserDynamicCollectPresenter.postAddUserDynamicCollect(mList.get(position).getId(), mList.get(position).getUser_id());
        } else if (v.getId() == R.id.share) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }

            mTrend = (Trend) o;
            ShareInfoBean shareInfoBean = new ShareInfoBean();
            shareInfoBean.share_img = mTrend.getPhoto().split("\\|")[0];
            shareInfoBean.share_intr = mTrend.getTitle();
            shareInfoBean.share_title = getResources().getString(R.string.share_title);
            shareInfoBean.share_url = "http://share.example/index/share/dynamicShare?dynamic_id=" + mTrend.getId();
            share(shareInfoBean);
        } else if (v.getId() == R.id.comment) {
            if (mMorePopupWindow.isShowing()) {
                mMorePopupWindow.dismiss();
            }

            mTrend = (Trend) o;
            Intent intent = new Intent(getActivity(), TrendDetailActivity.class);
            intent.putExtra("trendId", mTrend.getId());
            startActivity(intent);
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
            GiftDialog giftDialog = new GiftDialog(getActivity(), mTrend.getUser_id(), mTrend.getId(),127,154,true);
            giftDialog.showDialog();
        } else if(v.getId() == R.id.add_iv){
            // Starts the publish flow: behaviour info is fetched, its reply opens BuyVideoDialog,
            // and that dialog's confirm begins the permission chain in onConfirm.
            buyVideo();
        }
    }

    @RxSubscribe(code = 104, observeOnThread = EventThread.MAIN)
    public void camera_permission(String code) {// "1" 表示同意
        if ("1".equals(code)) {
            RxPermissionsUtil.requestEach(getActivity(), 107, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            showHintDialog2(109,
                    "相机权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting),
                    "2");
        }
    }

    @RxSubscribe(code = 107, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission(String code) {// "1" 表示同意
        // Second step of the chain. When granted, audio recording is requested under 108; when
        // refused, a prompt with code 110 is shown.
        if ("1".equals(code)) {
            RxPermissionsUtil.requestEach(getActivity(), 108, Manifest.permission.RECORD_AUDIO);
        } else {
            showHintDialog2(110,
                    "存储权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting),
                    "2");
        }
    }

    @RxSubscribe(code = 108, observeOnThread = EventThread.MAIN)
    public void record_audio(String code) {// "1" 表示同意
        // Last step of the chain. When granted, photo selection opens at item 0, with beh_price
        // added once behaviour info has been loaded. Either value of KEY_OPEN_VIDEO builds the
        // same intent.
        if ("1".equals(code)) {
            int open_video = (int) SPUtil.get("KEY_OPEN_VIDEO", 0);
            if (open_video == 1) {
                Intent selectIntent = new Intent(getActivity(), SelectPhotoActivity.class);
                selectIntent.putExtra("curItem", 0);
                if (mBehaviorInfo != null) {
                    selectIntent.putExtra("beh_price", mBehaviorInfo.getBeh_price());
                }
                startActivity(selectIntent);
            } else {
                Intent selectIntent = new Intent(getActivity(), SelectPhotoActivity.class);
                selectIntent.putExtra("curItem", 0);
                if (mBehaviorInfo != null) {
                    selectIntent.putExtra("beh_price", mBehaviorInfo.getBeh_price());
                }
                startActivity(selectIntent);
            }
        } else {
            showHintDialog2(111,
                    "录音权限被拒绝,是否去设置",
                    getString(R.string.dialog_cancel),
                    getString(R.string.admin_setting),
                    "2");
        }
    }

    @Override
    public void permissionsBack(int requestCode, int result) {
        LogUtil.d("result==================" + result);
        if (requestCode == 104 && result == 1) {//授权结果 1:同意
            int show_group = (int) SPUtil.get("KEY_OPEN_VIDEO", 0);
            if (show_group == 0) {
                Intent selectIntent = new Intent(getActivity(), SelectPhotoActivity.class);
                selectIntent.putExtra("curItem", 0);
                if (mBehaviorInfo != null) {
                    selectIntent.putExtra("beh_price", mBehaviorInfo.getBeh_price());
                }
                startActivity(selectIntent);
            } else {
                Intent selectIntent = new Intent(getActivity(), SelectPhotoActivity.class);
                selectIntent.putExtra("curItem", 0);
                if (mBehaviorInfo != null) {
                    selectIntent.putExtra("beh_price", mBehaviorInfo.getBeh_price());
                }
                startActivity(selectIntent);
            }
        }
    }

    @RxSubscribe(code = 109, observeOnThread = EventThread.MAIN)
    public void locationFaile(String code) {
        if (TextUtils.equals("2", code)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }
    }

    @RxSubscribe(code = 110, observeOnThread = EventThread.MAIN)
    public void locationFaile1(String code) {
        if (TextUtils.equals("2", code)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }
    }

    @RxSubscribe(code = 111, observeOnThread = EventThread.MAIN)
    public void locationFaile2(String code) {
        if (TextUtils.equals("2", code)) {
            HelpUtil.gotoSettingActivity(getActivity());
        }
    }



    @RxSubscribe(code = 205, observeOnThread = EventThread.MAIN)
    public void takeResult(int index) {

        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        // Creates the temp directory when it is missing so the capture has somewhere to write.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        switch (index) {
            case 0:
                takePhotoView.onPickFromCaptureWithCrop(imageUri);
                break;
            case 1:
                takePhotoView.onPickMultipleWithCrop(1);
                break;
        }


    }

    /**
     * Shows at most one such prompt at a time: a call made while the previous prompt is still
     * showing is ignored. The prompt is built non-cancelable.
     */
    public void showHintDialog2(int code, String content, String left, String right, Object o) {
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            mBaseDialog = new BaseDialog(getActivity(), code, 0, content, left, right, false);
            mBaseDialog.setDepositDialog(true);
            mBaseDialog.setObject(o);
            mBaseDialog.showDialog();
        }
    }

    @RxSubscribe(code = 127, observeOnThread = EventThread.MAIN)
    public void bountyMoney(String code) {
        showHintDialog(126, getString(R.string.left_xiabi_insufficient_hint1), getString(R.string.dialog_cancel), getString(R.string.recharge), "", true, true);
    }

    /**
     * Unlike showHintDialog2, this builds a new dialog on every call. The local variable shadows
     * the field, so the dialog is not tracked.
     */
    public void showHintDialog(int code, String content, String left, String right, Object o, boolean isMany, boolean canceled) {
        BaseDialog mBaseDialog = new BaseDialog(getActivity(), code, 0, content, left, right, canceled);
        mBaseDialog.setDepositDialog(isMany);
        mBaseDialog.setObject(o);
        mBaseDialog.showDialog();


    }


    @RxSubscribe(code = 126, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String code) {
        Intent intent = new Intent(getActivity(), ZhenBiMoneyActivity.class);
        startActivity(intent);
    }

    /**
     * For the user's own post, shows the remove list, whose choice arrives under 137. For anyone
     * else's post, shows the report list, whose choice arrives under 135.
     */
    private void showMoreDialog() {
        if (TextUtils.equals(mTrend.getUser_id(), AMTApplication.getUserInfo().getUserId())) {
            String[] stringArray = getResources().getStringArray(
                    R.array.removeTrend);
            RecycleViewDialog recycleViewDialog = new RecycleViewDialog(getActivity(), stringArray, 1, 137);
            recycleViewDialog.showDialog();
        } else {
            String[] stringArray = getResources().getStringArray(
                    R.array.reportTrend);
            RecycleViewDialog recycleViewDialog = new RecycleViewDialog(getActivity(), stringArray, 1, 135);
            recycleViewDialog.showDialog();
        }
    }

    @Override
    public void showLoading(String tag) {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String tag, String errorCode, String msg) {
        // A failed first page switches to the empty view. A failed load-more steps curPage back
        // and keeps the rows shown. Other failed requests leave the screen as it is.
        if (TextUtils.equals(TrendListtag, tag)) {
            // For example, a failed request for page 3 returns curPage to 2, so the next bottom
            // scroll asks for page 3 again.
            if (isMore) {
                curPage--;
            } else {
                setEmptyView(tag);
            }
        }

    }

    @Override
    public void onSuccess(String tag, Object o) {
        if (TextUtils.equals(tag, TrendListtag)) {
            List<Trend> trendList = (List<Trend>) o;
            // An empty first page shows the empty view and stops. An empty later page steps
            // curPage back and continues, so the list is re-sent unchanged.
            if (trendList == null || trendList.isEmpty()) {
                if (!isMore) {
                    setEmptyView(tag);
                    return;
                } else {
                    curPage--;
                }
            }
            // The footer shows only for a short page (fewer than the 10 rows getDateList asks for)
            // of a load-more beyond page 1. For example, page 3 returning 4 rows gives true, while
            // a refresh of page 1 returning 4 rows gives false.
            isShowFoot = trendList == null || trendList.size() >= 10 ? false : ((isMore && curPage > 1) ? true : false);
            if (isMore) {
                mList.addAll(trendList);
            } else {
                // A first page replaces mList by reference, so later pages are appended to the
                // returned list object itself.
                mList = trendList;
            }
            setDateList(mList, isMore, isShowHead, isShowFoot);
        } else if (TextUtils.equals(tag, postAddUserDynamicLikeTag)) {
            // Applies the toggle that matches the state captured at tap time: 0 becomes liked with
            // count +1, and 1 becomes unliked with count -1.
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
        } else if (TextUtils.equals(tag, postAddUserDynamicCollectTag)) {
            if (collectStatus == 0) {
                mList.get(position).setMy_collection_count(1);
                mList.get(position).setCollection_count(mList.get(position).getCollection_count() + 1);
                collectStatus = 1;
            } else if (collectStatus == 1) {
                collectStatus = 0;
                mList.get(position).setMy_collection_count(0);
                mList.get(position).setCollection_count(mList.get(position).getCollection_count() - 1);
            }
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(postDeleteUserDynamicTag, tag)) {
            showToast("动态删除成功");
            // Removes the post chosen from the more menu by object equality, then redraws.
            mList.remove(mTrend);
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(ShareDynamictag, tag)) {
            mTrend.setShare_count(mTrend.getShare_count() + 1);
            adapter.notifyDataSetChanged();
        } else if (TextUtils.equals(behaviorInfoTag, tag)) {
            // Kept so the photo selection screen later receives beh_price. The dialog's confirm or
            // cancel comes back through onConfirm/onCancel.
            mBehaviorInfo = (BehaviorInfo) o;
            BuyVideoDialog buyVideoDialog = new BuyVideoDialog(getActivity(), AMTApplication.getUserInfo().getUserId(), mBehaviorInfo.getBeh_price());
            buyVideoDialog.setDialogDismissListener(TrendListFragment.this);
            buyVideoDialog.showDialog();
        }
        if(TextUtils.equals(getMineTag,tag)){
            mMineBean = (MineBean) o;
            // Each badge is shown with its number only when the count is above 0 and hidden
            // otherwise.
            if (mMineBean.getOther_comment_my_count() > 0) {
                commentMineRed.setText(mMineBean.getOther_comment_my_count() + "");
                commentMineRed.setVisibility(View.VISIBLE);
            } else {
                commentMineRed.setVisibility(View.GONE);
            }
            if (mMineBean.getOther_deliver_gift_my_count() > 0) {
                receiveGiftRed.setText(mMineBean.getOther_deliver_gift_my_count() + "");
                receiveGiftRed.setVisibility(View.VISIBLE);
            } else {
                receiveGiftRed.setVisibility(View.GONE);
            }
            mySee.setText("我看过的(" + mMineBean.getMy_look_other_count() + ")");
            seeMy.setText("看过我的(" + mMineBean.getOther_look_my_count() + ")");
        }

    }

    /**
     * 获取动态列表
     *
     * @param isMoreData 是否加载下一页
     */
    private void getDateList(boolean isMoreData) {
        // Records the mode for the reply and moves the page counter; curPage changes before the
        // check. The request for page curPage with 10 rows is sent only when the KEY_LACTION
        // preference is true.
        isMore = isMoreData;
        if (isMoreData) {
            curPage++;
        } else {
            curPage = 1;
        }
        boolean isShow = (boolean) SPUtil.get("KEY_LACTION",false);
        if (isShow){
            mTrendListPresenter.trendList("1", "1", curPage, 10);
        }
    }

    private void setDateList(List<Trend> list, boolean isMore, boolean isShowHead, boolean isShowFoot) {
        // Shows the list's scroll view and hides the empty one. The adapter always receives the
        // whole accumulated list.
        mNestedScrollView1.setVisibility(View.VISIBLE);
        mNestedScrollView2.setVisibility(View.GONE);
        adapter.setList(list, isMore, isShowHead, isShowFoot, true);

    }

    public void setEmptyView(String tag) {
        // Swaps in the empty view and makes it clickable; its tap reaches onClick and reloads page
        // 1. The tag argument is not used.
        mNestedScrollView1.setVisibility(View.GONE);
        mNestedScrollView2.setVisibility(View.VISIBLE);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.notrend, 0, 0);
        emptyView.setText(getString(R.string.no_circle));
        ViewClick.OnClick(emptyView, this);
    }

    @Override
    public void onRefresh() {
        getDateList(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus delivery to this fragment's handlers.
        RxBus.getDefault().unregister(this);
    }


    @RxSubscribe(code = 137, observeOnThread = EventThread.MAIN)
    public void moreClick(int index) {
        switch (index) {
            case 0:
                showHintDialog(136, getString(R.string.delete_trend_hint), getString(R.string.dialog_cancel), getString(R.string.dialog_sure), "", true, true);
                break;
        }
    }

    @RxSubscribe(code = 136, observeOnThread = EventThread.MAIN)
    public void deleteTrend(String code) {//删除动态
        if (mPostDeleteUserDynamicPresenter == null) {
            mPostDeleteUserDynamicPresenter = new PostDeleteUserDynamicPresenter(postDeleteUserDynamicTag, TrendListFragment.this);
        }
        mPostDeleteUserDynamicPresenter.postDeleteUserDynamic(mTrend.getId());
    }

    @RxSubscribe(code = 135, observeOnThread = EventThread.MAIN)
    public void reportClick(int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent(getActivity(), UserReportActivity.class);
                intent.putExtra("user_id", mTrend.getUser_id());
                startActivity(intent);
                break;
        }
    }

    //接收传递回来的参数
    @RxSubscribe(code = 6, observeOnThread = EventThread.MAIN)
    public void reenter(Intent data) {
        // Copies the returned extras so the exit shared-element callback can read the "index" of
        // the photo being returned to.
        bundle = new Bundle(data.getExtras());
    }

    @RxSubscribe(code = 16, observeOnThread = EventThread.MAIN)
    public void refresh(String s) {
        onRefresh();
    }

    @RxSubscribe(code = 11, observeOnThread = EventThread.MAIN)
    public void refreshHead(String s) {
        UserInfo userInfo = AMTApplication.getUserInfo();
        nameTv.setText(userInfo.getNickName());
        GlideImageLoader.getInstance().loadCircleImageWithBorder(headIv, 0, userInfo.getHeadImg(), R.mipmap.headimg, HelpUtil.getColor(R.color.color_ffffff), 3, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((Boolean) SPUtil.get("CHOOSE_FACE", false)) {
            takePhotoView.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if ((Boolean) SPUtil.get("CHOOSE_FACE", false)) {
            takePhotoView.onSaveInstanceState(outState);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if ((Boolean) SPUtil.get("CHOOSE_FACE", false)) {
            takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void buyVideo() {
        // Requests behaviour info with argument 1. The reply in onSuccess opens BuyVideoDialog
        // with this fragment as its dismiss listener.
        if (mBehaviorInfoPresenter == null) {
            mBehaviorInfoPresenter = new BehaviorInfoPresenter(behaviorInfoTag, TrendListFragment.this);
        }
        mBehaviorInfoPresenter.behaviorInfo(1);
    }

    @Override
    public void onConfirm() {
        RxPermissionsUtil.requestEach(getActivity(), 104, Manifest.permission.CAMERA);
    }

    /**
     * Cancelling the buy dialog leaves the screen unchanged.
     */
    @Override
    public void onCancel() {

    }


}
