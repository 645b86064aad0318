/*
 * Binds the views of PersonalCarActivity's layout into the activity's fields and sends clicks on
 * fourteen of them to the activity's single onClick(View) method. The constructor looks up each
 * view under a root view and casts it to the field's declared class. For each clickable view it
 * also keeps the View in a private field of this object, so unbind() can later detach its
 * listener. unbind() reverses this work: it clears the activity's fields, then removes every
 * listener the constructor installed, and it may run only once per binding.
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

/**
 * Keeps its own reference to the activity so unbind() can detect a second call. The digit-named
 * fields hold the clickable views, because the activity's copies are already cleared by the time
 * the listeners are removed.
 */
public class PersonalCarActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null at the start of unbind(); a null value marks the
   * binding as spent.
   */
  private PersonalCarActivity target;

  /**
   * Each of these fields is written once in the constructor and cleared once in unbind(), in the
   * same order both times, and holds one view that received a click listener.
   */
  private View view2131296585;

  private View view2131297240;

  private View view2131296750;

  private View view2131297236;

  private View view2131296676;

  private View view2131296639;

  private View view2131296636;

  private View view2131297229;

  private View view2131297245;

  private View view2131296354;

  private View view2131296352;

  private View view2131296357;

  private View view2131296384;

  private View view2131296385;

  /**
   * Uses the activity window's decor view as the search root, so this must run after the
   * activity's content view is set. Before that, the first required lookup of left_image finds
   * nothing and throws.
   */
  @UiThread
  public PersonalCarActivity_ViewBinding(PersonalCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same lookups can run under any view that contains this layout.
   * Every lookup is required: a missing id or a view of another class throws IllegalStateException
   * with the quoted field description in its message. Fields bound before the failing lookup stay
   * assigned.
   */
  @UiThread
  public PersonalCarActivity_ViewBinding(final PersonalCarActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup result long enough to cast it into
    // the activity's field and store it in the matching private field.
    View view;
    // Clickable views use two steps, findRequiredView then castView, because the uncast View is
    // also kept for unbind(). Plain fields use findRequiredViewAsType, which does the lookup and
    // the cast in one call.
    view = Utils.findRequiredView(source, R.id.left_image, "field 'leftImage' and method 'onClick'");
    target.leftImage = Utils.castView(view, R.id.left_image, "field 'leftImage'", ImageView.class);
    view2131296585 = view;
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous one, so a fast double tap reaches onClick once. Every listener here forwards the
    // tapped View itself, so onClick receives the same method call from all fourteen views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured final constructor parameter, not this.target. Clicks
        // therefore still reach the activity after unbind() nulls this.target, until unbind() also
        // removes the listener.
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
    // Views that only need a field and no listener get no private copy, since unbind() has nothing
    // to detach from them.
    target.llBaseBack = Utils.findRequiredViewAsType(source, R.id.ll_base_back, "field 'llBaseBack'", RelativeLayout.class);
    target.personalCarLine = Utils.findRequiredViewAsType(source, R.id.personal_car_line, "field 'personalCarLine'", LinearLayout.class);
    target.personalCarZh = Utils.findRequiredViewAsType(source, R.id.personal_car_zh, "field 'personalCarZh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_car_sx, "field 'personalCarSx' and method 'onClick'");
    target.personalCarSx = Utils.castView(view, R.id.personal_car_sx, "field 'personalCarSx'", TextView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.zzc_progress, "field 'zzcProgress' and method 'onClick'");
    target.zzcProgress = Utils.castView(view, R.id.zzc_progress, "field 'zzcProgress'", TextView.class);
    view2131297236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zzc_progress_ll = Utils.findRequiredViewAsType(source, R.id.zzc_progress_ll, "field 'zzc_progress_ll'", LinearLayout.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_number, "field 'tvGoodNumber'", TextView.class);
    target.tvGoodAddress = Utils.findRequiredViewAsType(source, R.id.tv_good_address, "field 'tvGoodAddress'", TextView.class);
    // The field tvMinPrice is bound to the id commm_item_price. Renaming either
    // side breaks this lookup.
    target.tvMinPrice = Utils.findRequiredViewAsType(source, R.id.commm_item_price, "field 'tvMinPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yuyue, "field 'llYuyue' and method 'onClick'");
    target.llYuyue = Utils.castView(view, R.id.ll_yuyue, "field 'llYuyue'", LinearLayout.class);
    view2131296676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'tvGuanzhu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guanzhu, "field 'llGuanzhu' and method 'onClick'");
    target.llGuanzhu = Utils.castView(view, R.id.ll_guanzhu, "field 'llGuanzhu'", LinearLayout.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fenxiang, "field 'llFenxiang' and method 'onClick'");
    target.llFenxiang = Utils.castView(view, R.id.ll_fenxiang, "field 'llFenxiang'", LinearLayout.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zzc_order_me, "field 'zzc_order_me' and method 'onClick'");
    target.zzc_order_me = Utils.castView(view, R.id.zzc_order_me, "field 'zzc_order_me'", ImageView.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the field name yans_ll and the id zzc_yans_ll differ. Only the id and the declared
    // class decide the lookup; the field name appears only in the error text.
    view = Utils.findRequiredView(source, R.id.zzc_yans_ll, "field 'yans_ll' and method 'onClick'");
    target.yans_ll = Utils.castView(view, R.id.zzc_yans_ll, "field 'yans_ll'", LinearLayout.class);
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zzc_pcar_info = Utils.findRequiredViewAsType(source, R.id.zzc_pcar_info, "field 'zzc_pcar_info'", LinearLayout.class);
    target.xqname = Utils.findRequiredViewAsType(source, R.id.car_detail_xqname, "field 'xqname'", TextView.class);
    target.xqcard = Utils.findRequiredViewAsType(source, R.id.car_detail_xqcard, "field 'xqcard'", TextView.class);
    target.detail_stop = Utils.findRequiredViewAsType(source, R.id.car_detail_stop, "field 'detail_stop'", TextView.class);
    // xqtime is declared as a Chronometer, so the view at car_detail_xqtime must be one, or
    // castView throws.
    target.xqtime = Utils.findRequiredViewAsType(source, R.id.car_detail_xqtime, "field 'xqtime'", Chronometer.class);
    target.lkrl = Utils.findRequiredViewAsType(source, R.id.car_detail_lkrl, "field 'lkrl'", RelativeLayout.class);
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
    target.pcar_cancel = Utils.findRequiredViewAsType(source, R.id.zzc_pcar_cancel, "field 'pcar_cancel'", LinearLayout.class);
    target.tvSuccessGoodName = Utils.findRequiredViewAsType(source, R.id.tv_success_good_name, "field 'tvSuccessGoodName'", TextView.class);
    target.tvSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNumber'", TextView.class);
    // evaluteStar is typed as RatingBar from the project's util package, not
    // android.widget.RatingBar, so the view at evalute_star must be of that class for the cast to
    // succeed.
    target.evaluteStar = Utils.findRequiredViewAsType(source, R.id.evalute_star, "field 'evaluteStar'", RatingBar.class);
    target.evaluteGrade = Utils.findRequiredViewAsType(source, R.id.evalute_grade, "field 'evaluteGrade'", TextView.class);
    target.zzcPersonalCarP = Utils.findRequiredViewAsType(source, R.id.zzc_personal_carP, "field 'zzcPersonalCarP'", TextView.class);
    target.zzcPersonalTime = Utils.findRequiredViewAsType(source, R.id.zzc_personal_time, "field 'zzcPersonalTime'", TextView.class);
    // The cancel and map rows below are the last two clickable views; their private fields close
    // the set that unbind() clears.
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
    // This last plain binding has no listener, so unbind() only nulls its activity field.
    target.zzc_yans_txt = Utils.findRequiredViewAsType(source, R.id.zzc_yans_txt, "field 'zzc_yans_txt'", TextView.class);
  }

  /**
   * Runs at most once per binding: a second call finds target already null and throws
   * IllegalStateException instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before resetting the fields means the binding already counts as cleared
    // if a later line throws.
    this.target = null;

    // Nulls every activity field the constructor assigned, all thirty-nine, so the activity stops
    // holding these views.
    target.leftImage = null;
    target.zzcSearch = null;
    target.llBaseBack = null;
    target.personalCarLine = null;
    target.personalCarZh = null;
    target.personalCarSx = null;
    target.layoutTitle = null;
    target.mapView = null;
    target.zzcProgress = null;
    target.zzc_progress_ll = null;
    target.tvGoodName = null;
    target.tvGoodNumber = null;
    target.tvGoodAddress = null;
    target.tvMinPrice = null;
    target.llYuyue = null;
    target.tvGuanzhu = null;
    target.llGuanzhu = null;
    target.llFenxiang = null;
    target.llMain = null;
    target.zzc_order_me = null;
    target.yans_ll = null;
    target.zzc_pcar_info = null;
    target.xqname = null;
    target.xqcard = null;
    target.detail_stop = null;
    target.xqtime = null;
    target.lkrl = null;
    target.xqlk = null;
    target.detail_tel = null;
    target.detail_yans = null;
    target.pcar_cancel = null;
    target.tvSuccessGoodName = null;
    target.tvSuccessNumber = null;
    target.evaluteStar = null;
    target.evaluteGrade = null;
    target.zzcPersonalCarP = null;
    target.zzcPersonalTime = null;
    target.comment_cancel = null;
    target.comment_map = null;
    target.zzc_yans_txt = null;

    // Listeners are removed through the private copies because the activity's fields were just
    // nulled. Removing each listener drops its captured reference to the activity; clearing each
    // copy then releases the view from this object.
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131297240.setOnClickListener(null);
    view2131297240 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
    view2131297236.setOnClickListener(null);
    view2131297236 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
