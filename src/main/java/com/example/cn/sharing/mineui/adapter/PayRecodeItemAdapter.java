/*
 * Fills each item_pay_recode_item row with one detail entry of a payment record, the title on the
 * left and the amount on the right; PayRecodeAdapter creates one of these adapters per record to
 * list its details.
 */
package com.example.cn.sharing.mineui.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.model.PayRecodeBean;

public class PayRecodeItemAdapter extends BaseQuickAdapter<PayRecodeBean.DetailBean, BaseViewHolder> {
    public PayRecodeItemAdapter() {
        super(R.layout.item_pay_recode_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PayRecodeBean.DetailBean item) {
        helper.setText(R.id.tv_left_name,item.getTitle());
        helper.setText(R.id.tv_right_price,item.getAmount());
    }
}
