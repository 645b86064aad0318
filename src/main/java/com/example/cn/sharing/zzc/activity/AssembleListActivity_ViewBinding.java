/*
 * Binds AssembleListActivity's views to its fields and connects the back container and both tab
 * labels to its onViewClicked. unbind reverses this. The three view fields keep the clicked views
 * so unbind can detach their listeners, and a second unbind call throws.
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

public class AssembleListActivity_ViewBinding implements Unbinder {
  private AssembleListActivity target;

  /**
   * Back container view, kept so unbind can clear its listener.
   */
  private View view2131296615;

  /**
   * tv_used view, kept so unbind can clear its listener.
   */
  private View view2131297144;

  /**
   * tv_unused view, kept so unbind can clear its listener.
   */
  private View view2131297140;

  @UiThread
  public AssembleListActivity_ViewBinding(AssembleListActivity target) {
    // Searches from the window's decor view, which contains every view set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssembleListActivity_ViewBinding(final AssembleListActivity target, View source) {
    this.target = target;

    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.viewDividing = Utils.findRequiredView(source, R.id.view_dividing, "field 'viewDividing'");
    // Throws if rv_list is absent or not a RecyclerView, so the activity never gets a view of the
    // wrong type.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_used, "field 'tv_used' and method 'onViewClicked'");
    target.tv_used = Utils.castView(view, R.id.tv_used, "field 'tv_used'", TextView.class);
    view2131297144 = view;
    // Both tab labels share onViewClicked, which picks the tab by the view's id; debouncing keeps
    // a quick double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unused, "field 'tv_unused' and method 'onViewClicked'");
    target.tv_unused = Utils.castView(view, R.id.tv_unused, "field 'tv_unused'", TextView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssembleListActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.llBaseBack = null;
    target.rlTitle = null;
    target.viewDividing = null;
    target.rvList = null;
    target.empty_layout = null;
    target.tv_used = null;
    target.tv_unused = null;

    // Listeners are removed because each one holds target and would otherwise keep the activity
    // reachable from its view.
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
  }
}
