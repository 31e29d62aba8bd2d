/*
 * Binds four views of CityActivity to its fields and routes clicks on the title's left button to
 * target.myClick through a listener that filters rapid repeat clicks. unbind nulls the fields,
 * detaches that click listener and clears target, so calling it a second time throws.
 */
package com.quadevan.scaishop.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.sortlist.SideBar;
import com.quadevan.scaishop.R;

public class CityActivity_ViewBinding<T extends CityActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the button.
   */
  private View viewBtnTitleLeft;

  @UiThread
  public CityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidrbar'", SideBar.class);
    target.lvCitylist = Utils.findRequiredViewAsType(source, R.id.lv_citylist, "field 'lvCitylist'", ListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    // Looked up as a plain View because only its click is needed; the message names the method
    // bound to it.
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

    target.dialog = null;
    target.sidrbar = null;
    target.lvCitylist = null;
    target.titleBar = null;

    // Detaching the listener stops a later click from calling into an activity whose views were
    // released.
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;

    this.target = null;
  }
}
