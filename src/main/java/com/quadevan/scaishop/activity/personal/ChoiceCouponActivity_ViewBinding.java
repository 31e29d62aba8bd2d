/*
 * Wires ChoiceCouponActivity's fields to views found under the source view and sends taps on
 * btn_Uncoupon and btn_title_left to its myClick. The constructor does every lookup at once.
 * unbind reverses that work by clearing the fields, detaching both click listeners and dropping
 * the target, and it may run only once. The listeners are debouncing, so a tap that arrives right
 * after one just handled is dropped.
 */
package com.quadevan.scaishop.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;

public class ChoiceCouponActivity_ViewBinding<T extends ChoiceCouponActivity> implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a second call.
   */
  protected T target;

  /**
   * Views that got click listeners are kept so unbind can detach them later.
   */
  private View viewBtnUncoupon;

  private View viewBtnTitleLeft;

  @UiThread
  public ChoiceCouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at once, and the quoted text names the field
    // in the error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A single lookup feeds both the btnUncoupon field and its click binding.
    view = Utils.findRequiredView(source, R.id.btn_Uncoupon, "field 'btnUncoupon' and method 'myClick'");
    target.btnUncoupon = Utils.castView(view, R.id.btn_Uncoupon, "field 'btnUncoupon'", Button.class);
    viewBtnUncoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title-bar back button gets only a click listener and no field.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    viewBtnTitleLeft = view;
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
    // A second unbind throws instead of failing on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.list = null;
    target.layoutNodata = null;
    target.refreshLayout = null;
    target.btnUncoupon = null;

    // Listeners are removed so the views no longer keep a reference back to the activity.
    viewBtnUncoupon.setOnClickListener(null);
    viewBtnUncoupon = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;

    this.target = null;
  }
}
