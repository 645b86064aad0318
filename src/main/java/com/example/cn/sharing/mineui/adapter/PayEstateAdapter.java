/*
 * Binds PayEstateBean order entries into rows. Each row shows the amount, a monthly price, the
 * space, an optional car number, a 自购 or 租用 tag, and a date range from stime to etime. After
 * setIsPay(true), each row also shows a checkbox that mirrors the item's checked flag. Toggling
 * the checkbox writes the flag back to the item, redraws the list and then calls the registered
 * OnCheckedChangeListener. The setters for pay mode, RecyclerView and listener only affect rows
 * bound after they are called.
 */
package com.example.cn.sharing.mineui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.model.PayEstateBean;
import com.example.cn.sharing.zzc.util.ChangeDateForm;

public class PayEstateAdapter extends BaseQuickAdapter<PayEstateBean.OrdersBean, BaseViewHolder> {
    /**
     * Read on every bind, so a change only reaches rows bound afterwards; a redraw is needed to
     * show or hide every checkbox.
     */
    private boolean mIsPay;
    /**
     * Optional. When set, a toggle can defer its redraw while the RecyclerView is computing
     * layout.
     */
    private RecyclerView mRecyclerView;
    OnCheckedChangeListener mOnCheckedChangeListener;
    public String area = "";

    public PayEstateAdapter() {
        super(R.layout.item_pay_estate);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayEstateBean.OrdersBean item) {
        helper.setText(R.id.tv_price, "¥" + item.getAmount());//单少钱
        TextView tvOneLeft = helper.getView(R.id.tv_one_left);
        TextView tvChepai = helper.getView(R.id.tv_chepai);
        TextView tvChewei = helper.getView(R.id.tv_chewei);
        LinearLayout llChepai = helper.getView(R.id.ll_chepai);
        tvChewei.setText(item.getPark_space()); //车位

        // Reset to hidden first because rows are recycled; it is shown only when this item has a
        // car number.
        llChepai.setVisibility(View.GONE);
        String car_number = item.getCar_number();
        if (!TextUtils.isEmpty(car_number)) {
            llChepai.setVisibility(View.VISIBLE);
            tvChepai.setText(car_number);
        }


        TextView tvSelf = helper.getView(R.id.tv_self);
        String is_myself = item.getIs_myself();

        tvSelf.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(is_myself)) {
            tvSelf.setVisibility(View.VISIBLE);
            // Any non-empty value other than "1" shows 租用.
            helper.setText(R.id.tv_self, is_myself.equals("1") ? "(自购)" : "(租用)");
        }
        tvOneLeft.setVisibility(View.VISIBLE);
        tvOneLeft.setText("每月" + item.getPrice() + "元");

        helper.setText(R.id.tv_one_bottom, "时间：" + ChangeDateForm.getDateOnlyDate(item.getStime()) + " - " + ChangeDateForm.getDateOnlyDate(item.getEtime()));//时间


        final CheckBox cbCheckbox = helper.getView(R.id.cb_checkbox);
        // Hidden unless pay mode is on, so a recycled row does not keep a checkbox from an earlier
        // pay-mode bind.
        cbCheckbox.setVisibility(View.GONE);

        if (mIsPay) {

            cbCheckbox.setVisibility(View.VISIBLE);
            // The listener from an earlier bind is removed first, so rebinding does not fire it.
            cbCheckbox.setOnCheckedChangeListener(null);
            cbCheckbox.setChecked(item.isChecked());

            cbCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Uses the holder's current adapter position rather than the bound item, so
                    // the flag lands on whichever item the row shows at click time.
                    getData().get(helper.getAdapterPosition()).setChecked(isChecked);

                    // notifying while the RecyclerView is laying out is not allowed, so defer it
                    if (mRecyclerView != null) {
                        if (mRecyclerView.isComputingLayout()) {
                            mRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            notifyDataSetChanged();
                        }
                    }

                    try {
                        notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Called after the item's flag is updated, so the listener sees the new
                    // checked state when it reads the data.
                    if (mOnCheckedChangeListener != null) {
                        mOnCheckedChangeListener.checkedChange();
                    }

                }
            });
        }

    }


    public void setArea(String area) {
        this.area = area;
    }

    public void setIsPay(boolean mIsPay) {
        this.mIsPay = mIsPay;
    }

    public void setRecyclerView(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener mOnCheckedChangeListener) {
        this.mOnCheckedChangeListener = mOnCheckedChangeListener;
    }

    /**
     * Implemented by the owner to learn that some item's checked flag changed. It gets no
     * arguments, so the owner must read the data itself.
     */
    public interface OnCheckedChangeListener {
        void checkedChange();

    }
}
