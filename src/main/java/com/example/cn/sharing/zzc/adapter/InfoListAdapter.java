/*
 * Binds a list of PersonalBean entries to rows of item_info_list for an AdapterView. Each row
 * shows name, unit, price, a start–end time range, week days and a star rating. getView recycles
 * row views through an InfoHolder stored as the view tag, and then selectBg marks the one row
 * whose position equals mSelection. setSelection changes that position and asks the view to rebind
 * the visible rows, so at most one row shows the selected icon.
 */
package com.example.cn.sharing.zzc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyGridView;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.RatingBar;

import java.util.List;

public class InfoListAdapter extends BaseAdapter{
    List<PersonalBean> list;
    List<String> listDay;
    PersonalBean personalBean;
    Activity context;
    String weekSNew;
    /**
     * -1 matches no position, so no row is marked selected until setSelection is called.
     */
    private int mSelection = -1;
    /**
     * Caches a row's child views once per inflated row, so recycled rows skip findViewById.
     */
    public class InfoHolder{
        TextView info_name,info_unit,info_time,info_day,
                info_starNum,commm_price_txt,item_price;
        ImageView info_select;
        RatingBar info_star;
        public InfoHolder (View view){
            this.info_name = view.findViewById(R.id.item_info_name);
            this.info_unit = view.findViewById(R.id.item_info_unit);
            this.info_time = view.findViewById(R.id.item_info_time);
            this.info_day = view.findViewById(R.id.item_info_day);
            this.info_star = view.findViewById(R.id.item_info_star);
            this.info_starNum = view.findViewById(R.id.item_info_starNum);
            this.info_select = view.findViewById(R.id.item_info_select);
            this.item_price = view.findViewById(R.id.commm_item_price);
            this.commm_price_txt = view.findViewById(R.id.commm_price_txt);
        }
    }
    /**
     * Holds the most recently bound row only; getView sets it and selectBg reads it during the
     * same call.
     */
    InfoHolder holder;
    public InfoListAdapter(List<PersonalBean> list, Activity context){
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


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Kept in a field, so it holds the bean of the row bound most recently, not of any
        // particular row.
        personalBean = (PersonalBean) getItem(position);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // A recycled row already carries its InfoHolder as its tag; otherwise a new row is
        // inflated and tagged.
        if(convertView != null || inflater == null) {
            holder = (InfoHolder) convertView.getTag();
        }else {
            convertView = inflater.inflate(R.layout.item_info_list,null);
            holder = new InfoHolder(convertView);
            convertView.setTag(holder);
        }
        // Hidden on every bind, because a recycled row keeps the visibility from its previous use.
        holder.commm_price_txt.setVisibility(View.GONE);
        holder.info_name.setText(personalBean.getInfoName());
        holder.info_unit.setText(personalBean.getInfoUnit());
        holder.item_price.setText(personalBean.getInfoPrice());
        String stime= personalBean.getInfoTime();
        String etime= personalBean.getInfoEtime();
        // Keeps the first five characters of each time, e.g. "08:30:00" and "18:00:00" become
        // "08:30-18:00"; substring throws if a time has fewer than five characters.
        String start=stime.substring(0,5);
        String end=etime.substring(0,5);
        holder.info_time.setText(start+"-"+end);
        holder.info_day.setText(personalBean.getInfoWeeks());
        // The rating bar only displays the score here and does not take input.
        holder.info_star.setClickable(false);
        // The star string must parse as a float, e.g. "4.5", which the next line then shows as
        // "4.5分"; a non-numeric value makes parseFloat throw NumberFormatException.
        holder.info_star.setStar(Float.parseFloat(personalBean.getInfoStar()));
        holder.info_starNum.setText(personalBean.getInfoStar()+"分");
        // Must come after holder is assigned above, because selectBg reads the holder field rather
        // than taking it as a parameter.
        selectBg(position);
        return convertView;
    }

    private void selectBg(final int position) {
        // Every bind sets one of the two icons, so a recycled row that showed the selected icon
        // before loses it.
        if (position == mSelection) {
            holder.info_select.setImageResource(R.mipmap.zzc_info_selected);
        } else {
            holder.info_select.setImageResource(R.mipmap.zzc_info_select);
        }
    }

    /**
     * notifyDataSetChanged makes getView run again for the visible rows, so both the old and the
     * new selected row redraw.
     */
    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }


    /**
     * Builds a dialog from the pop_day layout with confirm and cancel buttons; both buttons only
     * dismiss it.
     */
    private void popWin() {
        Time t=new Time();
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;

        // Time.month counts from 0, so one is added; a day in March has month 2 and is written as
        // 3.
        String date = year + "-" + (month+1) + "-" + day;
        final View timepickerview = LayoutInflater.from(context)
                .inflate(R.layout.pop_day, null);
        final TextView dialog_btn_confirm = timepickerview.findViewById(R.id.dialog_btn_confirm);
        final TextView dialog_btn_cancel = timepickerview.findViewById(R.id.dialog_btn_cancel);
        final MyGridView my_grid = timepickerview.findViewById(R.id.pop_day_list);
        /*将自定义弹出框与alertdialog绑定*/
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        /*获取屏幕分辩率*/
        DisplayMetrics dm = new DisplayMetrics();
        /*获取默认显示对象*/
        Display d = context.getWindowManager().getDefaultDisplay();
        /*将屏幕分辩率信息放入DisplayMetrics对应类 中*/
        d.getMetrics(dm);
        /*获取宽度像素*/
        int width = dm.widthPixels;
        /*获取高度像素*/
        int height = dm.heightPixels;
        builder.setView(timepickerview);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The listeners are attached after show(); clicks are handled on the main thread only
        // after this method returns, so none are missed.
        dialog_btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Splits the comma-separated week string and appends each part to listDay, e.g. "1,3,5" adds
     * "1", "3" and "5"; weekSNew and listDay must both be set before this runs.
     */
    private void getDate() {
        String[] week = weekSNew.split(",");
        for (int i=0;i<week.length;i++){
            String days = week[i];
            listDay.add(days);
        }
    }
}
