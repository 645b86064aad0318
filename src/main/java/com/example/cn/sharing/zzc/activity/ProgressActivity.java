/*
 * Lists a user's in-progress orders in one of three modes, picked by the "comeStatus" intent
 * extra: "0", "1" or "stop". The mode sets the screen title, the endpoint called, the JSON shape
 * parsed, the adapter's display mode and the screen a tapped row opens. getData posts the user's
 * id and token, turns the reply into PersonalBean items and installs a new ProgressAdapter. The
 * shared loading indicator from CommonLoadingUtils is shown once at setup and closed when a reply
 * or error arrives. getData runs again on every onResume.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.cn.sharing.R;
import com.example.cn.sharing.commomWeight.MyListView;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.adapter.ProgressAdapter;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressActivity extends CommonBaseActivity {
    @BindView(R.id.progress_back)
    ImageView progressBack;
    @BindView(R.id.progress_list)
    MyListView progressList;
    @BindView(R.id.progress_title)
    TextView progressTitle;
    /**
     * The mode string, read in commonInitView. getData and the row click handler both branch on
     * it.
     */
    String comeStatus;
    /**
     * Rebuilt from scratch on each successful reply.
     */
    List<PersonalBean> list;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_progress;
    }

    /**
     * comeStatus has to be read before getData runs, because getData picks its endpoint and
     * parsing from it. A value outside the three known ones leaves the title as the layout set it.
     */
    @Override
    protected void commonInitView(View commonView) {
        comeStatus = getIntent().getStringExtra("comeStatus");
        if (comeStatus.equals("0")) {
            progressTitle.setText("个人车位共享");
        } else if (comeStatus.equals("1")) {
            progressTitle.setText("延时订单");
        } else if (comeStatus.equals("stop")) {
            progressTitle.setText("停车场");
        }
        // Opened here and closed first thing in onSuccess, or in onError.
        CommonLoadingUtils.getInstance().showLoading(null);
        getData();
        // The row's bean is taken from the adapter at the tapped position. In "stop" mode the row
        // opens ZzcStopCarActivity with the order's details. In "0" mode it opens
        // CarDetailActivity. Mode "1" opens nothing.
        progressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonalBean itemAtPosition = (PersonalBean) progressList.getAdapter().getItem(position);
                if (comeStatus.equals("stop")) {
                    Intent intent = new Intent(ProgressActivity.this, ZzcStopCarActivity.class);
                    intent.putExtra("orderId", itemAtPosition.getInfoId());
                    intent.putExtra("car_name", itemAtPosition.getInfoName());
                    // In "stop" mode, the time and price passed here hold the "reserve" and
                    // "old_price" fields, and "times" holds the record's "times" field.
                    intent.putExtra("car_time", itemAtPosition.getInfoTime());
                    intent.putExtra("car_price", itemAtPosition.getInfoPrice());
                    intent.putExtra("car_number", itemAtPosition.getCar_number());
                    intent.putExtra("order_status", itemAtPosition.getOrder_status());
                    intent.putExtra("times", itemAtPosition.getInfoSTime());
                    intent.putExtra("orderType", itemAtPosition.getOrder_type());
                    startActivity(intent);
                } else if (comeStatus.equals("0")) {
                    Intent intent = new Intent(ProgressActivity.this, CarDetailActivity.class);
                    intent.putExtra("orderId", itemAtPosition.getInfoId());
                    // The order's own type goes under "orderTypeT", while "orderType" is always
                    // the fixed "2".
                    intent.putExtra("orderTypeT",itemAtPosition.getOrder_type());
                    intent.putExtra("orderType","2");
                    intent.putExtra("order_status",itemAtPosition.getOrder_status());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    /**
     * Posts the user's credentials to one of two endpoints and rebuilds the list according to the
     * mode.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        String url="";
        // Only "stop" uses the getOrderIngT endpoint. Modes "0" and "1", and any other value, use
        // getOrderIng.
        if (comeStatus.equals("stop")){
            url = CommonUrl.getOrderIngT;
        }else {
            url = CommonUrl.getOrderIng;
        }

        OkHttpUtils.post(url)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The indicator is closed before parsing, so it also closes when parsing
                        // fails.
                        CommonLoadingUtils.getInstance().closeFunction();
                        if (null != s) {
                            try {
                                list = new ArrayList<>();
                                JSONObject jsonObject = new JSONObject(s);
                                Log.e("ADAD", jsonObject.toString());
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // Only the string "1" counts as success. Any other code shows the
                                // server's msg text and keeps the current list.
                                if (code.equals("1")) {
                                    // Mode "0" expects data to be an object holding a "data1"
                                    // array.
                                    if (comeStatus.equals("0")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        JSONArray data1 = data.getJSONArray("data1");
                                        for (int i = 0; i < data1.length(); i++) {
                                            JSONObject orderObject = (JSONObject) data1.get(i);
                                            PersonalBean infoBean = new PersonalBean();
                                            infoBean.setInfoId(orderObject.getString("id"));
                                            infoBean.setOrder_status(orderObject.getString("order_status"));
                                            infoBean.setInfoName(orderObject.getString("name"));
                                            infoBean.setInfoPark(orderObject.getString("park"));
                                            infoBean.setInfoAddress(orderObject.getString("address"));
                                            infoBean.setInfoStar(orderObject.getString("score"));
                                            infoBean.setInfoTime(orderObject.getString("ctime"));
                                            // order_type is optional. A missing key throws, the
                                            // exception is caught right here, and the item is kept
                                            // with its type unset.
                                            try {
                                                infoBean.setOrder_type(orderObject.getString("order_type"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            list.add(infoBean);
                                        }
                                    } else if (comeStatus.equals("1")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        JSONArray data2 = data.getJSONArray("data2");
                                        for (int i = 0; i < data2.length(); i++) {
                                            JSONObject orderObject = (JSONObject) data2.get(i);
                                            PersonalBean infoBean = new PersonalBean();
                                            infoBean.setInfoId(orderObject.getString("id"));
                                            infoBean.setOrder_status(orderObject.getString("order_status"));
                                            infoBean.setInfoName(orderObject.getString("name"));
                                            infoBean.setInfoPark(orderObject.getString("park"));
                                            infoBean.setCar_number(orderObject.getString("car_number"));
                                            // The address is optional and stays null when the key
                                            // is absent, while every other field read here is
                                            // required.
                                            String address = null;
                                            if (orderObject.has("address")) {
                                                address = orderObject.getString("address");
                                            }
                                            infoBean.setInfoAddress(address);
                                            infoBean.setInfoStar(orderObject.getString("score"));
                                            infoBean.setInfoTime(orderObject.getString("ctime"));
                                            try {
                                                infoBean.setOrder_type(orderObject.getString("order_type"));

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            list.add(infoBean);
                                        }
                                    } else if (comeStatus.equals("stop")) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject orderObject = (JSONObject) jsonArray.get(i);
                                            PersonalBean infoBean = new PersonalBean();
                                            infoBean.setInfoId(orderObject.getString("id"));
                                            infoBean.setOrder_status(orderObject.getString("order_status"));
                                            infoBean.setInfoName(orderObject.getString("name"));
                                            infoBean.setCar_number(orderObject.getString("car_number"));
                                            infoBean.setInfoTime(orderObject.getString("reserve"));
                                            infoBean.setInfoPrice(orderObject.getString("old_price"));
                                            infoBean.setInfoSTime(orderObject.getString("times"));
                                            try {
                                                infoBean.setOrder_type(orderObject.getString("order_type"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            list.add(infoBean);

                                        }
                                    }
                                    // The adapter gets the mode along with the list. For an
                                    // unknown mode no branch runs, so the adapter gets an empty
                                    // list.
                                    ProgressAdapter adapter = new ProgressAdapter(list, ProgressActivity.this, comeStatus);
                                    progressList.setAdapter(adapter);
                                } else {
                                    ToastUtil.show(msg);
                                }

                            } catch (JSONException e) {
                                // A malformed reply or a missing required key leaves the previous
                                // list on screen, with a message.
                                e.printStackTrace();
                                ToastUtil.show("数据解析失败");
                            }
                        }
                    }

                    // Closes the loading indicator after the base error handling runs.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        CommonLoadingUtils.getInstance().closeFunction();
                    }
                });
    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    /**
     * Only the back image is bound here, and it closes the screen.
     */
    @OnClick(R.id.progress_back)
    public void onClick(View view) {
        if (view.getId() == R.id.progress_back) {
            finish();
        }
    }

    /**
     * Fetches again each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
