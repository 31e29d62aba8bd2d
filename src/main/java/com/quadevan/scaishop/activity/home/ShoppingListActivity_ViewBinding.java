/*
 * Butter Knife binding that, on construction, finds the title bar and drop-down menu in the given
 * view tree, assigns them to the activity's fields, and routes clicks on the title's left button
 * to the activity's myClick. Each lookup is required, so a layout lacking one of these ids makes
 * the constructor throw instead of leaving a null field. unbind reverses all of this and may run
 * only once.
 */
package com.quadevan.scaishop.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.qlh.dropdownmenu.DropDownMenu;
import com.quadevan.scaishop.R;

public class ShoppingListActivity_ViewBinding<T extends ShoppingListActivity> implements Unbinder {
  protected T target;

  private View viewBtnTitleLeft;

  @UiThread
  public ShoppingListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    // The left button goes into no target field; it is kept only in viewBtnTitleLeft so unbind can
    // detach its listener later.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.dropDownMenu = null;

    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;

    this.target = null;
  }
}
