/*
 * Binds each payment record to an item_pay_recode row. The community name, pay time and amount go
 * into text views, and the record's detail list is shown by a nested vertical RecyclerView with
 * its own PayRecodeItemAdapter. Touches on the nested list are handed to the row view, so the row
 * reacts to them rather than the inner list.
 */
package com.example.cn.sharing.mineui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.model.PayRecodeBean;

public class PayRecodeAdapter extends BaseQuickAdapter<PayRecodeBean, BaseViewHolder> {
    public PayRecodeAdapter() {
        super(R.layout.item_pay_recode);
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, PayRecodeBean item) {
        helper.setText(R.id.tv_name,item.getCommunity_name());
        helper.setText(R.id.tv_date,item.getPay_time());
        RecyclerView rv_list = helper.getView(R.id.rv_list);
        // A fresh layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous record's details.
        rv_list.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setHasFixedSize(true);
        rv_list.setFocusable(false);
        rv_list.setFocusableInTouchMode(false);
        PayRecodeItemAdapter payRecodeItemAdapter = new PayRecodeItemAdapter();
        payRecodeItemAdapter.setNewData(item.getDetail());
        rv_list.setAdapter(payRecodeItemAdapter);
        helper.setText(R.id.tv_price,item.getAmount());

        /*解决嵌套触摸事件冲突*/
        rv_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the row's result means that when the row consumes the event, the inner
                // list's own touch handling is skipped.
                return helper.itemView.onTouchEvent(event);
            }
        });
    }
}
