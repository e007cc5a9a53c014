/*
 * Builds the personal-center screen: it finds the header and menu rows in the layout, fills them
 * with the cached user's name, avatar, icons and tab counts, and routes taps to other activities.
 * An avatar change runs as a chain of RxBus events. A head tap stores a CHOOSE_HEAD flag and opens
 * a dialog, the chosen source reaches takeResult on code 10, and the TakePhotoView result reaches
 * getPhotoSuc on code 40. The upload result comes back through onSuccess, and a code 11 post makes
 * refreshHead redraw and persist the new avatar. Presenters report through onSuccess and
 * onFailure, which tell requests apart by tag strings; initView must run before initData and
 * initListener, since both use the views it looks up.
 */
package com.dorteza.zyz.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ExtensionInfo;
import com.dorteza.zyz.bean.HeadBean;
import com.dorteza.zyz.bean.MineBean;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.data.LoginInfoCache;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.presenter.GetMinePresenter;
import com.dorteza.zyz.presenter.ModifUserHeadImgPresenter;
import com.dorteza.zyz.presenter.UserExtensionInfoPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.activity.CertificationCenterActivity;
import com.dorteza.zyz.ui.activity.ModifyPhotoActivity;
import com.dorteza.zyz.ui.activity.MyCollectActivity;
import com.dorteza.zyz.ui.activity.MyCommentActivity;
import com.dorteza.zyz.ui.activity.MyFeedBackActivity;
import com.dorteza.zyz.ui.activity.MyPraiseActivity;
import com.dorteza.zyz.ui.activity.MyPurseActivity2;
import com.dorteza.zyz.ui.activity.MyTrendActivity;
import com.dorteza.zyz.ui.activity.PhotoActivity;
import com.dorteza.zyz.ui.activity.SeeTabActivity;
import com.dorteza.zyz.ui.activity.SettingActivity;
import com.dorteza.zyz.ui.activity.UserDetailActivity;
import com.dorteza.zyz.ui.activity.UserInviteActivity;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.dialog.BaseDialog;
import com.dorteza.zyz.ui.dialog.TopupAgreementDialog;
import com.dorteza.zyz.ui.dialog.UploadPhotoDialog;
import com.dorteza.zyz.ui.view.TakePhotoView;
import com.dorteza.zyz.utils.GlideImageLoader;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ToastUtil;
import com.dorteza.zyz.utils.ViewClick;

import java.io.File;

