/*
 * Binds AssembleActivity's layout views to its fields and wires the back container and the team
 * row to its onViewClicked, then undoes all of it in unbind. The one-argument constructor searches
 * the window's decor view, and the two-argument constructor does the lookups. The two view fields
 * keep the clickable views so unbind can detach their listeners. unbind clears target, so it can
 * run only once per binding.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

public class AssembleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its already-cleared flag.
   */
  private AssembleActivity target;

  /**
   * Holds the back container view so unbind can remove the click listener set on it.
   */
  private View view2131296615;

  /**
   * Holds the team row view so unbind can remove the click listener set on it.
   */
  private View view2131296846;

  @UiThread
  public AssembleActivity_ViewBinding(AssembleActivity target) {
    // Using the decor view as root lets every id anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssembleActivity_ViewBinding(final AssembleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the tree or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    // Clickable views are fetched as a plain View first, so the same reference is cast into the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    view2131296615 = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onViewClicked, which has to tell the back container and
        // team row apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made.
    target.viewDividing = Utils.findRequiredView(source, R.id.view_dividing, "field 'viewDividing'");
    target.tvTeamPrice = Utils.findRequiredViewAsType(source, R.id.tv_team_price, "field 'tvTeamPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_team, "field 'rlTeam' and method 'onViewClicked'");
    target.rlTeam = Utils.castView(view, R.id.rl_team, "field 'rlTeam'", RelativeLayout.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvTitlePerson = Utils.findRequiredViewAsType(source, R.id.tv_title_person, "field 'tvTitlePerson'", TextView.class);
    target.tvPersonPrice = Utils.findRequiredViewAsType(source, R.id.tv_person_price, "field 'tvPersonPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceRules = Utils.findRequiredViewAsType(source, R.id.tv_price_rules, "field 'tvPriceRules'", TextView.class);
    target.secLeft = Utils.findRequiredViewAsType(source, R.id.sec_left, "field 'secLeft'", TextView.class);
    target.secRight = Utils.findRequiredViewAsType(source, R.id.sec_right, "field 'secRight'", TextView.class);
    target.rvListAssemble = Utils.findRequiredViewAsType(source, R.id.rv_list_assemble, "field 'rvListAssemble'", RecyclerView.class);
    target.rvListOrder = Utils.findRequiredViewAsType(source, R.id.rv_list_order, "field 'rvListOrder'", RecyclerView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tvRules'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow, "field 'flowLayout'", FlowLayout.class);
    target.ll_assmeble_parent = Utils.findRequiredViewAsType(source, R.id.ll_assmeble_parent, "field 'll_assmeble_parent'", LinearLayout.class);
    target.ll_friend_parent = Utils.findRequiredViewAsType(source, R.id.ll_friend_parent, "field 'll_friend_parent'", LinearLayout.class);
    target.ll_order_parent = Utils.findRequiredViewAsType(source, R.id.ll_order_parent, "field 'll_order_parent'", LinearLayout.class);
    // Lookups run in order, so a missing view aborts here with the earlier fields already set and
    // the later ones untouched.
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssembleActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity stops referring to its views.
    target.leftImage = null;
    target.llBaseBack = null;
    target.rlTitle = null;
    target.viewDividing = null;
    target.tvTeamPrice = null;
    target.rlTeam = null;
    target.iv_main = null;
    target.tvTitleName = null;
    target.tvTitlePerson = null;
    target.tvPersonPrice = null;
    target.tvPrice = null;
    target.tvPriceRules = null;
    target.secLeft = null;
    target.secRight = null;
    target.rvListAssemble = null;
    target.rvListOrder = null;
    target.tvRules = null;
    target.flowLayout = null;
    target.ll_assmeble_parent = null;
    target.ll_friend_parent = null;
    target.ll_order_parent = null;
    target.empty_layout = null;

    // The anonymous listeners hold target, so they are detached before the view references are
    // dropped.
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
  }
}
