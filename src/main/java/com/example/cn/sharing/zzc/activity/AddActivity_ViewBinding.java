/*
 * Wires an AddActivity's views to its fields and its click handlers, and undoes it on unbind. The
 * constructor looks up each view by id in the source view, casts it to the field's type and stores
 * it in the target. Five of the views also get a debounced click listener that calls
 * target.onClick, and each of those views is kept here so unbind can remove its listener. unbind
 * clears the target's fields and the listeners and may be called only once.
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
import com.example.cn.sharing.zzc.util.RatingBar;

/**
 * Binds the views and click handlers of an AddActivity. Five of the views send their clicks to
 * onClick.
 */
public class AddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private AddActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View addInfoBackView;

  private View addInfoStimeView;

  private View addInfoEtimeView;

  private View addInfoDayView;

  private View addInfoSureView;

  @UiThread
  public AddActivity_ViewBinding(AddActivity target) {
    // Without an explicit source view, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddActivity_ViewBinding(final AddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the error.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.add_info_back, "field 'addInfoBack' and method 'onClick'");
    target.addInfoBack = Utils.castView(view, R.id.add_info_back, "field 'addInfoBack'", ImageView.class);
    addInfoBackView = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain field bindings with no click handler, so no View is kept for them.
    target.addInfoNo = Utils.findRequiredViewAsType(source, R.id.add_info_no, "field 'addInfoNo'", EditText.class);
    target.addInfoStar = Utils.findRequiredViewAsType(source, R.id.add_info_star, "field 'addInfoStar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.add_info_stime, "field 'addInfoStime' and method 'onClick'");
    target.addInfoStime = Utils.castView(view, R.id.add_info_stime, "field 'addInfoStime'", TextView.class);
    addInfoStimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_info_etime, "field 'addInfoEtime' and method 'onClick'");
    target.addInfoEtime = Utils.castView(view, R.id.add_info_etime, "field 'addInfoEtime'", TextView.class);
    addInfoEtimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_info_day, "field 'addInfoDay' and method 'onClick'");
    target.addInfoDay = Utils.castView(view, R.id.add_info_day, "field 'addInfoDay'", TextView.class);
    addInfoDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field here is add_info_sure, unlike the camel-case names of the others, and the message
    // names it that way.
    view = Utils.findRequiredView(source, R.id.add_info_sure, "field 'add_info_sure' and method 'onClick'");
    target.add_info_sure = Utils.castView(view, R.id.add_info_sure, "field 'add_info_sure'", Button.class);
    addInfoSureView = view;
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
    // Takes the target into a local before clearing the field, so the clean-up below can still
    // reach it.
    AddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released even if the binding object is still
    // held.
    target.layoutTitle = null;
    target.addInfoBack = null;
    target.addInfoNo = null;
    target.addInfoStar = null;
    target.addInfoStime = null;
    target.addInfoEtime = null;
    target.addInfoDay = null;
    target.add_info_sure = null;

    // Listeners are removed before the views are dropped; otherwise the views would keep calling
    // onClick on the target.
    addInfoBackView.setOnClickListener(null);
    addInfoBackView = null;
    addInfoStimeView.setOnClickListener(null);
    addInfoStimeView = null;
    addInfoEtimeView.setOnClickListener(null);
    addInfoEtimeView = null;
    addInfoDayView.setOnClickListener(null);
    addInfoDayView = null;
    addInfoSureView.setOnClickListener(null);
    addInfoSureView = null;
  }
}
