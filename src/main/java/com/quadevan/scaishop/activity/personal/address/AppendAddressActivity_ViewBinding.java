/*
 * Binds AppendAddressActivity's annotated fields to views in the source layout and sends clicks on
 * the area row, the commit button and the title back button to myClick. Each view is looked up as
 * required, so a missing id or a wrong type fails during construction. The three clickable views
 * are also kept in fields. unbind clears all eight view fields, removes the three click listeners
 * and drops target, and it throws if called a second time.
 */
package com.quadevan.scaishop.activity.personal.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.scaishop.R;
import com.suke.widget.SwitchButton;

public class AppendAddressActivity_ViewBinding<T extends AppendAddressActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the area row's listener; the next two fields do the same for the
   * commit and back buttons.
   */
  private View view2131165303;

  private View view2131165262;

  private View view2131165288;

  @UiThread
  public AppendAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BaseTitleBar.class);
    target.activityAddAddressEditName = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_name, "field 'activityAddAddressEditName'", EditText.class);
    target.activityAddAddressEditPhone = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_phone, "field 'activityAddAddressEditPhone'", EditText.class);
    target.activityAddAddressTvArea = Utils.findRequiredViewAsType(source, R.id.activity_add_address_tv_area, "field 'activityAddAddressTvArea'", TextView.class);
    // One lookup gives both the chooseAreaLayout field and the clickable view, so both refer to
    // the same object.
    view = Utils.findRequiredView(source, R.id.choose_area_layout, "field 'chooseAreaLayout' and method 'myClick'");
    target.chooseAreaLayout = Utils.castView(view, R.id.choose_area_layout, "field 'chooseAreaLayout'", LinearLayout.class);
    view2131165303 = view;
    // Passes the clicked view on to myClick, where a single switch on the view id handles all
    // three clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.activityAddAddressEditDetails = Utils.findRequiredViewAsType(source, R.id.activity_add_address_edit_details, "field 'activityAddAddressEditDetails'", EditText.class);
    target.setDefaultAddress = Utils.findRequiredViewAsType(source, R.id.set_default_address, "field 'setDefaultAddress'", SwitchButton.class);
    // As with the area row, the commit button is bound once as a field and once as a click source.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'myClick'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    view2131165262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button has no field in the activity, so only its listener is bound and the view is
    // kept just for unbind.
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
    // target doubles as the already-unbound flag, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.activityAddAddressEditName = null;
    target.activityAddAddressEditPhone = null;
    target.activityAddAddressTvArea = null;
    target.chooseAreaLayout = null;
    target.activityAddAddressEditDetails = null;
    target.setDefaultAddress = null;
    target.btn_commit = null;

    // Listeners are removed before the references are dropped, so the views stop calling myClick
    // on the unbound activity.
    view2131165303.setOnClickListener(null);
    view2131165303 = null;
    view2131165262.setOnClickListener(null);
    view2131165262 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;

    this.target = null;
  }
}
