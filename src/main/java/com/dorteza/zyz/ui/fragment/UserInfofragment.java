/*
 * Shows a user's profile as rows of fixed titles and values plus a tag cloud of labels. initView
 * reads the "userId" argument, asks UserDetailPresenter for that user's details under
 * userDetailTag, and finds each row's title and content views. onSuccess then fills the contents
 * from the returned UserInfo. A code 11 bus event refills the same views from
 * AMTApplication.getUserInfo() instead. Bus registration happens in initView and is undone in
 * onDestroy.
 */
package com.dorteza.zyz.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.presenter.UserDetailPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.utils.HelpUtil;

public class UserInfofragment extends BaseFragment {
    /**
     * Every row is a layout holding the same user_info_title and user_info_content ids, so each
     * pair is looked up inside its own row container rather than from the root view.
     */
    LinearLayout numLl;


    TextView numTitle;
    TextView numContent;

    LinearLayout timeLl;
    TextView timeTitle;
    TextView timeContent;

    LinearLayout homeLl;
    TextView homeTitle;
    TextView homeContent;

    LinearLayout locationLl;
    TextView locationTitle;
    TextView locationContent;

    LinearLayout heightLl;
    TextView heightTitle;
    TextView heightContent;

    LinearLayout weightLl;
    TextView weightTitle;
    TextView weightContent;

    LinearLayout bloodLl;
    TextView bloodTitle;
    TextView bloodContent;

    LinearLayout xingzuoLl;
    TextView xingzuoTitle;
    TextView xingzuoContent;

    LinearLayout drinkLl;
    TextView drinkTitle;
    TextView drinkContent;

    LinearLayout smokeLl;
    TextView smokeTitle;
    TextView smokeContent;

    LinearLayout industryLl;
    TextView industryTitle;
    TextView industryContent;

    UserDetailPresenter mUserDetailPresenter;
    String userId;//传送过来的对方userid

