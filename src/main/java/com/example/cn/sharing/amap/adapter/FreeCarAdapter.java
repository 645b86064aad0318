/*
 * Lists StopCarBean items in a ListView as a district name and a free-space count, reusing rows
 * through a ViewHolder kept in the view tag. Data arrives through setData or refresh, and both
 * store the caller's list reference and redraw.
 */
package com.example.cn.sharing.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.model.StopCarBean;

import java.util.List;

public class FreeCarAdapter extends BaseAdapter {
    /**
     * Must be set before the adapter is attached, since getCount reads its size.
     */
    private List<StopCarBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public FreeCarAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<StopCarBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place, which empties the caller's list too.
     */
    public void clearData() {
        if (this.list != null) {
            this.list.clear();
            this.notifyDataSetChanged();
        }
    }

    public void refresh(List<StopCarBean> list){
        this.list = list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        FreeCarAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new FreeCarAdapter.ViewHolder();
            v = this.inflater.inflate(R.layout.adapter_free_car, null);
            holder.tv_address = v.findViewById(R.id.tv_address);
            holder.tv_num = v.findViewById(R.id.tv_num);
            v.setTag(holder);
        } else {
            holder = (FreeCarAdapter.ViewHolder)convertView.getTag();
            v = convertView;
        }

        final StopCarBean bean = this.list.get(position);
        holder.tv_address.setText(bean.district);
        // Builds the label from the num field, e.g. num 3 gives "空余3个".
        holder.tv_num.setText("空余" + bean.num + "个");

        return v;
    }

    class ViewHolder {
        TextView tv_address;
        TextView tv_num;

        ViewHolder() {
        }
    }
}
