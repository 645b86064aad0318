/*
 * Connects ProgressActivity's back image, title and list to views found by id under a root view,
 * using ButterKnife helpers. The back image sends its clicks to the activity's onClick through a
 * debouncing listener. unbind nulls the fields, removes that listener and may run only once.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;

public class ProgressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ProgressActivity target;

  /**
   * Held only so that unbind can detach its click listener.
   */
  private View progressBackView;

  /**
   * The window's decor view serves as the root for every lookup.
   */
  @UiThread
  public ProgressActivity_ViewBinding(ProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched view type throws an exception that names the affected field.
   */
  @UiThread
  public ProgressActivity_ViewBinding(final ProgressActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.progress_back, "field 'progressBack' and method 'onClick'");
    target.progressBack = Utils.castView(view, R.id.progress_back, "field 'progressBack'", ImageView.class);
    progressBackView = view;
    // Quick repeated taps are dropped, and each accepted click goes to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressTitle = Utils.findRequiredViewAsType(source, R.id.progress_title, "field 'progressTitle'", TextView.class);
    target.progressList = Utils.findRequiredViewAsType(source, R.id.progress_list, "field 'progressList'", MyListView.class);
  }

  /**
   * A second call throws IllegalStateException. The first clears all three fields and the back
   * image's listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBack = null;
    target.progressTitle = null;
    target.progressList = null;

    progressBackView.setOnClickListener(null);
    progressBackView = null;
  }
}
