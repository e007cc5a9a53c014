/*
 * Shows a user's profile page. It loads the profile and the gift list through presenters whose
 * results return to onSuccess, told apart by tag strings, and it fills the header, photo strip,
 * tab pager and paged gift grid from them. Most other interaction goes through RxBus events with
 * integer codes: a dialog or permission request is given a code, and the @RxSubscribe method here
 * with that code reacts, so the numbers passed to dialogs must match the subscriber annotations.
 * The "type" extra picks between two layouts: with 1 the page offers editing and a background
 * change, and otherwise it offers follow, chat, gift and report actions.
 */
package com.dorteza.zyz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.BehaviorInfo;
import com.dorteza.zyz.bean.Brand;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.listener.DialogOnClickListener;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.listener.RxPermissionsCallBack;
import com.dorteza.zyz.presenter.ModifUserFaceImgPresenter;
import com.dorteza.zyz.presenter.BehaviorInfoPresenter;
import com.dorteza.zyz.presenter.BehaviorUserInfoPresenter;
import com.dorteza.zyz.presenter.FriendCollection1Presenter;
import com.dorteza.zyz.presenter.GetGiftListPresenter;
import com.dorteza.zyz.presenter.SendGiftPresenter;
import com.dorteza.zyz.presenter.UserDetailPresenter;
import com.dorteza.zyz.presenter.UserMsgReadPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapter.SeePhotoUserAdapter;
import com.dorteza.zyz.ui.adapter.TrendPhotoAdapter;
import com.dorteza.zyz.ui.adapter.TypeItemAdapter;
import com.dorteza.zyz.ui.adapterpager.TabsAdapter;
import com.dorteza.zyz.ui.base.BaseMVPActivity;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.BuyFaceDialog;
import com.dorteza.zyz.ui.dialog.BuyIMMsgDialog;
import com.dorteza.zyz.ui.dialog.GiftDialog;
import com.dorteza.zyz.ui.dialog.OpenVipDialog;
import com.dorteza.zyz.ui.dialog.PayHintDialog;
import com.dorteza.zyz.ui.dialog.RecycleViewDialog;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.dialog.UserInfoDialog;
import com.dorteza.zyz.ui.fragment.UserInfofragment;
import com.dorteza.zyz.ui.fragment.UserTrendListFragment;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.ui.widget.MySwipeRefresh;
import com.dorteza.zyz.ui.widget.recyclerviewpager.HorizontalPageLayoutManager;
import com.dorteza.zyz.ui.widget.recyclerviewpager.PagingScrollHelper;
import com.dorteza.zyz.ui.widget.xtablayout.XTabLayout;
import com.dorteza.zyz.utils.DeviceUtils;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.LogUtil;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.StatusBarUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.devio.takephoto.model.TResult;
import org.json.JSONObject;

/**
 * Listens for page changes of the gift grid (to redraw the dots), for the pull-to-refresh gesture
 * and for direct permission results.
 */
public class UserDetailActivity extends BaseMVPActivity implements PagingScrollHelper.onPageChangeListener, SwipeRefreshLayout.OnRefreshListener, RxPermissionsCallBack {

    /**
     * Snaps the gift RecyclerView page by page and reports the page count and current index used
     * to draw the dots; setRecycleHeight must call updateLayoutManger after each layout-manager
     * swap so that these counts match the new manager.
     */
    private PagingScrollHelper mScrollHelper = new PagingScrollHelper();
    private HorizontalPageLayoutManager horizontalPageLayoutManager = null;
    /**
     * Replaced by the gift list when getGiftListTag succeeds; setRecycleHeight sizes the grid from
     * its length.
     */
    private List<Brand> listTab = new ArrayList<>();

    TextView tab1Tv;
    TextView tab2Tv;
    TextView tab3Tv;

