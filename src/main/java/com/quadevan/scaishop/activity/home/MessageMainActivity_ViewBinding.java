/*
 * Binds MessageMainActivity's fields to the views found under source. Taps on the system-message
 * button, the platform-notice button and the title back button go to target.myClick through
 * debouncing listeners. Those three clickable views are kept so that unbind can detach their
 * listeners. unbind also nulls the five view fields of the target and the target itself, and it
 * throws if called a second time.
 */
package com.quadevan.scaishop.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.scaishop.R;

public class MessageMainActivity_ViewBinding<T extends MessageMainActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Holds btn_sys_msg. Together with the two fields below, these are the only views given
   * listeners in this binding.
   */
  private View view2131165286;

  private View view2131165275;

  private View view2131165288;

  @UiThread
  public MessageMainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_sys_msg, "field 'btnSysMsg' and method 'myClick'");
    target.btnSysMsg = Utils.castView(view, R.id.btn_sys_msg, "field 'btnSysMsg'", TextView.class);
    view2131165286 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_platform_notice, "field 'btnPlatformNotice' and method 'myClick'");
    target.btnPlatformNotice = Utils.castView(view, R.id.btn_platform_notice, "field 'btnPlatformNotice'", TextView.class);
    view2131165275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The two unread markers are bound as plain View with no cast, which matches the activity's
    // View fields.
    target.xitong_read = Utils.findRequiredView(source, R.id.xitong_read, "field 'xitong_read'");
    target.gonggao_read = Utils.findRequiredView(source, R.id.gonggao_read, "field 'gonggao_read'");
    // btn_title_left has no field in the activity, so it is looked up only to attach the listener.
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
    // Once this.target has been cleared at the end of a first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.btnSysMsg = null;
    target.btnPlatformNotice = null;
    target.xitong_read = null;
    target.gonggao_read = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    view2131165286.setOnClickListener(null);
    view2131165286 = null;
    view2131165275.setOnClickListener(null);
    view2131165275 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;

    this.target = null;
  }
}
