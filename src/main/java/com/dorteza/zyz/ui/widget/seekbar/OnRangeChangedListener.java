package com.dorteza.zyz.ui.widget.seekbar;

/**
 * Changes of a RangeSeekBar's two values.
 */
public interface OnRangeChangedListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * @param isLeft the left (lower) thumb is being dragged
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, float leftValue, float rightValue, boolean isLeft);
}
