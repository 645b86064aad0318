/*
 * Feeds a ListView with rows built from a list of PersonalBean, each with a slide switch. getView
 * reuses row views through a CarInfoHolder stored in the view tag, fills name, unit, time range,
 * weekdays, address, price, open state and status, then attaches a listener that posts the row's
 * id with the current user's id and token to CommonUrl.updateUserCommunityPark. The server's msg
 * is shown as a toast.
 */
package com.example.cn.sharing.zzc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.SlideButton;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged; it must not be null, as getCount reads its size.
     */
    List<PersonalBean> list;
    Context context;

    public CarInfoAdapter(List<PersonalBean> list,Context context){
        this.list=list;
        this.context=context;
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
        // The position doubles as the id, so ids shift when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final PersonalBean personalBean=(PersonalBean)getItem(i);
        CarInfoHolder holder;
        // A view is inflated only when the ListView offers none to reuse; its lookups are cached
        // once in a holder kept in the tag, and a recycled view just reads the holder back.
        LayoutInflater inflater=LayoutInflater.from(context);
        if(view==null){
            holder=new CarInfoHolder();
            // Inflated with a null parent, so the root's layout parameters from XML are not
            // applied.
            view=inflater.inflate(R.layout.item_carinfo_list,null);
            holder.carinfo_name=view.findViewById(R.id.item_carinfo_name);
            holder.carinfo_park=view.findViewById(R.id.item_carinfo_park);
            holder.carinfo_week=view.findViewById(R.id.item_carinfo_week);
            holder.carinfo_time=view.findViewById(R.id.item_carinfo_time);
            holder.carinfo_addr=view.findViewById(R.id.item_carinfo_addr);
            holder.carinfo_price=view.findViewById(R.id.commm_item_price);
            holder.carinfo_open=view.findViewById(R.id.item_carinfo_open) ;
            holder.carinfo_status=view.findViewById(R.id.item_carinfo_status);
            holder.commm_price_txt=view.findViewById(R.id.commm_price_txt);
            view.setTag(holder);
        }else{
            holder=(CarInfoHolder)view.getTag();
        }
        // Hidden on every bind, recycled rows included.
        holder.commm_price_txt.setVisibility(View.GONE);
        holder.carinfo_name.setText(personalBean.getInfoName());
        holder.carinfo_park.setText(personalBean.getInfoUnit());
         // Keeps the first five characters of each time, e.g. "08:30:00" becomes "08:30"; a value
         // shorter than five characters throws StringIndexOutOfBoundsException.
         String start=personalBean.getInfoSTime().substring(0,5);
         String end=personalBean.getInfoEtime().substring(0,5);
        holder.carinfo_time.setText(start+"-"+end);
        holder.carinfo_week.setText(personalBean.getInfoWeeks());
        // The literal string "null" is treated as no address and replaced by a placeholder
        // message.
        if(personalBean.getInfoAddress().equals("null")){
            holder.carinfo_addr.setText("暂无地址信息");
        }else{
            holder.carinfo_addr.setText(personalBean.getInfoAddress());
        }
        holder.carinfo_price.setText(personalBean.getInfoPrice());
        // Only "1" and "0" change the switch; getInfoIsOpen() and getInfoStatus() must not be
        // null.
        if(personalBean.getInfoIsOpen().equals("1")){
            holder.carinfo_open.setOpen(true);
        }else if(personalBean.getInfoIsOpen().equals("0")){
            holder.carinfo_open.setOpen(false);
        }
        if(personalBean.getInfoStatus().equals("1")){
            holder.carinfo_status.setText("已出租");
            holder.carinfo_status.setTextColor(Color.parseColor("#fb4319"));
        }else if(personalBean.getInfoStatus().equals("0")){
            holder.carinfo_status.setText("未出租");
            holder.carinfo_status.setTextColor(Color.parseColor("#878787"));
        }
        // Set after setOpen; the callback posts the same request with this row's id whichever way
        // the switch moves.
        holder.carinfo_open.setOnSlideButtonChangeListener(new SlideButton.OnSlideButtonChangeListener() {
            @Override
            public void onButtonChange(SlideButton button, boolean checked) {
                if (checked) {
                    OpenCar(personalBean.getInfoId());
                } else {
                    OpenCar(personalBean.getInfoId());
                }
            }
        });
        return view;
    }

    /**
     * Sends the logged-in user's id and token with park_id; CommonUserHelper.getUserModel() must
     * return a user here.
     */
    private void OpenCar(String id) {
        HashMap<String,String> map=new HashMap<>();
        map.put("id",CommonUserHelper.getUserModel().id);
        map.put("token",CommonUserHelper.getUserModel().token);
        map.put("park_id", id);
        OkHttpUtils.post(CommonUrl.updateUserCommunityPark).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if(s!=null){
                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        Log.e("ADAD",jsonObject.toString());
                        String msg=jsonObject.getString("msg");
                        String code=jsonObject.getString("code");
                        // Both codes show the server's msg as a toast; a body that is not JSON or
                        // lacks msg or code only has its exception printed.
                        if(code.equals("1")){
                            ToastUtil.show(msg);
                        }else{
                            ToastUtil.show(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Network errors go to the library's default handling, with nothing shown to the
                // user.
                super.onError(call, response, e);
            }
        });

    }

    /**
     * Caches one row's views so getView skips findViewById on recycled rows.
     */
    class CarInfoHolder{
        TextView carinfo_name;
        TextView carinfo_park;
        TextView carinfo_time;
        TextView carinfo_week;
        TextView carinfo_addr;
        TextView carinfo_price;
        TextView carinfo_status;
        TextView commm_price_txt;
        SlideButton carinfo_open;
    }
}
