/*
 * ListView adapter that shows each PersonalBean's getInfoName in an item_xiao_q row and colors the
 * row at mSelection differently. getView resolves the row's holder into the shared holder field,
 * then selectBg colors the text through that field. The two must run in that order for the same
 * row.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.PersonalBean;

import java.util.List;

public class XiaoqAdapter extends BaseAdapter {

    /**
     * Kept by reference as passed to the constructor; getCount and getItem read it live, so
     * changes appear after notifyDataSetChanged.
     */
    List<PersonalBean> list;
    Context context;
    private Resources resources;
    private int mSelection = 0;
    //重用holder定义
    XiaoqHolder holder = null;

    public XiaoqAdapter(List<PersonalBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the positions themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PersonalBean item = (PersonalBean) getItem(i);
        //优化部分
        LayoutInflater inflater = LayoutInflater.from(context);
        if (view == null) {
            holder = new XiaoqHolder();
            view = inflater.inflate(R.layout.item_xiao_q, null);

            //listview中显示内容的字段
            holder.personal_name = view.findViewById(R.id.item_personal_name);

            view.setTag(holder);
        } else {
            // A recycled view carries its holder as the tag, so its TextView is reused without
            // looking it up again.
            holder = (XiaoqHolder) view.getTag();
        }

        //修改view的属性
        holder.personal_name.setText(item.getInfoName());
        selectBg( i);
        return view;
    }

    //控制点击选中的样式
    private void selectBg(int position) {
        // Both branches set a color, so a recycled view that was once selected returns to grey
        // when its position no longer matches.
        if (position == mSelection) {
            resources = context.getResources();
            holder.personal_name.setTextColor(Color.parseColor("#37c5f6"));
        } else {
            holder.personal_name.setTextColor(Color.parseColor("#878787"));
        }
    }


    class XiaoqHolder {
        TextView personal_name;
    }

    /**
     * Updates the highlighted position and redraws all rows; with 0 as the default, the first row
     * starts selected.
     */
    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }
}
