/*
 * Shows the user's shared entries as list rows. setData swaps in a new list and asks the attached
 * view to redraw. getView then fills one item_share_car row per position with the bean's five text
 * fields, reusing a recycled row when the list passes one in.
 */
package com.example.cn.sharing.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.model.ShareCarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of my shared entries: name, phone, address, price and note as submitted.
 */
public class ShareCarAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setData runs; setData keeps the caller's list
     * itself rather than a copy.
     */
    private List<ShareCarBean> list = new ArrayList<>();

    public ShareCarAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShareCarBean> list) {
        this.list = list;
        notifyDataSetChanged();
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
        // The position doubles as the id, so an id names a different entry after setData brings a
        // new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false gives the row the list's layout
            // params without adding it to the list, which the ListView does itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_share_car, parent, false);
        }
        ShareCarBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.realname);
        ((TextView) convertView.findViewById(R.id.tv_phone)).setText(bean.telphone);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(bean.address);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(bean.price);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.note);
        return convertView;
    }
}
