/*
 * Connects OrderDetailsActivity's view fields and click handler to the views under source, and
 * later disconnects them. The constructor looks up each required view and assigns it to the
 * matching field on target. It also gives the cancel, confirm and title-back views a debouncing
 * listener that forwards every click to target.myClick. unbind undoes this: it nulls the same
 * fields, removes the three listeners and drops target, so it can succeed only once after
 * construction.
 */
package com.quadevan.scaishop.activity.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.view.MyListView;
import com.quadevan.scaishop.R;

/**
 * T lets a subclass of OrderDetailsActivity reuse this binding; target stays set until unbind and
 * doubles as the still-bound flag.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the three view fields holds a view that received a click listener, kept only so unbind
   * can remove it; view2131165288 is the title-back view, which has no field on the target.
   */
  private View view2131165288;

  private View view2131165255;

  private View view2131165264;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException quoting the description
    // string if the id is absent under source or the view is not of the given class, so the layout
    // must contain every one of these views.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.tvOrdState = Utils.findRequiredViewAsType(source, R.id.tv_ord_state, "field 'tvOrdState'", TextView.class);
    target.iconAddress = Utils.findRequiredViewAsType(source, R.id.icon_address, "field 'iconAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_link_phone = Utils.findRequiredViewAsType(source, R.id.tv_link_phone, "field 'tv_link_phone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.lvShopList = Utils.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'lvShopList'", MyListView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.tvOrdNo = Utils.findRequiredViewAsType(source, R.id.tv_ord_no, "field 'tvOrdNo'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvOrdTime = Utils.findRequiredViewAsType(source, R.id.tv_ord_time, "field 'tvOrdTime'", TextView.class);
    // The cancel button is both a field and a click source, so the view is looked up once untyped,
    // cast for the field, remembered for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_ord, "field 'btn_cancel_ord' and method 'myClick'");
    target.btn_cancel_ord = Utils.castView(view, R.id.btn_cancel_ord, "field 'btn_cancel_ord'", TextView.class);
    view2131165255 = view;
    // The anonymous listener captures target; DebouncingOnClickListener ignores further clicks on
    // any debounced view until a re-enable, posted after the first click, has run, so a quick
    // double tap calls myClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_ord, "field 'btn_confirm_ord' and method 'myClick'");
    target.btn_confirm_ord = Utils.castView(view, R.id.btn_confirm_ord, "field 'btn_confirm_ord'", TextView.class);
    view2131165264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tv_ord_issuetime = Utils.findRequiredViewAsType(source, R.id.tv_ord_issuetime, "field 'tv_ord_issuetime'", TextView.class);
    target.tv_ord_takeovertime = Utils.findRequiredViewAsType(source, R.id.tv_ord_takeovertime, "field 'tv_ord_takeovertime'", TextView.class);
    target.ll_bottom_parent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_parent, "field 'll_bottom_parent'", LinearLayout.class);
    // The title-back button is bound for its click only, with no target field, so only its
    // listener needs undoing later.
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
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields means code running after unbind sees null instead of views from a
    // discarded layout.
    target.baseTitle = null;
    target.tvOrdState = null;
    target.iconAddress = null;
    target.tvName = null;
    target.tv_link_phone = null;
    target.tvAddress = null;
    target.tvStoreName = null;
    target.tvState = null;
    target.lvShopList = null;
    target.tvPrice = null;
    target.tvDiscount = null;
    target.tvFinalPrice = null;
    target.tvOrdNo = null;
    target.tvPayWay = null;
    target.tvOrdTime = null;
    target.btn_cancel_ord = null;
    target.btn_confirm_ord = null;
    target.tv_ord_issuetime = null;
    target.tv_ord_takeovertime = null;
    target.ll_bottom_parent = null;

    // Removing each listener cuts the link from the view back to target held by the anonymous
    // listener, so a later click no longer reaches myClick.
    view2131165255.setOnClickListener(null);
    view2131165255 = null;
    view2131165264.setOnClickListener(null);
    view2131165264 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;

    // Cleared last; this is the value the null check at the top tests on any later call.
    this.target = null;
  }
}
