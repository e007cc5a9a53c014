package com.dorteza.zyz.ui.widget.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab strip built on the support library's TabLayout, with its own Tab and listener types.
 * Tabs with a custom view draw their own selected look, so the sliding indicator is hidden once
 * such a tab is added.
 */
public class XTabLayout extends FrameLayout {

    private final TabLayout tabLayout;
    private final Map<OnTabSelectedListener, TabLayout.OnTabSelectedListener> listeners = new HashMap<>();

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setSelectedTabIndicatorColor(0xffffd801);
        tabLayout.setTabTextColors(0xff222222, 0xff2a2832);
        addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The wrapper of a TabLayout tab, created once per tab and kept in its tag.
     */
    private Tab wrap(TabLayout.Tab inner) {
        if (inner == null) {
            return null;
        }
        if (inner.getTag() instanceof Tab) {
            return (Tab) inner.getTag();
        }
        Tab tab = new Tab(inner);
        inner.setTag(tab);
        return tab;
    }

    public Tab newTab() {
        return wrap(tabLayout.newTab());
    }

    public void addTab(Tab tab) {
        if (tab.inner.getCustomView() != null) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        tabLayout.addTab(tab.inner);
    }

    public Tab getTabAt(int index) {
        return wrap(tabLayout.getTabAt(index));
    }

    public void addOnTabSelectedListener(final OnTabSelectedListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        TabLayout.OnTabSelectedListener inner = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(wrap(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(wrap(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(wrap(tab));
            }
        };
        listeners.put(listener, inner);
        tabLayout.addOnTabSelectedListener(inner);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        TabLayout.OnTabSelectedListener inner = listeners.remove(listener);
        if (inner != null) {
            tabLayout.removeOnTabSelectedListener(inner);
        }
    }

    /**
     * One tab per page, titled with the adapter's page titles, kept in step with the pager.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    public static class Tab {
        final TabLayout.Tab inner;

        Tab(TabLayout.Tab inner) {
            this.inner = inner;
        }

        public Tab setCustomView(View view) {
            inner.setCustomView(view);
            return this;
        }

        public int getPosition() {
            return inner.getPosition();
        }

        public void select() {
            inner.select();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
