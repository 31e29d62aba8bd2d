/*
 * Butter Knife binding that, when created with a fragment and its root view, assigns the list,
 * refresh layout and no-data layout found by id to the fragment's fields. Each lookup throws if
 * the id is missing or the view has another type. It wires no clicks. unbind nulls the three
 * fields and clears the target, so a second unbind throws.
 */
package com.quadevan.scaishop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;

public class OrderlistFragment_ViewBinding<T extends OrderlistFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderlistFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.refreshLayout = null;
    target.layoutNodata = null;

    this.target = null;
  }
}
