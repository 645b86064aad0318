/*
 * Shows PayWay entries as rows with an icon, a title and a check mark, and checks the row whose
 * position equals mSelection. getView recycles rows through a PayHolder tag and stores that holder
 * in the shared field, which selectBg then reads. setSelection moves the check mark and rebinds
 * the visible rows.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.zzc.entity.PayWay;

import java.util.List;

public class PayAdapter extends BaseAdapter {
    List<PayWay> list;
    Context context;
    /**
     * Starts at 0, so the first payment way is checked before any call to setSelection.
     */
    private int mSelection = 0;
    /**
     * Shared across calls; selectBg reads the holder assigned in the same getView call.
     */
    PayHolder holder=null;
    private Resources resources;
    class PayHolder{
        LinearLayout lin_way;
        ImageView pay_img,select_img;
        TextView pay_title;
    }
    public PayAdapter(List<PayWay> list, Context context){
        this.list = list;
        this.context = context;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayWay payWay = (PayWay) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // New rows look up their views once and keep them in the tag; recycled rows read them back
        // from it.
        if(convertView == null){
            holder = new PayHolder();
            convertView = inflater.inflate(R.layout.item_pay_way,null);
            holder.lin_way = convertView.findViewById(R.id.item_lin_way);
            holder.pay_img = convertView.findViewById(R.id.item_pay_img);
            holder.pay_title = convertView.findViewById(R.id.item_pay_title);
            holder.select_img = convertView.findViewById(R.id.item_select_img);
            convertView.setTag(holder);
        }else {
            holder = (PayHolder) convertView.getTag();
        }
        // getPayWayImg must return a drawable resource id, because setImageResource treats the
        // value as one.
        holder.pay_img.setImageResource(payWay.getPayWayImg());
        holder.pay_title.setText(payWay.getPayWayTitle());
        selectBg(position);
        return convertView;
    }

    private void selectBg(int position) {
        // Each bind sets one of the two images, so a recycled row never keeps an old check mark.
        if (position == mSelection){
            resources = context.getResources();
            holder.select_img.setImageResource(R.mipmap.img_check);
        }else {
            holder.select_img.setImageResource(R.mipmap.img_un_check);
        }
    }

    /**
     * notifyDataSetChanged redraws both the previously checked row and the newly checked one.
     */
    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }
}
