/*
 * Feeds a list of SortModel rows to a ListView and acts as a SectionIndexer whose section numbers
 * are the char codes of each row's first index letter. getView uses getSectionForPosition and
 * getPositionForSection together to decide whether a row is the first with its letter, and shows
 * the letter header only there. Headers line up with groups only when rows sharing a letter are
 * adjacent, as after sorting with PinyinComparator.
 */
package com.common.myapplibrary.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.common.myapplibrary.R;

import java.util.List;

/**
 * Rows of names; the first row of each letter shows the letter as a header.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    /**
     * The list is kept as passed, not copied.
     */
    private final List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; the header visibility is then set in
            // both branches below, so a recycled row never keeps a stale header.
            convertView = LayoutInflater.from(context).inflate(R.layout.lib_sort_item, parent, false);
        }
        TextView letter = convertView.findViewById(R.id.lib_sort_letter);
        TextView name = convertView.findViewById(R.id.lib_sort_name);
        SortModel model = list.get(position);
        // Example: rows A, A, B. Position 2 has section 'B' (66), whose first position is 2, so
        // its header shows; position 1 maps back to 0 and hides it.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(model.getSortLetters());
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(model.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 某字母第一次出现的位置，没有则-1
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            // Linear scan on each call, so each row drawn costs a pass over the list; -1 means no
            // row starts with that letter.
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first letter, so 'A' gives 65; sortLetters must hold
        // at least one character.
        return list.get(position).getSortLetters().charAt(0);
    }
}
