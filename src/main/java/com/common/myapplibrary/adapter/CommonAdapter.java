/*
 * Adapts a list to ListView rows: getView gets a recycled or new ViewHolder for layoutId and
 * passes it with the item to convert, which subclasses implement. setData and addData change the
 * held list in place, so the caller's list changes too, while refreshData swaps to another list.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's own list (kept by reference); rows are filled in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private List<T> datas;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids don't stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    /** Replaces the contents of the same list instance. */
    public void setData(List<T> list) {
        // Clears the caller's list too, since it is the same instance.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /** Switches to the given list instance. */
    public void refreshData(List<T> list) {
        // Later setData and addData calls will change this new list.
        datas = list;
        notifyDataSetChanged();
    }
}
