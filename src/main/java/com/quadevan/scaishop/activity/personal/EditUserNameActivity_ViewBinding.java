/*
 * Wires EditUserNameActivity's title bar, input field and confirm button to views under the source
 * view, and sends taps on btn_confirm and btn_title_left to myClick. unbind clears those fields,
 * detaches both listeners and drops the target, and it throws if called a second time.
 */
package com.quadevan.scaishop.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.scaishop.R;

public class EditUserNameActivity_ViewBinding<T extends EditUserNameActivity> implements Unbinder {
  /**
   * Nulled by unbind, which checks it to reject a repeat call.
   */
  protected T target;

  /**
   * Views that got click listeners are kept so unbind can detach them later.
   */
  private View viewBtnConfirm;

  private View viewBtnTitleLeft;

  @UiThread
  public EditUserNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws right away, naming the field in the message.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    // One lookup serves both the btnConfirm field and its debounced click binding.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'myClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The back button is bound only for clicks and has no field.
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
    target.etInput = null;
    target.btnConfirm = null;

    // Detaching the listeners stops the views from holding the activity after unbind.
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;

    this.target = null;
  }
}
