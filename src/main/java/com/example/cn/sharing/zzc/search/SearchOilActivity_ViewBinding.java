/*
 * Connects SearchOilActivity's fields to the views in its layout by id, and sends clicks on the
 * left image to the activity's onClick; unbind reverses all of it. The one-argument constructor
 * searches from the window's decor view, so the activity's content must already be set when it
 * runs. Each lookup is required: a missing or wrongly typed view makes construction throw instead
 * of leaving a null field.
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

public class SearchOilActivity_ViewBinding implements Unbinder {
  private SearchOilActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View leftImageClick;

  @UiThread
  public SearchOilActivity_ViewBinding(SearchOilActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOilActivity_ViewBinding(final SearchOilActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_image, "field 'leftImage' and method 'onClick'");
    target.leftImage = Utils.castView(view, R.id.left_image, "field 'leftImage'", ImageView.class);
    leftImageClick = view;
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    SearchOilActivity target = this.target;
    // A second call to unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released with the activity. Any use of these fields
    // after unbind sees null.
    target.leftImage = null;
    target.llBaseBack = null;
    target.searchEdit = null;
    target.layoutTitle = null;
    target.histotyRecycler = null;
    target.historyEmptyTv = null;
    target.histotySearchLayout = null;

    leftImageClick.setOnClickListener(null);
    leftImageClick = null;
  }
}
