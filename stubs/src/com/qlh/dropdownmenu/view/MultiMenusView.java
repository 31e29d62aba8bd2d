// Stand-in for the drop-down menu library's MultiMenusView: two lists, the second showing the entries of the first's pick.
package com.qlh.dropdownmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.Arrays;

public class MultiMenusView extends LinearLayout {
    private final String[] levelOne;
    private final String[][] levelTwo;
    private final ListView listOne;
    private final ListView listTwo;
    private int selectedOne;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void getValue(int levelOne, int levelTwo, String showString);
    }

    public MultiMenusView(Context context, String[] levelOne, String[][] levelTwo) {
        super(context);
        this.levelOne = levelOne;
        this.levelTwo = levelTwo;
        setBackgroundColor(Color.WHITE);
        listOne = list(context);
        listTwo = list(context);
        listOne.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, levelOne));
        listOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLevelOne(position);
            }
        });
        listTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.getValue(selectedOne, position, levelTwo[selectedOne][position]);
                }
            }
        });
        showLevelOne(0);
    }

    private ListView list(Context context) {
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private void showLevelOne(int position) {
        selectedOne = position;
        listOne.setItemChecked(position, true);
        listTwo.clearChoices();
        listTwo.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, levelTwo[position]));
    }

    // Marks the entries with these texts as picked.
    public void updateShowText(String textOne, String textTwo) {
        int one = Arrays.asList(levelOne).indexOf(textOne);
        if (one >= 0) {
            showLevelOne(one);
            int two = Arrays.asList(levelTwo[one]).indexOf(textTwo);
            if (two >= 0) {
                listTwo.setItemChecked(two, true);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
