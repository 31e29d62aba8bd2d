/*
 * Connects HomeFragment's view fields to its layout and routes clicks on the search, message and
 * city buttons to its myClick method. The three clickable views are also kept in private fields.
 * Unbind can then detach their listeners, clear every bound field and release the fragment. Unbind
 * works only once, and a second call throws.
 */
package com.quadevan.scaishop.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.common.myapplibrary.mzbanner.MZBannerView;
import com.common.myapplibrary.view.MyGridView;
import com.common.myapplibrary.view.ObservableScrollView;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.view.VerticalTextview;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the search button so its listener can be removed in unbind.
   */
  private View view2131165277;

  /**
   * Keeps the message button so its listener can be removed in unbind.
   */
  private View view2131165272;

  /**
   * Keeps the city button so its listener can be removed in unbind.
   */
  private View view2131165256;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'titleBar'", FrameLayout.class);
    // The view is fetched untyped first and then cast, because the same view object also gets the
    // click listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'myClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    view2131165277 = view;
    // The debouncing listener ignores rapid repeat clicks before calling myClick. All three
    // buttons share that one handler, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.loop_viewpager, "field 'viewpager'", MZBannerView.class);
    target.scTextview = Utils.findRequiredViewAsType(source, R.id.sc_textview, "field 'scTextview'", VerticalTextview.class);
    target.vp_mude = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp_mude'", ViewPagerCompat.class);
    target.layout_point = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'layout_point'", LinearLayout.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", MyGridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // viewPoint is bound as a plain View, so no cast is needed.
    target.viewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewPoint'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'myClick'");
    target.btnMessage = Utils.castView(view, R.id.btn_message, "field 'btnMessage'", ImageButton.class);
    view2131165272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_city, "field 'btnCity' and method 'myClick'");
    target.btnCity = Utils.castView(view, R.id.btn_city, "field 'btnCity'", TextView.class);
    view2131165256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    target.bannerViewpage = Utils.findRequiredViewAsType(source, R.id.banner_viewpage, "field 'bannerViewpage'", MZBannerView.class);
    target.counttime = Utils.findRequiredViewAsType(source, R.id.counttime, "field 'counttime'", CountdownView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.btnSearch = null;
    target.viewpager = null;
    target.scTextview = null;
    target.vp_mude = null;
    target.layout_point = null;
    target.gvList = null;
    target.refreshLayout = null;
    target.viewPoint = null;
    target.scrollView = null;
    target.btnMessage = null;
    target.btnCity = null;
    target.bannerViewpage = null;
    target.counttime = null;
    target.tvTips = null;
    target.layout_time = null;

    // Removing the listeners stops the buttons from holding references back to the fragment after
    // unbind.
    view2131165277.setOnClickListener(null);
    view2131165277 = null;
    view2131165272.setOnClickListener(null);
    view2131165272 = null;
    view2131165256.setOnClickListener(null);
    view2131165256 = null;

    // Clearing target last keeps it usable above and arms the guard for any later call.
    this.target = null;
  }
}
