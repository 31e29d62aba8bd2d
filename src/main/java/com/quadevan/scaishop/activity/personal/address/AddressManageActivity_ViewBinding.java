/*
 * Connects AddressManageActivity's annotated fields to views in the source layout and routes
 * clicks on the add button and the title back button to myClick. The constructor looks each view
 * up as required, failing if one is missing or of the wrong type, and keeps the clickable views so
 * unbind can clear their listeners. unbind nulls every bound field, detaches both listeners and
 * drops target, so a second call throws.
 */
package com.quadevan.scaishop.activity.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;

public class AddressManageActivity_ViewBinding<T extends AddressManageActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the add button's click listener; the next field does the same
   * for the back button.
   */
  private View view2131165246;

  private View view2131165288;

  @UiThread
  public AddressManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both the btnAdd field and the click binding, so the field and the
    // listener's view are the same object.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'myClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", LinearLayout.class);
    view2131165246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button has no field, so only its listener is bound and its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131165288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the already-unbound flag, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.list = null;
    target.layoutNodata = null;
    target.refreshLayout = null;
    target.btnAdd = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // unbound activity.
    view2131165246.setOnClickListener(null);
    view2131165246 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;

    this.target = null;
  }
}
