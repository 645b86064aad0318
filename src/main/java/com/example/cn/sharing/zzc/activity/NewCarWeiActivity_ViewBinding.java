/*
 * Binds NewCarWeiActivity's view fields from a root view and routes clicks on the back icon and
 * both tab labels to the activity's onClick, then undoes all of this in unbind. The one-argument
 * constructor uses the window's decor view as the root. Each clickable view is kept in its own
 * field so that unbind can clear its listener, and unbind may run only once.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.util.NoScrollViewPager;

public class NewCarWeiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private NewCarWeiActivity target;

  private View view2131297176;

  private View view2131296715;

  private View view2131296714;

  @UiThread
  public NewCarWeiActivity_ViewBinding(NewCarWeiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCarWeiActivity_ViewBinding(final NewCarWeiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method description when the id is absent
    // from the source view, so every id bound here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'onClick'");
    target.userInfoBack = Utils.castView(view, R.id.user_info_back, "field 'userInfoBack'", ImageView.class);
    view2131297176 = view;
    // All three listeners forward to the same onClick, which tells the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.commTitle = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'commTitle'", TextView.class);
    target.commTitleLl = Utils.findRequiredViewAsType(source, R.id.comm_title_ll, "field 'commTitleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.new_stop_car, "field 'newStopCar' and method 'onClick'");
    target.newStopCar = Utils.castView(view, R.id.new_stop_car, "field 'newStopCar'", TextView.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_comm_car, "field 'newCommCar' and method 'onClick'");
    target.newCommCar = Utils.castView(view, R.id.new_comm_car, "field 'newCommCar'", TextView.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.newcar_viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarWeiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call stops at the check above instead
    // of touching fields that are already cleared.
    this.target = null;

    target.userInfoBack = null;
    target.commTitle = null;
    target.commTitleLl = null;
    target.newStopCar = null;
    target.newCommCar = null;
    target.viewpager = null;

    // Listeners are removed so that the kept views no longer call back into the activity after
    // unbinding.
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
  }
}
