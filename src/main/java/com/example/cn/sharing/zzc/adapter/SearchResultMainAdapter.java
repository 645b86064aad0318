/*
 * Binds each SearchResultMainBean to a row with a title and up to four tappable entries (ll_yuezu,
 * ll_yezu, ll_yuyue, ll_sirengongxiang), shown only when getMonthCar, getNightCar, getTemporaryCar
 * or getPrivateCar passes isEqualOne. After the visibility pass, the divider of the last visible
 * entry is hidden. A tap reaches setOnViewClick's handler, which maps a type key to one
 * OnBtnClickListener method. The listener is read at tap time, so it can be registered after rows
 * are bound. convert never shows ll_wuyejiaofei and never binds the "wuyejiaofei" key.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.SearchResultMainBean;

public class SearchResultMainAdapter extends BaseQuickAdapter<SearchResultMainBean, BaseViewHolder> {
    private final Context mContext;
    /**
     * Null until setOnBtnClickListener is called; while null, taps on entries are ignored.
     */
    private OnBtnClickListener mOnBtnClickListener;

    public SearchResultMainAdapter(Context context) {
        super(R.layout.item_search_result_main);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchResultMainBean item) {
        // The holder is recycled, so every entry's visibility and divider is reset below before
        // this bean decides what shows; otherwise a previous bean's entries would remain.
        LinearLayout ll_yuezu = helper.getView(R.id.ll_yuezu);
        LinearLayout ll_yezu = helper.getView(R.id.ll_yezu);
        LinearLayout ll_yuyue = helper.getView(R.id.ll_yuyue);
        LinearLayout ll_sirengongxiang = helper.getView(R.id.ll_sirengongxiang);
        LinearLayout ll_wuyejiaofei = helper.getView(R.id.ll_wuyejiaofei);
        LinearLayout ll_parent = helper.getView(R.id.ll_parent);
        //初始隐藏
        ll_yuezu.setVisibility(View.GONE);
        ll_yezu.setVisibility(View.GONE);
        ll_yuyue.setVisibility(View.GONE);
        ll_sirengongxiang.setVisibility(View.GONE);
        ll_wuyejiaofei.setVisibility(View.GONE);
        //显示的控件
        if (isEqualOne(item.getMonthCar())) {
            // Each bind replaces the entry's click listener, so the captured item is always the
            // bean currently in this row.
            ll_yuezu.setVisibility(View.VISIBLE);
            setOnViewClick(item, "yuezu", ll_yuezu);
        }
        if (isEqualOne(item.getNightCar())) {
            ll_yezu.setVisibility(View.VISIBLE);
            setOnViewClick(item, "yezu", ll_yezu);
        }
        if (isEqualOne(item.getTemporaryCar())) {
            ll_yuyue.setVisibility(View.VISIBLE);
            setOnViewClick(item, "yuyue", ll_yuyue);
        }
        if (isEqualOne(item.getPrivateCar())) {
            ll_sirengongxiang.setVisibility(View.VISIBLE);
            setOnViewClick(item, "sirengongxiang", ll_sirengongxiang);
        }
        helper.setText(R.id.tv_title, item.getName());
        //隐藏最后一个竖线
        int count = ll_parent.getChildCount(); //父布局的子View的数量
        LinearLayout llChild = null; //setVisibility为 View.VISIBLE的父view，就是要处理的布局
        // Requires every child of ll_parent to be a LinearLayout whose last child is its divider,
        // or the cast or the lookup fails. After the loop, llChild is the last visible child in
        // layout order: with children 0 and 2 of 5 visible, child 2 loses its divider.
        for (int i = 0; i < count; i++) {
            LinearLayout view = (LinearLayout) ll_parent.getChildAt(i);
            // Every entry's divider is shown first; a recycled row may have hidden one.
            view.getChildAt(view.getChildCount() - 1).setVisibility(View.VISIBLE);
            if (view.getVisibility() == View.VISIBLE) {
                llChild = view;
            }
        }
        // Stays null when no entry is visible; then no divider is hidden.
        if (llChild != null) {
            View viewChild = llChild.getChildAt(llChild.getChildCount() - 1);
            viewChild.setVisibility(View.GONE);
        }
    }

    /**
     * True for any non-null value other than exactly "0", so "1", "2", "" and "00" all show the
     * entry, while null and "0" hide it.
     */
    public boolean isEqualOne(String num) {
        if (num != null && !num.equals("0")) {
            return true;
        }
        return false;
    }

    /**
     * The type key must match a switch case exactly; an unmatched key makes the tap do nothing.
     */
    public void setOnViewClick(final SearchResultMainBean item, final String type, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener == null) {
                    return;
                }
                switch (type) {
                    case "yuezu":
                        mOnBtnClickListener.onYueZu(item);
                        break;
                    case "yezu":
                        mOnBtnClickListener.onYeZu(item);
                        break;
                    case "yuyue":
                        mOnBtnClickListener.onYuYue(item);
                        break;
                    case "sirengongxiang":
                        mOnBtnClickListener.onSiRenGongXiang(item);
                        break;
                    case "wuyejiaofei":
                        mOnBtnClickListener.onWuYeJiaoFei(item);
                        break;
                }
            }
        });
    }

    /**
     * Can be set before or after binding, since the click handlers read the field on each tap;
     * passing null turns taps off.
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        mOnBtnClickListener = onBtnClickListener;
    }

    /**
     * One callback per entry key handled in setOnViewClick; each receives the bean bound when the
     * listener was attached.
     */
    public interface OnBtnClickListener {

        void onYueZu(SearchResultMainBean item);

        void onYeZu(SearchResultMainBean item);

        void onYuYue(SearchResultMainBean item);

        void onSiRenGongXiang(SearchResultMainBean item);

        void onWuYeJiaoFei(SearchResultMainBean item);
    }
}
