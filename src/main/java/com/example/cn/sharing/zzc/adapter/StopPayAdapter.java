/*
 * Binds PersonalBean rows as selectable tiles whose label comes from getStrType. The row whose
 * adapter position equals mSelection gets shape_car_yprice and white text; every other row gets
 * shape_car_yprice2 and dark text. setSelection changes the index and rebinds all rows.
 */
package com.example.cn.sharing.zzc.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.PersonalBean;

public class StopPayAdapter extends BaseQuickAdapter<PersonalBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; starts at 0, so the first row is highlighted until
     * setSelection is called.
     */
    private int mSelection = 0;

    public StopPayAdapter() {
        super(R.layout.item_stop_pay);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonalBean item) {
        TextView tvTimeStart = helper.getView(R.id.tv_time_start);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvName = helper.getView(R.id.tv_name);
        RelativeLayout rlParent = helper.getView(R.id.rl_parent);
        tvName.setText(getStrType(item.getType()));
        // Both branches set the background and all three text colors, so a recycled holder never
        // keeps a previous row's highlight.
        if (helper.getAdapterPosition() == mSelection) {
            rlParent.setBackgroundResource(R.drawable.shape_car_yprice);
            tvTimeStart.setTextColor(Color.parseColor("#ffffff"));
            tvTime.setTextColor(Color.parseColor("#ffffff"));
            tvName.setTextColor(Color.parseColor("#ffffff"));
        } else {
            rlParent.setBackgroundResource(R.drawable.shape_car_yprice2);
            tvTimeStart.setTextColor(Color.parseColor("#2e2e2e"));
            tvTime.setTextColor(Color.parseColor("#2e2e2e"));
            tvName.setTextColor(Color.parseColor("#2e2e2e"));
        }
    }

    /**
     * Types "1", "3", "6", "10" and "12" map to 年包, and any other type gives an empty label. A
     * null type throws NullPointerException in the switch.
     */
    private String getStrType(String type) {
        String name = "";
        switch (type) {
            case "1":
            case "3":
            case "6":
            case "10":
            case "12":
                name = "年包";
                break;
        }
        return name;

    }

    /**
     * notifyDataSetChanged rebinds every row, so the old and new selections both restyle; a
     * position outside the data highlights no row.
     */
    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }
}
