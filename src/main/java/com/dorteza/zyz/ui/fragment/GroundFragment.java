/*
 * Hosts a non-swiping pager of GroundVideoFragment tabs with the types "1" and "2", plus "3" when
 * KEY_OPEN_CITY is 1. Each tab change saves the index and posts RxBus code 80, which this
 * fragment's own refreshType receives to update the header. RxBus codes 79 and 97 let other
 * screens switch tabs. The header's right-hand button fetches behavior info, then shows a purchase
 * dialog at the returned price, and confirming that dialog requests the camera permission. The
 * fragment registers with RxBus in initData and unregisters in onDestroy.
 */
package com.dorteza.zyz.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.BehaviorInfo;
import com.dorteza.zyz.listener.DialogDismissListener;
import com.dorteza.zyz.presenter.BehaviorInfoPresenter;
import com.dorteza.zyz.rxbus.EventThread;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.rxbus.RxSubscribe;
import com.dorteza.zyz.ui.adapterpager.ChildTabsAdapter;
import com.dorteza.zyz.ui.base.BaseFragment;
import com.dorteza.zyz.ui.dialog.BuyVideoDialog;
import com.dorteza.zyz.ui.widget.NoScrollViewPager;
import com.dorteza.zyz.ui.widget.PublicMainHead1;
import com.dorteza.zyz.utils.RxPermissionsUtil;
import com.dorteza.zyz.utils.SPUtil;

public class GroundFragment extends BaseFragment implements  DialogDismissListener {

    NoScrollViewPager viewPager;
    PublicMainHead1 mPublicMainHead;

    String[] tabStr = new String[3];
    int curItem = 0;
    ChildTabsAdapter tabsAdapter;
    BehaviorInfoPresenter mBehaviorInfoPresenter;
    private BehaviorInfo mBehaviorInfo;
    String behaviorInfoTag = "behaviorInfo";

    @Override
    protected int createViewLayoutId() {
        return R.layout.fragment_noscroll_viewpager_ground;
    }

    @Override
    protected void initView(View convertView, Bundle savedInstanceState) {
        viewPager = (NoScrollViewPager) convertView.findViewById(R.id.activity_main_vp);
        mPublicMainHead = (PublicMainHead1) convertView.findViewById(R.id.activity_main_title_fl);
    }

    /**
     * The index is always saved under KEY_TAB2_INDEX. Indices 0, 1 and 2 post 11, 12 and 13 under
     * code 80, and any other index posts nothing.
     */
    private void setTitle(int index) {
        SPUtil.put("KEY_TAB2_INDEX", index);
        if (index == 0) {
            RxBus.getDefault().post(80, 11);
        } else if (index == 1) {
            RxBus.getDefault().post(80, 12);
        } else if (index == 2) {
            RxBus.getDefault().post(80, 13);
        }

    }

    /**
     * Receives the code-80 value posted by setTitle on the main thread and passes it to the
     * header.
     */
    @RxSubscribe(code = 80, observeOnThread = EventThread.MAIN)
    public void refreshType(int tabType) {
        mPublicMainHead.setType(tabType);
    }

    @Override
    protected void initData() {
        RxBus.getDefault().register(this);
        // The starting tab comes from the hosting activity's "item" extra and defaults to 1.
        curItem = getActivity().getIntent().getIntExtra("item", 1);
        tabStr[0] = getString(R.string.ground_tab1);
        tabStr[1] = getString(R.string.ground_tab2);
        tabStr[2] = getString(R.string.ground_tab3);
        tabsAdapter = new ChildTabsAdapter(this, viewPager);
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        tabsAdapter.addTab(GroundVideoFragment.class, bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        tabsAdapter.addTab(GroundVideoFragment.class, bundle2);

        // Without this flag the pager holds only two pages.
        if ((int) SPUtil.get("KEY_OPEN_CITY", 0) == 1) {// 开通同城
            Bundle bundle3 = new Bundle();
            bundle3.putString("type", "3");
            tabsAdapter.addTab(GroundVideoFragment.class, bundle3);
        }

        // The page listener is added after this call, so setTitle is called by hand for the first
        // page.
        viewPager.setCurrentItem(curItem);
        setTitle(curItem);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset:当前页面被覆盖的百分比，此方法的调用可能会调用多次，不适合在这里操作
                // positionOffsetPixels：当前页面被覆盖的像素位置
            }

            @Override
            public void onPageSelected(int position) {
                setTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListener() {
        if (mPublicMainHead != null) {
            mPublicMainHead.setMainTitleRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buyVideo();
                }
            });
        }
    }

    @Override
    public void onClick(View v, Object position) {

    }

    private void buyVideo() {
        // Created on the first header click and reused afterwards.
        if (mBehaviorInfoPresenter == null) {
            mBehaviorInfoPresenter = new BehaviorInfoPresenter(behaviorInfoTag, this);
        }
        mBehaviorInfoPresenter.behaviorInfo(1);//视频
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void hideLoading(String mess) {

    }

    @Override
    public void onFailure(String tag, String code, String mess) {

    }

    @Override
    public void onSuccess(String tag, Object o) {
        // Only the behavior-info result is handled. The header price is updated, then a purchase
        // dialog for the current user at that price is shown, with this fragment notified when it
        // closes.
        if (TextUtils.equals(behaviorInfoTag, tag)) {
            mBehaviorInfo = (BehaviorInfo) o;
            if (mPublicMainHead != null && mBehaviorInfo != null)
                mPublicMainHead.setBehPrice(mBehaviorInfo.getBeh_price());
            BuyVideoDialog buyVideoDialog = new BuyVideoDialog(getActivity(), AMTApplication.getUserInfo().getUserId(), mBehaviorInfo.getBeh_price());
            buyVideoDialog.setDialogDismissListener(this);
            buyVideoDialog.showDialog();
        }
    }

    /**
     * Maps the values 11, 12 and 13 posted under code 79 to pager pages.
     */
    @RxSubscribe(code = 79, observeOnThread = EventThread.MAIN)
    public void selectIndex(int tabType) {
        if (tabType == 11) {
            viewPager.setCurrentItem(0);
        } else if (tabType == 12) {
            viewPager.setCurrentItem(1);
        } else if (tabType == 13) {
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * A code-97 event of type 2 records tab index 1 and moves the pager to it.
     */
    @RxSubscribe(code = 97, observeOnThread = EventThread.MAIN)
    public void select(int type) {
        if (type == 2) {
            setTitle(1);
            viewPager.setCurrentItem(1);

        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Confirming the purchase dialog asks for CAMERA through RxPermissionsUtil with request code
     * 119.
     */
    @Override
    public void onConfirm() {
        int PERMISSION_CODE = 119;
        RxPermissionsUtil.requestEach(getActivity(), PERMISSION_CODE, Manifest.permission.CAMERA);
    }
}
