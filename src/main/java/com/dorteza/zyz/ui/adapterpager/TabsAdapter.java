package com.dorteza.zyz.ui.adapterpager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of an activity's tab fragments. It sets itself on the pager; each addTab adds a page of
 * the given fragment class with the bundle as its arguments, and the bundle's "catename" is the
 * page title the tab strips show.
 */
public class TabsAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<TabInfo> tabs = new ArrayList<>();

    public TabsAdapter(FragmentActivity activity, ViewPager pager) {
        this(activity, activity.getSupportFragmentManager(), pager);
    }

    TabsAdapter(Context context, FragmentManager fragmentManager, ViewPager pager) {
        super(fragmentManager);
        this.context = context;
        pager.setAdapter(this);
    }

    public void addTab(Class<? extends Fragment> clss, Bundle args) {
        tabs.add(new TabInfo(clss, args));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = tabs.get(position);
        return Fragment.instantiate(context, info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Bundle args = tabs.get(position).args;
        return args == null ? null : args.getString("catename");
    }

    static final class TabInfo {
        final Class<? extends Fragment> clss;
        final Bundle args;

        TabInfo(Class<? extends Fragment> clss, Bundle args) {
            this.clss = clss;
            this.args = args;
        }
    }
}
