// Stand-in for the picker library's TimePickerView: an AlertDialog with year, month and day NumberPickers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar start;
    private final Calendar end;
    private String title;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start, Calendar end) {
        this.context = context;
        this.listener = listener;
        this.date = date;
        this.start = start;
        this.end = end;
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(context);
        // The date, start and end must all be set on the builder, because nothing here falls back
        // to the current time or to a default year range as the library does.
        final Calendar c = (Calendar) date.clone();
        final NumberPicker y = column(row, start.get(Calendar.YEAR), end.get(Calendar.YEAR), c.get(Calendar.YEAR));
        final NumberPicker m = column(row, 1, 12, c.get(Calendar.MONTH) + 1);
        final NumberPicker d = column(row, 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), c.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                c.set(y.getValue(), m.getValue() - 1, 1);
                d.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        y.setOnValueChangedListener(days);
        m.setOnValueChangedListener(days);
        new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        c.set(y.getValue(), m.getValue() - 1, d.getValue());
                        // Only the year column keeps to the range while scrolling, so a month or
                        // day outside it is pulled back to the start or end date on OK; the
                        // library limits every column to the range.
                        Calendar picked = c.before(start) ? start : c.after(end) ? end : c;
                        listener.onTimeSelect(picked.getTime(), row);
                    }
                }).show();
    }

    private NumberPicker column(LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }
}
