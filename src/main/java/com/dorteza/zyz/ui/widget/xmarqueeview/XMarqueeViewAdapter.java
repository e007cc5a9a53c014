package com.dorteza.zyz.ui.widget.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the items of an XMarqueeView: one view per item, created by onCreateView and filled
 * by onBindView.
 */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public abstract View onCreateView(XMarqueeView parent);

    /**
     * @param parent   the XMarqueeView
     * @param view     the item's view from onCreateView
     * @param position the item's index in mDatas
     */
    public abstract void onBindView(View parent, View view, int position);
}
