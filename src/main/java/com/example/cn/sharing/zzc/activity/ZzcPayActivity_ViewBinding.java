/*
 * Binds ZzcPayActivity's view fields to the views found by id in its layout, and sends clicks on
 * the back area and the done button to the activity's onClick. unbind undoes all of this. Every
 * lookup is required, so Utils throws if an id is missing from the layout. The two clickable views
 * are also kept in this class's own fields so that unbind can detach their listeners.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;

public class ZzcPayActivity_ViewBinding implements Unbinder {
  private ZzcPayActivity target;

  private View llBaseBackView;

  private View zzcBtnDoneView;

  @UiThread
  public ZzcPayActivity_ViewBinding(ZzcPayActivity target) {
    // Uses the window's decor view as the root for the lookups, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZzcPayActivity_ViewBinding(final ZzcPayActivity target, View source) {
    this.target = target;

    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onClick'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.zzcPayMoney = Utils.findRequiredViewAsType(source, R.id.zzc_pay_money, "field 'zzcPayMoney'", TextView.class);
    target.zzcByStopcar = Utils.findRequiredViewAsType(source, R.id.zzc_by_stopcar, "field 'zzcByStopcar'", TextView.class);
    target.payList = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'payList'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.zzc_btn_done, "field 'zzcBtnDone' and method 'onClick'");
    target.zzcBtnDone = Utils.castView(view, R.id.zzc_btn_done, "field 'zzcBtnDone'", Button.class);
    zzcBtnDoneView = view;
    // Both clickable views share target.onClick, so that method must tell them apart by the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.zzc_by_stopcar_info = Utils.findRequiredViewAsType(source, R.id.zzc_by_stopcar_info, "field 'zzc_by_stopcar_info'", TextView.class);
    target.tv_pay_tip = Utils.findRequiredViewAsType(source, R.id.tv_pay_tip, "field 'tv_pay_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZzcPayActivity target = this.target;
    // A second unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.leftImage = null;
    target.llBaseBack = null;
    target.zzcPayMoney = null;
    target.zzcByStopcar = null;
    target.payList = null;
    target.zzcBtnDone = null;
    target.chronometer = null;
    target.zzc_by_stopcar_info = null;
    target.tv_pay_tip = null;

    // Detaching the listeners drops the anonymous listeners, which hold a reference to the
    // activity.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
    zzcBtnDoneView.setOnClickListener(null);
    zzcBtnDoneView = null;
  }
}
