/*
 * Connects a StopCarFragment to the widgets of its inflated layout. The constructor finds each
 * widget by resource id under source, assigns 26 fragment fields, and makes eight of those views
 * send debounced clicks to the fragment's one onClick method. The clickable views are also kept
 * here in private fields, so unbind can first null the fragment's fields and then still remove
 * each listener. Unbinding is one-shot because the cleared target makes a second call throw.
 */
package com.example.cn.sharing.zzc.fragment;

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

/**
 * Lives from the fragment's view setup until unbind and holds the fragment only during that span.
 */
public class StopCarFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which throws if it is already null.
   */
  private StopCarFragment target;

  /**
   * Private copies of the clickable views, still available after unbind has nulled the matching
   * fragment fields, so the listeners can be detached.
   */
  private View llSearchView;
  private View llTimeTopView;
  private View tvAddOrderView;
  private View llCancelOrderView;
  private View llDaohangView;
  private View btnGoOutView;
  private View llStopYuezView;
  private View stopProgressLlView;

  /**
   * Must be called on the main thread. Any id that is missing from source, or that has a view of
   * an incompatible class, makes ButterKnife throw an IllegalStateException naming the quoted
   * field.
   */
  @UiThread
  public StopCarFragment_ViewBinding(final StopCarFragment target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The untyped lookup lets the same view be cast into the fragment field and also stored here
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // Forwards the clicked view, so the fragment's onClick has to branch on its id; the debouncing
    // base class discards clicks that arrive before its posted re-enable step has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgLeftTop = Utils.findRequiredViewAsType(source, R.id.img_left_top, "field 'imgLeftTop'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.imgRightTop = Utils.findRequiredViewAsType(source, R.id.img_right_top, "field 'imgRightTop'", ImageView.class);
    // The top time row is clickable, while the image and text views bound just above it are only
    // stored.
    view = Utils.findRequiredView(source, R.id.ll_time_top, "field 'llTimeTop' and method 'onClick'");
    target.llTimeTop = Utils.castView(view, R.id.ll_time_top, "field 'llTimeTop'", LinearLayout.class);
    llTimeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvStopName = Utils.findRequiredViewAsType(source, R.id.tv_stop_name, "field 'tvStopName'", TextView.class);
    target.tvStopDistance = Utils.findRequiredViewAsType(source, R.id.tv_stop_distance, "field 'tvStopDistance'", TextView.class);
    target.tvTopPrice = Utils.findRequiredViewAsType(source, R.id.tv_top_price, "field 'tvTopPrice'", TextView.class);
    target.tvFreePark = Utils.findRequiredViewAsType(source, R.id.tv_free_park, "field 'tvFreePark'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_order, "field 'tvAddOrder' and method 'onClick'");
    target.tvAddOrder = Utils.castView(view, R.id.tv_add_order, "field 'tvAddOrder'", TextView.class);
    tvAddOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The field name and the id differ: llCarNoOrder takes the view whose id is ll_stop_car_map,
    // so renaming either one means updating this line.
    target.llCarNoOrder = Utils.findRequiredViewAsType(source, R.id.ll_stop_car_map, "field 'llCarNoOrder'", LinearLayout.class);
    target.tvOrderGoodName = Utils.findRequiredViewAsType(source, R.id.tv_order_good_name, "field 'tvOrderGoodName'", TextView.class);
    target.tvOrderCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_car_number, "field 'tvOrderCarNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    // Cancel and navigation rows follow the same pattern of lookup, cast, private copy and
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_cancel_order, "field 'llCancelOrder' and method 'onClick'");
    target.llCancelOrder = Utils.castView(view, R.id.ll_cancel_order, "field 'llCancelOrder'", LinearLayout.class);
    llCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daohang, "field 'llDaohang' and method 'onClick'");
    target.llDaohang = Utils.castView(view, R.id.ll_daohang, "field 'llDaohang'", LinearLayout.class);
    llDaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llCarHavaOrder = Utils.findRequiredViewAsType(source, R.id.ll_car_hava_order, "field 'llCarHavaOrder'", LinearLayout.class);
    target.tvOrderStartGoodName = Utils.findRequiredViewAsType(source, R.id.tv_order_start_good_name, "field 'tvOrderStartGoodName'", TextView.class);
    // Despite the tv prefix, this is cast to Chronometer, so the layout element must be a
    // Chronometer or a subclass of it.
    target.tvOrderStartTimes = Utils.findRequiredViewAsType(source, R.id.tv_order_start_times, "field 'tvOrderStartTimes'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.btn_go_out, "field 'btnGoOut' and method 'onClick'");
    target.btnGoOut = Utils.castView(view, R.id.btn_go_out, "field 'btnGoOut'", Button.class);
    btnGoOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llOrderStart = Utils.findRequiredViewAsType(source, R.id.ll_order_start, "field 'llOrderStart'", LinearLayout.class);
    // Cast to RelativeLayout, unlike the other clickable rows, and the field keeps its underscore
    // name in both the code and the error description.
    view = Utils.findRequiredView(source, R.id.ll_stop_yuez, "field 'll_stop_yuez' and method 'onClick'");
    target.ll_stop_yuez = Utils.castView(view, R.id.ll_stop_yuez, "field 'll_stop_yuez'", RelativeLayout.class);
    llStopYuezView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Last clickable view; with it, eight listeners in total point at the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.stop_progress_ll, "field 'stop_progress_ll' and method 'onClick'");
    target.stop_progress_ll = Utils.castView(view, R.id.stop_progress_ll, "field 'stop_progress_ll'", LinearLayout.class);
    stopProgressLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Overrides must call this version because of CallSuper, or the fragment keeps its view
   * references.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Keeps the fragment in a local so clearing this.target first still leaves it reachable here,
    // while any repeat call fails at the null check.
    StopCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block none of the 26 fields points into the old view tree, so code in the
    // fragment must not use them until a new binding sets them.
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
    target.stop_progress_ll = null;

    // Removing each listener ends the view's reference to the fragment through the captured
    // target; the private copy is then dropped as well.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llTimeTopView.setOnClickListener(null);
    llTimeTopView = null;
    tvAddOrderView.setOnClickListener(null);
    tvAddOrderView = null;
    llCancelOrderView.setOnClickListener(null);
    llCancelOrderView = null;
    llDaohangView.setOnClickListener(null);
    llDaohangView = null;
    btnGoOutView.setOnClickListener(null);
    btnGoOutView = null;
    llStopYuezView.setOnClickListener(null);
    llStopYuezView = null;
    stopProgressLlView.setOnClickListener(null);
    stopProgressLlView = null;
  }
}
