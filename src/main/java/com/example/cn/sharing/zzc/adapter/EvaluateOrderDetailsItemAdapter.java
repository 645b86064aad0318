/*
 * Shows one child entry of an EvaluateOrderDetailsBean as a row, with its key on the left and its
 * value on the right. EvaluateOrderDetailsAdapter creates one of these for each parent row and
 * fills it with that row's children.
 */
package com.example.cn.sharing.zzc.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.EvaluateOrderDetailsBean;

public class EvaluateOrderDetailsItemAdapter extends BaseQuickAdapter<EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean, BaseViewHolder> {
    public EvaluateOrderDetailsItemAdapter() {
        super(R.layout.item_evaluate_order_details_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EvaluateOrderDetailsBean.EvaluateOrderDetailsItemBean item) {
        helper.setText(R.id.tv_left, item.getKey());
        helper.setText(R.id.tv_right, item.getValue());
    }
}
