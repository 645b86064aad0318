/*
 * Shows plain strings as a single-select list. mSelection starts at -1, so no entry is highlighted
 * until setSelection is called. setSelection replaces the chosen position and redraws. getView
 * binds each row's text from the list, then calls selectBg, which highlights only the row whose
 * position equals mSelection.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;

import java.util.List;

public class DayWeekAdapter extends BaseAdapter {
    List<String> list;
    Context context;
    String status;

    public DayWeekAdapter(List<String> list, Context context, String status) {
        this.list = list;
        this.context = context;
        this.status = status;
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
    private int mSelection = -1;

    class DayHolder {
        TextView item_day;
    }
    /**
     * Holder shared with selectBg, valid only right after getView assigns it.
     */
    DayHolder holder = null;
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String bean = list.get(position);

        LayoutInflater inflater = LayoutInflater.from(context);
        // A row view is inflated only when none is recycled. Later binds reuse the holder stored
        // in the view's tag.
        if (view == null) {
            holder = new DayHolder();
            view = inflater.inflate(R.layout.item_day_list, null);
            holder.item_day = view.findViewById(R.id.item_day);
            view.setTag(holder);
        } else {
            holder = (DayHolder) view.getTag();
        }
        holder.item_day.setText(list.get( position));
        selectBg(position);
        return view;
    }
    //设置背景
    private void selectBg(int position){
        // The initial -1 never matches a position, so every row starts plain.
        if (position == mSelection) {
            holder.item_day.setBackgroundResource(R.drawable.shape_zzc_cinfoed);
            holder.item_day.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder. item_day.setBackgroundResource(R.drawable.shape_zzc_cinfo2);
            holder.item_day.setTextColor(Color.parseColor("#2e2e2e"));
        }
    }
    /**
     * Replaces the chosen position, so selecting a new day clears the previous one after the
     * redraw.
     */
    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }

}
