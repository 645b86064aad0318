/*
 * Binds PersonPartBean records to item_person_part rows, showing car number, name, park, time and
 * a fixed status text, and splits the amount into an integer part and a fractional part shown in
 * two text views.
 */
package com.example.cn.sharing.zzc.adapter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.PersonPartBean;

public class PersonPartAdapter extends BaseQuickAdapter<PersonPartBean, BaseViewHolder> {


    public PersonPartAdapter() {
        super(R.layout.item_person_part);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PersonPartBean item) {
        baseViewHolder.setText(R.id.tv_person_card, item.getCar_number());
        baseViewHolder.setText(R.id.tv_xq, item.getName());
        baseViewHolder.setText(R.id.tv_detail, item.getPark());
        baseViewHolder.setText(R.id.tv_person_date, item.getCtime());
        baseViewHolder.setText(R.id.tv_status_person,"停车中");
        String amount = item.getAmount();
        // An empty or null amount is shown as "0.00", which splits into "0" and ".00".
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        // Splits on a literal dot, e.g. "12.50" gives "12" and ".50"; "12" gives one part, so only
        // the integer view is set.
        String[] priceParts = amount.split("\\.");
        Log.e("ffffff", priceParts.length + "======" + amount);
        // An amount of just "." splits into an empty array, so neither view is set.
        if (priceParts.length > 0) {
            baseViewHolder.setText(R.id.tv_person_price, priceParts[0]);
        }
        if (priceParts.length == 2) {
            baseViewHolder.setText(R.id.tv_person_price_point, "." + priceParts[1]);
        }
    }
}
