/*
 * Binds the views of AssembleSuccessActivity's layout into the activity's fields and routes taps
 * on three of them to its click handler, then undoes all of it in unbind. The two-argument
 * constructor looks up each id under one root view, casts it to the field's type and assigns it; a
 * missing id or a wrong type throws IllegalStateException and stops binding at that point. The
 * three clickable views are also kept in this class's view fields so unbind can detach their
 * listeners. unbind may run only once, and it clears every field this constructor assigned.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.NounProgressBar;

public class AssembleSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null here is how a second unbind call is
   * detected.
   */
  private AssembleSuccessActivity target;

  /**
   * This and the next two fields each keep one clickable view, the one assigned to it in the
   * constructor, so unbind can remove its listener.
   */
  private View view2131296615;

  private View view2131296622;

  private View view2131296334;

  /**
   * The window's decor view is the root, so ids are searched across the whole window; the activity
   * must already have its content view set, or the first required lookup throws.
   */
  @UiThread
  public AssembleSuccessActivity_ViewBinding(AssembleSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssembleSuccessActivity_ViewBinding(final AssembleSuccessActivity target,
      View source) {
    // Stored before any lookup, so if a lookup below throws, the fields bound up to that point are
    // already assigned.
    this.target = target;

    View view;
    // The quoted text is used only in the exception message when the id is absent or the view is
    // not an ImageView.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    // Looked up untyped once because the same view object is needed for the cast field, the saved
    // view field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    view2131296615 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same onViewClicked, so that method has to tell them
        // apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // No type is given, so viewDividing is a plain View and any widget at that id is accepted.
    target.viewDividing = Utils.findRequiredView(source, R.id.view_dividing, "field 'viewDividing'");
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.llFather = Utils.findRequiredViewAsType(source, R.id.ll_father, "field 'llFather'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvInfoUse = Utils.findRequiredViewAsType(source, R.id.tv_info_use, "field 'tvInfoUse'", TextView.class);
    target.tvPersonHave = Utils.findRequiredViewAsType(source, R.id.tv_person_have, "field 'tvPersonHave'", TextView.class);
    target.tvPersonPrice = Utils.findRequiredViewAsType(source, R.id.tv_person_price, "field 'tvPersonPrice'", TextView.class);
    target.btnGoOil = Utils.findRequiredViewAsType(source, R.id.btn_go_oil, "field 'btnGoOil'", Button.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvYouhuiPrice = Utils.findRequiredViewAsType(source, R.id.tv_youhui_price, "field 'tvYouhuiPrice'", TextView.class);
    target.tvBtnGoOil = Utils.findRequiredViewAsType(source, R.id.tv_btn_go_oil, "field 'tvBtnGoOil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_go_oil, "field 'llBtnGoOil' and method 'onViewClicked'");
    target.llBtnGoOil = Utils.castView(view, R.id.ll_btn_go_oil, "field 'llBtnGoOil'", LinearLayout.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bottom, "field 'llBottomBottom'", LinearLayout.class);
    target.tvMiddlePerson = Utils.findRequiredViewAsType(source, R.id.tv_middle_person, "field 'tvMiddlePerson'", TextView.class);
    target.tv_middle_haicha = Utils.findRequiredViewAsType(source, R.id.tv_middle_haicha, "field 'tv_middle_haicha'", TextView.class);
    target.tvMiddleYouhui = Utils.findRequiredViewAsType(source, R.id.tv_middle_youhui, "field 'tvMiddleYouhui'", TextView.class);
    target.tvMiddleYouhuiTip = Utils.findRequiredViewAsType(source, R.id.tv_middle_youhui_tip, "field 'tvMiddleYouhuiTip'", TextView.class);
    // NounProgressBar is the app's own class; the layout must declare it, or a subclass, at
    // noun_progress, or the cast fails.
    target.nounProgress = Utils.findRequiredViewAsType(source, R.id.noun_progress, "field 'nounProgress'", NounProgressBar.class);
    target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
    // This is the support library RecyclerView, so the layout must use that same class at rv_list.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_invation, "field 'btnInvation' and method 'onViewClicked'");
    target.btnInvation = Utils.castView(view, R.id.btn_invation, "field 'btnInvation'", Button.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_rect_one = Utils.findRequiredViewAsType(source, R.id.tv_rect_one, "field 'tv_rect_one'", TextView.class);
    target.tv_rect_two = Utils.findRequiredViewAsType(source, R.id.tv_rect_two, "field 'tv_rect_two'", TextView.class);
    target.tv_hour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tv_hour'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_sec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tv_sec'", TextView.class);
    target.tv_rect_three = Utils.findRequiredViewAsType(source, R.id.tv_rect_three, "field 'tv_rect_three'", TextView.class);
    target.tv_count_tip = Utils.findRequiredViewAsType(source, R.id.tv_count_tip, "field 'tv_count_tip'", TextView.class);
    target.view_dividing_top = Utils.findRequiredView(source, R.id.view_dividing_top, "field 'view_dividing_top'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and nulls the field before clearing, so a repeat call hits the
    // null check and throws instead of clearing twice.
    AssembleSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the activity's view fields all read null, so code touching them after
    // unbind sees null rather than old views.
    target.leftImage = null;
    target.llBaseBack = null;
    target.rlTitle = null;
    target.viewDividing = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvPerson = null;
    target.llFather = null;
    target.tvInfo = null;
    target.tvPrice = null;
    target.tvInfoUse = null;
    target.tvPersonHave = null;
    target.tvPersonPrice = null;
    target.btnGoOil = null;
    target.llBottom = null;
    target.tvStatus = null;
    target.tvYouhuiPrice = null;
    target.tvBtnGoOil = null;
    target.llBtnGoOil = null;
    target.llBottomBottom = null;
    target.tvMiddlePerson = null;
    target.tv_middle_haicha = null;
    target.tvMiddleYouhui = null;
    target.tvMiddleYouhuiTip = null;
    target.nounProgress = null;
    target.llCountDown = null;
    target.rvList = null;
    target.btnInvation = null;
    target.tv_rect_one = null;
    target.tv_rect_two = null;
    target.tv_hour = null;
    target.tv_min = null;
    target.tv_sec = null;
    target.tv_rect_three = null;
    target.tv_count_tip = null;
    target.view_dividing_top = null;

    // Each anonymous listener captures target; removing it means the view no longer reaches the
    // activity through its listener, and nulling the field drops this binding's reference to the
    // view.
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
  }
}
