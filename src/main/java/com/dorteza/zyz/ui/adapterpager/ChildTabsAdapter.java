package com.dorteza.zyz.ui.adapterpager;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

/**
 * TabsAdapter for pages nested in a fragment: the pages live in the fragment's child fragment
 * manager.
 */
public class ChildTabsAdapter extends TabsAdapter {

    public ChildTabsAdapter(Fragment fragment, ViewPager pager) {
        super(fragment.getActivity(), fragment.getChildFragmentManager(), pager);
    }
}
