/*
 * Connects a ZzcStopCarActivity to its layout: the constructor looks up each required view by id,
 * stores it in the activity's fields and, for eight clickable views, attaches a debounced listener
 * that forwards the click to the activity's onClick(View). The binding keeps the activity and
 * those eight clickable views so that unbind() can null the activity's view fields and detach the
 * listeners. Construction must run on the UI thread after the layout exists, and unbind() may be
 * called only once per binding.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.cn.sharing.R;

public class ZzcStopCarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null here means the binding has already been
   * released.
   */
  private ZzcStopCarActivity target;

  /**
   * Each of these holds a view that got a click listener, kept only so unbind() can remove that
   * listener; user_info_back is held only here, as no activity field is set for it.
   */
  private View searchClickView;
  private View timeTopClickView;
  private View addOrderClickView;
  private View cancelOrderClickView;
  private View daohangClickView;
  private View goOutClickView;
  private View stopYuezClickView;
  private View userInfoBackClickView;

  @UiThread
  public ZzcStopCarActivity_ViewBinding(ZzcStopCarActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZzcStopCarActivity_ViewBinding(final ZzcStopCarActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result before the cast into the
    // typed field, and the same View is then stored for unbind().
    View view;
    // Each findRequired call throws IllegalStateException naming the quoted field or method if the
    // id is missing from the layout; the typed variants also fail if the view is not of the given
    // class.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchClickView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click's handling is
    // still pending on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick, which must tell the source apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    target.imgLeftTop = Utils.findRequiredViewAsType(source, R.id.img_left_top, "field 'imgLeftTop'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.imgRightTop = Utils.findRequiredViewAsType(source, R.id.img_right_top, "field 'imgRightTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_top, "field 'llTimeTop' and method 'onClick'");
    target.llTimeTop = Utils.castView(view, R.id.ll_time_top, "field 'llTimeTop'", LinearLayout.class);
    timeTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStopName = Utils.findRequiredViewAsType(source, R.id.tv_stop_name, "field 'tvStopName'", TextView.class);
    target.tvStopDistance = Utils.findRequiredViewAsType(source, R.id.tv_stop_distance, "field 'tvStopDistance'", TextView.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
    target.tvFreePark = Utils.findRequiredViewAsType(source, R.id.tv_free_park, "field 'tvFreePark'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_order, "field 'tvAddOrder' and method 'onClick'");
    target.tvAddOrder = Utils.castView(view, R.id.tv_add_order, "field 'tvAddOrder'", TextView.class);
    addOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id ll_stop_car_map fills the field llCarNoOrder; the two names differ, so search by id
    // when tracing this view.
    target.llCarNoOrder = Utils.findRequiredViewAsType(source, R.id.ll_stop_car_map, "field 'llCarNoOrder'", LinearLayout.class);
    target.tvOrderGoodName = Utils.findRequiredViewAsType(source, R.id.tv_order_good_name, "field 'tvOrderGoodName'", TextView.class);
    target.tvOrderCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_car_number, "field 'tvOrderCarNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel_order, "field 'llCancelOrder' and method 'onClick'");
    target.llCancelOrder = Utils.castView(view, R.id.ll_cancel_order, "field 'llCancelOrder'", LinearLayout.class);
    cancelOrderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daohang, "field 'llDaohang' and method 'onClick'");
    target.llDaohang = Utils.castView(view, R.id.ll_daohang, "field 'llDaohang'", LinearLayout.class);
    daohangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCarHavaOrder = Utils.findRequiredViewAsType(source, R.id.ll_car_hava_order, "field 'llCarHavaOrder'", LinearLayout.class);
    target.tvOrderStartGoodName = Utils.findRequiredViewAsType(source, R.id.tv_order_start_good_name, "field 'tvOrderStartGoodName'", TextView.class);
    // Cast as Chronometer, so the layout must declare that widget at this id or binding fails.
    target.tvOrderStartTimes = Utils.findRequiredViewAsType(source, R.id.tv_order_start_times, "field 'tvOrderStartTimes'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.btn_go_out, "field 'btnGoOut' and method 'onClick'");
    target.btnGoOut = Utils.castView(view, R.id.btn_go_out, "field 'btnGoOut'", Button.class);
    goOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOrderStart = Utils.findRequiredViewAsType(source, R.id.ll_order_start, "field 'llOrderStart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_stop_yuez, "field 'll_stop_yuez' and method 'onClick'");
    target.ll_stop_yuez = Utils.castView(view, R.id.ll_stop_yuez, "field 'll_stop_yuez'", RelativeLayout.class);
    stopYuezClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stop_car_title = Utils.findRequiredViewAsType(source, R.id.stop_car_title, "field 'stop_car_title'", LinearLayout.class);
    target.comm_title = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'comm_title'", TextView.class);
    // Bound for its click only: the description names just the method, and no activity field is
    // set.
    view = Utils.findRequiredView(source, R.id.user_info_back, "method 'onClick'");
    userInfoBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local, checks it, then clears the field first, so a second call fails
    // at once with IllegalStateException instead of releasing again.
    ZzcStopCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field on the activity so it no longer holds views from the released layout.
    target.mapView = null;
    target.llSearch = null;
    target.imgLeftTop = null;
    target.tvTop = null;
    target.imgRightTop = null;
    target.llTimeTop = null;
    target.tvStopName = null;
    target.tvStopDistance = null;
    target.tvTopPrice = null;
    target.tvFreePark = null;
    target.tvPrice = null;
    target.tvAddOrder = null;
    target.llCarNoOrder = null;
    target.tvOrderGoodName = null;
    target.tvOrderCarNumber = null;
    target.tvOrderTime = null;
    target.tvOrderPrice = null;
    target.llCancelOrder = null;
    target.llDaohang = null;
    target.llCarHavaOrder = null;
    target.tvOrderStartGoodName = null;
    target.tvOrderStartTimes = null;
    target.btnGoOut = null;
    target.llOrderStart = null;
    target.ll_stop_yuez = null;
    target.stop_car_title = null;
    target.comm_title = null;

    // Removes each listener before dropping the stored view, since the listeners capture the
    // activity and would otherwise keep it reachable from the views.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    timeTopClickView.setOnClickListener(null);
    timeTopClickView = null;
    addOrderClickView.setOnClickListener(null);
    addOrderClickView = null;
    cancelOrderClickView.setOnClickListener(null);
    cancelOrderClickView = null;
    daohangClickView.setOnClickListener(null);
    daohangClickView = null;
    goOutClickView.setOnClickListener(null);
    goOutClickView = null;
    stopYuezClickView.setOnClickListener(null);
    stopYuezClickView = null;
    userInfoBackClickView.setOnClickListener(null);
    userInfoBackClickView = null;
  }
}
