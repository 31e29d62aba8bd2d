/*
 * Binds SettingActivity's annotated views from a root view and sends clicks on six views to the
 * activity's myClick through debouncing listeners. Three of the clickable views (feedback, version
 * and exit) are also stored in activity fields. The title-back, software-intro and support views
 * get listeners only. Two more fields, baseTitle and tvVersion, are bound without listeners. Every
 * clickable view is kept here so that unbind can remove its listener. unbind then nulls the five
 * activity fields and the target, and a second call throws.
 */
package com.quadevan.scaishop.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.scaishop.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Acts as the bound or unbound flag: unbind sets it to null and checks it first.
   */
  protected T target;

  private View view2131165268;

  private View view2131165285;

  private View view2131165291;

  private View view2131165288;

  private View view2131165283;

  private View view2131165267;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title bar is bound as a field only; its back button is wired separately below.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback' and method 'myClick'");
    target.btnFeedback = Utils.castView(view, R.id.btn_feedback, "field 'btnFeedback'", TextView.class);
    view2131165268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The version text is filled in by the activity in initData and takes no clicks.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // findRequiredView throws if btn_version is missing from the layout. castView then checks that
    // it is a RelativeLayout, matching the field's type.
    view = Utils.findRequiredView(source, R.id.btn_version, "field 'btnVersion' and method 'myClick'");
    target.btnVersion = Utils.castView(view, R.id.btn_version, "field 'btnVersion'", RelativeLayout.class);
    view2131165291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'myClick'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", TextView.class);
    view2131165267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // These last three views have listeners but no activity fields. They are still stored here, so
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "method 'myClick'");
    view2131165288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_softintor, "method 'myClick'");
    view2131165283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_support, "method 'myClick'");
    view2131165285 = view;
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
    // Guards against a second unbind, which would otherwise reach listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all five activity fields that the constructor assigned, so the activity no longer
    // holds the views.
    target.baseTitle = null;
    target.btnFeedback = null;
    target.tvVersion = null;
    target.btnVersion = null;
    target.btnExit = null;

    // Every one of the six stored views has its listener removed before its reference is dropped,
    // so no view keeps a route back to the activity.
    view2131165268.setOnClickListener(null);
    view2131165268 = null;
    view2131165285.setOnClickListener(null);
    view2131165285 = null;
    view2131165291.setOnClickListener(null);
    view2131165291 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;
    view2131165283.setOnClickListener(null);
    view2131165283 = null;
    view2131165267.setOnClickListener(null);
    view2131165267 = null;

    this.target = null;
  }
}
