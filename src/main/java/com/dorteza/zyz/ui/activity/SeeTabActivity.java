/*
 * Hosts three tabs in a ViewPager under one title: a SeeNumFragment first, then two SeeFragment
 * pages that differ only in their "type" argument, "2" then "1". initView finds the views and
 * registers with RxBus. initData builds the tabs and opens the page named by the "curItem" extra.
 * initListener wires the back arrow, which finishes the activity, and the tab listener.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapterpager.TabsAdapter;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.fragment.SeeFragment;
import com.dorteza.zyz.ui.fragment.SeeNumFragment;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class SeeTabActivity extends BaseActivity implements OnTabSelectListener {

    PublicTitle publicTitle;
    SlidingTabLayout xTabLayout;

    ViewPager viewPager;

    TabsAdapter tabsAdapter;
    /**
     * Tab labels. The indices match the order in which initData adds the tabs.
     */
    String[] tabStr=new String[3];
    String userId;
    /**
     * Page to open first, taken from the "curItem" intent extra, default 0.
     */
    int curItem=0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_my_attention;
    }

    @Override
    public void initData() {
        curItem=getIntent().getIntExtra("curItem",0);

        publicTitle.setTitleTv("火眼金睛");

        tabStr[0]="我的道具";
        tabStr[1]="看过我的";
        tabStr[2]="我看过的";

        tabsAdapter=new TabsAdapter(this,viewPager);
        Bundle bundle1 = new Bundle();
        bundle1.putString("catename", tabStr[0]);
        // Each tab gets its label and a type string as fragment arguments. The two SeeFragment
        // tabs differ only in this type.
        bundle1.putString("type","0");
        tabsAdapter.addTab(SeeNumFragment.class,bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("catename", tabStr[1]);
        bundle2.putString("type","2");
        tabsAdapter.addTab(SeeFragment.class,bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString("catename", tabStr[2]);
        bundle3.putString("type","1");
        tabsAdapter.addTab(SeeFragment.class,bundle3);

        // Binding happens after all three tabs are added, so the tab strip shows every page.
        xTabLayout.setViewPager(viewPager);
        xTabLayout.setVisibility(View.VISIBLE);
        // ViewPager clamps an out-of-range index: a curItem of 5 opens the last tab, and a
        // negative one opens the first.
        viewPager.setCurrentItem(curItem);
        // With a limit of 2, once all three pages have been created they stay alive whichever tab
        // is shown.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initListener() {
        ViewClick.OnClick(publicTitle.getLeftIv(),this);
        xTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        publicTitle = findViewById(R.id.public_title_fl);
        xTabLayout = findViewById(R.id.activity_tab_layout);
        viewPager = findViewById(R.id.activity_view_pager);
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onClick(View v, Object paramObject) {
        switch (v.getId()){
            case R.id.public_title_left:
                finish();
                break;
        }
    }

    @Override
    protected int provideStyle() {
        return 0;
    }

}
