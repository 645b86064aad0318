/*
 * Binds RenzCartInfoActivity's annotated view fields to views in a layout and routes clicks on the
 * back image and the submit button to target.onClick through debouncing listeners. The two
 * clickable views are kept so unbind can detach their listeners. unbind clears the target and
 * every bound field, and works only once.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.util.CodeEditText;

public class RenzCartInfoActivity_ViewBinding implements Unbinder {
  private RenzCartInfoActivity target;

  private View view2131297176;

  private View view2131296336;

  @UiThread
  public RenzCartInfoActivity_ViewBinding(RenzCartInfoActivity target) {
    // Binds against the activity window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenzCartInfoActivity_ViewBinding(final RenzCartInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'onClick'");
    target.userInfoBack = Utils.castView(view, R.id.user_info_back, "field 'userInfoBack'", ImageView.class);
    view2131297176 = view;
    // The debouncing listener ignores a click that follows another before it re-enables, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comm_title = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'comm_title'", TextView.class);
    target.et_info_chewei = Utils.findRequiredViewAsType(source, R.id.et_info_chewei, "field 'et_info_chewei'", EditText.class);
    target.codeedittext = Utils.findRequiredViewAsType(source, R.id.codeedittext, "field 'codeedittext'", CodeEditText.class);
    target.cb_checkbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'cb_checkbox'", CheckBox.class);
    // The btn_login view is bound to the renzSure field and is also a click source.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'renzSure' and method 'onClick'");
    target.renzSure = Utils.castView(view, R.id.btn_login, "field 'renzSure'", Button.class);
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RenzCartInfoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoBack = null;
    target.comm_title = null;
    target.et_info_chewei = null;
    target.codeedittext = null;
    target.cb_checkbox = null;
    target.renzSure = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
