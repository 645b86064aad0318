/*
 * Attaches OilListActivity's view fields to its layout and forwards clicks on the back button,
 * search bar and clear button to the activity's onViewClicked. The constructor finds each required
 * id under the given root, the window's decor view by default, and fails with
 * IllegalStateException if one is missing or has the wrong type. unbind clears the fields and the
 * three listeners and may be called only once.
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

public class OilListActivity_ViewBinding implements Unbinder {
  private OilListActivity target;

  /**
   * The clickable views are also kept here so unbind can still reach them after clearing the
   * activity's fields.
   */
  private View llBaseBackView;
  private View rlSearchView;
  private View rlClearView;

  @UiThread
  public OilListActivity_ViewBinding(OilListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OilListActivity_ViewBinding(final OilListActivity target, View source) {
    this.target = target;

    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackView = view;
    // Repeat clicks arriving before the previous one is released are dropped; onViewClicked picks
    // the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so a type-checked lookup is all they need.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSearchShow = Utils.findRequiredViewAsType(source, R.id.tv_search_show, "field 'tvSearchShow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rl_clear' and method 'onViewClicked'");
    target.rl_clear = Utils.castView(view, R.id.rl_clear, "field 'rl_clear'", RelativeLayout.class);
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OilListActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.llBaseBack = null;
    target.rlSearch = null;
    target.rvList = null;
    target.tvTitle = null;
    target.tvSearchShow = null;
    target.rl_clear = null;
    target.empty_layout = null;

    // Removing each listener drops its captured reference to the activity.
    llBaseBackView.setOnClickListener(null);
    llBaseBackView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
  }
}
