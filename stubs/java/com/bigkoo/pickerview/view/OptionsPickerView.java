// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: one to three wheels showing
// the options it was given (setPicker: linked, the second column lists the children of the first column's
// choice; setNPicker: independent columns). 确定 reports the chosen positions to OnOptionsSelectListener; the
// next show() starts from them.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<T> nOptions2Items;
    private List<T> nOptions3Items;
    private boolean linked;
    private int option1, option2, option3;
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(Context context, PickerStyle style, OnOptionsSelectListener listener,
                             int option1, int option2, int option3) {
        super(context, style);
        this.listener = listener;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.linked = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.nOptions2Items = null;
        this.nOptions3Items = null;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linked = false;
        this.options1Items = options1Items;
        this.options2Items = null;
        this.nOptions2Items = options2Items;
        this.nOptions3Items = options3Items;
    }

    private List<String> labels(List<T> items) {
        List<String> labels = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                labels.add(label(item));
            }
        }
        return labels;
    }

    private List<T> children(int parent) {
        if (options2Items == null || parent < 0 || parent >= options2Items.size()) {
            return null;
        }
        return options2Items.get(parent);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        setWheelItems(wheel1, labels(options1Items), option1);
        wheel2 = null;
        wheel3 = null;
        if (linked) {
            if (options2Items != null) {
                wheel2 = addWheel(row);
                setWheelItems(wheel2, labels(children(wheel1.getValue())), option2);
                wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setWheelItems(wheel2, labels(children(newVal)), 0);
                    }
                });
            }
        } else {
            if (nOptions2Items != null) {
                wheel2 = addWheel(row);
                setWheelItems(wheel2, labels(nOptions2Items), option2);
            }
            if (nOptions3Items != null) {
                wheel3 = addWheel(row);
                setWheelItems(wheel3, labels(nOptions3Items), option3);
            }
        }
    }

    @Override
    protected void returnData(View clickView) {
        option1 = wheel1.getValue();
        option2 = wheel2 != null ? wheel2.getValue() : 0;
        if (linked && wheel2 != null) {
            // The second column always belongs to the first column's choice.
            List<T> children = children(option1);
            option2 = Math.max(0, Math.min(option2, children == null ? 0 : children.size() - 1));
        }
        option3 = wheel3 != null ? wheel3.getValue() : 0;
        if (listener != null) {
            listener.onOptionsSelect(option1, option2, option3, clickView);
        }
    }
}
