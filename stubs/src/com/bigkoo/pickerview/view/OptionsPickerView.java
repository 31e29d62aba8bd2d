// Stand-in for the picker library's OptionsPickerView: an AlertDialog with one NumberPicker per level.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int option1;
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int option1) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.option1 = option1;
    }

    public void setPicker(List<?> items1) {
        setPicker(items1, null, null);
    }

    public void setPicker(List<?> items1, List<? extends List<?>> items2, List<? extends List<? extends List<?>>> items3) {
        this.items1 = items1;
        this.items2 = items2;
        this.items3 = items3;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(context);
        final NumberPicker[] p = new NumberPicker[items3 != null ? 3 : items2 != null ? 2 : 1];
        for (int i = 0; i < p.length; i++) {
            p[i] = new NumberPicker(context);
            p[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            row.addView(p[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(p[0], items1, option1);
        sync(p, true);
        for (int i = 0; i < p.length - 1; i++) {
            final boolean first = i == 0;
            p[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    sync(p, first);
                }
            });
        }
        // Shows a platform AlertDialog with NumberPicker columns instead of the library's own
        // wheel views, and calls the listener only when OK is pressed.
        new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(p[0].getValue(), p.length > 1 ? p[1].getValue() : 0,
                                p.length > 2 ? p[2].getValue() : 0, row);
                    }
                }).show();
    }

    // Refills the lower columns after a change in column 0 (first) or column 1.
    private void sync(NumberPicker[] p, boolean first) {
        int a = p[0].getValue();
        if (first && p.length > 1) {
            fill(p[1], items2.get(a), 0);
        }
        if (p.length > 2) {
            fill(p[2], items3.get(a).get(p[1].getValue()), 0);
        }
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            texts[i] = text(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(selected);
        picker.setWrapSelectorWheel(false);
    }

    // Items show their getPickerViewText() when they have one, else their string form.
    private static String text(Object item) {
        try {
            return (String) item.getClass().getMethod("getPickerViewText").invoke(item);
        } catch (Exception e) {
            return String.valueOf(item);
        }
    }
}
