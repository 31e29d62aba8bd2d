/*
 * Binds ShoppingDetailsActivity's view fields from a source view hierarchy and sends clicks on
 * four views to the target's myClick, then undoes all of it in unbind. The constructor looks up
 * each view by resource id, and Butter Knife's Utils throws if a required view is missing or has
 * the wrong type. For each clickable view it also keeps the raw View in a private field, so unbind
 * can detach that view's listener later. unbind nulls the target's view fields, removes the
 * listeners and drops the target. Only the first call succeeds; a second call throws.
 */
package com.quadevan.scaishop.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.view.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;

//商品详情
public class ShoppingDetailsActivity_ViewBinding<T extends ShoppingDetailsActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the bindings as cleared, which is what
   * unbind checks first.
   */
  protected T target;

  /**
   * The raw clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewBtnCollection;

  private View viewBtnAddCar;

  private View viewBtnBuy;

  /**
   * The title-left button has no field on the target, so this is the only reference kept to it.
   */
  private View viewBtnTitleLeft;

  @UiThread
  public ShoppingDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvShoppingName = Utils.findRequiredViewAsType(source, R.id.tv_shopping_name, "field 'tvShoppingName'", TextView.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", MyGridView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    // The view is looked up once, cast into the typed target field and stored here, so the field
    // and the click listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.btn_Collection, "field 'btnCollection' and method 'myClick'");
    target.btnCollection = Utils.castView(view, R.id.btn_Collection, "field 'btnCollection'", CheckedTextView.class);
    viewBtnCollection = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeated clicks before calling
    // doClick, so myClick is not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.loop_viewpager, "field 'viewpager'", MZBannerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvTuijian'", TextView.class);
    target.layoutCountdown = Utils.findRequiredViewAsType(source, R.id.layout_Countdown, "field 'layoutCountdown'", LinearLayout.class);
    target.counttime = Utils.findRequiredViewAsType(source, R.id.counttime, "field 'counttime'", CountdownView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_addCar, "field 'btnAddCar' and method 'myClick'");
    target.btnAddCar = Utils.castView(view, R.id.btn_addCar, "field 'btnAddCar'", Button.class);
    viewBtnAddCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'myClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    // Bound only for its click, so the view is looked up without a cast and without assigning a
    // target field.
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
    // Guards against a second unbind, which would otherwise fail on the already-null click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.tvPrice = null;
    target.tvSaleNum = null;
    target.tvShoppingName = null;
    target.gvList = null;
    target.webView = null;
    target.btnCollection = null;
    target.viewpager = null;
    target.refreshLayout = null;
    target.tvTuijian = null;
    target.layoutCountdown = null;
    target.counttime = null;
    target.tvTips = null;
    target.btnAddCar = null;
    target.btnBuy = null;
    target.layout_bottom = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referring to the activity.
    viewBtnCollection.setOnClickListener(null);
    viewBtnCollection = null;
    viewBtnAddCar.setOnClickListener(null);
    viewBtnAddCar = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;

    // Cleared last so that a repeated call hits the guard above.
    this.target = null;
  }
}
