/*
 * Binds YueListActivity's annotated fields to views found by id and sends clicks on the back, add
 * and submit views to the activity's onClick through a debouncing listener. The constructor must
 * run after the layout is set, since every lookup is required. unbind later clears the fields and
 * the click listeners, and may be called once only.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;

public class YueListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private YueListActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View personalInfoBackView;

  private View personalInfoAddView;

  private View btnLoginView;

  @UiThread
  public YueListActivity_ViewBinding(YueListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YueListActivity_ViewBinding(final YueListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field and method from this
    // description. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.personal_info_back, "field 'personalInfoBack' and method 'onClick'");
    target.personalInfoBack = Utils.castView(view, R.id.personal_info_back, "field 'personalInfoBack'", ImageView.class);
    personalInfoBackView = view;
    // The debouncing listener ignores a click that comes right after another one before it has
    // reset, which keeps a double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.personalInfoImg = Utils.findRequiredViewAsType(source, R.id.personal_info_img, "field 'personalInfoImg'", ImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
    target.commmPriceTxt = Utils.findRequiredViewAsType(source, R.id.commm_price_txt, "field 'commmPriceTxt'", TextView.class);
    target.commmItemPrice = Utils.findRequiredViewAsType(source, R.id.commm_item_price, "field 'commmItemPrice'", TextView.class);
    target.tvGoodAddressLl = Utils.findRequiredViewAsType(source, R.id.tv_good_address_ll, "field 'tvGoodAddressLl'", LinearLayout.class);
    target.tvGoodAddress = Utils.findRequiredViewAsType(source, R.id.tv_good_address, "field 'tvGoodAddress'", TextView.class);
    target.mInfoList = Utils.findRequiredViewAsType(source, R.id.personal_info_list, "field 'mInfoList'", MyListView.class);
    target.personalInfoP = Utils.findRequiredViewAsType(source, R.id.personal_info_p, "field 'personalInfoP'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_add, "field 'personalInfoAdd' and method 'onClick'");
    target.personalInfoAdd = Utils.castView(view, R.id.personal_info_add, "field 'personalInfoAdd'", RelativeLayout.class);
    personalInfoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'personalInfoSure' and method 'onClick'");
    target.personalInfoSure = Utils.castView(view, R.id.btn_login, "field 'personalInfoSure'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YueListActivity target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalInfoBack = null;
    target.layoutTitle = null;
    target.personalInfoImg = null;
    target.tvGoodName = null;
    target.tvGoodNumber = null;
    target.commmPriceTxt = null;
    target.commmItemPrice = null;
    target.tvGoodAddressLl = null;
    target.tvGoodAddress = null;
    target.mInfoList = null;
    target.personalInfoP = null;
    target.personalInfoAdd = null;
    target.personalInfoSure = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous click classes.
    personalInfoBackView.setOnClickListener(null);
    personalInfoBackView = null;
    personalInfoAddView.setOnClickListener(null);
    personalInfoAddView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