    // 请求页面
    int curPage = 1;
    boolean isMore = false;
    private Bundle bundle;
    private View clickedView;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_user_detail;
    }

    ViewPager mViewPager;
    XTabLayout xTabLayout1;

    /**
     * Tab labels; initView fills only index 0, from a string resource.
     */
    String[] tabStr = new String[3];
    int curItem = 0;
    private MySwipeRefresh swipeRefreshLayout;
    TabsAdapter tabsAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {

        // Created first and given savedInstanceState so it can restore its capture state; its
        // picked image is posted on RxBus under code 159, which getPhotoSuc receives, and the
        // activity callbacks at the end of the class forward to it.
        takePhotoView = new TakePhotoView(this);
        takePhotoView.onCreate(savedInstanceState);
        takePhotoView.setRxBusCode(159);

        StatusBarUtil.transparencyBar(this);
        // Built here rather than in initData because the gift item listener set up below sends
        // gifts through it.
        mSendGiftPresenter = new SendGiftPresenter(SendGiftTag, this);
        Intent intent = getIntent();
        // May be null if the extra is absent; it is used both to request the detail and to compare
        // against the logged-in user's id.
        userId = intent.getStringExtra("user_id");
        // Defaults to 0 when the extra is missing, which selects the visitor layout everywhere
        // type is tested.
        type = intent.getIntExtra("type", 0);
        tabStr[0] = getString(R.string.user_tab2);

        headIv = (ImageView) findViewById(R.id.head_iv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        startFriendIv = (ImageView) findViewById(R.id.start_friend);
        ageTv = (TextView) findViewById(R.id.age_tv);
        cityTv = (TextView) findViewById(R.id.location_tv);
        signTv = (TextView) findViewById(R.id.content_tv);
        mRvType = (RecyclerView) findViewById(R.id.rv_fragment_home_type);
        mLlDot = (LinearLayout) findViewById(R.id.ll_point);
        backIv = (ImageView) findViewById(R.id.back_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        moreIv = (ImageView) findViewById(R.id.more_iv);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.head_rl);
        mFrameLayout = (FrameLayout) findViewById(R.id.head_fl);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        xTabLayout1 = (XTabLayout) findViewById(R.id.activity_tab_layout1);
        swipeRefreshLayout = (MySwipeRefresh) findViewById(R.id.swipeRefreshLayout);

        addfriendIv = (ImageView) findViewById(R.id.add_friend);
        sendGiftIv = (ImageView) findViewById(R.id.send_gift);
        bottomTv = (ImageView) findViewById(R.id.public_tv);
        line = findViewById(R.id.title_line);

        headFl = (FrameLayout) findViewById(R.id.head_fl);
        timeTv = (TextView) findViewById(R.id.time_tv);
        mMsgDotIv = (ImageView) findViewById(R.id.msgDotIv);
        seePhotoRv = (RecyclerView) findViewById(R.id.user_photo_rv);
        seeLl = (LinearLayout) findViewById(R.id.see_ll);
        seeLine = findViewById(R.id.see_line);
        seePhotoTitleTv = (TextView) findViewById(R.id.user_photo_title);
        // The photo strip scrolls sideways; its adapter is attached only once the detail has
        // loaded.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seePhotoRv.setHasFixedSize(true);
        seePhotoRv.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        appBarLayout = (AppBarLayout)findViewById(R.id.app_bar_layout);

        // A tap on a gift refuses when the profile's userId equals the logged-in user's id.
        // Otherwise it shows PayHintDialog, with codes 132 and 152, until the KEY_HINT_PAY
        // preference is true, and after that it sends the gift directly.
        mTypeItemAdapter = new TypeItemAdapter(this,new MyOnClickListenerWithView() {
            @Override
            public void onClick(View view, Object o) {
                if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), userId)) {
                    ToastUtil.showToast("不能给自己赠送礼物哦～");
                    return;
                }
                Brand brand = (Brand) o;
                // The preference defaults to false, so a user who has never set it always sees the
                // hint dialog first.
                boolean payHint = (boolean) SPUtil.get("KEY_HINT_PAY", false);
                if (!payHint) {
                    new PayHintDialog(UserDetailActivity.this, 132, 152,
                            brand, userId, "", true).showDialog();
                } else {
                    // The brand id is turned into a String by concatenation, because sendGift
                    // takes text ids.
                    mSendGiftPresenter.sendGift(userId, brand.getId() + "", "");
                }

            }
        });

        mRvType.setAdapter(mTypeItemAdapter);

        // Attaching the helper makes page snaps on mRvType call onPageChange on this activity.
        mScrollHelper.setUpRecycleView(mRvType);
        mScrollHelper.setOnPageChangeListener(this);
        mRvType.setHorizontalScrollBarEnabled(true);

        // Bound to mViewPager now but still empty; showTrend adds its one tab once the detail
        // arrives.
        tabsAdapter = new TabsAdapter(this, mViewPager);
    }

    /**
     * Picks the grid shape from the gift count: more than 4 gifts get the (2, 4) manager in a
     * 220dp tall view, and any smaller list gets (1, 4) in 110dp. For example, 5 gifts take the
     * first branch and 4 take the second.
     */
    private void setRecycleHeight(List<Brand> list1) {
        if (list1.size() > 4) {
            horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 4);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(220));
            // Both branches build RelativeLayout params, so mRvType's parent must be a
            // RelativeLayout, and the view is pinned below R.id.line.
            params.addRule(RelativeLayout.BELOW, R.id.line);
            mRvType.setLayoutParams(params);
        } else {
            horizontalPageLayoutManager = new HorizontalPageLayoutManager(1, 4);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.dip2px(110));
            params.addRule(RelativeLayout.BELOW, R.id.line);
            mRvType.setLayoutParams(params);
        }
        mRvType.setLayoutManager(horizontalPageLayoutManager);
        // Without this refresh the helper would keep measuring pages with the old layout manager,
        // and the dot count would be wrong.
        mScrollHelper.updateLayoutManger();

    }

    @Override
    public void initData() {
        // A snapshot of the logged-in user taken when the data loads.
        mMyUserInfo = AMTApplication.getUserInfo();
        mFriendCollectionPresenter = new FriendCollection1Presenter(FriendCollectionTag, this);
        // Registration is what routes the coded RxBus events to the @RxSubscribe methods below;
        // onDestroy undoes it.
        RxBus.getDefault().register(this);
        mUserMsgReadPresenter = new UserMsgReadPresenter(userMsgReadTag, this);
        mGetGiftListPresenter = new GetGiftListPresenter(getGiftListTag, this);
        // Both requests run in parallel, and their results reach onSuccess in either order under
        // getGiftListTag and userDetailTag.
        mGetGiftListPresenter.getGiftList();
        mUserDetailPresenter = new UserDetailPresenter(userDetailTag, this);
        mUserDetailPresenter.getUserDetail(false, userId);
        mSeePhotoUserAdapter = new SeePhotoUserAdapter(this, this);

        // The object passed to the listener is the tapped index. On the viewer's own profile, or
        // when see_photo is 1, the tap opens ModifyPhotoActivity with the whole photo string and
        // face; otherwise it enters the purchase flow in getBuyFace.
        mTrendPhotoAdapter = new TrendPhotoAdapter(this, new MyOnClickListenerWithView() {
            @Override
            public void onClick(View view, Object o) {
                if (mUserInfo == null) {
                    return;
                }
                // Stored for later use; the listener returns earlier when the detail has not
                // loaded yet.
                position = (int) o;
                clickedView = view;

                if (TextUtils.equals(mUserInfo.getUserId(), AMTApplication.getUserInfo().getUserId())) {
                    Intent intent = new Intent(UserDetailActivity.this, ModifyPhotoActivity.class);
                    intent.putExtra("isMine", false);
                    intent.putExtra("photo", mUserInfo.getPhoto());
                    intent.putExtra("people_photo", mUserInfo.getFace());
                    startActivity(intent);
                } else {
                    if (mUserInfo.getSee_photo() == 1) {
                        Intent intent = new Intent(UserDetailActivity.this, ModifyPhotoActivity.class);
                        intent.putExtra("isMine", false);
                        intent.putExtra("photo", mUserInfo.getPhoto());
                        intent.putExtra("people_photo", mUserInfo.getFace());
                        startActivity(intent);
                    }else {
                        getBuyFace();
                    }

                }

            }
        },4,3,0,false,false,0);
    }

    /**
     * Uses the logged-in user's see_photo_num when it parses above zero: "3" opens BuyFaceDialog
     * at price "0" with count 3. An empty value or "0" instead asks the server for behaviour kind
     * 0, and onSuccess opens the dialog with the returned price. A non-numeric value makes
     * parseInt throw NumberFormatException.
     */
    private void getBuyFace(){
        String see_photo_num = AMTApplication.getUserInfo().getSee_photo_num();
        if (!TextUtils.isEmpty(see_photo_num) && Integer.parseInt(see_photo_num)>0) {
            new BuyFaceDialog(UserDetailActivity.this, mUserInfo.getUserId(),
                    "0", Integer.parseInt(see_photo_num)).showDialog();
            return;
        }
        // Created once on first use and then reused for later purchase requests.
        if (mBehaviorInfoPresenter == null) {
            mBehaviorInfoPresenter = new BehaviorInfoPresenter(behaviorInfoTag,this);
        }
        mBehaviorInfoPresenter.behaviorInfo(0);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(startFriendIv,this);
        ViewClick.OnClick(seePhotoTitleTv,this);

        // verticalOffset is 0 while the app bar is fully expanded and grows negative as it
        // collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Pull-to-refresh works only at the very top, so a downward drag while the bar is
                // collapsed scrolls the bar instead of starting a refresh.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                }else {
                    swipeRefreshLayout.setEnabled(false);
                }

                // Switches to the solid toolbar once the collapsed distance reaches header height
                // minus toolbar height; for example, with a 600px header and a 150px toolbar this
                // happens at an offset of -450 or lower.
                if (Math.abs(verticalOffset) >= (mFrameLayout.getHeight() - mToolbar.getHeight())) {

                    mToolbar.setBackgroundColor(UserDetailActivity.this.getResources().getColor(R.color.color_ffffff));
                    backIv.setImageResource(R.mipmap.chat_back_gray);
                    // The type 1 layout keeps the edit icon in both toolbar states and only
                    // changes its colour; the visitor layout uses the "more" icon.
                    if (type == 1) {
                        moreIv.setImageResource(R.mipmap.edit_icon_black);
                    } else {
                        moreIv.setImageResource(R.mipmap.more_icon_black);
                    }

                    titleTv.setTextColor(UserDetailActivity.this.getResources().getColor(R.color.color_2a2832));
                    titleTv.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    StatusBarUtil.setStatusBarColor(UserDetailActivity.this, R.color.color_ffffff);
                }else {
                    // Back in the expanded state: transparent toolbar, white icons, hidden title
                    // and a see-through status bar.
                    line.setVisibility(View.GONE);
                    mToolbar.setBackgroundColor(UserDetailActivity.this.getResources().getColor(R.color.color_00000000));
                    backIv.setImageResource(R.mipmap.chat_back);
                    if (type == 1) {
                        moreIv.setImageResource(R.mipmap.edit_icon);
                    } else {
                        moreIv.setImageResource(R.mipmap.more_icon_white);
                    }
                    titleTv.setTextColor(UserDetailActivity.this.getResources().getColor(R.color.color_ffffff));
                    titleTv.setVisibility(View.GONE);
                    StatusBarUtil.transparencyBar(UserDetailActivity.this);

                }


            }
        });

        ViewClick.OnClick(backIv,this);
        ViewClick.OnClick(moreIv,this);
        ViewClick.OnClick(addfriendIv,this);
        ViewClick.OnClick(sendGiftIv,this);
        ViewClick.OnClick(bottomTv,this);
        ViewClick.OnClick(headFl,this);
        ViewClick.OnClick(headIv,this);
    }

    @RxSubscribe(code = 159, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // The compressed image path is loaded as the header background and uploaded.
        mFile = new File(result.getImage().getCompressPath());

        // The new background is shown from the local file right away, before the upload below has
        // answered.
        GlideImageLoader.getInstance().loadBackGround(headFl,
                mFile,
                R.mipmap.user_bg);
        // Saved on the server as the circle page saves it (TrendListFragment.getPhotoSuc).
        new ModifUserFaceImgPresenter("modifHeadImg", this).modifUserFaceImg(false, mFile);
    }

    /**
     * Event 228 re-enters the photo purchase flow; the message text is not used.
     */
    @RxSubscribe(code = 228, observeOnThread = EventThread.MAIN)
    public void buyFaceFromTrend(String msg) {

        getBuyFace();
    }

    @RxSubscribe(code = 159, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Event 180 unlocks the photos locally by setting see_photo to 1, then rebuilds the strip from
     * the pipe-separated photo string; for example, "a.jpg|b.jpg" becomes two items.
     */
    @RxSubscribe(code = 180, observeOnThread = EventThread.MAIN)
    public void refreshFace(String msg) {
        mUserInfo.setSee_photo(1);
        mString = mUserInfo.getPhoto();
        // An empty string still splits into a one-element list [""], but the strip and its line
        // are hidden in that case.
        if (TextUtils.isEmpty(mString)) {
            seeLl.setVisibility(View.GONE);
            seeLine.setVisibility(View.GONE);
        }else {
            seeLl.setVisibility(View.VISIBLE);
            seeLine.setVisibility(View.VISIBLE);
        }
        SPUtil.get("KEY_IS_MEMBER", false);
        // Because see_photo was just set to 1, this condition is always true here and the adapter
        // is given true.
        if (mUserInfo.getSee_photo() == 1 || TextUtils.equals(mUserInfo.getUserId(), AMTApplication.getUserInfo().getUserId())) {
            mTrendPhotoAdapter.setList(Arrays.asList(mString.split("\\|")), true);
        }else {
            mTrendPhotoAdapter.setList(Arrays.asList(mString.split("\\|")), false);
        }
    }

    TakePhotoView takePhotoView;

    /**
     * Event 160 comes from the background dialog opened by head_fl. A value of 0 captures with
     * crop into a new file, and 1 picks one gallery image with crop; any other value only applies
     * the configuration.
     */
    @RxSubscribe(code = 160, observeOnThread = EventThread.MAIN)
    public void takeResult(int isGallery) {
        Uri imageUri;
        // A timestamped name under /temp on external storage keeps each capture from overwriting
        // an earlier one.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".png");
        // mkdirs creates the temp folder on first use, so the capture has somewhere to write.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        imageUri = Uri.fromFile(file);

        // Compression and options must be configured before either pick call, because the picks
        // use the current configuration.
        takePhotoView.configCompress(200);
        takePhotoView.configTakePhotoOption();
        if (isGallery == 0) {

            takePhotoView.onPickFromCaptureWithCrop(imageUri);
        } else if (isGallery == 1) {

            takePhotoView.onPickMultipleWithCrop(1);
        }

    }

    String userId;
    int type;
    ImageView headIv;
    TextView nameTv;
    ImageView startFriendIv;
    TextView ageTv;
    TextView cityTv;
    TextView signTv;
    ImageView backIv;
    TextView titleTv;
    ImageView moreIv;
    ImageView addfriendIv, sendGiftIv, bottomTv;
    Toolbar mToolbar;
    FrameLayout mFrameLayout;
    RelativeLayout mRelativeLayout;
    private RecyclerView mRvType;
    LinearLayout mLlDot;
    TypeItemAdapter mTypeItemAdapter;
    FrameLayout headFl;
    TextView timeTv;
    private ImageView mMsgDotIv;

    RecyclerView seePhotoRv;
    LinearLayout seeLl;
    View seeLine;
    TextView seePhotoTitleTv;

    SeePhotoUserAdapter mSeePhotoUserAdapter;
    TrendPhotoAdapter mTrendPhotoAdapter;
    View line;
    AppBarLayout appBarLayout;


    /**
     * Index of the last tapped photo in the strip, set by the trend photo listener.
     */
    private int position;

    /**
     * Mirrors the follow state: set from is_collect when the detail loads and flipped on each
     * successful collection response.
     */
    boolean isCollect;
    boolean isShowFoot;
    boolean isShowHead;

    UserDetailPresenter mUserDetailPresenter;
    /**
     * Null until the userDetailTag response arrives; most click and event handlers return early
     * while it is null.
     */
    private UserInfo mUserInfo;
    GetGiftListPresenter mGetGiftListPresenter;
    SendGiftPresenter mSendGiftPresenter;
    BehaviorInfoPresenter mBehaviorInfoPresenter;
    /**
     * A separate presenter with its own tag, so its price response opens BuyIMMsgDialog instead of
     * BuyFaceDialog.
     */
    BehaviorInfoPresenter mBehaviorInfoIMPresenter;
    FriendCollection1Presenter mFriendCollectionPresenter;
    UserMsgReadPresenter mUserMsgReadPresenter;
    private UserInfo mMyUserInfo;
    private File mFile;
    /**
     * Pipe-separated photo names of the viewed user; it starts empty so that splitting never sees
     * null before the detail loads.
     */
    private String mString = "";
    //创建不同的请求Tag
    String userDetailTag = "userDetailTag";
    String getGiftListTag = "GetGiftListPresenter";
    String SendGiftTag = "SendGiftPresenter";
    String behaviorInfoTag = "behaviorInfo";
    /**
     * Every tag must be distinct, since onSuccess and onFailure decide what to do only by
     * comparing the tag.
     */
    String behaviorInfoIMTag = "behaviorInfoIM";
    String FriendCollectionTag = "FriendCollectionPresenter";
    String userMsgReadTag = "UserMsgReadPresenter";


    /**
     * Event 130 shows the recharge prompt under request code 131, and the confirm callback carries
     * an empty object.
     */
    @RxSubscribe(code = 130, observeOnThread = EventThread.MAIN)
    public void bountyMoney(String string){
        showHintDialog(131,getString(R.string.left_xiabi_insufficient_hint1),getString(R.string.dialog_cancel)
                ,getString(R.string.recharge),"",true,true);
    }

    /**
     * The first link of a permission chain: a granted camera result ("1") asks for storage under
     * 144. A denial opens a settings prompt under 141 carrying "2", which locationFaile turns into
     * a jump to system settings.
     */
    @RxSubscribe(code = 142, observeOnThread = EventThread.MAIN)
    public void camera_permission(String callBack) {
        if ("1".equals(callBack)) {
            RxPermissionsUtil.requestEach(UserDetailActivity.this, 144, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            showHintDialog(141, "相机权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    /**
     * The second link: granted storage asks for audio recording under 143, and a denial prompts
     * under 140.
     */
    @RxSubscribe(code = 144, observeOnThread = EventThread.MAIN)
    public void write_neicun_permission(String callBack) {
        if ("1".equals(callBack)) {
            RxPermissionsUtil.requestEach(UserDetailActivity.this, 143, new String[]{Manifest.permission.RECORD_AUDIO});
        } else {
            showHintDialog(140, "存储权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }

    /**
     * The last link: if video is enabled (KEY_OPEN_VIDEO is 1), pager page 1 opens
     * SelectPhotoActivity at curItem 0 and any other page opens it at 1. With video off it always
     * opens at 0.
     */
    @RxSubscribe(code = 143, observeOnThread = EventThread.MAIN)
    public void record_audio(String callBack) {
        if ("1".equals(callBack)) {
            int openVideo = (int) SPUtil.get("KEY_OPEN_VIDEO", 0);
            if (openVideo == 1) {
                if (mViewPager.getCurrentItem() == 1) {
                    Intent intent = new Intent(UserDetailActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("curItem", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserDetailActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("curItem", 1);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(UserDetailActivity.this, SelectPhotoActivity.class);
                intent.putExtra("curItem", 0);
                startActivity(intent);
            }
        } else {
            showHintDialog(139, "录音权限被拒绝,是否去设置", getString(R.string.dialog_cancel), getString(R.string.admin_setting), "2", true, false);
        }
    }


    /**
     * Only request 142 with result 1 acts here, applying the same curItem rule as record_audio but
     * testing video off first; every other request code or result is ignored apart from the log
     * line.
     */
    @Override
    public void permissionsBack(int requestCode, int result) {
        LogUtil.d("result==================" + result);
        if (requestCode == 142 && result == 1) {
            int openVideo = (int) SPUtil.get("KEY_OPEN_VIDEO", 0);
            if (openVideo == 0) {
                Intent intent = new Intent(UserDetailActivity.this, SelectPhotoActivity.class);
                intent.putExtra("curItem", 0);
                startActivity(intent);
            } else {
                if (mViewPager.getCurrentItem() == 1) {
                    Intent intent = new Intent(UserDetailActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("curItem", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(UserDetailActivity.this, SelectPhotoActivity.class);
                    intent.putExtra("curItem", 1);
                    startActivity(intent);
                }
            }
        }


    }

    /**
     * Settings prompts 141, 140 and 139 each carry "2" as their object; a callback with any other
     * message does nothing.
     */
    @RxSubscribe(code = 141, observeOnThread = EventThread.MAIN)
    public void locationFaile(String message) {
        if (TextUtils.equals("2", message)) {
            HelpUtil.gotoSettingActivity(UserDetailActivity.this);
        }
    }

    @RxSubscribe(code = 140, observeOnThread = EventThread.MAIN)
    public void locationFaile1(String message) {
        if (TextUtils.equals("2", message)) {
            HelpUtil.gotoSettingActivity(UserDetailActivity.this);
        }
    }

    @RxSubscribe(code = 139, observeOnThread = EventThread.MAIN)
    public void locationFaile2(String message) {
        if (TextUtils.equals("2", message)) {
            HelpUtil.gotoSettingActivity(UserDetailActivity.this);
        }
    }

    @RxSubscribe(code = 226, observeOnThread = EventThread.MAIN)
    public void buyImMsgSUccess(String message) {
        // A purchase event that arrives before the detail has loaded, or one for another user, is ignored.
        if (mUserInfo == null || !TextUtils.equals(message, mUserInfo.getUserId())) {
            return;
        }
        // Opens the chat screen for the viewed user with id, nickname and head image, as the
        // behaviorUserInfoTag success path also does.
        Intent intent = new Intent(UserDetailActivity.this, UserDatingOpenActivity.class);
        intent.putExtra("friendId", mUserInfo.getUserId());
        intent.putExtra("NickName", mUserInfo.getNickName());
        intent.putExtra("HeadImg", mUserInfo.getHeadImg());

        startActivity(intent);
    }

    /**
     * Offers the report options from R.array.reportTrend; the chosen index is posted back under
     * 147.
     */
    private void showMoreDialog() {
        String[] array = getResources().getStringArray(R.array.reportTrend);
        RecycleViewDialog dialog =  new RecycleViewDialog(
                UserDetailActivity.this, array, 1, 147);
        dialog.showDialog();
    }

    /**
     * Only index 0 opens the report screen, and any other choice is ignored.
     */
    @RxSubscribe(code = 147, observeOnThread = EventThread.MAIN)
    public void reportClick(int i) {
        if (i == 0) {
            Intent intent = new Intent(UserDetailActivity.this, UserReportActivity.class);
            intent.putExtra("user_id", mUserInfo.getUserId());
            startActivity(intent);
        }
    }

    /**
     * Every request's loading state drives the same pull-to-refresh spinner, whatever its tag.
     */
    @Override
    public void showLoading(String tag) {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading(String tag) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String tag, String code, String message) {
        // A failure with code "2" opens the recharge hint with request code 153, which xiaBiTopup
        // answers by opening ZhenBiMoneyActivity.
        if (TextUtils.equals(code, "2")) {
            showHintDialog(153,getString(R.string.left_xiabi_insufficient_hint1),getString(R.string.dialog_cancel)
                    ,getString(R.string.recharge),"",true,true);
            return;
        }

        // Only failures whose tag equals behaviorUserInfoTag are toasted; all other failures show
        // nothing.
        if (TextUtils.equals(behaviorUserInfoTag, tag) || TextUtils.equals(behaviorUserInfoTag, tag)) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * PayHintDialog and GiftDialog are both built with 132; an event posted under it opens the
     * same recharge prompt as a failure with code "2".
     */
    @RxSubscribe(code = 132, observeOnThread = EventThread.MAIN)
    public void zhenbi(String brand) {
        showHintDialog(153,getString(R.string.left_xiabi_insufficient_hint1),getString(R.string.dialog_cancel)
                ,getString(R.string.recharge),"",true,true);

    }

    /**
     * The callback value is ignored, and confirming always opens the top-up screen.
     */
    @RxSubscribe(code = 153, observeOnThread = EventThread.MAIN)
    public void xiaBiTopup(String callback){
        startActivity(new Intent(UserDetailActivity.this,ZhenBiMoneyActivity.class));
    }


    /**
     * Event 11 replaces the shown profile with the logged-in user's info and redraws name, sign,
     * age and avatar; sex 1 gets the male icon and any other value the female one.
     */
    @RxSubscribe(code = 11, observeOnThread = EventThread.MAIN)
    public void refreshUserInfo(String message) {
        mUserInfo = AMTApplication.getUserInfo();
        nameTv.setText(mUserInfo.getNickName());
        signTv.setText(mUserInfo.getSign());
        ageTv.setText(mUserInfo.getAge() + "岁");
        if (mUserInfo.getSex() == 1) {
            ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0, 0);
        } else {
            ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0, 0);
        }

        GlideImageLoader.getInstance().loadCircleImageWithBorder(headIv,
                0,
                mUserInfo.getHeadImg(),
                R.mipmap.headimg,HelpUtil.getColor(R.color.color_ffffff), 3, null);
    }

    private BaseDialog mBaseDialog;

    /**
     * Allows at most one hint dialog at a time: if the previous one is still showing, the new
     * request is dropped without any sign. obj is handed back to the subscriber of request_code,
     * which is how the settings prompts pass "2".
     */
    public void showHintDialog(int request_code, String message, String left, String right, Object obj, boolean isDepositDialog, boolean isChange) {


        if (mBaseDialog != null && mBaseDialog.isShowing()) return;
        mBaseDialog = new BaseDialog(UserDetailActivity.this, request_code, 0, message, left, right, isChange);
        mBaseDialog.setDepositDialog(isDepositDialog);
        mBaseDialog.setObject(obj);
        mBaseDialog.showDialog();

    }

    /**
     * Routes each presenter result by tag. It returns at once while the activity is finishing, so
     * that late responses do not touch views or open dialogs on a closing screen.
     */
    @Override
    public void onSuccess(String tag, Object object) {
        if (isFinishing()) return;
        if (TextUtils.equals(getGiftListTag, tag)) {

            // Unchecked cast; the gift list presenter is expected to deliver a List of Brand.
            listTab = (List<Brand>) object;
            mTypeItemAdapter.setList(listTab);
            // Posted to the view's queue, so it runs after setRecycleHeight below has installed
            // the paged layout manager and the helper can report its page count.
            mRvType.post(new Runnable() {
                @Override
                public void run() {
                    mLlDot.removeAllViews();
                    // A grid of zero or one page gets no dots.
                    if (mScrollHelper.getPageCount() <= 1) return;
                    for (int i = 0; i < mScrollHelper.getPageCount(); i++) {
                        View view = LayoutInflater.from(UserDetailActivity.this).inflate(R.layout.item_dot, null);
                        View dot = view.findViewById(R.id.view_dot);
                        // Dot 0 starts selected; later page changes redraw the row in
                        // onPageChange.
                        if (i == 0) {
                            dot.setBackground(getResources().getDrawable(R.drawable.shape_dot_select));
                        } else {
                            dot.setBackground(getResources().getDrawable(R.drawable.shape_dot_unselect));
                        }

                        mLlDot.addView(view);
                    }
                }
            });
            setRecycleHeight(listTab);
        } else if (TextUtils.equals(tag, userDetailTag)) {
            mUserInfo = (UserInfo) object;
            // Runs with mUserInfo already set, so the trend tab receives the isSeeTrend flag.
            showTrend();

            seePhotoRv.setAdapter(mTrendPhotoAdapter);
            mString = mUserInfo.getPhoto();

            if (TextUtils.isEmpty(mString)) {
                seeLl.setVisibility(View.GONE);
                seeLine.setVisibility(View.GONE);
            }else {
                seeLl.setVisibility(View.VISIBLE);
                seeLine.setVisibility(View.VISIBLE);
            }
            // Photos are unlocked when see_photo is 1 or when the viewer is the profile owner; the
            // adapter is given that flag.
            if (mUserInfo.getSee_photo() == 1 || TextUtils.equals(mUserInfo.getUserId(), AMTApplication.getUserInfo().getUserId())) {
                mTrendPhotoAdapter.setList(Arrays.asList(mString.split("\\|")), true);
            }else {
                mTrendPhotoAdapter.setList(Arrays.asList(mString.split("\\|")), false);
            }
            titleTv.setText(mUserInfo.getNickName());
            nameTv.setText(mUserInfo.getNickName());
            if (TextUtils.isEmpty(mUserInfo.getSign())) {
                signTv.setVisibility(View.GONE);
            }
            // A non-empty sign is shown with a prefix, and an empty or null one hides the view.
            if (!TextUtils.isEmpty(mUserInfo.getSign())) {
                signTv.setText("个性签名: " + mUserInfo.getSign());
                   signTv.setVisibility(View.VISIBLE);
            }else {
                signTv.setVisibility(View.GONE);
            }
            ageTv.setText(mUserInfo.getAge() + "岁");
            if (mUserInfo.getSex() == 1) {
                ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.man_user_s, 0, 0, 0);
            } else {
                ageTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.woman_user_s, 0, 0, 0);
            }

            timeTv.setText(mUserInfo.getCity_name());
            GlideImageLoader.getInstance().loadCircleImageWithBorder(headIv, 0, mUserInfo.getHeadImg(), R.mipmap.headimg, HelpUtil.getColor(R.color.color_ffffff), 3, null);
            GlideImageLoader.getInstance().loadBackGround(mFrameLayout, mUserInfo.getUserBg(), R.mipmap.user_bg);

            // On the viewer's own profile the chat, gift and follow buttons are hidden, which
            // overrides what showTrend set just above.
            if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), mUserInfo.getUserId())) {
                //不显示  进入对话
                addfriendIv.setVisibility(View.GONE);
                //不显示发送礼物
                sendGiftIv.setVisibility(View.GONE);
                startFriendIv.setVisibility(View.GONE);
            } else {
                sendGiftIv.setVisibility(View.VISIBLE);
                // is_collect 0 means not followed; any other value counts as followed.
                if (mUserInfo.getIs_collect() == 0) {
                    isCollect = false;
                    startFriendIv.setImageResource(R.mipmap.collect);
                    addfriendIv.setImageResource(R.mipmap.addfriend);
                } else {
                    isCollect = true;
                    startFriendIv.setImageResource(R.mipmap.collect_press);
                    addfriendIv.setImageResource(R.mipmap.addfriend);
                }
            }
        } else if (TextUtils.equals(SendGiftTag, tag)) {
            ToastUtil.showToast("赠送成功");

        }else if (TextUtils.equals(FriendCollectionTag, tag)) {
            // Flips the local state on the assumption that the server toggled it; event 16 is then
            // posted with an empty message.
            isCollect = !isCollect;
            if (!isCollect) {
                startFriendIv.setImageResource(R.mipmap.collect);
                ToastUtil.showToast("取消关注成功");
            } else {
                ToastUtil.showToast("关注成功");
                startFriendIv.setImageResource(R.mipmap.collect_press);
            }
            RxBus.getDefault().post(16, "");
        }  else if (TextUtils.equals(userMsgReadTag, tag)) {
            try {
                // Reads the reply_msg count from the JSON response; a missing key gives 0 through
                // optInt and hides the dot, and a parse error leaves the dot unchanged.
                JSONObject jsonObject = new JSONObject(object.toString());
                int unreadmsg = jsonObject.optInt("reply_msg");
                mMsgDotIv.setVisibility(unreadmsg == 0 ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
            }

        } else if (TextUtils.equals(behaviorInfoTag, tag)) {
            // Price comes from the server; an empty see_photo_num is passed as 0 instead of being
            // parsed.
            BehaviorInfo behaviorInfo = (BehaviorInfo) object;
            String see_photo_num = AMTApplication.getUserInfo().getSee_photo_num();
            new BuyFaceDialog(UserDetailActivity.this, mUserInfo.getUserId(), behaviorInfo.getBeh_price(),
                    TextUtils.isEmpty(see_photo_num) ? 0 : Integer.parseInt(see_photo_num)).showDialog();
        }else if (TextUtils.equals(behaviorInfoIMTag, tag)) {
            // Opens the message purchase dialog with the fetched price and behaviour id.
            BehaviorInfo behaviorInfo = (BehaviorInfo) object;
            new BuyIMMsgDialog(UserDetailActivity.this, mUserInfo.getUserId(), behaviorInfo.getBeh_price(),behaviorInfo.getId()).showDialog();
        } else if (TextUtils.equals(behaviorUserInfoTag, tag)) {
            // A result of "0" means chatting must be bought first, so the price of behaviour kind
            // 2 is fetched and answered under behaviorInfoIMTag; any other result opens chat
            // directly.
            String result = (String) object;
            if (TextUtils.equals("0",result)){
                if (mBehaviorInfoIMPresenter==null) {
                    mBehaviorInfoIMPresenter = new BehaviorInfoPresenter(behaviorInfoIMTag,this);
                }
                mBehaviorInfoIMPresenter.behaviorInfo(2);

            }else {
                if (mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent(UserDetailActivity.this, UserDatingOpenActivity.class);
                intent.putExtra("friendId", mUserInfo.getUserId());
                intent.putExtra("NickName", mUserInfo.getNickName());
                intent.putExtra("HeadImg", mUserInfo.getHeadImg());

                startActivity(intent);
            }


        }
    }

    String behaviorUserInfoTag = "BehaviorUserInfoTag";
    private BehaviorUserInfoPresenter mBehaviorUserInfoPresenter;
    /**
     * One handler for every view registered through ViewClick, chosen by view id.
     */
    @Override
    public void onClick(View v, Object object) {
        int id = v.getId();
        SPUtil.get("KEY_IS_MEMBER", false);

        if (id == R.id.back_iv) {
            finish();
        } else if (id == R.id.user_photo_title) {
            if (mUserInfo == null) {
                return;
            }
            Intent intent = new Intent(UserDetailActivity.this, ModifyPhotoActivity.class);
            intent.putExtra("isMine", false);
            intent.putExtra("photo", mUserInfo.getPhoto());
            intent.putExtra("people_photo", mUserInfo.getFace());
            startActivity(intent);
        } else if (id == R.id.start_friend) {
            if (mUserInfo == null) {
                return;
            }
            // The server toggles following, and the response flips isCollect in onSuccess.
            mFriendCollectionPresenter.friendCollection(mUserInfo.getUserId());
        }
        else if (id == R.id.head_fl) {
            //切换背景
            if (type==1){
                new UploadPhotoDialog(UserDetailActivity.this, 160,
                        true, true, getResources().getString(R.string.change_user_bg)
                        ).showDialog();
            }else {
                return;
            }
        }
        else if (id == R.id.more_iv) {
            if (mUserInfo == null) return;
            // In the type 1 layout the toolbar button edits the profile; otherwise it opens the
            // report menu.
            if (type == 1) {
                HelpUtil.startActivity(UserDetailActivity.this, PerfectUserInfoActivity.class, false);
            } else {
                showMoreDialog();
            }
        } else if (id == R.id.add_friend) {

            if (mUserInfo== null) {
                return;
            }
            if (mBehaviorUserInfoPresenter ==null) {
                mBehaviorUserInfoPresenter = new BehaviorUserInfoPresenter(behaviorUserInfoTag,this);
            }
            // Asks the server whether chatting with this user is open; onSuccess handles the reply
            // under behaviorUserInfoTag.
            mBehaviorUserInfoPresenter.behaviorUserInfo(mUserInfo.getUserId());
        }
        else if (id == R.id.public_tv) {

            HelpUtil.startActivity(UserDetailActivity.this, PerfectUserInfoActivity.class, false);

        } else if (id == R.id.send_gift) {
            if (mUserInfo == null) {
                return;
            }
            if (TextUtils.equals(AMTApplication.getUserInfo().getUserId(), mUserInfo.getUserId())) {
                ToastUtil.showToast("不能给自己赠送礼物哦～");
            }else {
                new GiftDialog(this, mUserInfo.getUserId(), "", 132, 152, true).showDialog();
            }
        } else if (id == R.id.head_iv) {
            if (mUserInfo == null) {
                return;
            }
            // Tapping one's own avatar does nothing; any other user's avatar opens their info
            // dialog.
            if (TextUtils.equals(mUserInfo.getUserId(), AMTApplication.getUserInfo().getUserId())) {
                return;
            }
            new UserInfoDialog(this, mUserInfo).showDialog();
        }

    }

    /**
     * Redraws the dot row with the current page highlighted; for example, with 3 pages and index 1
     * the middle dot is selected. Grids of one page or fewer keep whatever row is already there.
     */
    @Override
    public void onPageChange(int index) {
        if (mScrollHelper.getPageCount() <= 1) return;
        mLlDot.removeAllViews();
        for (int i = 0; i < mScrollHelper.getPageCount(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_dot, null);
            View dot = view.findViewById(R.id.view_dot);
            if (i == index) {
                dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_select));
            } else {
                dot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_dot_unselect));
            }

            mLlDot.addView(view);
        }
    }


    //下拉刷新
    @Override
    public void onRefresh() {
        // The pull gesture posts event 97 with 1, the value that reloads the trend list, and stops
        // the spinner immediately; the reload happens in the subscribers.
        RxBus.getDefault().post(97, 1);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Adds the single tab and its fragment: UserInfofragment for type 1, and otherwise
     * UserTrendListFragment with the see-trend flag. It then selects and styles the first tab and
     * sets button visibility for the layout; the gift grid and its dots are hidden in both
     * layouts.
     */
    private void showTrend() {
        if (type == 1) {
            XTabLayout.Tab tab = xTabLayout1.newTab();
            View tabView2 = LayoutInflater.from(this).inflate(R.layout.item_tab2, null);
            tab1Tv = (TextView) tabView2.findViewById(R.id.tv_tab2);
            tab.setCustomView(tabView2);
            tab1Tv.setText(tabStr[1]);
            xTabLayout1.addTab(tab);
            Bundle bundle1 = new Bundle();
            bundle1.putString("catename", tabStr[0]);
            bundle1.putString("userId", userId);
            tabsAdapter.addTab(UserInfofragment.class, bundle1);

        } else {
            //设置tab
            XTabLayout.Tab tab = xTabLayout1.newTab();
            View tabView2 = LayoutInflater.from(this).inflate(R.layout.item_tab2, null);
            tab1Tv = (TextView) tabView2.findViewById(R.id.tv_tab2);
            tab.setCustomView(tabView2);
            tab1Tv.setText(tabStr[0]);
            xTabLayout1.addTab(tab);

            Bundle bundle = new Bundle();
            bundle.putString("catename", tabStr[0]);
            bundle.putString("userId", userId);
            // The flag is put only when the detail is loaded; otherwise the fragment's bundle has
            // no isSeeTrend key.
            if (mUserInfo != null)
                bundle.putBoolean("isSeeTrend", mUserInfo.getSee_photo() == 1 || TextUtils.equals(mUserInfo.getUserId(), AMTApplication.getUserInfo().getUserId()));
            tabsAdapter.addTab(UserTrendListFragment.class, bundle);
        }

        // 设置初始显示第一个tab
        xTabLayout1.getTabAt(0).select();
        setTabTitle(0);
        mViewPager.setCurrentItem(0);
        if (type == 1) {
            xTabLayout1.setVisibility(View.GONE);
            mRvType.setVisibility(View.GONE);
            mLlDot.setVisibility(View.GONE);
            moreIv.setVisibility(View.GONE);
            moreIv.setImageResource(R.mipmap.edit_icon);

            addfriendIv.setVisibility(View.GONE);
            sendGiftIv.setVisibility(View.GONE);
            bottomTv.setVisibility(View.VISIBLE);
        } else {
            moreIv.setVisibility(View.VISIBLE);
            xTabLayout1.setVisibility(View.VISIBLE);
            mRvType.setVisibility(View.GONE);
            mLlDot.setVisibility(View.GONE);
            moreIv.setImageResource(R.mipmap.more_icon_white);
            bottomTv.setVisibility(View.GONE);

            addfriendIv.setVisibility(View.VISIBLE);
            sendGiftIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only index 0 is styled, as the one tab: dark colour, underline drawable, fake bold and size
     * 21. Other indexes are left unchanged.
     */
    private void setTabTitle(int index) {
        if (index == 0) {
            tab1Tv.setTextColor(getResources().getColor(R.color.color_2a2832));
            tab1Tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,R.drawable.tab_ffd801_bg);
            tab1Tv.getPaint().setFakeBoldText(true);
            tab1Tv.setTextSize(21);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops coded events from reaching handlers that touch views of a destroyed
        // activity.
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    private OpenVipDialog mOpenVipDialog;

    /**
     * Reuses one lazily created dialog and returns if it is already showing; submit opens the VIP
     * payment screen and then dismisses the dialog.
     */
    private void showOpenVipDialog() {
        if (mOpenVipDialog == null) {
            mOpenVipDialog = new OpenVipDialog(this);
        }
        if (mOpenVipDialog.isShowing()) return;
        mOpenVipDialog.setOnClickListener(new DialogOnClickListener() {
            @Override
            public void onCancel() {
                mOpenVipDialog.onDismiss();
            }

            @Override
            public void onSubmit() {
                startActivity(new Intent(UserDetailActivity.this,UserVipPayActivity.class));
                mOpenVipDialog.onDismiss();
            }
        });
        mOpenVipDialog.show();

    }

    @RxSubscribe(code = 220, observeOnThread = EventThread.MAIN)
    public void openVipSuccess(String message) {
        if (isFinishing()) {
            return;
        }
    }

    /**
     * Copies the returning extras and forwards the whole intent to subscribers as event 112.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        bundle = new Bundle(data.getExtras());
        RxBus.getDefault().post(112, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the photo library gets the capture and crop results it started.
        takePhotoView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhotoView store its pending capture state, which initView later restores
        // through onCreate.
        takePhotoView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so TakePhotoView can continue a capture that was waiting on a runtime
        // permission.
        takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
