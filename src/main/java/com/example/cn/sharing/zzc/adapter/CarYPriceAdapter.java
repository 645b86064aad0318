/*
 * Lists PersonalBean price options in a ListView-style adapter, one row per bean showing its time
 * text and its price in yuan, and highlights at most one row. setSelection stores the chosen
 * position and asks the list to redraw. getView then binds each row and calls selectBg, which
 * picks the highlighted or plain style by comparing the row position with that stored index. Rows
 * are recycled through a PayHolder kept in each view's tag.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.PersonalBean;

import java.util.List;

public class CarYPriceAdapter extends BaseAdapter {
    List<PersonalBean> list;
    Context context;

    public CarYPriceAdapter(List<PersonalBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 选中的item位置
     */
    private int mSelection = 0;

    class PayHolder {
        TextView cary_time,  cary_price;
        LinearLayout cary_ll;
    }

    private Resources resources;
    /**
     * Shared field set by getView and read by selectBg, so selectBg must run right after the
     * holder for the same row is assigned.
     */
    PayHolder holder = null;
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PersonalBean bean = (PersonalBean) getItem(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A row view is inflated only when no recycled view is passed in. The holder is stored as
        // the view's tag, so recycled views skip the findViewById lookups.
        if (view == null) {
            holder = new PayHolder();
            view = inflater.inflate(R.layout.item_cary_price, null);
            holder.cary_ll = view.findViewById(R.id.item_cary_ll);
            holder.cary_time = view.findViewById(R.id.item_cary_time);
            holder.cary_price = view.findViewById(R.id.item_cary_price);
            view.setTag(holder);
        } else {
            holder = (PayHolder) view.getTag();
        }
        String order_type = bean.getType();
        String  dayOrNight = "";
        // Only type "10" adds the night-rental suffix. For example, time text "X" with type "10"
        // shows "X (夜租)". An empty or any other type shows the time text alone.
        if (! TextUtils.isEmpty(order_type) && order_type.equals("10"))
        {
            dayOrNight = " (夜租)";
        }

        holder.cary_time.setText(bean.getInfoTimeStr() + dayOrNight);

        holder.cary_price.setText(bean.getInfoPrice()  + "元");


        // Both branches of selectBg set the background and both text colours, so a recycled view
        // never keeps the highlight of the row it showed before.
        selectBg(position);

        return view;
    }
    //设置背景
    private void selectBg(int position){
        // mSelection starts at 0, so the first row is highlighted until setSelection is called. A
        // value outside 0..count-1 highlights no row.
        if (position == mSelection) {
            resources = context.getResources();
            holder.cary_ll.setBackgroundResource( R.drawable.shape_car_yprice);
            holder.cary_time.setTextColor(Color.parseColor("#ffffff"));
            holder.cary_price.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.cary_ll.setBackgroundResource(R.drawable.shape_car_yprice2);
            holder.cary_time.setTextColor(Color.parseColor("#2e2e2e"));
            holder.cary_price.setTextColor(Color.parseColor("#878787"));
        }
    }
    /**
     * Replaces the highlighted position without a range check, then redraws the visible rows so
     * the old highlight is cleared.
     */
    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }

}
