/*
 * Binds MainActivity's annotated view fields to views found in a source view, and routes clicks on
 * the five menu views to myClick. Each lookup is required: a missing id or a view of the wrong
 * type fails binding, and the description string names the field in that error. The five clicked
 * views are kept in this object, so unbind can remove their listeners after the activity's fields
 * are cleared. unbind may run only once, because it uses a null target as its "already cleared"
 * mark.
 */
package com.quadevan.scaishop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.scaishop.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * These kept views let unbind reach the listeners even after the target's matching fields are
   * nulled.
   */
  private View menuHomeView;

  private View menuClassifView;

  private View btnCallView;

  private View menuBuycarView;

  private View menuMyView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", BaseTitleBar.class);
    target.main_bottom_menu = Utils.findRequiredViewAsType(source, R.id.main_bottom_menu, "field 'main_bottom_menu'", LinearLayout.class);
    // The view is found once, then both cast into the field and given the click listener, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.menu_home, "field 'menuHome' and method 'myClick'");
    target.menuHome = Utils.castView(view, R.id.menu_home, "field 'menuHome'", CheckedTextView.class);
    menuHomeView = view;
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a quick double tap calls myClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_classif, "field 'menuClassif' and method 'myClick'");
    target.menuClassif = Utils.castView(view, R.id.menu_classif, "field 'menuClassif'", CheckedTextView.class);
    menuClassifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'myClick'");
    target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", CheckedTextView.class);
    btnCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_buycar, "field 'menuBuycar' and method 'myClick'");
    target.menuBuycar = Utils.castView(view, R.id.menu_buycar, "field 'menuBuycar'", CheckedTextView.class);
    menuBuycarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_my, "field 'menuMy' and method 'myClick'");
    target.menuMy = Utils.castView(view, R.id.menu_my, "field 'menuMy'", CheckedTextView.class);
    menuMyView = view;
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
    // A second call to unbind throws here instead of touching the already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.main_bottom_menu = null;
    target.menuHome = null;
    target.menuClassif = null;
    target.btnCall = null;
    target.menuBuycar = null;
    target.menuMy = null;

    // Removing each listener drops its reference to the target, since each anonymous listener
    // holds it.
    menuHomeView.setOnClickListener(null);
    menuHomeView = null;
    menuClassifView.setOnClickListener(null);
    menuClassifView = null;
    btnCallView.setOnClickListener(null);
    btnCallView = null;
    menuBuycarView.setOnClickListener(null);
    menuBuycarView = null;
    menuMyView.setOnClickListener(null);
    menuMyView = null;

    // Cleared last, so the check at the top of unbind rejects any later call.
    this.target = null;
  }
}
