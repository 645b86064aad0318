/*
 * Shows one community's parking spaces from the server and lets the user book one for a chosen
 * weekday. getData fills the header and the list from the community detail call. Tapping a row
 * stores that space's id and weekday list and makes its day label open popWin. popWin offers those
 * weekdays and turns the pick into a date using server time. The car number arrives over EventBus
 * in onEvent, and the submit button checks space, date and car in that order before subOrder posts
 * the booking and opens the order detail screen on success.
 */
package com.example.cn.sharing.zzc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyGridView;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonGlideUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.adapter.DayWeekAdapter;
import com.example.cn.sharing.zzc.adapter.InfoListAdapter;
import com.example.cn.sharing.zzc.entity.EventsWIFI;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.ChangeDateForm;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YueListActivity extends CommonBaseActivity {

    @BindView(R.id.personal_info_back)
    ImageView personalInfoBack;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;

    @BindView(R.id.personal_info_add)
    RelativeLayout personalInfoAdd;
    @BindView(R.id.btn_login)
    Button personalInfoSure;
    @BindView(R.id.personal_info_img)
    ImageView personalInfoImg;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.commm_price_txt)
    TextView commmPriceTxt;
    @BindView(R.id.commm_item_price)
    TextView commmItemPrice;
    @BindView(R.id.tv_good_address_ll)
    LinearLayout tvGoodAddressLl;
    @BindView(R.id.tv_good_address)
    TextView tvGoodAddress;
    @BindView(R.id.personal_info_list)
    MyListView mInfoList;
    @BindView(R.id.personal_info_p)
    TextView personalInfoP;

    /**
     * Replaced on every getData response; the row highlight lives in it, so a reload drops the
     * highlight while communityId, info_day and selectDay keep their values.
     */
    InfoListAdapter adapter;
    /**
     * Day label inside the last tapped row; it stays null until a row is tapped, which is how the
     * submit check tells that no space has been chosen yet.
     */
    TextView info_day;
    List<PersonalBean> list;
    String communityId;
    String carP;
    /**
     * Booking date from ChangeDateForm.addNetDay, sent as "weeks"; null until a weekday pick gets
     * a server-time reply, and reset when a different space is tapped.
     */
    String selectDay;
    /**
     * Comma-separated weekdays of the tapped space, split by getDate into the picker options.
     */
    String parkWeek;
    List<String> listDay;
    /**
     * weekInt and weekIntSys are indexes into weekType for the picked day and the server's current
     * day; weekDays is the forward distance between them, from 0 to 6.
     */
    int weekInt;
    int weekIntSys;
    int weekDays;
    String selectedWeek;
    JSONArray parks;
    /**
     * Monday to Sunday in order; the day arithmetic in popWin depends on this order and on these
     * labels matching the server's and the space's weekday strings exactly.
     */
    String[] weekType = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};


    /**
     * Takes the car number posted on EventBus while this screen is registered, between
     * commonInitView and onDestroy, keeps it for subOrder and shows it; carP stays null until such
     * an event arrives.
     */
    @Subscribe
    public void onEvent(EventsWIFI event) {
        carP = event.getWifiStatus();
        personalInfoP.setText(carP);
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_yue_list;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        // Paired with the unregister in onDestroy so events stop once the activity is gone.
        EventBus.getDefault().register(this);
        personalInfoSure.setText("预约订单");
        tvGoodNumber.setVisibility(View.GONE);
        // The community id passed in with the intent. It is replaced by the id of a space once a
        // list row is tapped (see commonFunction) and then sent as the "park" parameter; getData
        // reads the community from the intent.
        communityId = getIntent().getStringExtra("community");
    }

    @OnClick({R.id.personal_info_back, R.id.btn_login, R.id.personal_info_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_info_back:
                finish();
                break;
            case R.id.personal_info_add:
                Intent intent = new Intent(this, MyCarsActivty.class);
                intent.putExtra("from", "personal");
                startActivity(intent);
                break;

            case R.id.btn_login:
                // The checks run in order: first no row tapped, then no date, then no car. A
                // missing date reopens the weekday picker instead of showing a toast, and the
                // order is sent only when all three are set.
                if (info_day == null) {
                    ToastUtil.show("请先选择车位");
                    return;
                }
                if (selectDay == null) {
                    popWin();
                    return;
                }
                if (carP == null) {
                    ToastUtil.show("请先添加车位信息");
                    return;
                }

                subOrder();
                break;
        }
    }

    /**
     * Posts the booking with the user's id and token, the tapped space's id as park, the car
     * number and the picked date as weeks. A code of "1" opens CarDetailActivity for the returned
     * order id with orderType "2" and order_status "1"; any other code shows the server message.
     */
    private void subOrder() {
        CommonLoadingUtils.getInstance().showLoading(null);
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("park", communityId);
        map.put("car_number", carP);
        map.put("weeks", selectDay);
        OkHttpUtils.post(CommonUrl.addCommunityOrder).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CommonLoadingUtils.getInstance().closeFunction();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String order_id = data.getString("id");
                            Intent intent = new Intent(YueListActivity.this, CarDetailActivity.class);
                            intent.putExtra("orderId", order_id);
                            intent.putExtra("orderType", "2");
                            intent.putExtra("order_status", "1");
                            startActivity(intent);
                        } else {
                            ToastUtil.show(msg);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                CommonLoadingUtils.getInstance().closeFunction();
            }
        });


    }

    /**
     * Loads the community named in the intent, then fills the header and rebuilds the space list
     * from data.parks. Each call creates a fresh list and adapter.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("community", getIntent().getStringExtra("community"));
        OkHttpUtils.post(CommonUrl.getCommunityDetail).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CommonLoadingUtils.getInstance().closeFunction();
                if (s != null) {
                    try {
                        list = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        JSONObject data = jsonObject.getJSONObject("data");
                        String name = data.getString("name");
                        String address = data.getString("address");
                        String picture = data.getString("picture");
                        String minprice = data.getString("minprice");
                        CommonGlideUtils.showImageView(YueListActivity.this, R.mipmap.normal_headpic, picture, personalInfoImg);

                        tvGoodName.setText(name);
                        // org.json's getString returns the text "null" for a JSON null, so that
                        // string is what triggers the placeholder text.
                        if (address.equals("null")) {
                            tvGoodAddress.setText("暂无地址信息");
                        } else {
                            tvGoodAddress.setText(address);
                        }


                        if (minprice.equals("null")) {
                            commmItemPrice.setText("无信息");
                        } else {
                            commmItemPrice.setText(minprice);
                        }


                        // Each park object needs all seven keys; if one is missing, getString
                        // throws and the list built so far is never attached to the view.
                        parks = data.getJSONArray("parks");
                        for (int i = 0; i < parks.length(); i++) {
                            JSONObject jsonData = (JSONObject) parks.get(i);
                            PersonalBean bean = new PersonalBean();
                            bean.setInfoId(jsonData.getString("id"));
                            bean.setInfoName(jsonData.getString("park"));
                            bean.setInfoPrice(jsonData.getString("price"));
                            bean.setInfoTime(jsonData.getString("stime"));
                            bean.setInfoEtime(jsonData.getString("etime"));
                            bean.setInfoStar(jsonData.getString("score"));
                            bean.setInfoWeeks(jsonData.getString("weeks"));
                            list.add(bean);
                        }

                        adapter = new InfoListAdapter(list, YueListActivity.this);
                        mInfoList.setAdapter(adapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                CommonLoadingUtils.getInstance().closeFunction();
            }
        });
    }

    @Override
    protected void commonFunction() {
        // Shows the loading indicator before the first fetch; the getData callbacks close it.
        CommonLoadingUtils.getInstance().showLoading(null);
        getData();
        mInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row, takes its id as communityId for subOrder, keeps its weekday list
                // and makes its day label open the picker. Tapping the same row again keeps the
                // date already chosen.
                adapter.setSelection(position);
                PersonalBean item = (PersonalBean) mInfoList.getAdapter().getItem(position);
                // A day picked for another space is not carried over: submitting asks again.
                if (!item.getInfoId().equals(communityId)) {
                    selectDay = null;
                }
                communityId = item.getInfoId();
                info_day = view.findViewById(R.id.item_info_day);
                parkWeek = item.getInfoWeeks();
                info_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWin();
                    }
                });
            }
        });
        mInfoList.setFocusable(false);
    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a dialog 90% of the screen width, with one grid cell per weekday of the tapped space.
     */
    private void popWin() {
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        String sysDay = t.year + "-" + (t.month + 1) + "-" + t.monthDay;

        View contentView = LayoutInflater.from(YueListActivity.this).inflate(
                R.layout.pop_day, null);
        TextView done_btn = contentView
                .findViewById(R.id.dialog_btn_confirm);
        TextView cancel_btn = contentView
                .findViewById(R.id.dialog_btn_cancel);
        MyGridView popGrid = contentView.findViewById(R.id.pop_day_list);
        AlertDialog.Builder builder = new AlertDialog.Builder(YueListActivity.this, R.style.AlertDialog);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        double width = dm.widthPixels;
        int height = dm.heightPixels;
        builder.setView(contentView);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout((int) (0.9 * width),
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Rebuilt each time the picker opens, so options from a previously tapped space don't
        // carry over.
        listDay = new ArrayList<>();
        getDate();
        DayWeekAdapter dayWeekAdapter = new DayWeekAdapter(listDay, YueListActivity.this, "");
        popGrid.setAdapter(dayWeekAdapter);
        popGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dayWeekAdapter.setSelection(position);
                // The picked label is shown at once, but the date itself is computed only after
                // the server time comes back.
                selectedWeek = listDay.get(position);
                info_day.setText(selectedWeek);
                ChangeDateForm.getNetData(new ChangeDateForm.NetTimeCallBack() {
                    @Override
                    public void onSuccess(String date, long millis) {
                        date.substring(0, 9);
                        // Takes the part of the server date string from index 11 on as today's
                        // weekday label.
                        String weekDay = date.substring(11);
                        // If no label matches, the index keeps its value from the last pick, or 0
                        // on first use.
                        for (int i = 0; i < weekType.length; i++) {
                            if (selectedWeek.equals(weekType[i])) {
                                weekInt = i;
                            }
                        }
                        for (int i = 0; i < weekType.length; i++) {
                            if (weekDay.equals(weekType[i])) {
                                weekIntSys = i;
                            }
                        }

                        // Example: picking 周五 (index 4) when the server day is 周六 (index 5) gives
                        // 4 − 5 = −1, then +7 = 6, so the date is six days after the server time;
                        // picking today's weekday gives 0.
                        weekDays = weekInt - weekIntSys;
                        if (weekDays < 0) {
                            weekDays = weekDays + 7;
                        }

                        // Only this success path sets selectDay and closes the dialog; if the time
                        // request fails, the dialog stays open and selectDay keeps its earlier
                        // value.
                        selectDay = ChangeDateForm.addNetDay(weekDays, millis);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFiale() {

                    }
                });

            }
        });
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Confirm only checks that a weekday was tapped and closes the dialog. It does not
                // compute selectDay, so if the time request has not succeeded, the submit button
                // reopens the picker.
                if (selectedWeek == null) {
                    ToastUtil.show("请选择时间");
                    return;
                }
                dialog.dismiss();

            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void getDate() {
        // For example "周一,周三" gives two options. parkWeek is always set here, because popWin is
        // reached only after a row tap.
        String[] strings = parkWeek.split(",");
        for (int i = 0; i < strings.length; i++) {
            listDay.add(strings[i]);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches when the user returns from another screen; the new adapter starts with no row
        // highlighted.
        getData();

    }
}
