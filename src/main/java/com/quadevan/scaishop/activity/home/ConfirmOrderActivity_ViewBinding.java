/*
 * Connects a ConfirmOrderActivity to its inflated layout with ButterKnife. The constructor looks
 * up each required view under source, casts it, and stores it in the matching field of the target.
 * For the two address rows, the four pay options, the commit button and the title back button, it
 * also attaches a DebouncingOnClickListener that forwards the tap to target.myClick. Each of those
 * eight views is kept in a private field so that unbind can remove its listener. unbind may run
 * only once, after the constructor: it nulls the target's view fields, detaches the listeners and
 * drops the target.
 */
package com.quadevan.scaishop.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.myapplibrary.BaseTitleBar;
import com.quadevan.scaishop.R;

public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Holds the layout_yesaddr row. This field and the seven view fields below keep every view that
   * got a click listener, so that unbind can clear them.
   */
  private View view2131165425;

  private View view2131165416;

  private View view2131165318;

  private View view2131165315;

  private View view2131165317;

  private View view2131165600;

  private View view2131165316;

  private View view2131165288;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted description, when the id is not found or the
    // view has the wrong type. If a layout change removes one of these views, binding fails at
    // once instead of leaving a null field.
    target.baseTitle = Utils.findRequiredViewAsType(source, R.id.baseTitle, "field 'baseTitle'", BaseTitleBar.class);
    target.iconAddress = Utils.findRequiredViewAsType(source, R.id.icon_address, "field 'iconAddress'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // A view that is both a field and a click target is fetched once as a plain View. It is then
    // cast for the field and kept in its view field for unbind.
    view = Utils.findRequiredView(source, R.id.layout_yesaddr, "field 'layoutYesaddr' and method 'myClick'");
    target.layoutYesaddr = Utils.castView(view, R.id.layout_yesaddr, "field 'layoutYesaddr'", RelativeLayout.class);
    view2131165425 = view;
    // All eight listeners call the same myClick with the tapped view, so the activity has to tell
    // the sources apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_noaddr, "field 'layoutNoaddr' and method 'myClick'");
    target.layoutNoaddr = Utils.castView(view, R.id.layout_noaddr, "field 'layoutNoaddr'", LinearLayout.class);
    view2131165416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.lvOrdList = Utils.findRequiredViewAsType(source, R.id.lv_ord_list, "field 'lvOrdList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.ctv_pay_wx, "field 'ctvPayWx' and method 'myClick'");
    target.ctvPayWx = Utils.castView(view, R.id.ctv_pay_wx, "field 'ctvPayWx'", CheckedTextView.class);
    view2131165318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_pay_ailpay, "field 'ctvPayAilpay' and method 'myClick'");
    target.ctvPayAilpay = Utils.castView(view, R.id.ctv_pay_ailpay, "field 'ctvPayAilpay'", CheckedTextView.class);
    view2131165315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_pay_topay, "field 'ctvPayTopay' and method 'myClick'");
    target.ctvPayTopay = Utils.castView(view, R.id.ctv_pay_topay, "field 'ctvPayTopay'", CheckedTextView.class);
    view2131165317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'myClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131165600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_Remarks, "field 'etRemarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ctv_pay_coupon, "field 'ctvPayCoupon' and method 'myClick'");
    target.ctvPayCoupon = Utils.castView(view, R.id.ctv_pay_coupon, "field 'ctvPayCoupon'", CheckedTextView.class);
    view2131165316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // The title back button has no field in the activity. It is looked up only to attach a
    // listener, so it appears in unbind only among the view fields.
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
    // Copying to a local lets the null check and all the writes below use one reference.
    T target = this.target;
    // After the first unbind sets this.target to null, any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseTitle = null;
    target.iconAddress = null;
    target.tvName = null;
    target.tvTel = null;
    target.tvAddress = null;
    target.layoutYesaddr = null;
    target.layoutNoaddr = null;
    target.lvOrdList = null;
    target.ctvPayWx = null;
    target.ctvPayAilpay = null;
    target.ctvPayTopay = null;
    target.tvPrice = null;
    target.tvCommit = null;
    target.etRemarks = null;
    target.ctvPayCoupon = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable after unbind.
    view2131165425.setOnClickListener(null);
    view2131165425 = null;
    view2131165416.setOnClickListener(null);
    view2131165416 = null;
    view2131165318.setOnClickListener(null);
    view2131165318 = null;
    view2131165315.setOnClickListener(null);
    view2131165315 = null;
    view2131165317.setOnClickListener(null);
    view2131165317 = null;
    view2131165600.setOnClickListener(null);
    view2131165600 = null;
    view2131165316.setOnClickListener(null);
    view2131165316 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;

    // Cleared last, so a repeated unbind hits the null check above.
    this.target = null;
  }
}
