/*
 * Wires PersonalFragment to its inflated layout. The constructor finds each required view in
 * source, stores riv_head and tv_name on the target, and sends clicks on thirteen views to
 * target.myClick through debouncing listeners. Each clickable view is kept in its own field so
 * unbind can detach its listener later. unbind clears the target's view fields, removes every
 * listener and drops the target, and a second call throws IllegalStateException.
 */
package com.quadevan.scaishop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.scaishop.R;

/**
 * The type parameter lets the same binding code serve any subclass of PersonalFragment.
 */
public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
  /**
   * Set to null at the end of unbind, which uses it to detect a repeated call.
   */
  protected T target;

  /**
   * This and the fields below each hold one clickable view, here the one found for riv_head, so
   * unbind can remove its listener.
   */
  private View view2131165509;

  private View view2131165495;

  private View view2131165496;

  private View view2131165497;

  private View view2131165494;

  private View view2131165249;

  private View view2131165278;

  private View view2131165265;

  private View view2131165287;

  private View view2131165270;

  private View view2131165267;

  private View view2131165260;

  private View view2131165243;

  @UiThread
  public PersonalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id; riv_head is
    // both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.riv_head, "field 'riv_head' and method 'myClick'");
    target.riv_head = Utils.castView(view, R.id.riv_head, "field 'riv_head'", RoundedImageView.class);
    view2131165509 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach myClick, which
    // applies its own FastDoubleClick check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // tv_name has no click handler, so the binding keeps no view field for it.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // From here on each view only carries a click listener; the fragment itself gets no field for
    // it.
    view = Utils.findRequiredView(source, R.id.personal_order_all, "method 'myClick'");
    view2131165495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_pending_delivery, "method 'myClick'");
    view2131165496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_take_over, "method 'myClick'");
    view2131165497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_completed, "method 'myClick'");
    view2131165494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'myClick'");
    view2131165249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'myClick'");
    view2131165278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contactus, "method 'myClick'");
    view2131165265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terms, "method 'myClick'");
    view2131165287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_intro, "method 'myClick'");
    view2131165270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'myClick'");
    view2131165267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "method 'myClick'");
    view2131165260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Coupon, "method 'myClick'");
    view2131165243 = view;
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
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops it from holding the layout's views after unbind.
    target.riv_head = null;
    target.tv_name = null;

    // Each listener is removed before its field is cleared, so these views no longer call into the
    // fragment.
    view2131165509.setOnClickListener(null);
    view2131165509 = null;
    view2131165495.setOnClickListener(null);
    view2131165495 = null;
    view2131165496.setOnClickListener(null);
    view2131165496 = null;
    view2131165497.setOnClickListener(null);
    view2131165497 = null;
    view2131165494.setOnClickListener(null);
    view2131165494 = null;
    view2131165249.setOnClickListener(null);
    view2131165249 = null;
    view2131165278.setOnClickListener(null);
    view2131165278 = null;
    view2131165265.setOnClickListener(null);
    view2131165265 = null;
    view2131165287.setOnClickListener(null);
    view2131165287 = null;
    view2131165270.setOnClickListener(null);
    view2131165270 = null;
    view2131165267.setOnClickListener(null);
    view2131165267 = null;
    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165243.setOnClickListener(null);
    view2131165243 = null;

    // Clearing target last makes any further unbind hit the check above.
    this.target = null;
  }
}
