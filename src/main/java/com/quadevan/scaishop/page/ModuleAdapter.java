/*
 * Feeds a list of TagList items to a list or grid view, showing each item's name and its icon
 * taken from getIcon. Rows are recycled: a ViewHorder holding the two child views is stored as the
 * row's tag when the row is first inflated and read back when it is reused.
 */
package com.quadevan.scaishop.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.quadevan.scaishop.R;

import java.util.List;

public class ModuleAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, not copied; getCount reads its size each time it is
     * asked.
     */
    private List<TagList> tags;
    private LayoutInflater inflater;
    private Context context;

    public ModuleAdapter(Context context, List<TagList> data) {
        this.tags = data;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared field reassigned on every getView call from the row's tag, so it only ever holds the
     * last row bound.
     */
    ViewHorder viewHorder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            viewHorder = new ViewHorder();
            convertView = inflater.inflate(R.layout.item_clsaaify_module, null);
            viewHorder.tv_module_content = (TextView) convertView.findViewById(R.id.tv_module_content);
            viewHorder.iv_module_icon = (ImageView) convertView.findViewById(R.id.iv_module_icon);
            convertView.setTag(viewHorder);
        }
        // Reading the tag back covers both fresh and recycled rows, so the binding below is the
        // same for each.
        viewHorder = (ViewHorder) convertView.getTag();
        ImageLoadUtils.showImageView(context, R.drawable.ic_stub, tags.get(position).getIcon(), viewHorder.iv_module_icon);
        viewHorder.tv_module_content.setText(tags.get(position).getName());
        return convertView;
    }

    private class ViewHorder {
        TextView tv_module_content;
        ImageView iv_module_icon;
    }
}
