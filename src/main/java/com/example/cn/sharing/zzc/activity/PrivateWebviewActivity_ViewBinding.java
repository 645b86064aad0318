/*
 * Connects PrivateWebviewActivity's web view, title text and back image to views found by id under
 * a root view, using ButterKnife helpers. No click handlers are wired here. unbind nulls the three
 * fields and may run only once.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;

public class PrivateWebviewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a repeated unbind call is caught by checking it.
   */
  private PrivateWebviewActivity target;

  /**
   * The decor view root means the lookups search the activity's entire window.
   */
  @UiThread
  public PrivateWebviewActivity_ViewBinding(PrivateWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the field when the id is missing or has an
   * unexpected view type.
   */
  @UiThread
  public PrivateWebviewActivity_ViewBinding(PrivateWebviewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.comm_title = Utils.findRequiredViewAsType(source, R.id.comm_title, "field 'comm_title'", TextView.class);
    target.user_info_back = Utils.findRequiredViewAsType(source, R.id.user_info_back, "field 'user_info_back'", ImageView.class);
  }

  /**
   * Throws IllegalStateException if bindings were already cleared. Otherwise it nulls the three
   * view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PrivateWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.comm_title = null;
    target.user_info_back = null;
  }
}
