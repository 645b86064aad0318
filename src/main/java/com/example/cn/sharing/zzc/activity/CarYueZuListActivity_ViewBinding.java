/*
 * Binds CarYueZuListActivity's annotated fields to views from its layout and routes the back
 * icon's clicks to its onClick. The constructor looks each view up by id, and unbind clears those
 * fields and the click listener so the activity's views are no longer held after unbinding.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;

public class CarYueZuListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CarYueZuListActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View userInfoBackClickView;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole window.
   */
  @UiThread
  public CarYueZuListActivity_ViewBinding(CarYueZuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarYueZuListActivity_ViewBinding(CarYueZuListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type makes the lookup fail at bind time, with the quoted field
    // named in the message.
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'onClick'");
    target.userInfoBack = Utils.castView(view, R.id.user_info_back, "field 'userInfoBack'", ImageView.class);
    userInfoBackClickView = view;
    // The debouncing listener drops a second click arriving before the first has been handled, so
    // onClick cannot run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commTitle = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'commTitle'", TextView.class);
    target.commTitleLl = Utils.findRequiredViewAsType(source, R.id.comm_title_ll, "field 'commTitleLl'", LinearLayout.class);
    target.yuezList = Utils.findRequiredViewAsType(source, R.id.yuez_list, "field 'yuezList'", RecyclerView.class);
  }

  /**
   * Must be called once; the target is detached first, then its fields and the stored listener are
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CarYueZuListActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoBack = null;
    target.commTitle = null;
    target.commTitleLl = null;
    target.yuezList = null;

    userInfoBackClickView.setOnClickListener(null);
    userInfoBackClickView = null;
  }
}
