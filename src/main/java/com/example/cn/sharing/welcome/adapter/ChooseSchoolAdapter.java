/*
 * ListView adapter that shows the name of each ChooseSchoolBean in a choose_school_adapter_item
 * row. Each row's TextView is cached in a ViewHolder stored as the view's tag, so recycled rows
 * skip the findViewById lookup.
 */
package com.example.cn.sharing.welcome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.welcome.model.ChooseSchoolBean;

import java.util.List;

/**
 * @desc: 选择学校的适配器
 */

public class ChooseSchoolAdapter extends BaseAdapter {
    /**
     * Read directly by getCount, getItem and getView, so it must be non-null and is not copied.
     */
    private List<ChooseSchoolBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    private String index;

    public ChooseSchoolAdapter(List<ChooseSchoolBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so ids follow list order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available: it inflates one, with no parent,
        // and attaches a new holder. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.choose_school_adapter_item, null);
            viewHolder.tvSchool = convertView.findViewById(R.id.tv_school);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ChooseSchoolBean school = list.get(position);
        // Calls getName().toString(), so every bean's name must be non-null.
        viewHolder.tvSchool.setText(school.getName().toString());
        return convertView;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    class ViewHolder {
        TextView tvSchool;
    }
}
