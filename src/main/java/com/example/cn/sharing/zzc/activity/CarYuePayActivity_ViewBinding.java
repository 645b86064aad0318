/*
 * Fills CarYuePayActivity's annotated view fields by looking up each id in a root view. It also
 * routes clicks on the back button, the car row and the pay button to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root. unbind clears the fields,
 * detaches the three click listeners and may run only once.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyGridView;
import com.example.cn.sharing.commomWeight.MyListView;

public class CarYuePayActivity_ViewBinding implements Unbinder {
  private CarYuePayActivity target;

  /**
   * The three views that get click listeners are kept so unbind can remove those listeners. In
   * order, they hold the views for user_info_back, car_yue_payinfo_rl and btn_login.
   */
  private View view2131297176;

  private View view2131296360;

  private View view2131296336;

  @UiThread
  public CarYuePayActivity_ViewBinding(CarYuePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarYuePayActivity_ViewBinding(final CarYuePayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from the layout, so
    // every id bound here must exist in activity_car_yue_pay.
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'onClick'");
    target.userInfoBack = Utils.castView(view, R.id.user_info_back, "field 'userInfoBack'", ImageView.class);
    view2131297176 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding the view
    // to onClick, where the switch on view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commTitle = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'commTitle'", TextView.class);
    target.commTitleLl = Utils.findRequiredViewAsType(source, R.id.comm_title_ll, "field 'commTitleLl'", LinearLayout.class);
    target.carYuePayname = Utils.findRequiredViewAsType(source, R.id.car_yue_payname, "field 'carYuePayname'", TextView.class);
    target.carYuePaygird = Utils.findRequiredViewAsType(source, R.id.car_yue_paygird, "field 'carYuePaygird'", MyGridView.class);
    target.carYuePayinfo = Utils.findRequiredViewAsType(source, R.id.car_yue_payinfo, "field 'carYuePayinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.car_yue_payinfo_rl, "field 'carYuePayinfoRl' and method 'onClick'");
    target.carYuePayinfoRl = Utils.castView(view, R.id.car_yue_payinfo_rl, "field 'carYuePayinfoRl'", RelativeLayout.class);
    view2131296360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.carYuePayway = Utils.findRequiredViewAsType(source, R.id.car_yue_payway, "field 'carYuePayway'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarYuePayActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoBack = null;
    target.commTitle = null;
    target.commTitleLl = null;
    target.carYuePayname = null;
    target.carYuePaygird = null;
    target.carYuePayinfo = null;
    target.carYuePayinfoRl = null;
    target.carYuePayway = null;
    target.btnLogin = null;
    target.tv_tip = null;

    // Removing the listeners ends the click path into the activity, whose fields were nulled just
    // above.
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
