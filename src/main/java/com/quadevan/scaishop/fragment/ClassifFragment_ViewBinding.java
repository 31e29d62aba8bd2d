/*
 * Binds the five layout views of ClassifFragment onto its fields and nulls them again on unbind.
 */
package com.quadevan.scaishop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;

public class ClassifFragment_ViewBinding<T extends ClassifFragment> implements Unbinder {
  /**
   * Held until unbind so it can clear the same fragment's fields. It is null once unbound.
   */
  protected T target;

  @UiThread
  public ClassifFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing from the layout or has the wrong type, so layout
    // ids and field types must stay in step.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.main_left_recycle, "field 'leftMenu'", ListView.class);
    target.rightMenu = Utils.findRequiredViewAsType(source, R.id.main_right_recycle, "field 'rightMenu'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'statusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.leftMenu = null;
    target.rightMenu = null;
    target.refreshLayout = null;
    target.statusView = null;

    // Dropping the reference marks the binding as used, which the check above relies on.
    this.target = null;
  }
}
