/*
 * Connects a CommentCarFragment to the widgets of its inflated layout. The constructor finds each
 * widget by resource id under source, stores it in a field of the fragment, and sets click
 * listeners on eight of them that all forward to the fragment's single onClick method. Those eight
 * views are also held in this object's own fields, so unbind can detach their listeners after it
 * has cleared the fragment's fields. Binding must happen on the main thread once the layout
 * exists, and unbind may run only once because a second call throws.
 */
package com.example.cn.sharing.zzc.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.cn.sharing.R;

/**
 * One instance serves one fragment and its view tree, and it holds the fragment until unbind
 * releases it.
 */
public class CommentCarFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to spot a repeated call.
   */
  private CommentCarFragment target;

  /**
   * Separate copies of the clickable views, needed because unbind nulls the fragment's fields
   * first and still needs these references to remove the listeners.
   */
  private View llSearchView;
  private View llDaohangView;
  private View llYuyueView;
  private View llGuanzhuView;
  private View llFenxiangView;
  private View llSelectTimeView;
  private View tvConfirmView;
  private View llSuccessDaohangView;

  /**
   * Runs on the main thread because it reads and changes views. Every id below must exist under
   * source with a compatible class, otherwise ButterKnife's lookup throws an IllegalStateException
   * whose message includes the quoted field description.
   */
  @UiThread
  public CommentCarFragment_ViewBinding(final CommentCarFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view across its lookup, its cast and its listener setup.
    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Found untyped first so that one reference can both be cast into llSearch and receive a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // ButterKnife's debouncing listener drops further clicks on any view that uses it until a
    // re-enable step it posts to the main thread has run, then passes the clicked view to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eight listeners call the same onClick, so that method must tell the views apart by
        // the clicked view's id; the captured target keeps the fragment reachable from the view
        // until unbind.
        target.onClick(clicked);
      }
    });
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodAddress = Utils.findRequiredViewAsType(source, R.id.tv_good_address, "field 'tvGoodAddress'", TextView.class);
    target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_daohang, "field 'llDaohang' and method 'onClick'");
    target.llDaohang = Utils.castView(view, R.id.ll_daohang, "field 'llDaohang'", LinearLayout.class);
    llDaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yuyue, "field 'llYuyue' and method 'onClick'");
    target.llYuyue = Utils.castView(view, R.id.ll_yuyue, "field 'llYuyue'", LinearLayout.class);
    llYuyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "field 'llGuanzhu' and method 'onClick'");
    target.llGuanzhu = Utils.castView(view, R.id.ll_guanzhu, "field 'llGuanzhu'", LinearLayout.class);
    llGuanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenxiang, "field 'llFenxiang' and method 'onClick'");
    target.llFenxiang = Utils.castView(view, R.id.ll_fenxiang, "field 'llFenxiang'", LinearLayout.class);
    llFenxiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Stored only, with no listener, like every field bound through findRequiredViewAsType.
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.imgLeftTop = Utils.findRequiredViewAsType(source, R.id.img_left_top, "field 'imgLeftTop'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.imgRightTop = Utils.findRequiredViewAsType(source, R.id.img_right_top, "field 'imgRightTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onClick'");
    target.llSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    llSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvYuyueGoodName = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_good_name, "field 'tvYuyueGoodName'", TextView.class);
    target.tvYuyueDistance = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_distance, "field 'tvYuyueDistance'", TextView.class);
    target.tvYuyueAddress = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_address, "field 'tvYuyueAddress'", TextView.class);
    target.tvYuyueNumber = Utils.findRequiredViewAsType(source, R.id.tv_yuyue_number, "field 'tvYuyueNumber'", TextView.class);
    // Though a TextView rather than a layout, tvConfirm is wired the same way as the clickable
    // layouts.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llCommomYuyue = Utils.findRequiredViewAsType(source, R.id.ll_commom_yuyue, "field 'llCommomYuyue'", LinearLayout.class);
    target.tvSuccessGoodName = Utils.findRequiredViewAsType(source, R.id.tv_success_good_name, "field 'tvSuccessGoodName'", TextView.class);
    target.tvSuccessAddress = Utils.findRequiredViewAsType(source, R.id.tv_success_address, "field 'tvSuccessAddress'", TextView.class);
    target.tvSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_success_daohang, "field 'llSuccessDaohang' and method 'onClick'");
    target.llSuccessDaohang = Utils.castView(view, R.id.ll_success_daohang, "field 'llSuccessDaohang'", LinearLayout.class);
    llSuccessDaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSuccessDistance = Utils.findRequiredViewAsType(source, R.id.tv_success_distance, "field 'tvSuccessDistance'", TextView.class);
    // Last binding; when the constructor returns, all 29 fragment fields are set.
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
  }

  /**
   * CallSuper obliges any override to call this version, so the fragment's fields and the
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before this.target is cleared, so the rest of the method still reaches the
    // fragment while a second call finds null and throws.
    CommentCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old views so the fragment does not keep that view
    // tree alive; any later use of these fields in the fragment sees null.
    target.mapView = null;
    target.tvSearch = null;
    target.llSearch = null;
    target.tvGoodName = null;
    target.tvGoodAddress = null;
    target.tvGoodNumber = null;
    target.llDaohang = null;
    target.tvDistance = null;
    target.llYuyue = null;
    target.tvGuanzhu = null;
    target.llGuanzhu = null;
    target.llFenxiang = null;
    target.llMain = null;
    target.imgLeftTop = null;
    target.tvTop = null;
    target.imgRightTop = null;
    target.llSelectTime = null;
    target.tvYuyueGoodName = null;
    target.tvYuyueDistance = null;
    target.tvYuyueAddress = null;
    target.tvYuyueNumber = null;
    target.tvConfirm = null;
    target.llCommomYuyue = null;
    target.tvSuccessGoodName = null;
    target.tvSuccessAddress = null;
    target.tvSuccessNumber = null;
    target.llSuccessDaohang = null;
    target.tvSuccessDistance = null;
    target.llSuccess = null;

    // Each listener holds the fragment through the captured target, so removing it breaks the link
    // from the view back to the fragment; the eight pairs match the eight listeners set in the
    // constructor.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llDaohangView.setOnClickListener(null);
    llDaohangView = null;
    llYuyueView.setOnClickListener(null);
    llYuyueView = null;
    llGuanzhuView.setOnClickListener(null);
    llGuanzhuView = null;
    llFenxiangView.setOnClickListener(null);
    llFenxiangView = null;
    llSelectTimeView.setOnClickListener(null);
    llSelectTimeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    llSuccessDaohangView.setOnClickListener(null);
    llSuccessDaohangView = null;
  }
}
