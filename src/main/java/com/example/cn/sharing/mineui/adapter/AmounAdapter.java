/*
 * Feeds a list view with AmountBean rows, each showing two amount labels, and highlights one row
 * as the selected one. The caller supplies the list through setData or refresh and moves the
 * highlight with setSelectedPosition. On each bind, getView compares the row's position with that
 * index to pick the selected or plain background and text colours. Rows are recycled through a
 * ViewHolder kept in the view's tag, so every bind sets both background and colours instead of
 * relying on the inflated defaults.
 */
package com.example.cn.sharing.mineui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.model.AmountBean;

import java.util.List;

public class AmounAdapter extends BaseAdapter {


    private List<AmountBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;     //保存当前选中的位置


    public AmounAdapter(Context cxt) {
        this.context = cxt;
        this.inflater = LayoutInflater.from(cxt);
    }


    /**
     * Keeps the caller's list by reference. getCount and getView read it directly, so it must be
     * set before the list is shown.
     */
    public void setData(List<AmountBean> listData) {
        this.list = listData;
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's own list object, not a copy, and does nothing while no list has been
     * set.
     */
    public void clearData() {
        if (this.list != null) {
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    public void refresh(List<AmountBean> listData) {
        this.list = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list.size());
    }

    @Override
    public Object getItem(int position) {
        return (list.get(position));
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_amount, null);

            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_money = convertView.findViewById(R.id.tv_money);
            holder.ll_amount = convertView.findViewById(R.id.ll_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AmountBean bean = list.get(position);
        holder.tv_number.setText(bean.shiAmountName);
        holder.tv_money.setText(bean.yingAmountName);


        if (selectedPosition == position) {
            holder.ll_amount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.amount_shape_select));
            holder.tv_number.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_money.setTextColor(Color.parseColor("#ffffff"));

        } else {
            holder.ll_amount.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.amount_shape));
            holder.tv_number.setTextColor(Color.parseColor("#2e2e2e"));
            holder.tv_money.setTextColor(Color.parseColor("#2e2e2e"));
        }
        return (convertView);
    }


    /**
     * Only stores the index. The highlight moves at the next getView, so the caller has to trigger
     * a redraw, for example with notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    class ViewHolder {
        TextView tv_number;
        TextView tv_money;
        LinearLayout ll_amount;
    }
}
