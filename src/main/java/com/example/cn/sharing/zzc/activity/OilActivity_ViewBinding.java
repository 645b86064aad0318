/*
 * Connects OilActivity's view fields to the views in its layout and sends clicks on five of them
 * to the activity's single onViewClicked handler. The one-argument constructor uses the window's
 * decor view as the search root. The two-argument constructor looks up each id, checks its type,
 * stores it on the activity and keeps its own reference to every clickable view. unbind reverses
 * this once: it nulls the activity fields, then detaches and drops each saved click listener.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.EmptyLayout;

public class OilActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released, so a
   * second unbind fails.
   */
  private OilActivity target;

  /**
   * Each clickable view is kept here as well as on the activity because unbind still needs it to
   * remove the listener after the activity fields are already null.
   */
  private View llBaseBackView;
  private View btnGoOilView;
  private View rlDistanceView;
  private View llGunNumberView;
  private View llOilNumberView;

  @UiThread
  public OilActivity_ViewBinding(OilActivity target) {
    // Searching from the decor view covers the whole window, so this form only works once the
    // activity's content view is in place; before that, each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilActivity_ViewBinding(final OilActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is absent
    // under source. A layout missing any of these ids therefore fails here rather than later with
    // a null field.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    // For clickable views the lookup and the cast are split so the raw View can be saved and given
    // a listener; castView throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released. Every handled click reaches onViewClicked with the clicked view, whose id tells
    // the cases apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Both dividers are bound as plain View, so no type check applies to them.
    target.viewDividing = Utils.findRequiredView(source, R.id.view_dividing, "field 'viewDividing'");
    target.viewDividing2 = Utils.findRequiredView(source, R.id.view_dividing2, "field 'viewDividing2'");
    target.tvTeamPrice = Utils.findRequiredViewAsType(source, R.id.tv_team_price, "field 'tvTeamPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_oil, "field 'btnGoOil' and method 'onViewClicked'");
    target.btnGoOil = Utils.castView(view, R.id.btn_go_oil, "field 'btnGoOil'", Button.class);
    btnGoOilView = view;
    // Same pattern as the back button: the saved view gets a debounced listener that forwards to
    // the shared onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTeam = Utils.findRequiredViewAsType(source, R.id.rl_team, "field 'rlTeam'", RelativeLayout.class);
    target.ivOil = Utils.findRequiredViewAsType(source, R.id.iv_oil, "field 'ivOil'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_distance, "field 'rlDistance' and method 'onViewClicked'");
    target.rlDistance = Utils.castView(view, R.id.rl_distance, "field 'rlDistance'", RelativeLayout.class);
    rlDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivTopEd = Utils.findRequiredViewAsType(source, R.id.iv_top_ed, "field 'ivTopEd'", ImageView.class);
    target.ivTopUn = Utils.findRequiredViewAsType(source, R.id.iv_top_un, "field 'ivTopUn'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tv_origin_tip = Utils.findRequiredViewAsType(source, R.id.tv_origin_tip, "field 'tv_origin_tip'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
    target.tv_discount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    target.tv_paid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tv_paid'", TextView.class);
    // The gun-number and oil-number rows follow the same split lookup so their rows are clickable,
    // while their text views below are bound without listeners.
    view = Utils.findRequiredView(source, R.id.ll_gun_number, "field 'll_gun_number' and method 'onViewClicked'");
    target.ll_gun_number = Utils.castView(view, R.id.ll_gun_number, "field 'll_gun_number'", LinearLayout.class);
    llGunNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_gun_number = Utils.findRequiredViewAsType(source, R.id.tv_gun_number, "field 'tv_gun_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_oil_number, "field 'll_oil_number' and method 'onViewClicked'");
    target.ll_oil_number = Utils.castView(view, R.id.ll_oil_number, "field 'll_oil_number'", LinearLayout.class);
    llOilNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_oil_number = Utils.findRequiredViewAsType(source, R.id.tv_oil_number, "field 'tv_oil_number'", TextView.class);
    target.et_edit_text = Utils.findRequiredViewAsType(source, R.id.et_edit_text, "field 'et_edit_text'", EditText.class);
    target.tv_ux_price = Utils.findRequiredViewAsType(source, R.id.tv_ux_price, "field 'tv_ux_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.llBaseBack = null;
    target.rlTitle = null;
    target.viewDividing = null;
    target.viewDividing2 = null;
    target.tvTeamPrice = null;
    target.btnGoOil = null;
    target.rlTeam = null;
    target.ivOil = null;
    target.tvDistance = null;
    target.rlDistance = null;
    target.tvName = null;
    target.ivTopEd = null;
    target.ivTopUn = null;
    target.tvAddress = null;
    target.tvCurrentPrice = null;
    target.tvOriginPrice = null;
    target.llLeft = null;
    target.tv_origin_tip = null;
    target.empty_layout = null;
    target.tv_discount = null;
    target.tv_paid = null;
    target.ll_gun_number = null;
    target.tv_gun_number = null;
    target.ll_oil_number = null;
    target.tv_oil_number = null;
    target.et_edit_text = null;
    target.tv_ux_price = null;

    // The anonymous listeners capture target, so removing each one breaks the path from the view
    // back to the activity.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
    btnGoOilView.setOnClickListener(null);
    btnGoOilView = null;
    rlDistanceView.setOnClickListener(null);
    rlDistanceView = null;
    llGunNumberView.setOnClickListener(null);
    llGunNumberView = null;
    llOilNumberView.setOnClickListener(null);
    llOilNumberView = null;
  }
}
