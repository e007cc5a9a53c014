package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorteza.zyz.R;

/**
 * The screens' title bar: a back button on the left (public_title_left, an icon and/or text), the
 * title in the middle and an optional text or icon on the right (public_title_right). Screens
 * attach their own click handling to getLeftIv() and getRightTv().
 */
public class PublicTitle extends FrameLayout {

    TextView leftTv;
    TextView titleTv;
    TextView rightTv;

    public PublicTitle(Context context) {
        super(context);
        init(context);
    }

    public PublicTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PublicTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_public_title, this, true);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics()));
        leftTv = findViewById(R.id.public_title_left);
        titleTv = findViewById(R.id.public_title_center);
        rightTv = findViewById(R.id.public_title_right);
        // A back arrow until the screen says otherwise; the right side starts empty.
        setLeftIvResId(R.mipmap.chat_back_gray, 0);
    }

    public void setTitleTv(String title) {
        titleTv.setText(title);
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * The back button. It is a TextView so that it can show an icon, a text or both.
     */
    public TextView getLeftIv() {
        return leftTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    /**
     * Left icon and text resource; 0 leaves that part out, and with both 0 the button is hidden.
     */
    public void setLeftIvResId(int iconRes, int textRes) {
        leftTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        if (textRes != 0) {
            leftTv.setText(textRes);
        } else {
            leftTv.setText("");
        }
        leftTv.setVisibility(iconRes == 0 && textRes == 0 ? GONE : VISIBLE);
    }

    /**
     * Left icon (0 for none) and text, e.g. setLeftTv(0, "取消").
     */
    public void setLeftTv(int iconRes, String text) {
        leftTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        leftTv.setText(text);
        leftTv.setVisibility(VISIBLE);
    }

    /**
     * Right icon (0 for none) and text, e.g. setRightTv(0, "完成").
     */
    public void setRightTv(int iconRes, String text) {
        rightTv.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightTv.setText(text);
        rightTv.setVisibility(VISIBLE);
    }

    /**
     * Right text colour from a colour resource.
     */
    public void setRightTvColor(int colorRes) {
        rightTv.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * Gives the bar the white background of the plain pages.
     */
    public void setBackground() {
        setBackgroundColor(Color.WHITE);
    }
}