import org.devio.takephoto.model.TResult;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment {

    TextView settingTv;
    TextView feedBackTv;
    TextView trendTv;
    TextView trendContentTv;
    TextView seeTv;
    TextView photoTv;
    TextView moneyTv;
    ImageView headimgIv;
    TextView contentTv;
    TextView nickNameTv;
    RelativeLayout seeRl;
    TextView certificationTv;
    RelativeLayout certificationRl;
    RelativeLayout moneyRl;
    RelativeLayout trendRl;
    RelativeLayout photoRl;
    RelativeLayout feedBackRl;
    RelativeLayout settingRl;

    RelativeLayout inviteRl;
    TextView inviteTv;

    TextView userSeeTv;
    RelativeLayout userSeeRl;

    RelativeLayout tab1Rl;
    RelativeLayout tab2Rl;
    RelativeLayout tab3Rl;
    RelativeLayout tab4Rl;

    TextView tab1Tv;
    TextView tab2Tv;
    TextView tab3Tv;
    TextView tab4Tv;
    /**
     * Tags handed to each presenter; onSuccess and onFailure compare the incoming tag with these
     * to know which request finished, so each must stay distinct.
     */
    String modifHeadImgTag = "modifHeadImg";
    String getMineTag = "GetMinePresenter";
    String extensionTag = "UserExtensionInfoPresenter";

    private MineBean mMineBean;
    GetMinePresenter mGetMinePresenter;
    ModifUserHeadImgPresenter modifUserHeadImgPresenter;
    /**
     * The compressed image last picked as the avatar; set in getPhotoSuc and passed to the upload
     * presenter.
     */
    private File mFile;
    private UserExtensionInfoPresenter mUserExtensionInfoPresenter;

    /**
     * Drives camera and album picking with crop; it is built in initView and receives the
     * lifecycle callbacks below only while CHOOSE_HEAD is true.
     */
    TakePhotoView takePhotoView;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mGetMinePresenter = new GetMinePresenter(getMineTag, this);
        //更新头像
        takePhotoView = new TakePhotoView(getActivity());
        // Passes the saved bundle so TakePhotoView can restore what onSaveInstanceState stored for
        // it.
        takePhotoView.onCreate(savedInstanceState);
        // Code 40 is the code getPhotoSuc and getPhotoFaile subscribe to; changing one without the
        // others breaks the avatar flow.
        takePhotoView.setRxBusCode(40);

        headimgIv = (ImageView) view.findViewById(R.id.head_iv);
        contentTv = (TextView) view.findViewById(R.id.content_tv);
        nickNameTv = (TextView) view.findViewById(R.id.name_tv);
        //动态，筛选，摄影，钱包，设置，反馈，邀请
        trendRl = (RelativeLayout) view.findViewById(R.id.trend_rl);
        // Each menu row is an included layout reusing the same child ids, so titles are looked up
        // inside the row; a lookup on the whole view for content_tv returns the header's contentTv
        // instead.
        trendTv = (TextView) trendRl.findViewById(R.id.title_tv);
        trendContentTv = (TextView) trendRl.findViewById(R.id.content_tv);
        seeRl = (RelativeLayout) view.findViewById(R.id.see_rl);
        seeTv = (TextView) seeRl.findViewById(R.id.title_tv);
        // The see row is hidden yet still gets a click listener in initListener, so making it
        // visible is enough to enable its link.
        seeRl.setVisibility(View.GONE);
        photoRl = (RelativeLayout) view.findViewById(R.id.photo_rl);
        photoTv = (TextView) photoRl.findViewById(R.id.title_tv);
        moneyRl = (RelativeLayout) view.findViewById(R.id.money_rl);
        moneyTv = (TextView) moneyRl.findViewById(R.id.title_tv);
        certificationRl = (RelativeLayout) view.findViewById(R.id.certification_rl);
        certificationTv = (TextView) certificationRl.findViewById(R.id.title_tv);
        // Hidden like the see row, but still wired to CertificationCenterActivity in onClick.
        certificationRl.setVisibility(View.GONE);
        feedBackRl = (RelativeLayout) view.findViewById(R.id.feedback_rl);
        feedBackTv = (TextView) feedBackRl.findViewById(R.id.title_tv);
        settingRl = (RelativeLayout) view.findViewById(R.id.setting_rl);
        settingTv = (TextView) settingRl.findViewById(R.id.title_tv);

        inviteRl = (RelativeLayout) view.findViewById(R.id.invite_rl);
        inviteTv = (TextView) inviteRl.findViewById(R.id.title_tv);

        userSeeRl = (RelativeLayout) view.findViewById(R.id.userSee_rl);
        userSeeTv = (TextView) userSeeRl.findViewById(R.id.title_tv);

        //四个tab 动态0，收藏0，评论0，赞0
        tab1Rl = (RelativeLayout) view.findViewById(R.id.activity_admin_tab1);
        // Each tab is its own included layout sharing the tv_tab_title id, hence the lookup inside
        // each tab.
        tab1Tv = (TextView) tab1Rl.findViewById(R.id.tv_tab_title);
        tab2Rl = (RelativeLayout) view.findViewById(R.id.activity_admin_tab2);
        tab2Tv = (TextView) tab2Rl.findViewById(R.id.tv_tab_title);
        tab3Rl = (RelativeLayout) view.findViewById(R.id.activity_admin_tab3);
        tab3Tv = (TextView) tab3Rl.findViewById(R.id.tv_tab_title);
        tab4Rl = (RelativeLayout) view.findViewById(R.id.activity_admin_tab4);
        tab4Tv = (TextView) tab4Rl.findViewById(R.id.tv_tab_title);

    }

    /**
     * 设置四个tab的数量与标题
     *
     * @param TopicCount   动态数
     * @param FollowCount  收藏数
     * @param CommentCount 评论数
     * @param PriseCount   赞
     */
    private void setTab(int TopicCount, int FollowCount, int CommentCount, int PriseCount) {
        // Each tab text is the invitation_intr format filled with a count and a tab title. The
        // whole text is set to 16sp, then a trailing suffix is shrunk to 11sp, greyed and set to
        // normal weight. Tab 1 styles its last 2 characters and tabs 2 to 4 their last 4, so each
        // formatted string must be at least that long, or setSpan gets a negative start.
        String tabStr = HelpUtil.formatString(R.string.invitation_intr, TopicCount, getString(R.string
                .admin_tab1));
        int size = tabStr.length();
        SpannableString span = new SpannableString(tabStr);
        span.setSpan(new AbsoluteSizeSpan(16, true), 0, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Added after the 16sp span, so on the suffix this 11sp size is what shows. Example: a
        // 7-character string gets 11sp on indices 5 and 6 only.
        span.setSpan(new AbsoluteSizeSpan(11, true), size - 2, size, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_a8a8a8)), size -
                2, size, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), size - 2, size, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tab1Tv.setText(span);

        String tabStr2 = HelpUtil.formatString(R.string.invitation_intr, FollowCount, getString
                (R.string.admin_tab2));
        int size2 = tabStr2.length();
        SpannableString span2 = new SpannableString(tabStr2);
        span2.setSpan(new AbsoluteSizeSpan(16, true), 0, size2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Four trailing characters here. Example: a formatted length of 9 gives the range 5 to 9,
        // covering indices 5 through 8.
        span2.setSpan(new AbsoluteSizeSpan(11, true), size2 - 4, size2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_a8a8a8)), size2 -
                4, size2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span2.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), size2 - 4, size2, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tab2Tv.setText(span2);

        String tabStr3 = HelpUtil.formatString(R.string.invitation_intr, CommentCount, getString
                (R.string.admin_tab3));
        int size3 = tabStr3.length();
        SpannableString span3 = new SpannableString(tabStr3);
        span3.setSpan(new AbsoluteSizeSpan(16, true), 0, size3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span3.setSpan(new AbsoluteSizeSpan(11, true), size3 - 4, size3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span3.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_a8a8a8)), size3 -
                4, size3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span3.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), size3 - 4, size3, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tab3Tv.setText(span3);


        String tabStr4 = HelpUtil.formatString(R.string.invitation_intr, PriseCount, getString
                (R.string.admin_tab4));
        int size4 = tabStr4.length();
        SpannableString span4 = new SpannableString(tabStr4);
        span4.setSpan(new AbsoluteSizeSpan(16, true), 0, size4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span4.setSpan(new AbsoluteSizeSpan(11, true), size4 - 4, size4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span4.setSpan(new ForegroundColorSpan(HelpUtil.getColor(R.color.color_a8a8a8)), size4 -
                4, size4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        span4.setSpan(new StyleSpan(android.graphics.Typeface.NORMAL), size4 - 4, size4, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        tab4Tv.setText(span4);
    }

    //拍摄成功
    @RxSubscribe(code = 40, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        // Acts only when the flag set by the head_iv tap is true; otherwise a code 40 photo result
        // is ignored here.
        boolean isHead = (boolean) SPUtil.get("CHOOSE_HEAD", false);
        if (isHead) {//更改头像
            //图片处理
            mFile = new File(result.getImage().getCompressPath());
            // Shows the local file at once, before the upload; onFailure reloads the cached URL if
            // the upload does not succeed.
            GlideImageLoader.getInstance().loadCircleImage(headimgIv, mFile, R.mipmap.headimg);
            // The upload presenter is created on first use and reused after that.
            if (modifUserHeadImgPresenter == null) {
                modifUserHeadImgPresenter = new ModifUserHeadImgPresenter(modifHeadImgTag, this);
            }
            modifUserHeadImgPresenter.modifUserHeadImg(false, mFile);
        }
    }

    /**
     * Listens on the same code 40 as getPhotoSuc but takes a String, the error text, and shows it
     * as a toast whatever CHOOSE_HEAD holds.
     */
    @RxSubscribe(code = 40, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void onSuccess(String tag, Object obj) {
        // Drops results once the fragment is no longer added, since starting an activity or
        // reading the context needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.equals(modifHeadImgTag, tag)) {
            HeadBean headBean = (HeadBean) obj;
            UserInfo userInfo = AMTApplication.getUserInfo();
            // Updates the in-memory user first so that refreshHead, triggered by the code 11 post
            // below, reads the new URL when it redraws and persists.
            userInfo.setHeadImg(headBean.getUrl());

            // Code 11 is the code refreshHead subscribes to; the string payload is not read there.
            RxBus.getDefault().post(11, "");
        } else if (TextUtils.equals(extensionTag, tag)) {
            ExtensionInfo extensionInfo = (ExtensionInfo) obj;
            // Opens the invite screen with the ExtensionInfo fetched by the invite_rl tap, under
            // the "ExtensionInfo" extra.
            Intent intentShare = new Intent(getContext(), UserInviteActivity.class);
            intentShare.putExtra("ExtensionInfo", extensionInfo);
            startActivity(intentShare);
        }
    }


    @Override
    public void onFailure(String tag, String code, String msg) {
        // Only avatar upload failures are handled; other tags are ignored. The avatar is reloaded
        // from the cached user, undoing the local preview that getPhotoSuc showed.
        if (TextUtils.equals(modifHeadImgTag, tag) && isAdded()) {
            GlideImageLoader.getInstance().loadCircleImage(headimgIv, AMTApplication.getUserInfo()
                    .getHeadImg(), R.mipmap.headimg);
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void initData() {
        // Registering lets the @RxSubscribe methods receive bus events; onDestroy undoes it.
        RxBus.getDefault().register(this);
        // Fills the header from the cached user, then gives each row its left icon and title.
        UserInfo userInfo = AMTApplication.getUserInfo();
        nickNameTv.setText(userInfo.getNickName());
        contentTv.setText("查看或编辑个人资料");
        GlideImageLoader.getInstance().loadCircleImage(headimgIv, userInfo.getHeadImg(),
                R.mipmap.headimg);
        //动态，筛选，摄影，钱包，设置，反馈，邀请

        trendTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_trend, 0, 0, 0);
        trendTv.setText(R.string.admin_trend);
        seeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_see, 0, 0, 0);
        seeTv.setText(R.string.admin_see);
        photoTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_photo, 0, 0, 0);
        photoTv.setText(R.string.admin_photo);
        moneyTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_money, 0, 0, 0);
        moneyTv.setText(R.string.admin_money);
        certificationTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_certification, 0, 0, 0);
        certificationTv.setText(R.string.admin_certification);
        feedBackTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_feedback, 0, 0, 0);
        feedBackTv.setText(R.string.admin_feedback);
        settingTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_setting, 0, 0, 0);
        settingTv.setText(R.string.admin_setting);

        inviteTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.user_trend_share, 0, 0, 0);
        inviteTv.setText("邀请得好礼");

        userSeeTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.admin_see_face, 0, 0, 0);
        userSeeTv.setText("我的火眼金睛");
        // Counts start at zero; setTab is private and this is the only call to it, so the tabs
        // keep these zeros.
        setTab(0, 0, 0, 0);
    }


    @Override
    protected int createViewLayoutId() {
        return R.layout.activity_admin;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void initListener() {
        // Every tappable view routes to onClick(View, Object) below, which switches on the view
        // id; a view added here needs a matching case there, or the default branch ignores it.
        ViewClick.OnClick(userSeeRl, this);
        ViewClick.OnClick(inviteRl, this);
        ViewClick.OnClick(settingRl, this);
        ViewClick.OnClick(feedBackRl, this);
        ViewClick.OnClick(tab1Rl, this);
        ViewClick.OnClick(tab2Rl, this);
        ViewClick.OnClick(tab3Rl, this);
        ViewClick.OnClick(tab4Rl, this);
        ViewClick.OnClick(trendRl, this);
        ViewClick.OnClick(moneyRl, this);
        ViewClick.OnClick(headimgIv, this);
        ViewClick.OnClick(nickNameTv, this);
        ViewClick.OnClick(contentTv, this);
        ViewClick.OnClick(seeRl, this);
        ViewClick.OnClick(photoRl, this);
        ViewClick.OnClick(certificationRl, this);

    }


    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }


    @RxSubscribe(code = 10, observeOnThread = EventThread.MAIN)
    public void takeResult(int code) {

        // Target path is temp/<current millis>.png under external storage, so each capture gets a
        // new file; mkdirs creates the temp folder on first use.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis()
                + ".png");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri uri = Uri.fromFile(file);
        // Compression and options are set before either pick call, so both branches use them.
        takePhotoView.configCompress(200);//裁切后，压缩到200Kb以下
        takePhotoView.configTakePhotoOption();
        // Code 0 captures with the camera into uri and crops it; code 1 picks a single album image
        // with crop; any other code only configures. The uri is used by the capture branch only.
        if (code == 0) {//拍照
            takePhotoView.onPickFromCaptureWithCrop(uri);
        } else if (code == 1) {
            takePhotoView.onPickMultipleWithCrop(1);
        }
    }

    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.head_iv:
                //修改头像
                SPUtil.put("CHOOSE_HEAD", true);
                SPUtil.put("CHOOSE_FACE", false);
                // The 10 passed here matches the code takeResult subscribes to, which receives the
                // chosen source.
                UploadPhotoDialog updatePhotoDialog = new UploadPhotoDialog
                        (getActivity(), 10,
                                true, true,
                                getResources().getString(R.string.choose_photo_from));
                updatePhotoDialog.showDialog();
                break;
            case R.id.setting_rl:
                //设置
                HelpUtil.startActivity(getActivity(), SettingActivity.class, false);
                break;
            case R.id.feedback_rl:
                //反馈
                HelpUtil.startActivity(getActivity(), MyFeedBackActivity.class, false);
                break;
            case R.id.activity_admin_tab2:
                HelpUtil.startActivity(getActivity(), MyCollectActivity.class, false);
                break;
            case R.id.activity_admin_tab3:

                HelpUtil.startActivity(getActivity(), MyCommentActivity.class, false);
                break;
            case R.id.activity_admin_tab4:
                HelpUtil.startActivity(getActivity(), MyPraiseActivity.class, false);
                break;
            // Tab 1 and the trend row both open the same screen.
            case R.id.activity_admin_tab1:
            case R.id.trend_rl:
                HelpUtil.startActivity(getActivity(), MyTrendActivity.class, false);
                break;
            case R.id.money_rl:
                // Defaults to true when the key was never stored, so the agreement dialog shows,
                // and in that case the wallet opens only from the dialog's button.
                boolean showAgreement = (boolean) SPUtil.get("KEY_IS_SHOW_TOPUP_AGREEMENT", true);
                if (showAgreement) {
                    TopupAgreementDialog topupAgreementDialog = new TopupAgreementDialog(getActivity());
                    topupAgreementDialog.setOnClickBtn(new MyOnClickListenerWithView() {
                        @Override
                        public void onClick(View view, Object object) {
                            // 跳转钱包
                            HelpUtil.startActivity(MineFragment.this.getActivity(), MyPurseActivity2.class, false);
                        }
                    });
                    topupAgreementDialog.showDialog();
                } else {
                    HelpUtil.startActivity(getActivity(), MyPurseActivity2.class, false);
                }
                break;
            // The name and the subtitle below it both open the current user's detail screen with
            // type 1.
            case R.id.name_tv:
                Intent intent = new Intent(getActivity(), UserDetailActivity.class);
                intent.putExtra("user_id", AMTApplication.getUserInfo().getUserId());
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.content_tv:
                Intent intent2 = new Intent(getActivity(), UserDetailActivity.class);
                intent2.putExtra("user_id", AMTApplication.getUserInfo().getUserId());
                intent2.putExtra("type", 1);
                startActivity(intent2);
                break;
            case R.id.see_rl:
                HelpUtil.startActivity(getActivity(), ModifyPhotoActivity.class, false);
                break;
            case R.id.photo_rl:
                HelpUtil.startActivity(getActivity(), PhotoActivity.class, false);
                break;
            case R.id.certification_rl:
                HelpUtil.startActivity(getActivity(), CertificationCenterActivity.class, false);
                break;
            case R.id.invite_rl:
                // The presenter is created once and reused; its result reaches onSuccess under
                // extensionTag, which then opens the invite screen.
                if (mUserExtensionInfoPresenter == null) {
                    mUserExtensionInfoPresenter = new UserExtensionInfoPresenter(extensionTag, this);
                }
                mUserExtensionInfoPresenter.extensionInfo(true, AMTApplication.getUserInfo().getUserId());
                break;
            case R.id.userSee_rl:
                HelpUtil.startActivity(getActivity(), SeeTabActivity.class, false);
                break;
            default:
                break;
        }
    }


    /**
     * Builds a BaseDialog from the given code, title, text, button label and back-key setting,
     * passing 0 for its second number, marks whether it is a deposit dialog, attaches obj and
     * shows it.
     */
    public void showHintDialog(int code, String title, String info, String buttonText, Object
            obj, boolean deposit, boolean
                                       isCanBackKey) {
        BaseDialog dialog = new BaseDialog(getActivity(), code, 0, title, info, buttonText,
                isCanBackKey);
        dialog.setDepositDialog(deposit);
        dialog.setObject(obj);
        dialog.showDialog();
    }

    @Override
    public void onDestroy() {
        // Balances the register call in initData before the base class tears down.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 上传成功后更新头像
     */
    @RxSubscribe(code = 11, observeOnThread = EventThread.MAIN)
    public void refreshHead(String uploadHeadImage) {
        // Reloads the avatar from the cached user, stores its URL under KEY_HEAD and writes the
        // user to LoginInfoCache, so the change outlasts this screen; the string argument is not
        // read.
        GlideImageLoader.getInstance().loadCircleImage(headimgIv, AMTApplication.getUserInfo()
                .getHeadImg(), R.mipmap.headimg);
        UserInfo userInfo = AMTApplication.getUserInfo();
        SPUtil.put("KEY_HEAD", userInfo.getHeadImg());
        LoginInfoCache.getInstance().update(userInfo);
        nickNameTv.setText(userInfo.getNickName());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to TakePhotoView only during an avatar change; super is called in both
        // cases.
        boolean isHead = (boolean) SPUtil.get("CHOOSE_HEAD", false);
        if (isHead) {
            takePhotoView.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhotoView save its state only during an avatar change, matching the restore in
        // initView.
        boolean isHead = (boolean) SPUtil.get("CHOOSE_HEAD", false);
        if (isHead) {
            takePhotoView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Permission results reach TakePhotoView under the same flag, then super handles them as
        // usual.
        boolean isHead = (boolean) SPUtil.get("CHOOSE_HEAD", false);
        if (isHead) {
            takePhotoView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
