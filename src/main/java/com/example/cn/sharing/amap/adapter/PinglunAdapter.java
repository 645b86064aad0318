/*
 * Binds PinlunBean items to ListView rows that show a round avatar, nickname, time and content.
 * Rows are reused through a ViewHolder in the view tag, so each bind sets every field, including
 * resetting the avatar when the item has none. setData and refresh both store the caller's list by
 * reference and redraw.
 */
package com.example.cn.sharing.amap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.model.PinlunBean;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PinglunAdapter extends BaseAdapter {
    /**
     * Null until setData or refresh is called; the adapter must not be attached before then,
     * because getCount reads the size.
     */
    private List<PinlunBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public PinglunAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setData(List<PinlunBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the list in place, and the caller holds that same list.
     */
    public void clearData() {
        if (this.list != null) {
            this.list.clear();
            this.notifyDataSetChanged();
        }
    }

    public void refresh(List<PinlunBean> list){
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
        PinglunAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new PinglunAdapter.ViewHolder();
            v = this.inflater.inflate(R.layout.adapter_pinglun, null);
            holder.img_avatar = v.findViewById(R.id.img_avatar);
            holder.tv_name = v.findViewById(R.id.tv_name);
            holder.tv_time = v.findViewById(R.id.tv_time);
            holder.tv_content = v.findViewById(R.id.tv_content);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        final PinlunBean bean = this.list.get(position);
        // Without an avatar the row shows the default one, also when it is recycled from a row
        // that had one.
        if (bean.avatar != null && !bean.avatar.isEmpty()){
            // The avatar value is used as given, unlike FocusAdapter, which prefixes
            // CommonUrl.PHOTO; normal_headpic is the placeholder.
            CommonGlideUtils.showImageView(context,R.mipmap.normal_headpic,bean.avatar,holder.img_avatar);
        } else {
            // Cancels a load still running for the recycled row so that it cannot overwrite the
            // default image later.
            Glide.clear(holder.img_avatar);
            holder.img_avatar.setImageResource(R.mipmap.normal_headpic);
        }
        holder.tv_name.setText(bean.nickname);
        // ctime is shown as the raw string from the bean, with no formatting.
        holder.tv_time.setText(bean.ctime);
        holder.tv_content.setText(bean.contents);

        return v;
    }

    class ViewHolder {
        /**
         * A CircleImageView from the de.hdodenhof library crops the avatar to a circle.
         */
        CircleImageView img_avatar;
        TextView tv_name;
        TextView tv_time;
        TextView tv_content;

        ViewHolder() {
        }
    }
}
