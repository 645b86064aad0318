/*
 * Feeds a ListView with StopCarBean rows: an image, name, address, a count, and a button that
 * opens FocusInfoActivity for that item. Rows are reused through a ViewHolder kept in the view
 * tag, so each bind has to reset every field it uses. The list comes from setData or refresh and
 * is held by reference, not copied.
 */
package com.example.cn.sharing.amap.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.activity.FocusInfoActivity;
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;

import java.util.List;

public class FocusAdapter extends BaseAdapter {
    /**
     * Null until setData or refresh is called; the adapter must not be attached to a list view
     * before then, because getCount reads its size.
     */
    private List<StopCarBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public FocusAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<StopCarBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the stored list in place, which also empties the caller's list, since the reference
     * is shared.
     */
    public void clearData() {
        if (this.list != null) {
            this.list.clear();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Same effect as setData: it stores the reference and redraws.
     */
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
        FocusAdapter.ViewHolder holder;
        // A row is inflated only when there is no recycled view; the holder then caches the child
        // views so later binds skip findViewById.
        if (convertView == null) {
            holder = new FocusAdapter.ViewHolder();
            v = this.inflater.inflate(R.layout.adapter_focus, null);
            holder.img_focus = v.findViewById(R.id.img_focus);
            holder.tv_focus_name = v.findViewById(R.id.tv_focus_name);
            holder.tv_focus_place = v.findViewById(R.id.tv_focus_place);
            holder.tv_focus_numbers = v.findViewById(R.id.tv_focus_numbers);
            holder.btn_see_info = v.findViewById(R.id.btn_see_info);
            v.setTag(holder);
        } else {
            holder = (FocusAdapter.ViewHolder)convertView.getTag();
            v = convertView;
        }

        final StopCarBean bean = this.list.get(position);
        // Without a picture the row shows the placeholder, also when it is recycled from a row
        // that had one.
        if (bean.picture != null && !bean.picture.isEmpty()){
            // The picture field is a path appended to CommonUrl.PHOTO, and normal_headpic is
            // passed as the placeholder.
            CommonGlideUtils.showImageView(context,R.mipmap.normal_headpic,CommonUrl.PHOTO+bean.picture,holder.img_focus);
        } else {
            // Clearing cancels any load still running for the row's previous item, which could
            // otherwise finish later and replace the placeholder.
            Glide.clear(holder.img_focus);
            holder.img_focus.setImageResource(R.mipmap.normal_headpic);
        }
        holder.tv_focus_name.setText(bean.goods_name);
        holder.tv_focus_place.setText(bean.address);
        // The count gets a suffix, e.g. numbers 5 shows "5个".
        holder.tv_focus_numbers.setText(bean.numbers + "个");
        // The listener is set on every bind, so a recycled row opens the bean now at this
        // position, passed in the "StopCarBean" extra.
        holder.btn_see_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FocusInfoActivity.class);
                intent.putExtra("StopCarBean",bean);
                context.startActivity(intent);
            }
        });

        return v;
    }

    class ViewHolder {
        ImageView img_focus;
        TextView tv_focus_name;
        TextView tv_focus_place;
        TextView tv_focus_numbers;
        Button btn_see_info;

        ViewHolder() {
        }
    }
}
