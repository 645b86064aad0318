/*
 * Renders each EvaluateOrderDetailsBean as a title above a nested vertical list of its child
 * entries. Each bind builds a new EvaluateOrderDetailsItemAdapter and fills it with that item's
 * children.
 */
package com.example.cn.sharing.zzc.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.EvaluateOrderDetailsBean;

public class EvaluateOrderDetailsAdapter extends BaseQuickAdapter<EvaluateOrderDetailsBean, BaseViewHolder> {
    public EvaluateOrderDetailsAdapter() {
        super(R.layout.item_evaluate_order_details);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EvaluateOrderDetailsBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RecyclerView rv = helper.getView(R.id.rv_list);
        // A new adapter and layout manager are made on every bind, so a recycled row always shows
        // only its current item's children.
        EvaluateOrderDetailsItemAdapter adapter = new EvaluateOrderDetailsItemAdapter();
        rv.setLayoutManager(new LinearLayoutManager(helper.itemView.getContext()));
        // Nested scrolling is turned off so the inner list does not scroll by itself inside the
        // outer one. Making it unfocusable keeps it from taking focus.
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.setFocusable(false);
        rv.setAdapter(adapter);
        adapter.setNewData(item.getChildrens());
    }
}
