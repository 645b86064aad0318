/*
 * Binds the views of CarDetailActivity's layout into the activity's fields and sends taps on seven
 * of them to target.onClick, then clears all of it in unbind. Each lookup runs under one root
 * view, throws IllegalStateException when an id is missing or the view has the wrong type, and
 * assigns the field. The clickable views are also kept in this class's view fields so their
 * listeners can be detached later. unbind may run only once: it nulls the target, every field the
 * constructor assigned, and each saved view's listener.
 */
package com.example.cn.sharing.zzc.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.util.RatingBar;

public class CarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind call throw.
   */
  private CarDetailActivity target;

  /**
   * This and the six fields below each hold one clickable view, the one assigned to it in the
   * constructor, so unbind can remove its listener.
   */
  private View view2131296585;

  private View view2131297240;

  private View view2131296352;

  private View view2131296357;

  private View view2131296384;

  private View view2131296385;

  private View view2131296354;

  @UiThread
  public CarDetailActivity_ViewBinding(CarDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarDetailActivity_ViewBinding(final CarDetailActivity target, View source) {
    this.target = target;

    View view;
    // leftImage is both bound and clickable: the untyped view is fetched once, cast into the
    // field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'leftImage' and method 'onClick'");
    target.leftImage = Utils.castView(view, R.id.left_image, "field 'leftImage'", ImageView.class);
    view2131296585 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one's re-enable has
    // run on the main thread, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same onClick, which has to branch on p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zzc_search, "field 'zzcSearch' and method 'onClick'");
    target.zzcSearch = Utils.castView(view, R.id.zzc_search, "field 'zzcSearch'", TextView.class);
    view2131297240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here llBaseBack is cast to RelativeLayout, while the other binding in this package casts its
    // ll_base_back to LinearLayout; each activity's layout must match its own cast.
    target.llBaseBack = Utils.findRequiredViewAsType(source, R.id.ll_base_back, "field 'llBaseBack'", RelativeLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    // MapView is the AMap SDK class, not a platform widget, so the layout must declare that class
    // at mapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvSuccessGoodName = Utils.findRequiredViewAsType(source, R.id.tv_success_good_name, "field 'tvSuccessGoodName'", TextView.class);
    target.tvSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNumber'", TextView.class);
    // RatingBar is the app's own zzc.util class, not android.widget.RatingBar; a platform
    // RatingBar at evalute_star would fail the cast.
    target.evaluteStar = Utils.findRequiredViewAsType(source, R.id.evalute_star, "field 'evaluteStar'", RatingBar.class);
    target.evaluteGrade = Utils.findRequiredViewAsType(source, R.id.evalute_grade, "field 'evaluteGrade'", TextView.class);
    target.zzcPersonalCarP = Utils.findRequiredViewAsType(source, R.id.zzc_personal_carP, "field 'zzcPersonalCarP'", TextView.class);
    target.zzcPersonalTime = Utils.findRequiredViewAsType(source, R.id.zzc_personal_time, "field 'zzcPersonalTime'", TextView.class);
    // The field name differs from the id: tvSuccessPrice is bound to commm_item_price. Renaming
    // either side without the other breaks the lookup.
    target.tvSuccessPrice = Utils.findRequiredViewAsType(source, R.id.commm_item_price, "field 'tvSuccessPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_cancel, "field 'comment_cancel' and method 'onClick'");
    target.comment_cancel = Utils.castView(view, R.id.comment_cancel, "field 'comment_cancel'", LinearLayout.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_map, "field 'comment_map' and method 'onClick'");
    target.comment_map = Utils.castView(view, R.id.comment_map, "field 'comment_map'", LinearLayout.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zzc_car_info = Utils.findRequiredViewAsType(source, R.id.zzc_car_info, "field 'zzc_car_info'", LinearLayout.class);
    target.zzc_car_jishi = Utils.findRequiredViewAsType(source, R.id.zzc_car_jishi, "field 'zzc_car_jishi'", LinearLayout.class);
    // These field names drop the car_detail_ prefix of their ids, as detail_xqname is bound to
    // car_detail_xqname and xqcard to car_detail_xqcard; a rename must change both sides together.
    target.detail_xqname = Utils.findRequiredViewAsType(source, R.id.car_detail_xqname, "field 'detail_xqname'", TextView.class);
    target.xqcard = Utils.findRequiredViewAsType(source, R.id.car_detail_xqcard, "field 'xqcard'", TextView.class);
    target.detail_stop = Utils.findRequiredViewAsType(source, R.id.car_detail_stop, "field 'detail_stop'", TextView.class);
    // Only assigned here; nothing in this binding starts or stops the Chronometer.
    target.xqtime = Utils.findRequiredViewAsType(source, R.id.car_detail_xqtime, "field 'xqtime'", Chronometer.class);
    // xqlk is a TextView, yet it is clickable because the listener is set on the view itself.
    view = Utils.findRequiredView(source, R.id.car_detail_xqlk, "field 'xqlk' and method 'onClick'");
    target.xqlk = Utils.castView(view, R.id.car_detail_xqlk, "field 'xqlk'", TextView.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_detail_tel, "field 'detail_tel' and method 'onClick'");
    target.detail_tel = Utils.castView(view, R.id.car_detail_tel, "field 'detail_tel'", LinearLayout.class);
    view2131296352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_detail_yans, "field 'detail_yans' and method 'onClick'");
    target.detail_yans = Utils.castView(view, R.id.car_detail_yans, "field 'detail_yans'", LinearLayout.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commm_price_txt = Utils.findRequiredViewAsType(source, R.id.commm_price_txt, "field 'commm_price_txt'", TextView.class);
    target.car_detail_lkrl = Utils.findRequiredViewAsType(source, R.id.car_detail_lkrl, "field 'car_detail_lkrl'", RelativeLayout.class);
    target.rl_extra_view = Utils.findRequiredViewAsType(source, R.id.rl_extra_view, "field 'rl_extra_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be nulled first, so a second call finds null and throws rather
    // than clearing again.
    CarDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field of the activity is set to null here, so later access after unbind sees null
    // instead of views from this layout.
    target.leftImage = null;
    target.zzcSearch = null;
    target.llBaseBack = null;
    target.layoutTitle = null;
    target.mapView = null;
    target.tvSuccessGoodName = null;
    target.tvSuccessNumber = null;
    target.evaluteStar = null;
    target.evaluteGrade = null;
    target.zzcPersonalCarP = null;
    target.zzcPersonalTime = null;
    target.tvSuccessPrice = null;
    target.comment_cancel = null;
    target.comment_map = null;
    target.zzc_car_info = null;
    target.zzc_car_jishi = null;
    target.detail_xqname = null;
    target.xqcard = null;
    target.detail_stop = null;
    target.xqtime = null;
    target.xqlk = null;
    target.detail_tel = null;
    target.detail_yans = null;
    target.commm_price_txt = null;
    target.car_detail_lkrl = null;
    target.rl_extra_view = null;

    // The listeners capture target, so detaching them cuts each view's path back to the activity;
    // the saved view fields are then nulled too.
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
  }
}
