/*
 * Binds the views of PersonalInfoActivity's layout into the activity's fields and sends clicks on
 * eight of them to the activity's onClick(View). The constructor looks up, casts and assigns each
 * view. For clickable ones it also keeps the View in a private field and attaches a debouncing
 * listener. unbind() clears the fields, then detaches those eight listeners, and throws if called
 * again.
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
import com.example.cn.sharing.zzc.util.SlideButton;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); a null value tells unbind() that the bindings were
   * already cleared.
   */
  private PersonalInfoActivity target;

  /**
   * These eight fields hold the clickable views only, so unbind() can still reach them after the
   * activity's own fields are nulled.
   */
  private View view2131297176;

  private View view2131297183;

  private View view2131297177;

  private View view2131297189;

  private View view2131297184;

  private View view2131297188;

  private View view2131297191;

  private View view2131296336;

  /**
   * Searches under the window's decor view, so it needs the content view already set. Otherwise
   * the first required lookup, user_info_back, throws.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view that is not of the declared class throws
   * IllegalStateException, leaving the fields bound so far assigned.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'onClick'");
    target.userInfoBack = Utils.castView(view, R.id.user_info_back, "field 'userInfoBack'", ImageView.class);
    view2131297176 = view;
    // Debounced, so a rapid second tap before the listener re-enables itself is dropped. The
    // tapped View is passed through unchanged, which lets onClick receive the same call from all
    // eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_xq_rl, "field 'userinfoXqRl' and method 'onClick'");
    target.userinfoXqRl = Utils.castView(view, R.id.userinfo_xq_rl, "field 'userinfoXqRl'", RelativeLayout.class);
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userinfoXqAddr = Utils.findRequiredViewAsType(source, R.id.userinfo_xq_addr, "field 'userinfoXqAddr'", TextView.class);
    target.userinfoCarTxt = Utils.findRequiredViewAsType(source, R.id.userinfo_car_txt, "field 'userinfoCarTxt'", TextView.class);
    // userinfoCarInfo must be an EditText in the layout; a plain TextView at that id would fail
    // the cast.
    target.userinfoCarInfo = Utils.findRequiredViewAsType(source, R.id.userinfo_car_info, "field 'userinfoCarInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.userinfo_car_het, "field 'userinfoCarHet' and method 'onClick'");
    target.userinfoCarHet = Utils.castView(view, R.id.userinfo_car_het, "field 'userinfoCarHet'", RelativeLayout.class);
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_zl_stime, "field 'mSTime' and method 'onClick'");
    target.mSTime = Utils.castView(view, R.id.userinfo_zl_stime, "field 'mSTime'", TextView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_zl_etime, "field 'mETime' and method 'onClick'");
    target.mETime = Utils.castView(view, R.id.userinfo_zl_etime, "field 'mETime'", TextView.class);
    view2131297184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ZlPrice = Utils.findRequiredViewAsType(source, R.id.userinfo_zl_price, "field 'ZlPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_zl_rl2, "field 'userinfoZlRl2' and method 'onClick'");
    target.userinfoZlRl2 = Utils.castView(view, R.id.userinfo_zl_rl2, "field 'userinfoZlRl2'", RelativeLayout.class);
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // userinfoZlOpen is the project's SlideButton class and gets no click listener here, so
    // unbind() only nulls its field.
    target.userinfoZlOpen = Utils.findRequiredViewAsType(source, R.id.userinfo_zl_open, "field 'userinfoZlOpen'", SlideButton.class);
    target.het_img = Utils.findRequiredViewAsType(source, R.id.userinfo_het_img, "field 'het_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_zl_week, "field 'zl_week' and method 'onClick'");
    target.zl_week = Utils.castView(view, R.id.userinfo_zl_week, "field 'zl_week'", TextView.class);
    view2131297191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field userinfo_sub is bound to the id btn_login. The lookup follows the id, so changing
    // either the id or the Button class breaks it.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'userinfo_sub' and method 'onClick'");
    target.userinfo_sub = Utils.castView(view, R.id.btn_login, "field 'userinfo_sub'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xq_housing = Utils.findRequiredViewAsType(source, R.id.userinfo_xq_housing, "field 'xq_housing'", TextView.class);
  }

  /**
   * Runs at most once: target is read into a local, checked, and then cleared before any field is
   * touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all fifteen activity fields the constructor assigned, so the activity no longer
    // references these views.
    target.userInfoBack = null;
    target.userinfoXqRl = null;
    target.userinfoXqAddr = null;
    target.userinfoCarTxt = null;
    target.userinfoCarInfo = null;
    target.userinfoCarHet = null;
    target.mSTime = null;
    target.mETime = null;
    target.ZlPrice = null;
    target.userinfoZlRl2 = null;
    target.userinfoZlOpen = null;
    target.het_img = null;
    target.zl_week = null;
    target.userinfo_sub = null;
    target.xq_housing = null;

    // Detaches listeners through the private copies, since the activity's fields are already null.
    // This drops each listener's captured reference to the activity.
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131297184.setOnClickListener(null);
    view2131297184 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297191.setOnClickListener(null);
    view2131297191 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
