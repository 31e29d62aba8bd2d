/*
 * Binds the fragment's views by id, sends clicks on the balance button, the select-all checkbox
 * and the title's left button to myClick, and undoes all of it in unbind.
 */
package com.quadevan.scaishop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;

public class ShoppingCarFragment2_ViewBinding<T extends ShoppingCarFragment2> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131165250;

  private View view2131165296;

  private View view2131165288;

  @UiThread
  public ShoppingCarFragment2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // Butter Knife throws if the view is missing, and the description names the field and method
    // in the message.
    view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'myClick'");
    target.btnBalance = Utils.castView(view, R.id.btn_balance, "field 'btnBalance'", Button.class);
    view2131165250 = view;
    // Butter Knife's debouncing listener drops a second click arriving before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'myClick'");
    target.cb_all = Utils.castView(view, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    view2131165296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The left title button only gets a click handler; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131165288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.myClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of failing on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.list = null;
    target.tvTotal = null;
    target.btnBalance = null;
    target.cb_all = null;
    target.refreshLayout = null;

    view2131165250.setOnClickListener(null);
    view2131165250 = null;
    view2131165296.setOnClickListener(null);
    view2131165296 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;

    // A cleared target marks these bindings as released.
    this.target = null;
  }
}
