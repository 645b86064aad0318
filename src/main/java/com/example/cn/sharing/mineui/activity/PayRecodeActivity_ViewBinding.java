/*
 * Connects PayRecodeActivity's annotated fields to views found in its layout and wires the back
 * row's click to onViewClicked; unbind reverses all of it. The one-argument constructor searches
 * the activity's decor view. Each lookup throws if the layout lacks a view with the required id or
 * it has the wrong type.
 */
package com.example.cn.sharing.mineui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.EmptyLayout;

public class PayRecodeActivity_ViewBinding implements Unbinder {
  private PayRecodeActivity target;

  /**
   * Kept so that unbind can detach the click listener it installs.
   */
  private View llBaseBackView;

  @UiThread
  public PayRecodeActivity_ViewBinding(PayRecodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayRecodeActivity_ViewBinding(final PayRecodeActivity target, View source) {
    this.target = target;

    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewDividding = Utils.findRequiredView(source, R.id.view_dividding, "field 'viewDividding'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecodeActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.llBaseBack = null;
    target.rlTitle = null;
    target.viewDividding = null;
    target.rvList = null;
    target.empty_layout = null;

    // Removing the listener drops the view's reference to the activity.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
  }
}
