/*
 * Builds a two-tab withdrawal screen in which a sliding tab strip drives a ViewPager holding a
 * WxFragment page and a ZfbFragment page. initData reads the tixian intent extra and passes it to
 * both fragments through their argument bundles, each bundle also carrying that tab's label as
 * catename, so both pages get the same value.
 */
package com.dorteza.zyz.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorteza.zyz.R;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.adapterpager.TabsAdapter;
import com.dorteza.zyz.ui.base.BaseActivity;
import com.dorteza.zyz.ui.fragment.WxFragment;
import com.dorteza.zyz.ui.fragment.ZfbFragment;
import com.dorteza.zyz.ui.widget.PublicTitle;
import com.dorteza.zyz.utils.ViewClick;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class TiXianActivity extends BaseActivity implements OnTabSelectListener {
    PublicTitle publicTitle;

    SlidingTabLayout xTabLayout;
    ViewPager viewPager;

    TabsAdapter tabsAdapter;

    /**
     * Tab labels in page order: index 0 goes with the WxFragment page and index 1 with the
     * ZfbFragment page, matching the order of the addTab calls.
     */
    String[] tabStr = new String[2];
    /**
     * Page shown first; it is never reassigned, so the WxFragment page always opens first.
     */
    int curItem = 0;

    String tixian;

    @Override
    public void initData() {
        tixian=getIntent().getStringExtra("tixian");

        publicTitle.setTitleTv("提现");

        tabStr[0] = "微信";
        tabStr[1] = "支付宝";

        tabsAdapter = new TabsAdapter(this, viewPager);

        Bundle bundle1 = new Bundle();
        bundle1.putString("catename", tabStr[0]);
        bundle1.putString("tixian", tixian);
        tabsAdapter.addTab(WxFragment.class, bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString("catename", tabStr[1]);
        bundle2.putString("tixian", tixian);
        tabsAdapter.addTab(ZfbFragment.class, bundle2);

        // The tab strip is bound only after both tabs are added, so it sees both pages of the
        // filled pager.
        xTabLayout.setViewPager(viewPager);
        xTabLayout.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(curItem);

        // Keeps up to two pages on each side of the current one, which covers both tabs, so
        // switching tabs does not recreate either fragment.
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

        publicTitle = findViewById(R.id.public_title_fl);
        xTabLayout = findViewById(R.id.activity_tab_layout);
        viewPager = findViewById(R.id.activity_view_pager);
    }

    @Override
    public void onClick(View v, Object obj) {
        switch (v.getId()) {
            case R.id.public_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_tixian;
    }

    @Override
    protected int provideStyle() {
        return 0;
    }
}
