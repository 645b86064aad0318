/*
 * Connects RenzActivity's annotated fields to views found under a root view, sends the four
 * clickable views' clicks to its onClick, and undoes all of this in unbind. Each lookup fails with
 * a message naming the field if the view is missing or has another type. Clicks go through
 * DebouncingOnClickListener, which ignores a second click that arrives before the first one's
 * dispatch is reset.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;

public class RenzActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private RenzActivity target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View userInfoBackView;
  private View renzXqView;
  private View renzSureView;
  private View btnEditInfoView;

  @UiThread
  public RenzActivity_ViewBinding(RenzActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenzActivity_ViewBinding(final RenzActivity target, View source) {
    this.target = target;

    View view;
    // Views that have both a field and a click handler are looked up once, then reused for the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.user_info_back, "field 'userInfoBack' and method 'onClick'");
    target.userInfoBack = Utils.castView(view, R.id.user_info_back, "field 'userInfoBack'", ImageView.class);
    userInfoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.comm_title = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'comm_title'", TextView.class);
    target.renzName = Utils.findRequiredViewAsType(source, R.id.renz_name, "field 'renzName'", EditText.class);
    target.renzTel = Utils.findRequiredViewAsType(source, R.id.renz_tel, "field 'renzTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.renz_xq, "field 'renzXq' and method 'onClick'");
    target.renzXq = Utils.castView(view, R.id.renz_xq, "field 'renzXq'", TextView.class);
    renzXqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.renz_dong = Utils.findRequiredViewAsType(source, R.id.renz_dong, "field 'renz_dong'", EditText.class);
    target.renz_danyuan = Utils.findRequiredViewAsType(source, R.id.renz_danyuan, "field 'renz_danyuan'", EditText.class);
    target.renz_hao = Utils.findRequiredViewAsType(source, R.id.renz_hao, "field 'renz_hao'", EditText.class);
    target.renz_area = Utils.findRequiredViewAsType(source, R.id.renz_area, "field 'renz_area'", EditText.class);
    target.rez_cart_info = Utils.findRequiredViewAsType(source, R.id.rez_cart_info, "field 'rez_cart_info'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'renzSure' and method 'onClick'");
    target.renzSure = Utils.castView(view, R.id.btn_login, "field 'renzSure'", Button.class);
    renzSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_info, "field 'btnEditInfo' and method 'onClick'");
    target.btnEditInfo = Utils.castView(view, R.id.btn_edit_info, "field 'btnEditInfo'", Button.class);
    btnEditInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every bound field to null and detaches all four listeners so the views stop pointing at
   * the activity; any field read after this sees null.
   */
  @Override
  @CallSuper
  public void unbind() {
    RenzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfoBack = null;
    target.comm_title = null;
    target.renzName = null;
    target.renzTel = null;
    target.renzXq = null;
    target.renz_dong = null;
    target.renz_danyuan = null;
    target.renz_hao = null;
    target.renz_area = null;
    target.rez_cart_info = null;
    target.renzSure = null;
    target.btnEditInfo = null;

    userInfoBackView.setOnClickListener(null);
    userInfoBackView = null;
    renzXqView.setOnClickListener(null);
    renzXqView = null;
    renzSureView.setOnClickListener(null);
    renzSureView = null;
    btnEditInfoView.setOnClickListener(null);
    btnEditInfoView = null;
  }
}