    TagContainerLayout mTagContainerLayout;
    /**
     * Passed to the presenter and compared in onSuccess, so only this request's result is bound.
     */
    String userDetailTag="userDetailTag";
    private UserInfo mUserInfo;
    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v, Object tag) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registering here, rather than in the empty initData, ties the code 11 subscription to
        // view creation.
        RxBus.getDefault().register(this);
         // getArguments returns null when the fragment was created without a Bundle, so the
         // creator must supply one carrying "userId".
         userId = getArguments().getString("userId");
        mUserDetailPresenter = new UserDetailPresenter(userDetailTag,this);
        // The result comes back through onSuccess under userDetailTag, and that method writes into
        // the content views assigned below.
        mUserDetailPresenter.getUserDetail(false, userId);


        // Each row follows one pattern: find the container by its id, take the title and content
        // views inside it, then set the fixed title text.
        numLl = (LinearLayout)view.findViewById(R.id.num);
                 numTitle=(TextView) numLl.findViewById(R.id.user_info_title);
                 numContent=(TextView) numLl.findViewById(R.id.user_info_content);
         numTitle.setText("图妹号:");

        timeLl = (LinearLayout)view.findViewById(R.id.time);
        timeTitle=(TextView) timeLl.findViewById(R.id.user_info_title);
        timeContent=(TextView) timeLl.findViewById(R.id.user_info_content);
        timeTitle.setText("注册时间:");
        homeLl = (LinearLayout)view.findViewById(R.id.home);
        homeTitle=(TextView) homeLl.findViewById(R.id.user_info_title);
        homeContent=(TextView) homeLl.findViewById(R.id.user_info_content);
        homeTitle.setText("故乡:");
        locationLl = (LinearLayout)view.findViewById(R.id.location);
        locationTitle=(TextView) locationLl.findViewById(R.id.user_info_title);
        locationContent=(TextView) locationLl.findViewById(R.id.user_info_content);
        locationTitle.setText("当前所在地:");
        heightLl = (LinearLayout)view.findViewById(R.id.height);
         heightTitle=(TextView) heightLl.findViewById(R.id.user_info_title);
         heightContent=(TextView) heightLl.findViewById(R.id.user_info_content);
         heightTitle.setText("身高:");
        weightLl = (LinearLayout)view.findViewById(R.id.weight);
         weightTitle=(TextView) weightLl.findViewById(R.id.user_info_title);
         weightContent=(TextView) weightLl.findViewById(R.id.user_info_content);
         weightTitle.setText("体重:");
        bloodLl = (LinearLayout)view.findViewById(R.id.blood);
        bloodTitle=(TextView) bloodLl.findViewById(R.id.user_info_title);
        bloodContent=(TextView) bloodLl.findViewById(R.id.user_info_content);
        bloodTitle.setText("血型:");
        drinkLl = (LinearLayout)view.findViewById(R.id.drink);
        drinkTitle=(TextView) drinkLl.findViewById(R.id.user_info_title);
        drinkContent=(TextView) drinkLl.findViewById(R.id.user_info_content);
        drinkTitle.setText("饮酒情况:");
        smokeLl = (LinearLayout)view.findViewById(R.id.smoke);
        smokeTitle=(TextView) smokeLl.findViewById(R.id.user_info_title);
        smokeContent=(TextView) smokeLl.findViewById(R.id.user_info_content);
        smokeTitle.setText("吸烟情况:");
        xingzuoLl = (LinearLayout)view.findViewById(R.id.xingzuo);
         xingzuoTitle=(TextView) xingzuoLl.findViewById(R.id.user_info_title);
         xingzuoContent=(TextView) xingzuoLl.findViewById(R.id.user_info_content);
         xingzuoTitle.setText("星座:");
        industryLl = (LinearLayout)view.findViewById(R.id.industry);
         industryTitle=(TextView) industryLl.findViewById(R.id.user_info_title);
         industryContent=(TextView) industryLl.findViewById(R.id.user_info_content);
         industryTitle.setText("职业:");
        // Holds the labels split out of UserInfo.getLabel().
        mTagContainerLayout = (TagContainerLayout) view.findViewById(R.id.activity_user_detail_base_label);

    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }

    @Override
    public void onSuccess(String tag, Object o) {
        // Results that arrive after detach are dropped, and results carrying any other tag are
        // ignored.
        if (isAdded()) {
            if (TextUtils.equals(tag, userDetailTag)) {
                mUserInfo = (UserInfo) o;
                numContent.setText(mUserInfo.getNumber());
                timeContent. setText(mUserInfo.getGenerate_time());
                homeContent.setText(mUserInfo.getNativePlace());
                locationContent.setText(mUserInfo.getResidence());
                // Height, weight and blood type go through resource templates only when non-empty;
                // otherwise the content view keeps whatever text it already had.
                if(!TextUtils.isEmpty(mUserInfo.getHeight())){
                    heightContent.setText(HelpUtil.formatString(R.string.dialog_height, mUserInfo.getHeight()));
                }
                if(!TextUtils.isEmpty(mUserInfo.getWeight())){
                    weightContent.setText(HelpUtil.formatString( R.string.dialog_weight,mUserInfo.getWeight()));
                }
                if(!TextUtils.isEmpty(mUserInfo.getBloodType())){
                    bloodContent.setText(HelpUtil.formatString(R.string.dialog_bloodtype, mUserInfo.getBloodType()));

                }
                xingzuoContent.setText(mUserInfo.getConstellation());
                drinkContent.setText(mUserInfo.getDrinking());
                smokeContent.setText(mUserInfo.getSmoking());
                industryContent.setText(mUserInfo.getCareer());
                if(!TextUtils.isEmpty(mUserInfo.getLabel())){
                    // split takes a regex, so the bar is escaped to match a literal '|'. For
                    // example, "a|b|c" gives three tags. An empty label is skipped, so the cloud
                    // is left unchanged rather than getting one blank tag.
                    String[]  strs=mUserInfo.getLabel().split("\\|");
                    mTagContainerLayout.setTags(strs);
                 }


            }
        }
    }
    /**
     * Runs on the main thread for code 11 and repeats the onSuccess binding with the
     * application-level user info rather than the fetched one. A change to one binding should be
     * mirrored in the other.
     */
    @RxSubscribe(code = 11, observeOnThread = EventThread.MAIN)
    public void refreshHead(String s) {
        mUserInfo = AMTApplication.getUserInfo();
        numContent.setText(mUserInfo.getNumber());
        timeContent. setText(mUserInfo.getGenerate_time());
        homeContent.setText(mUserInfo.getNativePlace());
        locationContent.setText(mUserInfo.getResidence());
        if(!TextUtils.isEmpty(mUserInfo.getHeight())){
            heightContent.setText(HelpUtil.formatString(R.string.dialog_height, mUserInfo.getHeight()));
        }
        if(!TextUtils.isEmpty(mUserInfo.getWeight())){
            weightContent.setText(HelpUtil.formatString( R.string.dialog_weight,mUserInfo.getWeight()));
        }
        if(!TextUtils.isEmpty(mUserInfo.getBloodType())){
            bloodContent.setText(HelpUtil.formatString(R.string.dialog_bloodtype, mUserInfo.getBloodType()));

        }
        xingzuoContent.setText(mUserInfo.getConstellation());
        drinkContent.setText(mUserInfo.getDrinking());
        smokeContent.setText(mUserInfo.getSmoking());
        industryContent.setText(mUserInfo.getCareer());
        if(!TextUtils.isEmpty(mUserInfo.getLabel())){
            String[]  strs=mUserInfo.getLabel().split("\\|");
            mTagContainerLayout.setTags(strs);
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    /**
     * Unregistering stops further code 11 events from reaching views that are being torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
