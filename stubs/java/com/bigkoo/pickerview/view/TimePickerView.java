// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.TimePickerView: wheels for the fields switched on
// by setType (year, month, day, hour, minute, second) within the range set by setRangDate. 确定 reports the
// chosen date (kept within the range) to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final Calendar startDate;
    private final Calendar endDate;
    private Calendar date;
    private NumberPicker yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel;

    public TimePickerView(Context context, PickerStyle style, OnTimeSelectListener listener, boolean[] type,
                          String[] labels, Calendar startDate, Calendar endDate, Calendar date) {
        super(context, style);
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        this.startDate = startDate;
        this.endDate = endDate;
        this.date = date;
    }

    private Calendar clamp(Calendar c) {
        Calendar result = (Calendar) c.clone();
        if (result.before(startDate)) {
            result = (Calendar) startDate.clone();
        } else if (result.after(endDate)) {
            result = (Calendar) endDate.clone();
        }
        return result;
    }

    private List<String> numbers(int from, int to, int field) {
        List<String> list = new ArrayList<>();
        String label = labels != null && labels.length > field && labels[field] != null ? labels[field] : "";
        for (int i = from; i <= to; i++) {
            list.add((i < 10 && field > 0 ? "0" + i : String.valueOf(i)) + label);
        }
        return list;
    }

    private void updateDays(int selectedDay) {
        if (dayWheel == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startDate.get(Calendar.YEAR) + (yearWheel != null ? yearWheel.getValue() : 0),
                monthWheel != null ? monthWheel.getValue() : 0, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        setWheelItems(dayWheel, numbers(1, days, 2), selectedDay - 1);
    }

    @Override
    protected void addWheels(LinearLayout row) {
        Calendar current = clamp(date != null ? date : Calendar.getInstance());
        yearWheel = monthWheel = dayWheel = hourWheel = minuteWheel = secondWheel = null;
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays(dayWheel != null ? dayWheel.getValue() + 1 : 1);
            }
        };
        if (type[0]) {
            yearWheel = addWheel(row);
            setWheelItems(yearWheel, numbers(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR), 0),
                    current.get(Calendar.YEAR) - startDate.get(Calendar.YEAR));
            yearWheel.setOnValueChangedListener(dayUpdater);
        }
        if (type[1]) {
            monthWheel = addWheel(row);
            setWheelItems(monthWheel, numbers(1, 12, 1), current.get(Calendar.MONTH));
            monthWheel.setOnValueChangedListener(dayUpdater);
        }
        if (type[2]) {
            dayWheel = addWheel(row);
            updateDays(current.get(Calendar.DAY_OF_MONTH));
        }
        if (type[3]) {
            hourWheel = addWheel(row);
            setWheelItems(hourWheel, numbers(0, 23, 3), current.get(Calendar.HOUR_OF_DAY));
        }
        if (type[4]) {
            minuteWheel = addWheel(row);
            setWheelItems(minuteWheel, numbers(0, 59, 4), current.get(Calendar.MINUTE));
        }
        if (type[5]) {
            secondWheel = addWheel(row);
            setWheelItems(secondWheel, numbers(0, 59, 5), current.get(Calendar.SECOND));
        }
        date = current;
    }

    @Override
    protected void returnData(View clickView) {
        Calendar c = (Calendar) date.clone();
        if (yearWheel != null) c.set(Calendar.YEAR, startDate.get(Calendar.YEAR) + yearWheel.getValue());
        if (monthWheel != null) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, monthWheel.getValue());
        }
        if (dayWheel != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(dayWheel.getValue() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        if (hourWheel != null) c.set(Calendar.HOUR_OF_DAY, hourWheel.getValue());
        if (minuteWheel != null) c.set(Calendar.MINUTE, minuteWheel.getValue());
        if (secondWheel != null) c.set(Calendar.SECOND, secondWheel.getValue());
        date = clamp(c);
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), clickView);
        }
    }
}
