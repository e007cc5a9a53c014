/*
 * Shows the user's collections in a ViewPager driven by a SlidingTabLayout. The "动态" tab is always
 * present; the "视频" tab is added only when the stored KEY_OPEN_VIDEO value is 1. initView finds
 * the views, initData adds the pages to TabsAdapter and binds the tab strip, and initListener
 * wires the back button, so pages must be added before setViewPager runs. Each page fragment
 * receives its tab title in the "catename" argument.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapterpager.TabsAdapter;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.fragment.CollectTrendFragment;
import com.dorteza.zyz.ui.fragment.CollectVideoFragment;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.ViewClick;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity implements OnTabSelectListener {


    /**
     * Tab titles, with index 0 for trends and 1 for videos, filled in initData.
     */
    String[] tabStr = new String[2];

    ViewPager viewPager;

    int curItem = 0;

    SlidingTabLayout xTabLayout;
    String userId;
    TabsAdapter tabsAdapter;
    PublicTitle publicTitle;

    @Override
    protected int provideStyle() {
        return 0;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initData() {
        // Read from the launching Intent's "userId" extra; it is null if the caller did not set
        // it.
        userId = getIntent().getStringExtra("userId");
        publicTitle.setTitleTv("我的收藏");
        tabStr[0] = "动态";
        tabStr[1] = "视频";
        tabsAdapter = new TabsAdapter(this, viewPager);

        Bundle bundle1 = new Bundle();
        bundle1.putString("catename", tabStr[0]);
        tabsAdapter.addTab(CollectTrendFragment.class, bundle1);

        // 1 means the video tab is enabled
        int showVideo = (Integer) SPUtil.get("KEY_OPEN_VIDEO", 0);
        if (showVideo == 1) {
            Bundle mBundle = new Bundle();
            mBundle.putString("catename", tabStr[1]);
            tabsAdapter.addTab(CollectVideoFragment.class, mBundle);
            // With only one page the tab strip is hidden, since there is nothing to switch
            // between.
            xTabLayout.setVisibility(View.VISIBLE);
        } else {
            xTabLayout.setVisibility(View.GONE);
        }

        // Bound after all tabs are added, so the strip reflects the final page count.
        xTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(curItem);
        // A limit of 2 keeps the other page alive when switching between the two tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(), this);
        xTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        publicTitle = (PublicTitle) findViewById(R.id.public_title_fl);
        xTabLayout = (SlidingTabLayout) findViewById(R.id.activity_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.activity_view_pager);
    }

    @Override
    public void onClick(View view, Object obj) {
        if (view.getId() == R.id.public_title_left)
            finish();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

}
