/*
 * Connects a ServiceEvaluateActivity's fields to views found by id under a root view, and routes
 * clicks on the back row and the submit button to the activity's onViewClicked. Each lookup
 * throws, naming the field, if the id is absent or the view has the wrong type, so a layout change
 * that drops or retypes a view fails at construction rather than later. unbind reverses the work:
 * it nulls every bound field and detaches both listeners. It may run only once per binding.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.welcome.view.FlowLayout;

/**
 * Binds the views and click handlers of a ServiceEvaluateActivity. The back row and the submit
 * button send their clicks to onViewClicked.
 */
public class ServiceEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private ServiceEvaluateActivity target;

  /**
   * The raw clickable view is kept separately from the typed activity field so unbind can remove
   * its listener even after the field has been nulled.
   */
  private View llBaseBackView;

  private View btnSubmitView;

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(ServiceEvaluateActivity target) {
    // The decor view is the root of the whole window, so it contains every id from the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceEvaluateActivity_ViewBinding(final ServiceEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    // Found as a plain View first and cast afterwards, because the same view is needed both for
    // the typed field and for attaching the listener. The description names both field and method
    // so an error identifies both uses.
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same method, so onViewClicked has to tell them apart by
        // the passed view's id.
        target.onViewClicked(p0);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flowLayout'", FlowLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.ivTopEd = Utils.findRequiredViewAsType(source, R.id.iv_top_ed, "field 'ivTopEd'", ImageView.class);
    target.ivTopUn = Utils.findRequiredViewAsType(source, R.id.iv_top_un, "field 'ivTopUn'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlDistance = Utils.findRequiredViewAsType(source, R.id.rl_distance, "field 'rlDistance'", RelativeLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tv_origin_tip = Utils.findRequiredViewAsType(source, R.id.tv_origin_tip, "field 'tv_origin_tip'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_tip_end = Utils.findRequiredViewAsType(source, R.id.tv_tip_end, "field 'tv_tip_end'", TextView.class);
    target.rl_button = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rl_button'", RelativeLayout.class);
    // Bound as a plain View with no type check, so any kind of view with this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivOil = Utils.findRequiredViewAsType(source, R.id.iv_oil, "field 'ivOil'", ImageView.class);
    target.viewDividing = Utils.findRequiredView(source, R.id.view_dividing, "field 'viewDividing'");
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.tv_ux_price = Utils.findRequiredViewAsType(source, R.id.tv_ux_price, "field 'tv_ux_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated unbind call hits the check above and throws
    // instead of touching the activity again.
    this.target = null;

    // Nulling the fields stops the activity from holding views that belong to a layout no longer
    // in use.
    target.leftImage = null;
    target.rv_list = null;
    target.llBaseBack = null;
    target.flowLayout = null;
    target.emptyLayout = null;
    target.ivTopEd = null;
    target.ivTopUn = null;
    target.tvName = null;
    target.tvDistance = null;
    target.tvOriginPrice = null;
    target.tvCurrentPrice = null;
    target.tvAddress = null;
    target.rlDistance = null;
    target.rlTitle = null;
    target.tv_origin_tip = null;
    target.llLeft = null;
    target.btnSubmit = null;
    target.tv_tip_end = null;
    target.rl_button = null;
    target.line = null;
    target.ivOil = null;
    target.viewDividing = null;
    target.flHeader = null;
    target.tv_ux_price = null;

    // The anonymous listeners capture the activity, so removing them keeps the activity from
    // staying reachable through these views.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
