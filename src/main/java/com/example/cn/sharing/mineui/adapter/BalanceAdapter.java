/*
 * Binds each AmountBean into an adapter_balance row, writing its type name, time and amount text
 * into three text views.
 */
package com.example.cn.sharing.mineui.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.model.AmountBean;

public class BalanceAdapter extends BaseQuickAdapter<AmountBean, BaseViewHolder> {


    public BalanceAdapter() {
        super(R.layout.adapter_balance);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AmountBean item) {

        helper.setText(R.id.tv_name, item.typeName);
        helper.setText(R.id.tv_time, item.ctime);
        helper.setText(R.id.tv_right, item.amountName);

    }


}
