/*
 * Lists CarBean entries, each with its number and a delete control. getView inflates or reuses a
 * row, writes the number, and attaches a click handler that builds a DeleteDialog for that row's
 * bean and shows it; what happens after that is up to DeleteDialog. The list is set by reference
 * through setData or refresh, and clearData empties that same list.
 */
package com.example.cn.sharing.mineui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.mineui.dialog.DeleteDialog;
import com.example.cn.sharing.mineui.model.CarBean;

import java.util.List;

public class CarsAdapter extends BaseAdapter {
    private List<CarBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public CarsAdapter(Context cxt) {
        this.context = cxt;
        this.inflater = LayoutInflater.from(cxt);
    }


    public void setData(List<CarBean> listData) {
        this.list = listData;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (this.list != null) {
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    public void refresh(List<CarBean> listData) {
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
            convertView = inflater.inflate(R.layout.adapter_cars, null);

            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.tv_delete = convertView.findViewById(R.id.tv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CarBean bean = list.get(position);
        holder.tv_number.setText(bean.number);
        // A new listener is set on every bind, so a recycled row's delete control always refers to
        // the bean now at its position, not the one the row showed before.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context given to the constructor, not the parent view's context.
                DeleteDialog dialog = new DeleteDialog(context, bean);
                dialog.show();

            }
        });

        return (convertView);
    }


    class ViewHolder {
        TextView tv_number;//车牌号
        TextView tv_delete;

    }
}
