/*
 * Binds ExamineActivity's annotated fields to views in its layout and sends clicks on the back
 * icon, the community field and the submit button to its onViewClicked. The constructor looks up
 * each view by id and fails if one is missing or of the wrong type; unbind clears every field and
 * the three click listeners, and may run only once.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.EmptyLayout;

public class ExamineActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private ExamineActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View addInfoBackClickView;

  private View tvCommunityClickView;

  private View btSubmitClickView;

  @UiThread
  public ExamineActivity_ViewBinding(ExamineActivity target) {
    // Searches the whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamineActivity_ViewBinding(ExamineActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, since this view feeds both.
    view = Utils.findRequiredView(source, R.id.add_info_back, "field 'addInfoBack' and method 'onViewClicked'");
    target.addInfoBack = Utils.castView(view, R.id.add_info_back, "field 'addInfoBack'", ImageView.class);
    addInfoBackClickView = view;
    // All three listeners call the same onViewClicked, which tells them apart by view id;
    // debouncing drops a repeat click arriving before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are looked up and cast in one step.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_community, "field 'tvCommunity' and method 'onViewClicked'");
    target.tvCommunity = Utils.castView(view, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    tvCommunityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    btSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  /**
   * The target is detached first so a repeated call hits the check below rather than clearing
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExamineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addInfoBack = null;
    target.layoutTitle = null;
    target.tvCommunity = null;
    target.etName = null;
    target.etPhone = null;
    target.etContent = null;
    target.btSubmit = null;
    target.emptyLayout = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    addInfoBackClickView.setOnClickListener(null);
    addInfoBackClickView = null;
    tvCommunityClickView.setOnClickListener(null);
    tvCommunityClickView = null;
    btSubmitClickView.setOnClickListener(null);
    btSubmitClickView = null;
  }
}
