package com.dorteza.zyz.emoji;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of dots under the emoji pages; the dot of the page shown is dark.
 */
public class EmojiIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xff999999;
    private static final int COLOR_NORMAL = 0xffdddddd;

    public EmojiIndicatorView(Context context) {
        super(context);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * One dot per page, the first one selected. A single page gets no dots.
     */
    public void initIndicator(int count) {
        removeAllViews();
        if (count <= 1) {
            return;
        }
        int size = dp(6);
        int margin = dp(4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            setDotSelected(dot, i == 0);
            addView(dot);
        }
    }

    /**
     * Moves the selection from the dot of the page left to the dot of the page shown.
     */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        View start = getChildAt(startPosition);
        View next = getChildAt(nextPosition);
        if (start != null) {
            setDotSelected(start, false);
        }
        if (next != null) {
            setDotSelected(next, true);
        }
    }

    private void setDotSelected(View dot, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        dot.setBackground(drawable);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
