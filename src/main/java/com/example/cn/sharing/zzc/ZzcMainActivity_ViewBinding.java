/*
 * Connects the view fields of ZzcMainActivity to views found under a root view, and routes clicks
 * on nine of them to the activity's single onClick method. The constructor looks up each view by
 * resource ID, casts it to the field's type and assigns it on the target. Each clickable view is
 * also kept in a private field, so unbind can later strip its listener. unbind nulls every field
 * it set and removes every listener. It may be called only once per instance.
 */
package com.example.cn.sharing.zzc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.EmptyLayout;

public class ZzcMainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private ZzcMainActivity target;

    /**
     * These nine fields each hold one clickable view. They exist only so unbind can reach the view
     * again and remove its listener.
     */
    private View view7f0903ca;
    private View view7f0903cb;
    private View view7f0903db;
    private View view7f0903d1;
    private View view7f0903d6;
    private View view7f0903da;
    private View view7f0903c7;
    private View view7f0903ae;
    private View view7f0903d7;

    @UiThread
    public ZzcMainActivity_ViewBinding(ZzcMainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZzcMainActivity_ViewBinding(final ZzcMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error built from the description string if the ID is
        // missing under source. Because of that, every listed view must exist in the layout.
        view = Utils.findRequiredView(source, R.id.zzc_main_me, "field 'zzcMainMe' and method 'onClick'");
        target.zzcMainMe = Utils.castView(view, R.id.zzc_main_me, "field 'zzcMainMe'", ImageView.class);
        view7f0903ca = view;
        // Every clickable view here forwards to the same target.onClick. That method therefore has
        // to tell the views apart by their ID. The debouncing wrapper filters rapid repeat clicks
        // before they reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in one call, and no reference is kept for
        // unbind.
        target.zzcToolbarCenter = Utils.findRequiredViewAsType(source, R.id.zzc_toolbar_center, "field 'zzcToolbarCenter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.zzc_main_message, "field 'zzcMainMessage' and method 'onClick'");
        target.zzcMainMessage = Utils.castView(view, R.id.zzc_main_message, "field 'zzcMainMessage'", ImageView.class);
        view7f0903cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.zzcHomeList = Utils.findRequiredViewAsType(source, R.id.zzc_home_list, "field 'zzcHomeList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.zzc_to_focus, "field 'zzcToFocus' and method 'onClick'");
        target.zzcToFocus = Utils.castView(view, R.id.zzc_to_focus, "field 'zzcToFocus'", Button.class);
        view7f0903db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.zzcNoFocus = Utils.findRequiredViewAsType(source, R.id.zzc_no_focus, "field 'zzcNoFocus'", LinearLayout.class);
        // The field name and the resource ID differ here (personal_car versus zzc_personal_car).
        // The binding follows the ID given in the call.
        view = Utils.findRequiredView(source, R.id.zzc_personal_car, "field 'personal_car' and method 'onClick'");
        target.personal_car = Utils.castView(view, R.id.zzc_personal_car, "field 'personal_car'", RelativeLayout.class);
        view7f0903d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zzc_right_refush, "field 'zzcRightRefush' and method 'onClick'");
        target.zzcRightRefush = Utils.castView(view, R.id.zzc_right_refush, "field 'zzcRightRefush'", LinearLayout.class);
        view7f0903d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zzc_stop_car, "field 'zzcStopCar' and method 'onClick'");
        target.zzcStopCar = Utils.castView(view, R.id.zzc_stop_car, "field 'zzcStopCar'", LinearLayout.class);
        view7f0903da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zzc_common_car, "field 'zzcCommonCar' and method 'onClick'");
        target.zzcCommonCar = Utils.castView(view, R.id.zzc_common_car, "field 'zzcCommonCar'", LinearLayout.class);
        view7f0903c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.zzc_home_wu = Utils.findRequiredViewAsType(source, R.id.zzc_home_wu, "field 'zzc_home_wu'", TextView.class);
        // The map view is bound like any other view. Nothing in this class forwards lifecycle
        // calls to it.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.view_map, "field 'view_map' and method 'onClick'");
        // Stored as a plain View with no cast, so the layout may use any view type for this ID.
        target.view_map = view;
        view7f0903ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
        target.rv_list_part = Utils.findRequiredViewAsType(source, R.id.rv_list_part, "field 'rv_list_part'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
        target.rl_my_own_part = Utils.findRequiredViewAsType(source, R.id.rl_my_own_part, "field 'rl_my_own_part'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.zzc_right_refush_self, "field 'zzc_right_refush_self' and method 'onClick'");
        target.zzc_right_refush_self = Utils.castView(view, R.id.zzc_right_refush_self, "field 'zzc_right_refush_self'", LinearLayout.class);
        view7f0903d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The cast target is the app's own EmptyLayout type. The view with this ID must be that
        // class or a subclass.
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
        target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the target reachable while this.target is cleared.
        ZzcMainActivity target = this.target;
        // A second unbind call lands here, because the first call already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field on the activity is null, so activity code must not
        // touch these views once unbind has run.
        target.zzcMainMe = null;
        target.zzcToolbarCenter = null;
        target.zzcMainMessage = null;
        target.zzcHomeList = null;
        target.zzcToFocus = null;
        target.zzcNoFocus = null;
        target.personal_car = null;
        target.zzcRightRefush = null;
        target.zzcStopCar = null;
        target.zzcCommonCar = null;
        target.zzc_home_wu = null;
        target.mapView = null;
        target.view_map = null;
        target.rl_list = null;
        target.rv_list_part = null;
        target.rl_empty = null;
        target.rl_my_own_part = null;
        target.zzc_right_refush_self = null;
        target.empty_layout = null;
        target.ll_search = null;

        // Each listener is removed before the reference is dropped. Otherwise the view would keep
        // holding the anonymous listener, which captures target.
        view7f0903ca.setOnClickListener(null);
        view7f0903ca = null;
        view7f0903cb.setOnClickListener(null);
        view7f0903cb = null;
        view7f0903db.setOnClickListener(null);
        view7f0903db = null;
        view7f0903d1.setOnClickListener(null);
        view7f0903d1 = null;
        view7f0903d6.setOnClickListener(null);
        view7f0903d6 = null;
        view7f0903da.setOnClickListener(null);
        view7f0903da = null;
        view7f0903c7.setOnClickListener(null);
        view7f0903c7 = null;
        view7f0903ae.setOnClickListener(null);
        view7f0903ae = null;
        view7f0903d7.setOnClickListener(null);
        view7f0903d7 = null;
    }
}
