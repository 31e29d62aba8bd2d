/*
 * Inflates a row once, stores itself as the row's tag and, on reuse, is taken back from that tag
 * with only the position updated. getView caches each looked-up child by id, so repeated binds
 * skip findViewById. The setters return the holder so calls can chain.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

/**
 * Row holder for CommonAdapter: caches the row's views, kept as the row view's tag.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list recycles the row.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // Any non-null convertView is assumed to come from this class, since its tag is cast to
        // ViewHolder.
        ViewHolder holder = convertView == null ? new ViewHolder(context, parent, layoutId) : (ViewHolder) convertView.getTag();
        // Updated on every bind because a recycled row now shows another position.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id absent from the row stores null, so the next call searches again.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Loading goes through ImageLoadUtils with placeholder resource 0.
        ImageLoadUtils.showImageView(context, 0, url, view);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
