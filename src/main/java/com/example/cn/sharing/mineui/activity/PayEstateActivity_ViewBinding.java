/*
 * Binds the views of PayEstateActivity by id, sends clicks on four of them to onViewClicked, and
 * clears everything again in unbind. The constructor finds each required view under the source
 * view, casts it and writes it into the matching activity field; a missing id or a wrong type
 * makes ButterKnife's lookup throw, naming the field in the message. For the four clickable views
 * it also keeps its own reference, so that unbind can still reach them after the fields are
 * nulled. unbind works once only: it clears the target first, and a second call throws
 * IllegalStateException.
 */
package com.example.cn.sharing.mineui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.view.EmptyLayout;

public class PayEstateActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null in unbind, which is how a repeated unbind is
     * detected.
     */
    private PayEstateActivity target;

    /**
     * These four views are held only so unbind can remove their click listeners.
     */
    private View llBaseBackView;
    private View tvTitlePayView;
    private View btnGoOilView;
    private View btnPrintView;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * before binding.
     */
    @UiThread
    public PayEstateActivity_ViewBinding(PayEstateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayEstateActivity_ViewBinding(final PayEstateActivity target, View source) {
        this.target = target;

        View view;
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both.
        view = Utils.findRequiredView(source, R.id.ll_base_back, "field 'llBaseBack' and method 'onViewClicked'");
        target.llBaseBack = Utils.castView(view, R.id.ll_base_back, "field 'llBaseBack'", LinearLayout.class);
        llBaseBackView = view;
        // DebouncingOnClickListener drops further clicks posted in the same frame, so a fast
        // double tap runs onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_pay, "field 'tvTitlePay' and method 'onViewClicked'");
        target.tvTitlePay = Utils.castView(view, R.id.tv_title_pay, "field 'tvTitlePay'", TextView.class);
        tvTitlePayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // The two dividers are bound as plain View, so they need no cast.
        target.viewDividding = Utils.findRequiredView(source, R.id.view_dividding, "field 'viewDividding'");
        target.viewDividing2 = Utils.findRequiredView(source, R.id.view_dividing2, "field 'viewDividing2'");
        target.tvTeamPrice = Utils.findRequiredViewAsType(source, R.id.tv_team_price, "field 'tvTeamPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_go_oil, "field 'btnGoOil' and method 'onViewClicked'");
        target.btnGoOil = Utils.castView(view, R.id.btn_go_oil, "field 'btnGoOil'", Button.class);
        btnGoOilView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvEtRidgepole = Utils.findRequiredViewAsType(source, R.id.tv_et_ridgepole, "field 'tvEtRidgepole'", TextView.class);
        target.etRidgepole = Utils.findRequiredViewAsType(source, R.id.et_ridgepole, "field 'etRidgepole'", EditText.class);
        target.tvEtNumber = Utils.findRequiredViewAsType(source, R.id.tv_et_number, "field 'tvEtNumber'", TextView.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
        target.tvEtName = Utils.findRequiredViewAsType(source, R.id.tv_et_name, "field 'tvEtName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.ll_bottom_father = Utils.findRequiredViewAsType(source, R.id.ll_bottom_father, "field 'll_bottom_father'", LinearLayout.class);
        target.tv_real_pay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tv_real_pay'", TextView.class);
        target.tv_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tv_pay_date'", TextView.class);
        target.ll_bottom_pay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_pay, "field 'll_bottom_pay'", LinearLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_print, "field 'btnPrint' and method 'onViewClicked'");
        target.btnPrint = Utils.castView(view, R.id.btn_print, "field 'btnPrint'", Button.class);
        btnPrintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every bound field so the activity no longer holds its views, then removes the four
     * click listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        PayEstateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImage = null;
        target.llBaseBack = null;
        target.tvTitlePay = null;
        target.rlTitle = null;
        target.viewDividding = null;
        target.viewDividing2 = null;
        target.tvTeamPrice = null;
        target.btnGoOil = null;
        target.rlPay = null;
        target.tvName = null;
        target.tvEtRidgepole = null;
        target.etRidgepole = null;
        target.tvEtNumber = null;
        target.etNumber = null;
        target.tvEtName = null;
        target.etName = null;
        target.rvList = null;
        target.ll_bottom_father = null;
        target.tv_real_pay = null;
        target.tv_pay_date = null;
        target.ll_bottom_pay = null;
        target.empty_layout = null;
        target.btnPrint = null;

        // The listeners are removed through the kept references, because the matching target
        // fields are already null at this point.
        llBaseBackView.setOnClickListener(null);
        llBaseBackView = null;
        tvTitlePayView.setOnClickListener(null);
        tvTitlePayView = null;
        btnGoOilView.setOnClickListener(null);
        btnGoOilView = null;
        btnPrintView.setOnClickListener(null);
        btnPrintView = null;
    }
}
