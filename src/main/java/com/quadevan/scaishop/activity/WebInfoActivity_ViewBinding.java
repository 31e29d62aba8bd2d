/*
 * Binds three views of WebInfoActivity's layout to its fields by id and undoes that in unbind.
 * Each lookup throws with a message naming the field when the view is missing or has another type.
 * After unbind the target's fields are null, and a second call throws.
 */
package com.quadevan.scaishop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.coolindicator.sdk.CoolIndicator;
import com.quadevan.scaishop.R;

public class WebInfoActivity_ViewBinding<T extends WebInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", BaseTitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.coolIndic = Utils.findRequiredViewAsType(source, R.id.coolIndic, "field 'coolIndic'", CoolIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBar = null;
    target.webView = null;
    target.coolIndic = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
