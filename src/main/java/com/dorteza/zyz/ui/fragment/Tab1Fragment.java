/*
 * Hosts a three-page pager (map, nearby users, conversation list) under a header whose mode
 * follows the selected page, plus a filter summary bar rebuilt from preferences stored with
 * SPUtil. The pieces talk mostly through RxBus codes. setTitle posts code 69, which this
 * fragment's own refreshType receives to switch the header. Code 68 from elsewhere selects a page.
 * Code 72 rebuilds the filter bar, a refresh tap posts 71, and code 63 stops the refresh spin.
 * initData relies on the views found in initView and registers for bus events, and onDestroy
 * unregisters them.
 */
package com.dorteza.zyz.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.bean.MsgBean;
import com.dorteza.zyz.presenter.NotReadMessNumcountPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.widget.NoScrollViewPager;
import com.dorteza.zyz.ui.widget.PublicMainHead;
import com.dorteza.zyz.utils.HelpUtil;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.dorteza.zyz.utils.ViewGradientDrawable;

import java.util.ArrayList;
import java.util.List;

public class Tab1Fragment extends BaseFragment {


    /**
     * Header widget; its mode is set only through refreshType when a code 69 event arrives.
     */
    PublicMainHead mPublicMainHead;
    //筛选条件取消按钮
    ImageView conditionCloseIv;
    //筛选条件
    TextView conditionFilterTv;
    //筛选条件选择
    RelativeLayout conditionRl;

    NoScrollViewPager viewPager;
    ImageView refreshIv;
    LinearLayout mLinearLayout;
    /**
     * Page to open first, taken from the host activity's "item" intent extra, defaulting to 0 (the
     * map page).
     */
    int curItem = 0;//默认加载地图界面

