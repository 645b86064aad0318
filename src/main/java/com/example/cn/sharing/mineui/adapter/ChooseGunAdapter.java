/*
 * Shows CheckNumberBean numbers as tappable tiles in a single-choice list. Tapping a tile clears
 * the check flag on every item, sets it on the tapped one and redraws all rows, so after a tap
 * exactly one item is checked. convert then colours the checked tile blue with white text and the
 * others white with grey text. getCheckItem reads the choice back.
 */
package com.example.cn.sharing.mineui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.model.CheckNumberBean;

import java.util.List;

public class ChooseGunAdapter extends BaseQuickAdapter<CheckNumberBean, BaseViewHolder> {

    public ChooseGunAdapter() {
        super(R.layout.item_oil);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CheckNumberBean item) {

        helper.setText(R.id.tv_text, item.getNumber());

        final TextView tvText = helper.getView(R.id.tv_text);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps the selection to one item. For example, with A
                // checked, a tap on B leaves only B checked.
                setCheckItem(getData());
                item.setCheck(true);
                ChooseGunAdapter.this.notifyDataSetChanged();

            }
        });
        if (item.getCheck()) {
            tvText.setBackgroundColor(Color.parseColor("#3F80BC"));
            tvText.setTextColor(Color.WHITE);
        } else {
            tvText.setBackgroundColor(Color.WHITE);
            tvText.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.gray_textcolor));
        }
    }

    private void setCheckItem(List<CheckNumberBean> data) {
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(false);
        }
    }

    public String getCheckItem() {
        for (CheckNumberBean bean : getData()) {
            if (bean.getCheck()) {
                return bean.getNumber();
            }
        }
        // Returns the empty string when nothing is checked, so callers must test for that rather
        // than for null.
        return "";
    }
}
