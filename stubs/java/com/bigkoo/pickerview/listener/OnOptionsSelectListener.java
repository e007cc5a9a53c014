// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.OnOptionsSelectListener.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /**
     * The chosen position in each column (0 for a column that is not shown) and the view given to show(View).
     */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
