package com.dorteza.zyz.ui.widget.xmarqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorteza.zyz.ui.widget.marqueeview.MarqueeView;

/**
 * Like MarqueeView, but the rows are views made by an XMarqueeViewAdapter.
 */
public class XMarqueeView extends MarqueeView {

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds one row per item and starts scrolling when there is more than one.
     */
    public void setAdapter(XMarqueeViewAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View view = adapter.onCreateView(this);
            adapter.onBindView(this, view, i);
            addView(view);
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
