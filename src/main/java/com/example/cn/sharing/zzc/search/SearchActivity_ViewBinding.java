/*
 * Connects SearchActivity's annotated fields and its back-button click to views in the layout, and
 * undoes that on unbind. The constructor looks up each view by ID and fails if one is missing.
 * unbind nulls those fields and detaches the listener, so it may be called only once per binding.
 */
package com.example.cn.sharing.zzc.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind, which is how a second unbind is
   * detected.
   */
  private SearchActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View view2131296585;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binds against the window's decor view, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_image, "field 'leftImage' and method 'onClick'");
    target.leftImage = Utils.castView(view, R.id.left_image, "field 'leftImage'", ImageView.class);
    view2131296585 = view;
    // The debounced listener forwards the click to SearchActivity.onClick, which finishes the
    // activity for this ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBaseBack = Utils.findRequiredViewAsType(source, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.histotyRecycler = Utils.findRequiredViewAsType(source, R.id.history_search_recycler, "field 'histotyRecycler'", RecyclerView.class);
    target.historyEmptyTv = Utils.findRequiredViewAsType(source, R.id.history_empty_tv, "field 'historyEmptyTv'", TextView.class);
    target.histotySearchLayout = Utils.findRequiredViewAsType(source, R.id.history_search_layout, "field 'histotySearchLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.llBaseBack = null;
    target.searchEdit = null;
    target.layoutTitle = null;
    target.histotyRecycler = null;
    target.historyEmptyTv = null;
    target.histotySearchLayout = null;

    view2131296585.setOnClickListener(null);
    view2131296585 = null;
  }
}
