/*
 * Wires PersonalActivity's view fields and click handling to a layout. The constructor looks up
 * each id in a source view tree and stores the result in the activity's field. For fifteen of
 * those views it also installs a debouncing click listener that forwards the tapped view to the
 * activity's single onClick. A second set of private fields keeps its own reference to each
 * clickable view, so unbind can strip the listeners after it has nulled the activity's fields.
 * Binding must happen on the UI thread after the layout exists, and unbind reverses it once and
 * throws if called again.
 */
package com.example.cn.sharing.mineui.activity;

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
import com.example.cn.sharing.welcome.view.EmptyLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance per bound activity; target stays reachable both through the field below and through
 * the variable each listener captures, until unbind clears them.
 */
public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the already-cleared state.
   */
  private PersonalActivity target;

  /**
   * Same object as target.llBaseBack, kept separately because unbind nulls the activity field
   * before it detaches the listener; the fourteen click-view fields below follow the same rule for
   * their own views.
   */
  private View llBaseBackClickView;

  private View llInfoClickView;

  private View tvDingdanClickView;

  private View tvQianbaoClickView;

  private View linKfClickView;

  private View linFxClickView;

  private View linClClickView;

  private View linFkClickView;

  private View linYzcClickView;

  private View btnLoginClickView;

  private View tvPrivateClickView;

  private View tvUserClickView;

  private View rlPersonPartInfoClickView;

  private View llManagerCartClickView;

  private View linWyjfClickView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Searches the whole window's decor view, so the activity's content must already be set, or
    // the required lookups fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable id is fetched once as a plain View, then cast for
    // the activity's field and also used as the owner of the listener.
    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
    // Clickable ids take two steps, find then cast, so the same untyped view can be stored in the
    // typed field and also kept for the listener; ids without a click handler use the single
    // findRequiredViewAsType call instead.
    view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onClick'");
    target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
    llBaseBackClickView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // fast double tap calls onClick once; every clickable view here shares that behaviour and the
    // same target handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous class captures target, so the view keeps the activity reachable until
        // unbind removes this listener.
        target.onClick(v);
      }
    });
    target.tvBaseHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_header_title, "field 'tvBaseHeaderTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.imgPersonalAvatar = Utils.findRequiredViewAsType(source, R.id.img_personal_avatar, "field 'imgPersonalAvatar'", CircleImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onClick'");
    target.llInfo = Utils.castView(view, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    llInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dingdan, "field 'tvDingdan' and method 'onClick'");
    target.tvDingdan = Utils.castView(view, R.id.tv_dingdan, "field 'tvDingdan'", LinearLayout.class);
    tvDingdanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qianbao, "field 'tvQianbao' and method 'onClick'");
    target.tvQianbao = Utils.castView(view, R.id.tv_qianbao, "field 'tvQianbao'", LinearLayout.class);
    tvQianbaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_kf, "field 'linKf' and method 'onClick'");
    target.linKf = Utils.castView(view, R.id.lin_kf, "field 'linKf'", LinearLayout.class);
    linKfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_fx, "field 'linFx' and method 'onClick'");
    target.linFx = Utils.castView(view, R.id.lin_fx, "field 'linFx'", LinearLayout.class);
    linFxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_cl, "field 'linCl' and method 'onClick'");
    target.linCl = Utils.castView(view, R.id.lin_cl, "field 'linCl'", LinearLayout.class);
    linClClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // linRenz is bound but given no listener, unlike its neighbours, so taps on it are not
    // forwarded to target.onClick.
    target.linRenz = Utils.findRequiredViewAsType(source, R.id.lin_renz, "field 'linRenz'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_fk, "field 'linFk' and method 'onClick'");
    target.linFk = Utils.castView(view, R.id.lin_fk, "field 'linFk'", LinearLayout.class);
    linFkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_yzc, "field 'linYzc' and method 'onClick'");
    target.linYzc = Utils.castView(view, R.id.lin_yzc, "field 'linYzc'", LinearLayout.class);
    linYzcClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only: linOffset, like tv_number_car, empty_layout and ivVipLabel further down, has
    // no click-view field and nothing to detach in unbind.
    target.linOffset = Utils.findRequiredViewAsType(source, R.id.lin_offset, "field 'linOffset'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'onClick'");
    target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", TextView.class);
    tvPrivateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tv_user' and method 'onClick'");
    target.tv_user = Utils.castView(view, R.id.tv_user, "field 'tv_user'", TextView.class);
    tvUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_person_part_info, "field 'rl_person_part_info' and method 'onClick'");
    target.rl_person_part_info = Utils.castView(view, R.id.rl_person_part_info, "field 'rl_person_part_info'", RelativeLayout.class);
    rlPersonPartInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manager_cart, "field 'll_manager_cart' and method 'onClick'");
    target.ll_manager_cart = Utils.castView(view, R.id.ll_manager_cart, "field 'll_manager_cart'", LinearLayout.class);
    llManagerCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_number_car = Utils.findRequiredViewAsType(source, R.id.tv_number_car, "field 'tv_number_car'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_wyjf, "field 'lin_wyjf' and method 'onClick'");
    target.lin_wyjf = Utils.castView(view, R.id.lin_wyjf, "field 'lin_wyjf'", LinearLayout.class);
    linWyjfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These last two lookups are plain typed finds; if either id is absent, the constructor throws
    // after all fifteen listeners above are already installed.
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
    target.ivVipLabel = Utils.findRequiredViewAsType(source, R.id.iv_vip_label, "field 'ivVipLabel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is set to
    // null.
    PersonalActivity target = this.target;
    // A second call lands here, because the first one nulls this.target before doing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    this.target = null;

    // Nulls each of the twenty-six fields the constructor filled, so the activity no longer holds
    // views of a torn-down layout.
    target.leftImage = null;
    target.llBaseBack = null;
    target.tvBaseHeaderTitle = null;
    target.layoutTitle = null;
    target.imgPersonalAvatar = null;
    target.tvNick = null;
    target.tvDate = null;
    target.llInfo = null;
    target.tvDingdan = null;
    target.tvQianbao = null;
    target.linKf = null;
    target.linFx = null;
    target.linCl = null;
    target.linRenz = null;
    target.linFk = null;
    target.linYzc = null;
    target.linOffset = null;
    target.btnLogin = null;
    target.tv_private = null;
    target.tv_user = null;
    target.rl_person_part_info = null;
    target.ll_manager_cart = null;
    target.tv_number_car = null;
    target.lin_wyjf = null;
    target.empty_layout = null;
    target.ivVipLabel = null;

    // Listener removal goes through the binding's own view references, since the matching activity
    // fields are already null; dropping the listener also drops its captured reference to the
    // activity.
    llBaseBackClickView.setOnClickListener(null);
    llBaseBackClickView = null;
    llInfoClickView.setOnClickListener(null);
    llInfoClickView = null;
    tvDingdanClickView.setOnClickListener(null);
    tvDingdanClickView = null;
    tvQianbaoClickView.setOnClickListener(null);
    tvQianbaoClickView = null;
    linKfClickView.setOnClickListener(null);
    linKfClickView = null;
    linFxClickView.setOnClickListener(null);
    linFxClickView = null;
    linClClickView.setOnClickListener(null);
    linClClickView = null;
    linFkClickView.setOnClickListener(null);
    linFkClickView = null;
    linYzcClickView.setOnClickListener(null);
    linYzcClickView = null;
    btnLoginClickView.setOnClickListener(null);
    btnLoginClickView = null;
    tvPrivateClickView.setOnClickListener(null);
    tvPrivateClickView = null;
    tvUserClickView.setOnClickListener(null);
    tvUserClickView = null;
    rlPersonPartInfoClickView.setOnClickListener(null);
    rlPersonPartInfoClickView = null;
    llManagerCartClickView.setOnClickListener(null);
    llManagerCartClickView = null;
    linWyjfClickView.setOnClickListener(null);
    linWyjfClickView = null;
  }
}
