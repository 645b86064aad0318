/*
 * Shows AmountBean records in a list view, using the same adapter_balance row and fields as the
 * quick-adapter version but through a plain BaseAdapter with its own ViewHolder. The list is set
 * with setData or refresh, which both store the reference and redraw. getView inflates a row only
 * once, caches its three text views in the tag and refills them for each position.
 */
package com.example.cn.sharing.mineui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.model.AmountBean;

import java.util.List;

public class BalanceOldAdapter extends BaseAdapter {

    private List<AmountBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public BalanceOldAdapter(Context cxt) {
        this.context = cxt;
        this.inflater = LayoutInflater.from(cxt);
    }


    /**
     * setData and refresh behave the same. The list must be set before the view asks for getCount,
     * which calls size() on it.
     */
    public void setData(List<AmountBean> listData) {
        this.list = listData;
        notifyDataSetChanged();
    }

    /**
     * Clears the same list object the caller passed in, so the caller's copy is emptied too.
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
            // With a null parent, the row root's layout attributes are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.adapter_balance, null);

            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_right = convertView.findViewById(R.id.tv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AmountBean bean = list.get(position);
        holder.tv_name.setText(bean.typeName);
        holder.tv_time.setText(bean.ctime);
        holder.tv_right.setText(bean.amountName);


        return (convertView);
    }


    class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_right;

    }
}
