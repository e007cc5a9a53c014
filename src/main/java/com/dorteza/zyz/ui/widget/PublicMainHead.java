package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;
import com.dorteza.zyz.listener.MyOnClickListenerWithView;
import com.dorteza.zyz.rxbus.RxBus;
import com.dorteza.zyz.ui.dialog.FilterDialog;
import com.dorteza.zyz.ui.widget.xtablayout.XTabLayout;
import com.dorteza.zyz.utils.ViewClick;

/**
 * Header of the home page: tabs for the map, the nearby list and the conversations, plus the
 * filter button. A tab tap posts code 68 with 11/12/13, which moves the home pager; the pager
 * answers with setType so header and page stay in step.
 */
public class PublicMainHead extends RelativeLayout implements MyOnClickListenerWithView, XTabLayout.OnTabSelectedListener {

    XTabLayout xTabLayout;
    TextView filterTv;
    TextView[] tabTvs = new TextView[3];

    public PublicMainHead(Context context) {
        super(context);
        init(context);
    }

    public PublicMainHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublicMainHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_public_main_head, this, true);
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        xTabLayout = findViewById(R.id.public_main_head_tab);
        filterTv = findViewById(R.id.public_main_head_filter);
        int[] titles = {R.string.main_head_tab_map, R.string.home_tab1, R.string.main_head_tab_msg};
        for (int i = 0; i < titles.length; i++) {
            XTabLayout.Tab tab = xTabLayout.newTab();
            View tabView = LayoutInflater.from(context).inflate(R.layout.item_tab2, null);
            tabTvs[i] = tabView.findViewById(R.id.tv_tab2);
            tabTvs[i].setText(titles[i]);
            tab.setCustomView(tabView);
            xTabLayout.addTab(tab);
        }
        xTabLayout.getTabAt(0).select();
        setTabTitle(0);
        xTabLayout.addOnTabSelectedListener(this);
        ViewClick.OnClick(filterTv, this);
    }

    /**
     * The chosen tab gets the large bold text over the yellow bar, the others plain small text.
     * The filter applies to the map and the nearby list, not to the conversations.
     */
    private void setTabTitle(int index) {
        for (int i = 0; i < tabTvs.length; i++) {
            boolean selected = i == index;
            tabTvs[i].setTextColor(getResources().getColor(selected ? R.color.color_2a2832 : R.color.color_222222));
            tabTvs[i].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                    selected ? R.drawable.tab_ffd801_bg : R.drawable.tab_trans_bg);
            tabTvs[i].getPaint().setFakeBoldText(selected);
            tabTvs[i].setTextSize(selected ? 21 : 12);
        }
        filterTv.setVisibility(index == 2 ? GONE : VISIBLE);
    }

    /** True while setType selects a tab: the page is already showing, so no 68 goes back to it. */
    private boolean fromPage;

    /**
     * 11, 12 and 13 select the map, nearby and conversations tab. Any other value changes nothing.
     */
    public void setType(int type) {
        int index = type - 11;
        if (index < 0 || index > 2) {
            return;
        }
        setTabTitle(index);
        fromPage = true;
        xTabLayout.getTabAt(index).select();
        fromPage = false;
    }

    @Override
    public void onClick(View v, Object obj) {
        if (v.getId() == R.id.public_main_head_filter) {
            new FilterDialog(getContext(), 85).showDialog();
        }
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        setTabTitle(tab.getPosition());
        if (!fromPage) {
            RxBus.getDefault().post(68, 11 + tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
    }
}
