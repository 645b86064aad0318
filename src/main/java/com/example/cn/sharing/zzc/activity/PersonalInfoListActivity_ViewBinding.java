/*
 * Connects PersonalInfoListActivity's annotated fields to views found by id under a root view,
 * using ButterKnife helpers. The back image and the button both send their clicks to the
 * activity's onClick through debouncing listeners. unbind clears the four fields and both
 * listeners, and it may be called only once.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.welcome.view.EmptyLayout;

public class PersonalInfoListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a second unbind call checks this.
   */
  private PersonalInfoListActivity target;

  /**
   * Kept so that unbind can remove the click listener it attached.
   */
  private View userInfoBackView;

  private View btnLoginView;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the whole activity
   * layout.
   */
  @UiThread
  public PersonalInfoListActivity_ViewBinding(PersonalInfoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when its id is absent or the view has the wrong type, and the quoted
   * description names the field in that error.
   */
  @UiThread
  public PersonalInfoListActivity_ViewBinding(final PersonalInfoListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'personalListBack' and method 'onClick'");
    target.personalListBack = Utils.castView(view, R.id.user_info_back, "field 'personalListBack'", ImageView.class);
    userInfoBackView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, and it passes each
    // click it accepts on to the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list view has no listener, so only the field is set.
    target.InfoList = Utils.findRequiredViewAsType(source, R.id.presonal_info_list, "field 'InfoList'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'but_per_info' and method 'onClick'");
    target.but_per_info = Utils.castView(view, R.id.btn_login, "field 'but_per_info'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
  }

  /**
   * The first call nulls the target's fields and detaches both listeners. A second call throws
   * IllegalStateException, because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalListBack = null;
    target.InfoList = null;
    target.but_per_info = null;
    target.empty_layout = null;

    userInfoBackView.setOnClickListener(null);
    userInfoBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
