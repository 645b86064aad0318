/*
 * Renders StopOrderBean orders in a list view. The row's style is chosen by the order's type
 * string and its status label by the order_status string. getView inflates or reuses a row and
 * fills in the amount and a read-only star rating taken from score. One of three type branches
 * then sets the role label, icon, background, padding and which of the address, rating and text
 * views are shown. Finally the status 1, 2 or 3 is mapped to a label. The list comes from setData
 * or refresh and is used by reference.
 */
package com.example.cn.sharing.mineui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.model.StopOrderBean;
import com.example.cn.sharing.zzc.util.GlobalUtil;
import com.example.cn.sharing.zzc.util.RatingBar;

import java.util.List;

public class OrderAdapter extends BaseAdapter {


    private List<StopOrderBean> list = null;
    private Context context = null;
    private LayoutInflater inflater = null;

    public OrderAdapter(Context cxt) {
        this.context = cxt;
        this.inflater = LayoutInflater.from(cxt);
    }


    public void setData(List<StopOrderBean> listData) {
        this.list = listData;
        notifyDataSetChanged();
    }

    public void clearData() {
        if (this.list != null) {
            this.list.clear();
            notifyDataSetChanged();
        }
    }

    public void refresh(List<StopOrderBean> listData) {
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
            convertView = inflater.inflate(R.layout.adapter_order, null);

            holder.item_order_ll = convertView.findViewById(R.id.item_order_ll);
            holder.tv_car_number = convertView.findViewById(R.id.tv_car_number);
            holder.tv_address = convertView.findViewById(R.id.tv_address);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_amout = convertView.findViewById(R.id.tv_amout);
            holder.item_status = convertView.findViewById(R.id.item_status);
            holder.item_icon = convertView.findViewById(R.id.item_icon);
            holder.starll = convertView.findViewById(R.id.item_order_starll);
            holder.order_star = convertView.findViewById(R.id.item_order_star);
            holder.order_starNum = convertView.findViewById(R.id.item_order_starNum);
            holder.order_txt = convertView.findViewById(R.id.item_order_txt);
            holder.ll_background = convertView.findViewById(R.id.ll_background);
            holder.rl_left_background = convertView.findViewById(R.id.rl_left_background);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // type, order_status and score are read without null checks, and score goes through
        // Float.parseFloat. Each bean must therefore carry these as non-null strings, with a
        // numeric score.
        final StopOrderBean bean = list.get(position);
        holder.tv_amout.setText("￥" + bean.amount + "");
        // The rating bar only displays the score; clicks are turned off so the user cannot change
        // it.
        holder.order_star.setClickable(false);
        holder.order_star.setStar(Float.parseFloat(bean.score));
        // For example, a score of "4.5" gives 4.5 stars and the text 4.5分.
        holder.order_starNum.setText(bean.score + "分");
        // Type 1 rows show the time, the car number and a one-line address. The address is the
        // community followed by the park name in blue, rendered by Html.fromHtml.
        if (bean.type.equals("1")) {
            holder.item_status.setText("业主");
            holder.item_status.setTextColor(Color.parseColor("#fd8d1f"));
            holder.item_icon.setImageResource(R.mipmap.my_order);
            holder.ll_background.setBackgroundResource(R.mipmap.item_order_bg1);
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.starll.setVisibility(View.VISIBLE);
            holder.order_txt.setVisibility(View.VISIBLE);
            holder.tv_time.setText(bean.time);
            String placeHtml = bean.community + "<font color='#37c5f6' style='padding-left:10px'>" + bean.park + "</font>";
            // Text size 14 goes on the address view here, while type 2 sets it on the car-number
            // view, because each branch puts the community and park text in a different view.
            holder.tv_address.setTextSize(14);
            holder.tv_address.setText(Html.fromHtml(placeHtml));
            holder.tv_car_number.setText(bean.car_number);
            holder.rl_left_background.setVisibility(View.GONE);
            // Types 1 and 2 pad the background by 30 on every side through GlobalUtil.dip2px. Type
            // 3 uses 13 on the left instead.
            int dip = GlobalUtil.dip2px(context, 30);
            holder.ll_background.setPadding(dip, dip, dip, dip);
        } else if (bean.type.equals("2")) {
            holder.item_status.setText("车主");
            holder.item_status.setTextColor(Color.parseColor("#37c5f6"));
            holder.item_icon.setImageResource(R.mipmap.zzc_order_icon);
            holder.ll_background.setBackgroundResource(R.mipmap.item_order_bg2);
            holder.tv_address.setVisibility(View.GONE);
            holder.starll.setVisibility(View.VISIBLE);
            holder.order_txt.setVisibility(View.VISIBLE);
            holder.tv_time.setText(bean.time);
            String placeHtml = bean.community + "<font color='#37c5f6' style='margin-left:50px'>" + bean.park + "</font>";
            holder.tv_car_number.setTextSize(14);
            holder.tv_car_number.setText(Html.fromHtml(placeHtml));
            holder.rl_left_background.setVisibility(View.GONE);
            int dip = GlobalUtil.dip2px(context, 30);
            holder.ll_background.setPadding(dip, dip, dip, dip);
        } else if (bean.type.equals("3")) {
            // Hidden here; the other branches show them again on a recycled row.
            holder.starll.setVisibility(View.GONE);
            holder.order_txt.setVisibility(View.GONE);
            holder.item_status.setText("停车场");
            holder.item_status.setTextColor(Color.parseColor("#37c5f6"));
            holder.item_icon.setImageResource(R.mipmap.zzc_order_icon);
            holder.tv_time.setText(bean.time);
            holder.tv_address.setVisibility(View.VISIBLE);
            // In type 3 the fields swap roles: the car number goes into the address view and the
            // community into the car-number view.
            holder.tv_address.setText(bean.car_number);
            holder.tv_car_number.setText(bean.community);
            int dip = GlobalUtil.dip2px(context, 30);
            int left = GlobalUtil.dip2px(context, 13);
            // Type 3 uses a drawable background and shows the left panel that the other two types
            // hide.
            holder.ll_background.setBackgroundResource(R.drawable.drawable_juxing_yinying3);
            holder.ll_background.setPadding(left, dip, dip, dip);
            holder.rl_left_background.setVisibility(View.VISIBLE);
        }
        // Only statuses 1 to 3 set a label. Any other value leaves the text the view last had.
        if (bean.order_status.equals("1")) {
            holder.tv_type.setText("已预约");
        } else if (bean.order_status.equals("2")) {
            holder.tv_type.setText("停车中");
        } else if (bean.order_status.equals("3")) {
            holder.tv_type.setText("已完成");
        }


        return (convertView);
    }


    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        LinearLayout item_order_ll;
        TextView tv_car_number;
        TextView tv_address;
        TextView tv_time;
        TextView tv_type;
        TextView tv_amout;
        TextView item_status;
        ImageView item_icon;

        LinearLayout starll;
        RatingBar order_star; //星星数量
        TextView order_starNum; // 星星分数
        TextView order_txt; //这个位置的文字

        LinearLayout ll_background;//改变图片的背景
        RelativeLayout rl_left_background;
    }
}