    private List<Fragment> mFragments = new ArrayList<>();
    private FragmentPagerAdapter mFragmentPagerAdapter;
    String[] tabStr = new String[2];
    NotReadMessNumcountPresenter mNotReadMessNumcountPresenter;
    String NotReadMessNumcounttag = "NotReadMessNumcountPresenter";
    /**
     * Cached spin animation; null means it is not loaded, and refreshStopRotate resets it to null
     * so the next tap loads a fresh one.
     */
    Animation imageRotateAnim;
    private MsgBean mMsgBean;
    private int mSexSel;
    private String xingzuo;
    private String time;
    private String mSex;
    private String mStartAge;
    private String mEndAge;
    private String mAge;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_noscroll_viewpager;
    }


    @Override
    protected void initData() {
        // Registration lets the @RxSubscribe methods here (codes 69, 72, 63, 68) receive posts; it
        // must be balanced by the unregister in onDestroy.
        RxBus.getDefault().register(this);
        curItem = getActivity().getIntent().getIntExtra("item",0);
        tabStr[0] = getString(R.string.home_tab1);

        ViewGradientDrawable.setCircleGradientDrawable(refreshIv,30,30,R.color.color_ffffff,1,R.color.color_e8e8e8);
        setTitle(curItem);
        // The adapter reads mFragments on every call, so the list filled below defines the page
        // count and order: 0 map, 1 nearby users, 2 conversation list.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return tabStr[position];
            }
        };

        mFragments.add(new MapFragment());
        mFragments.add(new NearUserFragment());

        mFragments.add(new ConversationListTxFragment());
        viewPager.setAdapter(mFragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTitle(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Passing false jumps without a scroll animation. If the page does not change (curItem 0),
        // no selection callback is triggered, so the explicit setTitle below makes sure the index
        // is stored and code 69 is posted either way.
        viewPager.setCurrentItem(curItem, false);
        // A limit of 3 on each side keeps all three child pages created while switching.
        viewPager.setOffscreenPageLimit(3);//预加载
        setTitle(viewPager.getCurrentItem());
        refreshCondition("");


    }

    /**
     * The index is saved under KEY_TAB1_INDEX before refreshCondition runs, because that method
     * reads the key to decide whether the bar may show. Then code 69 goes out with 11, 12 or 13
     * for pages 0, 1 and 2. For example, position 1 stores 1, hides the bar and posts 12.
     */
    private void setTitle(int position) {
        SPUtil.put("KEY_TAB1_INDEX", position);
        refreshCondition("");//设置筛选条件显示
        if (position == 0) {
            RxBus.getDefault().post(69,11);//11出现地图栏

        } else if (position == 1) {
            RxBus.getDefault().post(69,12);

        } else if (position == 2) {
            RxBus.getDefault().post(69,13);

        }
    }


    /**
     * Receives the code 69 value on the main thread and hands it straight to the header.
     */
    @RxSubscribe(code = 69, observeOnThread = EventThread.MAIN)
    public void refreshType(int type) {
        mPublicMainHead.setType(type);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mPublicMainHead = (PublicMainHead) view.findViewById(R.id.activity_main_title_fl);
        conditionCloseIv = (ImageView) view.findViewById(R.id.filter_condition_iv);
        conditionFilterTv = (TextView) view.findViewById(R.id.filter_condition_tv);
        conditionRl = (RelativeLayout) view.findViewById(R.id.filter_condition_rl);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.activity_main_vp);
        refreshIv = (ImageView) view.findViewById(R.id.activity_main_refresh);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll);
        ViewGradientDrawable.setViewGradientDrawable(mLinearLayout, 0, 0, 10.0F, 10.0F, 0.0F, 0.0F, R.color.color_ffffff);
        ViewGradientDrawable.setViewGradientDrawable(conditionRl, 0, 0, 10.0F, 10.0F, 0.0F, 0.0F, R.color.color_d9e8ff);

    }

    @Override
    protected void initListener() {
        ViewClick.OnClickQuick(conditionCloseIv,this);
        ViewClick.OnClick(refreshIv,this);
    }

    @Override
    public void onClick(View v, Object tag) {
        switch (v.getId()) {
            //关闭筛选条件
            case R.id.filter_condition_iv:
                // Resets every filter key to the values refreshCondition treats as no filter: sex
                // 0, ages 18 to 60, empty constellation and time "0". The code 72 post that
                // follows reaches refreshCondition, which then hides the bar.
                SPUtil.put("KEY_FILTER_SEX", 0);
                SPUtil.put("KEY_FILTER_AGE_START", 18);
                SPUtil.put("KEY_FILTER_AGE_END", 60);
                SPUtil.put("KEY_FILTER_CONSTELLATION", "");
                SPUtil.put("KEY_FILTER_TIME", "0");
                //清除筛选条件，直接重置修改后的条件
                RxBus.getDefault().post(72,"");

                break;
            case R.id.activity_main_refresh://刷新
                // The spin keeps running after the code 71 request until a code 63 event reaches
                // refreshStopRotate.
                refreshIv.startAnimation(imageRotate());
                RxBus.getDefault().post(71,"");
         break;
            default:
                break;
        }
    }

    /**
     * Loads the rotation lazily with a linear interpolator so the speed stays even. The same
     * instance is returned on every call until refreshStopRotate clears it.
     */
    private Animation imageRotate() {
        if (imageRotateAnim == null) {
            imageRotateAnim = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.image_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            imageRotateAnim.setInterpolator(lin);
        }
        return imageRotateAnim;
    }

    /**
     * Clears the running animation only if one was loaded; dropping the reference makes the next
     * refresh tap reload it.
     */
    @RxSubscribe(code = 63, observeOnThread = EventThread.MAIN)
    public void refreshStopRotate(String s) {
        if (imageRotateAnim != null) {
            refreshIv.clearAnimation();
            imageRotateAnim = null;
        }
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String tag) {

    }


    @Override
    public void onDestroy() {
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(String tag, Object o) {
        // The isAdded guard drops presenter results that arrive after the fragment is detached.
        if (isAdded()) {
            if (TextUtils.equals(tag, NotReadMessNumcounttag)) {
                mMsgBean = (MsgBean) o;
            }
        }
    }

    @Override
    public void onFailure(String tag, String code, String msg) {

    }

    /**
     * Code 11 shows the refresh button and goes to the map page. Codes 12 and 13 stop any spin,
     * hide the button and change page. Any other value does nothing.
     */
    @RxSubscribe(code = 68, observeOnThread = EventThread.MAIN)
    public void selectIndex(int index) {
        if (index == 11) {
            refreshIv.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(0);
        } else if (index == 12) {
            refreshStopRotate("");
            refreshIv.setVisibility(View.GONE);
            viewPager.setCurrentItem(1);
        } else if (index == 13) {
            refreshStopRotate("");
            refreshIv.setVisibility(View.GONE);
            viewPager.setCurrentItem(3);
        }
    }

    /**
     * Turns each stored filter into a label or an empty string, then decides whether the bar
     * shows. The isAdded guard matters because getResources needs an attached fragment.
     */
    @RxSubscribe(code = 72, observeOnThread = EventThread.MAIN)
    public void refreshCondition(String s) {
        if (isAdded()) {
            mSexSel = (Integer) SPUtil.get("KEY_FILTER_SEX", 0);
            xingzuo = (String) SPUtil.get("KEY_FILTER_CONSTELLATION", "");
            time = (String) SPUtil.get("KEY_FILTER_TIME", "0");

            // A time of "0" or empty means no time filter. The three listed values are swapped for
            // fixed labels with a trailing space, and any other value is shown as stored.
            if (TextUtils.equals("0", time) || TextUtils.isEmpty(time)) {
                time = "";
            }
            if (TextUtils.equals("216000", time)) {
                time = "一小时内出现" + " ";
            }
            if (TextUtils.equals("5184000", time)) {
                time = "一天内出现 ";
            }
            if (TextUtils.equals("15552000", time)) {
                time = "三天内出现 ";
            }
            mSex = "";
            if (mSexSel == 1) {
                mSex = getResources().getString(R.string.edit_userinfo_man) + " ";
            } else if (mSexSel == 2) {
                mSex = getResources().getString(R.string.edit_userinfo_weman) + " ";
            }
            // The ages are turned into strings so they can be compared with the defaults. A label
            // is built only when either end differs from 18 to 60. For example, start 20 and end
            // 60 gives "20" ≠ "18", so R.string.age_range is formatted with 20 and 60.
            mStartAge = "" + SPUtil.get("KEY_FILTER_AGE_START", 18);
            mEndAge = "" + SPUtil.get("KEY_FILTER_AGE_END", 60);
            mAge = "";
            if ((!TextUtils.equals(mStartAge, "18") || !TextUtils.equals(mEndAge, "60")) && !TextUtils.isEmpty(mStartAge) && !TextUtils.isEmpty(mEndAge)) {
                mAge = HelpUtil.formatString(R.string.age_range, mStartAge, mEndAge) + " ";
            }


            // The bar hides when sex, age and time are all empty and the constellation is empty or
            // "不限". Otherwise it shows only when the stored tab index is 0, falling back to
            // curItem if nothing is stored yet.
            if (TextUtils.isEmpty(mSex) && TextUtils.isEmpty(mAge) && (TextUtils.isEmpty(xingzuo) || TextUtils.equals(xingzuo, "不限")) && TextUtils.isEmpty(time)) {
                conditionRl.setVisibility(View.GONE);
            } else {
                if ((Integer) SPUtil.get("KEY_TAB1_INDEX", curItem) == 0) {//地图显示条件栏
                    conditionRl.setVisibility(View.VISIBLE);
                    // This branch is reached with "不限" only when some other filter is set, so the
                    // constellation part is spelled out with its "星座:" prefix.
                    if (TextUtils.equals(xingzuo, "不限")) {
                        conditionFilterTv.setText("已筛选: " + mSex + time + mAge + "星座:" + xingzuo);
                    } else {
                        conditionFilterTv.setText("已筛选: " + mSex + time + mAge + xingzuo);
                    }


                } else {
                    conditionRl.setVisibility(View.GONE);
                }


            }
        }
    }
}
