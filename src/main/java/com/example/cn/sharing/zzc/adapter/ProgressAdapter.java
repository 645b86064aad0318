/*
 * Binds PersonalBean orders to item_progress_order rows in one of three layouts chosen by
 * comeStatus, which is fixed for the adapter's lifetime. Mode "0" shows the rating, name and park,
 * time and address, with the buttons hidden. Mode "1" shows the rating, the car number and
 * refuse/agree buttons. Mode "stop" hides the rating and shows car number, amount and entry time.
 * The buttons call subRefuse, which posts the choice with the user's id and token and, when the
 * server answers with code "1", removes that order from the list and redraws; any other comeStatus
 * sets only the icon and status text.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.RatingBar;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressAdapter extends BaseAdapter{
    List<PersonalBean> list;
    Context context;
    /**
     * Compared with equals in getView, so it must not be null.
     */
    String comeStatus;
    class ProgressHolder{
        ImageView progress_icon;
        TextView progress_number,progress_starNum,
                progress_address,progress_status,progress_time,pro_refuse,pro_agress,tv_price;
        RatingBar progress_star;
        LinearLayout pro_but,progress_carPrice,progress_star_ll;
    }
    public ProgressAdapter(List<PersonalBean> list, Context context,String comeStatus){
        this.list = list;
        this.context = context;
        this.comeStatus = comeStatus;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PersonalBean personalBean = (PersonalBean) getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A local holder is enough here, because no other method reads it.
        ProgressHolder holder;
        if(convertView == null){
            holder = new ProgressHolder();
            convertView = inflater.inflate(R.layout.item_progress_order,null);
            holder.progress_icon = convertView.findViewById(R.id.item_progress_icon);
            holder.progress_number = convertView.findViewById(R.id.item_progress_number);
            holder.progress_star = convertView.findViewById(R.id.item_progress_star);
            holder.progress_starNum = convertView.findViewById(R.id.item_progress_starNum);
            holder.progress_address = convertView.findViewById(R.id.item_progress_address);
            holder.progress_time = convertView.findViewById(R.id.item_progress_time);
            holder.progress_status = convertView.findViewById(R.id.item_progress_status);
            holder.pro_refuse = convertView.findViewById(R.id.item_pro_refuse);
            holder.pro_agress = convertView.findViewById(R.id.item_pro_agress);
            holder.pro_but = convertView.findViewById(R.id.item_pro_but);
            holder.progress_carPrice = convertView.findViewById(R.id.item_progress_carPrice);
            holder.progress_star_ll = convertView.findViewById(R.id.item_progress_star_ll);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        }else {
            holder = (ProgressHolder) convertView.getTag();
        }
        // The icon is reset on every bind.
        holder.progress_icon.setImageResource(R.mipmap.my_order);
        // Only "1" and "2" change the status text; any other value leaves the text as it is.
        if(personalBean.getOrder_status().equals("1")){//已预约
            holder.progress_status.setText("已预约");
        }else if(personalBean.getOrder_status().equals("2")){//停车中
            holder.progress_status.setText("停车中");
        }
        if (comeStatus.equals("0")){
            holder.progress_star.setClickable(false);
            // The star string must parse as a float, e.g. "3.5", or parseFloat throws
            // NumberFormatException.
            holder.progress_star.setStar(Float.parseFloat(personalBean.getInfoStar()));
            holder.progress_starNum.setText(personalBean.getInfoStar()+"分");
            holder.pro_but.setVisibility(View.GONE);
            // Html.fromHtml renders the park in the given color right after the name, e.g. name
            // "A" and park "B2" show as "AB2" with "B2" colored.
            String format =  personalBean.getInfoName()+"<font color='#37c5f6' style='padding-left:10px'>" +
                    personalBean.getInfoPark()+"</font>";
            // Mode "0" puts the name line in progress_number, while mode "1" puts the same line in
            // progress_address and the car number in progress_number.
            holder.progress_number.setTextSize(14);
            holder.progress_number.setText(Html.fromHtml(format));
            holder.progress_time.setText(personalBean.getInfoTime());
            holder.progress_address.setText(personalBean.getInfoAddress());
        }else if (comeStatus.equals("1")){
            holder.progress_star.setClickable(false);
            holder.progress_star.setStar(Float.parseFloat(personalBean.getInfoStar()));
            holder.progress_starNum.setText(personalBean.getInfoStar()+"分");
            String format =  personalBean.getInfoName()+"<font color='#37c5f6' style='padding-left:10px'>" +
                    personalBean.getInfoPark()+"</font>";
            holder.progress_address.setTextSize(14);
            holder.progress_address.setText(Html.fromHtml(format));
            holder.progress_number.setText(personalBean.getCar_number());
            holder.progress_time.setText(personalBean.getInfoTime());
            // The buttons are visible only in mode "1".
            holder.pro_but.setVisibility(View.VISIBLE);
            // The listeners capture the bean at bind time and are replaced on every bind.
            holder.pro_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subRefuse(personalBean,personalBean.getInfoId(),"refuse");
                }
            });
            holder.pro_agress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subRefuse(personalBean,personalBean.getInfoId(),"agress");
                }
            });
        }else if (comeStatus.equals("stop")){
            // Only mode "stop" changes these two containers; modes "0" and "1" never set them, so
            // those modes keep the layout's default visibility.
            holder.progress_carPrice.setVisibility(View.VISIBLE);//车牌号，金额都显示
            holder.progress_star_ll.setVisibility(View.GONE);//星级评价隐藏
            holder.progress_number.setText(personalBean.getInfoName());
            holder.progress_address.setText("车牌号：" + personalBean.getCar_number());
            holder.tv_price.setText(personalBean.getInfoPrice());//金额从数据取值
            holder.progress_time.setText("入场时间：" +personalBean.getInfoTime());
        }
        return convertView;
    }

    /**
     * Sends the refuse or agree choice for one order: infoId is sent as order_id, and bean is the
     * object removed from the list on success.
     */
    private void subRefuse(final PersonalBean bean, String infoId, String action) {
        Map<String,String> params = new HashMap<String, String>();
        // Reads the current user's id and token at call time, so a user model must be available.
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id",infoId);
        // "refuse" sends is_delay 3 and "agress" sends 2; any other action sends no is_delay.
        if (action.equals("refuse")){
            params.put("is_delay","3");
        }else if (action.equals("agress")){
            params.put("is_delay","2");
        }
        // The request runs asynchronously and its result arrives later; removing by bean object
        // still finds the right row if positions have shifted in the meantime.
        OkHttpUtils.post(CommonUrl.delayCommunityOrder)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A response without "msg" or "code" throws a JSONException, which is
                        // caught below, so no toast is shown and the row stays.
                        if (s != null){
                            try {
                                JSONObject js = new JSONObject(s);
                                String result = js.getString("msg");
                                // Code "1" means success; the row of that order is then removed.
                                if (js.getString("code").equals("1")){
                                    ToastUtil.show(result);
                                    list.remove(bean);
                                    notifyDataSetChanged();
                                }else {
                                    ToastUtil.show(result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Errors only run the superclass handling, and the row stays in the list.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }
}
