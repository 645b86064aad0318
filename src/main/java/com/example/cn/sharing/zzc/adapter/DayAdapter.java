/*
 * Shows day strings with independent multi-select. isCheck holds one flag per entry of mList, and
 * all flags are false after construction. setSelection flips one flag and redraws, so tapping the
 * same position twice deselects it. getView styles each row from its own flag, so any number of
 * days can be selected at once.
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

import java.util.ArrayList;

public class DayAdapter extends BaseAdapter {

    private ArrayList<String> mList;
    private ArrayList<Integer> list;
    Context context;
    String status;

    public DayAdapter(ArrayList<String> mList, ArrayList<Integer> list, Context context, String status) {
        this.mList = mList;
        this.list = list;
        this.context = context;
        this.status = status;
        if (mList != null) {
            // The flag array is sized once from mList here, giving one flag per day at
            // construction time.
            isCheck = new boolean[mList.size()] ;
            for (int i = 0; i < mList.size(); i ++) {
                isCheck[i] = false;
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean[] isCheck;

    class DayHolder {
        TextView item_day;
    }
    DayHolder holder = null;
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (view == null) {
            holder = new DayHolder();
            view = inflater.inflate(R.layout.item_day_list, null);
            holder.item_day = view.findViewById(R.id.item_day);
            view.setTag(holder);
        } else {
            holder = (DayHolder) view.getTag();
        }
        holder.item_day.setText(this.mList.get(position));
        // A selected day gets the filled background and white text. An unselected day gets the
        // plain background and dark text.
        if (isCheck[position]) {
            holder.item_day.setBackgroundResource(R.drawable.shape_zzc_cinfoed);
            holder.item_day.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.item_day.setBackgroundResource(R.drawable.shape_zzc_cinfo2);
            holder.item_day.setTextColor(Color.parseColor("#2e2e2e"));
        }
        return view;
    }


    public void setSelection(int position) {
        // Toggles the flag. For example, the first call at position 2 sets it true and the second
        // sets it false again.
        isCheck[position] = !isCheck[position];
        notifyDataSetChanged();
    }

}
