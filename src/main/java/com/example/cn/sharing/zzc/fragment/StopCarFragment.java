/*
 * Shows a map of parking lots around the device's first location fix, and lets the user reserve a
 * lot, cancel the reservation, navigate to the lot and pay on leaving. onCreateView binds the
 * views and creates the location client, then init styles the map and starts location through
 * setUpMap. The first fix that carries a description and an address centers the map and calls
 * getStopCarInfo, which fills list and markerList and selects a lot. clickMark and
 * getPositionByName copy the chosen lot into the panel and into the shared fields stopcar_id,
 * yueName, endlatLng, address and is_open, which reservation, navigation and the pay screen read
 * later. addOrder stores orderId, which orderCancel and subLeave send, and onDestroyView resets
 * this state so the next inflate starts over.
 */
package com.example.cn.sharing.zzc.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bigkoo.pickerview.TimePickerView;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.adapter.InfoWinAdapter2;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.amap.model.StopBean;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils2;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.activity.CarYuePayActivity;
import com.example.cn.sharing.zzc.activity.ProgressActivity;
import com.example.cn.sharing.zzc.activity.ZzcPayActivity;
import com.example.cn.sharing.zzc.entity.EventsWIFI;
import com.example.cn.sharing.zzc.entity.PersonLat;
import com.example.cn.sharing.zzc.search.SearchActivity;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one lot selection at a time in plain fields shared by the map callbacks, the click handler
 * and the network callbacks, all of which run on the main thread.
 */
public class StopCarFragment extends Fragment {
    @BindView(R.id.img_left_top)
    ImageView imgLeftTop;
    @BindView(R.id.img_right_top)
    ImageView imgRightTop;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.ll_time_top)
    LinearLayout llTimeTop;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.ll_car_hava_order)
    LinearLayout llCarHavaOrder;
    @BindView(R.id.ll_stop_car_map)
    LinearLayout llCarNoOrder;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.btn_go_out)
    Button btnGoOut;
    @BindView(R.id.tv_stop_distance)
    TextView tvStopDistance;
    @BindView(R.id.tv_stop_name)
    TextView tvStopName;
    @BindView(R.id.tv_free_park)
    TextView tvFreePark;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.ll_daohang)
    LinearLayout llDaohang;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * Gates the one-time centering, own-position marker and lot request in the location listener.
     * It is cleared after the first qualifying fix or by a search result, and set again in
     * onDestroyView.
     */
    boolean isFirstLoc = true;
    @BindView(R.id.tv_order_good_name)
    TextView tvOrderGoodName;
    @BindView(R.id.tv_order_car_number)
    TextView tvOrderCarNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_start_times)
    Chronometer tvOrderStartTimes;
    @BindView(R.id.tv_order_start_good_name)
    TextView tvOrderStartGoodName;
    @BindView(R.id.ll_order_start)
    LinearLayout llOrderStart;
    @BindView(R.id.ll_cancel_order)
    LinearLayout llCancelOrder;
    @BindView(R.id.tv_add_order)
    TextView tvAddOrder;
    private UiSettings mUiSettings;
    private View view;//缓冲view
    /**
     * Holds the car number delivered by an EventsWIFI event. While it is null, a reservation opens
     * MyCarsActivty instead of calling addOrder.
     */
    String car_numer;
    /**
     * AMapLocationClient类中提供启动定位，销毁定位，设置定位参数，设置监听的接口。
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * AMapLocationClientOption类提供的选项设置。
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * lat and lon are overwritten on every successful fix, not only the first, so the navigation
     * dialog receives the latest position.
     */
    private double lat;//存储纬度
    private double lon;//存储经度
    private AMap aMap;
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();
    private TimePickerView pvTime1;
    @BindView(R.id.ll_stop_yuez)
    RelativeLayout ll_stop_yuez;
    /**
     * These stay empty until clickMark reads the optional yzc_stime and yzc_etime of a lot, and
     * they are then passed on to CarYuePayActivity.
     */
    private String yzc_stime = "";
    private String yzc_etime = "";

    //定位改变监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {


            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //获取定位类型
                    Log.v("getLocationType", aMapLocation.getLocationType() + "");//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    //获取纬度
                    lat = aMapLocation.getLatitude();
                    //获取经度
                    lon = aMapLocation.getLongitude();
                    //获取定位精度
                    Log.v("getAccuracy", aMapLocation.getAccuracy() + " 米");
                    Log.v("joe", "lat :-- " + lat + " lon :--" + lon);
                    //获取国家、省、市、区信息
                    Log.v("joe", "Country : " + aMapLocation.getCountry() + " province : " + aMapLocation.getProvince() + " City : " +
                            aMapLocation.getCity() + " District : " + aMapLocation.getDistrict());
                    String mPOIName = aMapLocation.getDescription();
                    String message = aMapLocation.getAddress();
                    //首次定位成功时设置缩放级别
                    if (isFirstLoc && !TextUtils.isEmpty(mPOIName) && !TextUtils.isEmpty(message)) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18));
                        // The arguments go in the order the signature expects, longitude first and
                        // then latitude.
                        getStopCarInfo(lon, lat);
                        //添加mark
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(new LatLng(lat, lon));
                        Log.e("高德地图", "description" + mPOIName);
                        Log.e("高德地图", "address" + message);
                        markerOptions.title(mPOIName).snippet(message);
                        markerOptions.visible(true);
                        // This marker for the user's own position is not added to markerList, so
                        // getPositionByName and the lot selection never match it.
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.paint)));
                        //设置Marker可拖动
                        markerOptions.draggable(true);
                        // Its info window is drawn by the InfoWinAdapter2 installed in init.
                        aMap.addMarker(markerOptions).showInfoWindow();
                        isFirstLoc = false;
                        CommonLoadingUtils2.getInstance().closeFunction();

                    }

                } else {
                    Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
                    CommonLoadingUtils2.getInstance().closeFunction();

                    Log.e("joe", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    StopBean stopBean;
    private InfoWinAdapter2 adapter;
    /**
     * Holds one marker per lot, appended in the same loop that appends to list. Within a view,
     * index i here therefore matches index i of the lots response.
     */
    ArrayList<Marker> markerList = new ArrayList<>();
    /**
     * Stays null until the lots response arrives, and is replaced by a new list on each response.
     */
    List<PersonLat> list;
    /**
     * Set only when addOrder succeeds. Until then, cancel and leave send a null order id.
     */
    String orderId;
    String yueName;
    @BindView(R.id.stop_progress_ll)
    LinearLayout stop_progress_ll;
    Unbinder unbinder;
    String Userid;
    /**
     * endlatLng and address form the navigation target. clickMark or getPositionByName sets them,
     * and they stay null until a lot is selected.
     */
    LatLng endlatLng;
    String address;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration, binding, map creation and the first requests happen on each inflate.
        // onDestroyView unregisters, unbinds and releases the view, so it is made again after
        // that.
        if (view == null) {
            EventBus.getDefault().register(this);
            view = inflater.inflate(R.layout.activity_stop_car_zzc, null);
            unbinder = ButterKnife.bind(this, view);
            //初始化定位
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            // MapView.onCreate has to run before init calls getMap, and it receives the saved
            // state so the map can restore it.
            mapView.onCreate(savedInstanceState);
            init();
            getisOrder();
            return view;
        }
        return view;
    }

    /*
     获取进行中的订单
    * */
    private void getisOrder() {
        // A null user model leaves Userid null and skips getOrder, which reads the user model
        // without a null check.
        if (CommonUserHelper.getUserModel() != null) {
            Userid = CommonUserHelper.getUserModel().id;
        }
        if (!TextUtils.isEmpty(Userid)) {
            getOrder();
        }
    }

    /**
     * An id set from outside before the lots arrive picks which lot getStopCarInfo selects first.
     * If it is set after the response, it has no effect until the lots are loaded again.
     */
    private String mSearchId;

    public void setSearchId(String id) {
        mSearchId = id;
    }

    @Subscribe
    public void onEvent(EventsWIFI event) {
        car_numer = event.getWifiStatus();
        if (car_numer != null) {
            addOrder();
        }
    }


    @OnClick({R.id.tv_add_order, R.id.ll_cancel_order, R.id.btn_go_out, R.id.ll_search, R.id.ll_time_top, R.id.ll_daohang, R.id.stop_progress_ll, R.id.ll_stop_yuez})
    public void onClick(View view) {
        switch (view.getId()) {
            //添加订单
            case R.id.tv_add_order:
                // A lot whose is_open is null or "0" cannot be reserved. setShowBtn also hides
                // this button in those cases.
                if (!isNotEqualZero(is_open)) {
                    return;
                }
                // While tvTop still shows the placeholder, no time has been picked. The picker
                // opens first, and its callback continues to car selection or addOrder.
                if (tvTop.getText().toString().equals("预约时间")) {
                    initTimePicker1();
                    return;
                }
                if (car_numer == null) {
                    // The car list is opened with from=carYue. The chosen car is expected to come
                    // back as an EventsWIFI event, and onEvent then calls addOrder.
                    Intent carsIntent = new Intent(getActivity(), MyCarsActivty.class);
                    carsIntent.putExtra("from", "carYue");
                    startActivity(carsIntent);
                } else {
                    addOrder();
                }
                break;
            //取消预约
            case R.id.ll_cancel_order:
                orderCancel(orderId);
                break;
            //出场
            case R.id.btn_go_out:
                //形参：订单id 订单类型
                subLeave(orderId, "4");
                break;
            //搜索停车场
            case R.id.ll_search:
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("orderId", orderId);

                // onActivityResult handles this search only when the result code is also 1000.
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_time_top:
                initTimePicker1();
                break;
            //导航
            case R.id.ll_daohang:
                //判断手机上是否安装百度或高德地图
                Log.e("ADAD", "" + lat + lon + endlatLng + address);
                // Navigation is offered only if at least one of these two map apps is installed.
                // The dialog receives the current fix and the selected lot stored in endlatLng and
                // address.
                if (!isAvilible(getActivity(), "com.baidu.BaiduMap") && !isAvilible(getActivity(), "com.autonavi.minimap")) {
                    Toast.makeText(getActivity(), "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                } else {
                    AmapDialog amapDialog = new AmapDialog(getActivity(), lat, lon, endlatLng, address);
                    amapDialog.show();
                }
                break;
            //当前预约进度
            case R.id.stop_progress_ll:
                Intent progressIntent = new Intent(getActivity(), ProgressActivity.class);
                progressIntent.putExtra("comeStatus", "stop");
                startActivity(progressIntent);
                break;
            //点击预约的停车场
            case R.id.ll_stop_yuez:
                // The pay screen gets the id, name and time window of the last selected lot. These
                // are null or empty if no lot has been selected yet.
                Intent intentYue = new Intent(getActivity(), CarYuePayActivity.class);
                intentYue.putExtra("yueCarId", stopcar_id);
                intentYue.putExtra("yueName", yueName);
                intentYue.putExtra("yzc_stime", yzc_stime);
                intentYue.putExtra("yzc_etime", yzc_etime);

                startActivity(intentYue);
                break;
        }
    }

    String stopcar_id;

    /**
     * 离场扣费
     */
    private void subLeave(String order_id, final String order_type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("order_id", order_id);

        map.put("order_type", order_type);
        // Tagging the request with the fragment lets onDestroyView cancel it with cancelTag.
        PostRequest postRequest = OkHttpUtils.post(CommonUrl.orderCommunityEnd).params(map).tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        // Any code other than "1" shows the server's message and changes nothing.
                        if (code.equals("1")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String amount = data.getString("amount");
                            if (Double.parseDouble(amount) == 0) {
                                Toast.makeText(getActivity(), "免费期间内无需支付费用，即可出场。请尽快出场，以免产生额外费用", Toast.LENGTH_LONG).show();
                            } else {
                                Intent intent = new Intent(getActivity(), ZzcPayActivity.class);
                                intent.putExtra("id", data.getString("id"));
                                intent.putExtra("price", data.getString("amount"));
                                intent.putExtra("times", data.getString("times"));
                                intent.putExtra("endtime", data.getString("endtime"));
                                intent.putExtra("community", data.getString("community"));
                                try {
                                    intent.putExtra("order_type", order_type);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }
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
            }
        });

    }

    /*
    *根据名字定位停车场
    * */
    public void getPositionByName(String pname) {
        PersonLat pl = null;
        double max_pdistance = -1;
        // Before the lots have loaded there is nothing to find.
        for (int i = 0; list != null && i < list.size(); i++) {
            PersonLat temp = list.get(i);
            // The distance is parsed before the name check, so every entry's Pdistance has to be
            // numeric.
            double pdistance = Double.parseDouble(temp.getPdistance());
            String temp_pname = temp.getPname();
            if (TextUtils.isEmpty(temp_pname)) {
                continue;
            }
            int index = temp_pname.indexOf(pname);

            if (index != -1) {
                // -1 marks that nothing has matched yet, so the first match is always taken.
                // Because the comparison is strict, a tie keeps the earlier lot.
                if (max_pdistance == -1 || max_pdistance < pdistance) {
                    pl = temp;
                    max_pdistance = pdistance;
                }
            }
        }
        if (pl == null) {
            ToastUtil.show("未搜索到指定位置");
            return;
        }
        String plat = pl.getPlat();
        String plon = pl.getPlon();
        double latDouble = Double.parseDouble(plat);
        double lonDouble = Double.parseDouble(plon);
        endlatLng = new LatLng(latDouble, lonDouble);
        // The address stored is the search text, not the lot's full name.
        address = pname;
        for (int i = 0; i < markerList.size(); i++) {
            Marker marker = markerList.get(i);
            LatLng position = marker.getPosition();
            // An exact double comparison works here because the marker positions were parsed from
            // the same lat and lon strings.
            if (position.latitude == latDouble && position.longitude == lonDouble) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latDouble, lonDouble), 18));
                clickMark(marker);
                return;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1000) {
            SearchBean searchBean = (SearchBean) data.getSerializableExtra("SearchBean");
            // Setting isFirstLoc to false also means a later fix no longer recenters the map or
            // requests lots.
            getPositionByName(searchBean.name);
            isFirstLoc = false;
        } else if (requestCode == 1001 && resultCode == 1001) {
            CarBean carBean = (CarBean) data.getSerializableExtra("CarBean");
        }
    }

    /**
     * 定制化样式 JSON 文件
     */
    private void setMapCustomStyleFile(Context context) {
        String styleName = "style.data";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(styleName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            if (mapStyleOptions != null) {
                mapStyleOptions.setStyleData(b);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the map from mapView once, applies the custom style, the info window adapter and the
     * UI settings, registers the marker listener and then starts location. setUpMap needs
     * mLocationClient, which onCreateView creates before calling this.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        setMapCustomStyleFile(getActivity()); //设置高德地图的主题样式文件
        if (mapStyleOptions != null) {
            mapStyleOptions.setEnable(true);
            aMap.setCustomMapStyle(mapStyleOptions);
        }
        adapter = new InfoWinAdapter2();
        aMap.setInfoWindowAdapter(adapter);//设置地图信息窗的adapter
        mUiSettings.setLogoPosition(1);//设置高德地图logo的位置
        mUiSettings.setZoomControlsEnabled(false);//设置地图+－键是否显示
        mUiSettings.setZoomPosition(2); // 设置缩放按钮的位置

        // 设置控制定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        // The location layer is turned on to apply the style and zoom, then turned off again below.
        // Positioning is driven by mLocationClient in setUpMap, not by the map's own layer.
        aMap.setMyLocationEnabled(true); //是否触发定位并显示定位层
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);//连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，
        myLocationStyle.interval(20000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(false);
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                clickMark(marker);
                // Returning false leaves the map's default marker click handling in place after
                // clickMark has updated the panel.
                return false;
            }
        });
        setUpMap();
    }

    /**
     * Tapping a marker, or selecting a search result, also shows the info window.
     */
    private void clickMark(Marker marker) {
        clickMark(marker, true);
    }

    /**
     * Finds the lot whose Pname equals the marker's title, and copies its name, coordinates, id,
     * distance, prices, free spaces, is_open and time window into the fields and the panel. Every
     * matching entry is applied in turn, so if two lots share a name, the later one wins.
     */
    private void clickMark(Marker marker, boolean show) {
        if (show) {
            marker.showInfoWindow();
        }
        String fullMarkerId = marker.getId();
        // markerId is computed but never used. This substring assumes the marker id has at least six
        // characters.
        String markerId = fullMarkerId.substring(6);
        String title = marker.getTitle();
        Gson gson = new Gson();
        // list is serialized with Gson so each lot can be read by its PersonLat field names, such
        // as Pname, Plat and PId. Before the lots load, list is null, the JSONArray constructor
        // throws, the exception is caught, and nothing changes.
        String listJson = gson.toJson(list);
        try {
            JSONArray jsonArray = new JSONArray(listJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                Log.e("ADAD11", jsonObject.toString());
                String pname = jsonObject.getString("Pname");
                if (pname.equals(title)) {
                    // The key jsonArray holds the lot's configs as Gson wrote them. A non-empty
                    // values array shows the ll_stop_yuez entry, the same test getStopCarInfo
                    // applies to configs.
                    JSONObject configsJson = jsonObject.getJSONObject("jsonArray");
                    JSONArray values = configsJson.getJSONArray("values");
                    yueName = jsonObject.getString("Pname");
                    endlatLng = new LatLng(jsonObject.getDouble("Plat"), jsonObject.getDouble("Plon"));
                    address = yueName;
                    stopcar_id = jsonObject.getString("PId");

                    tvStopName.setText(yueName);
                    tvStopDistance.setText(jsonObject.getString("Pdistance") + "km");
                    tvTopPrice.setText(jsonObject.getString("Pminprice"));
                    String pnumbers = jsonObject.getString("Pnumbers");
                    tvFreePark.setText(pnumbers);
                    String price = jsonObject.getString("old_price");
                    tvPrice.setText(price);
                    is_open = jsonObject.getString("is_open");
                    setShowBtn(is_open);
                    // The time window is optional. If either key is missing, the exception is
                    // caught and the values from an earlier lot remain.
                    try {
                        yzc_stime = jsonObject.getString("yzc_stime");
                        yzc_etime = jsonObject.getString("yzc_etime");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (values.length() > 0) {
                        ll_stop_yuez.setVisibility(View.VISIBLE);
                    } else {
                        ll_stop_yuez.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading view is closed by the location listener, either on the first qualifying fix
        // or on a failed fix.
        CommonLoadingUtils2.getInstance().showLoading2(mapView);
    }

    /**
     * 设置定位参数  并且启动定位
     */
    private void setUpMap() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置反地理编码信息
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
    }

    /*
    * 获取停车场信息
    * */
    private void getStopCarInfo(double lon, double lat) {
        final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("lon", lon + "");
        params.put("lat", lat + "");
        PostRequest postRequest = OkHttpUtils.post(CommonUrl.getAroundCommunityT).params(params).tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s == null) {
                    return;
                }
                Log.e("获取五公里内的停车场信息", s);
                try {
                    // The list is replaced before the code is checked, so an error response leaves
                    // an empty list rather than the previous lots.
                    list = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(s);
                    String msg = jsonObject.getString("msg");
                    String code = jsonObject.getString("code");

                    if (code.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            llCarNoOrder.setVisibility(View.VISIBLE);
                            llCarHavaOrder.setVisibility(View.GONE);
                            llOrderStart.setVisibility(View.GONE);
                            btnGoOut.setVisibility(View.GONE);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                PersonLat p = new PersonLat();
                                JSONObject lot = (JSONObject) jsonArray.get(i);
                                String id = lot.getString("id");
                                String pLon = lot.getString("lon");
                                String pLat = lot.getString("lat");
                                String name = lot.getString("name");
                                String address = lot.getString("address");
                                String numbers = lot.getString("numbers");
                                String old_price = lot.getString("old_price");
                                // capping_price is stored as Pminprice and shown in tvTopPrice, so
                                // the top price and the panel price come from different keys.
                                String hour_price = lot.getString("capping_price");
                                String distance = lot.getString("distance");
                                String is_open = lot.getString("is_open");
                                // Lots without yzc_stime or yzc_etime are still added, just
                                // without a time window.
                                try {
                                    String yzc_stime = lot.getString("yzc_stime");
                                    String yzc_etime = lot.getString("yzc_etime");
                                    p.setYzc_stime(yzc_stime);
                                    p.setYzc_etime(yzc_etime);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                p.setPId(id);
                                p.setPname(name);
                                p.setPlat(pLat);
                                p.setPlon(pLon);
                                p.setPaddress(address);
                                p.setOld_price(old_price);
                                p.setPminprice(hour_price);
                                p.setPdistance(distance);
                                p.setPnumbers(numbers);

                                JSONArray values = lot.getJSONArray("configs");
                                p.setJsonArray(values);
                                p.setIs_open(is_open);
                                list.add(p);

                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(new LatLng(Double.valueOf(pLat), Double.valueOf(pLon)));
                                markerOptions.title(name).snippet(address);
                                markerOptions.visible(true);
                                // A new view is inflated and rendered for each marker icon.
                                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                                //设置Marker可拖动
                                markerOptions.draggable(true);
                                Marker marker = aMap.addMarker(markerOptions);
                                markerList.add(marker);
                            }
                            JSONObject stopJsonObject = null;

                            // The index found here is also used as an index into markerList, which
                            // works because the markers were appended in the same order as
                            // jsonArray.
                            if (!TextUtils.isEmpty(mSearchId)) {
                                int id = 0;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject lot = (JSONObject) jsonArray.get(i);
                                    String rid = lot.getString("id");
                                    if (mSearchId.equals(rid)) {
                                        id = i;
                                        stopJsonObject = lot;
                                        break;
                                    }
                                }
                                if (stopJsonObject != null && markerList.size() > 0) {
                                    // This moves the camera to the marker of the lot with that
                                    // name, using the same substring and farthest-match rule as a
                                    // search, and it also sets the navigation target.
                                    getPositionByName(stopJsonObject.getString("name"));
                                    clickMark(markerList.get(id), true);
                                }
                            }
                            // Without a matching search id, the first lot in the response is
                            // selected without opening its info window.
                            if (stopJsonObject == null) {
                                stopJsonObject = (JSONObject) jsonArray.get(0);
                                if (markerList.size() > 0) {
                                    clickMark(markerList.get(0), false);
                                }
                            }
                            // This copies the selected lot's fields a second time, from the raw
                            // JSON this time. endlatLng and address are set only through clickMark
                            // or getPositionByName.
                            stopcar_id = stopJsonObject.getString("id");
                            yueName = stopJsonObject.getString("name");
                            tvStopDistance.setText(stopJsonObject.getString("distance") + "km");
                            tvStopName.setText(stopJsonObject.getString("name"));
                            tvTopPrice.setText(stopJsonObject.getString("capping_price"));
                            tvFreePark.setText(stopJsonObject.getString("numbers"));
                            tvPrice.setText(stopJsonObject.getString("old_price"));
                            is_open = stopJsonObject.getString("is_open");
                            setShowBtn(is_open);
                            JSONArray values = stopJsonObject.getJSONArray("configs");
                            if (values.length() > 0) {
                                ll_stop_yuez.setVisibility(View.VISIBLE);

                            } else {
                                ll_stop_yuez.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    private String is_open;

    /**
     * Shows the reserve button for any is_open value other than null or "0".
     */
    private void setShowBtn(String status) {
        if (isNotEqualZero(status)) {
            tvAddOrder.setVisibility(View.VISIBLE);
        } else {
            tvAddOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false only for null and "0". Any other text returns true, so both "1" and "" count
     * as non-zero.
     */
    public boolean isNotEqualZero(String status) {
        if (status == null) {
            return false;
        }
        if (status.equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * 获取当前订单
     * */
    private void getOrder() {
        final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        PostRequest postRequest = OkHttpUtils.post(CommonUrl.getOrderIngT).params(params).tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() > 0) {
                                stop_progress_ll.setVisibility(View.VISIBLE);
                            } else {
                                stop_progress_ll.setVisibility(View.GONE);

                            }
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
            }
        });
    }

    /*
     *添加订单
     * */
    private void addOrder() {
        final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("community", stopcar_id);
        params.put("reserve", tvTop.getText().toString());
        params.put("car_number", car_numer);
        PostRequest postRequest = OkHttpUtils.post(CommonUrl.URL_ADD_ORDER).params(params).tag(this);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            llCarNoOrder.setVisibility(View.GONE);
                            llCarHavaOrder.setVisibility(View.VISIBLE);
                            llOrderStart.setVisibility(View.GONE);
                            btnGoOut.setVisibility(View.VISIBLE);
                            orderId = data.getString("id");
                            tvOrderGoodName.setText(data.getString("name"));
                            tvOrderCarNumber.setText(data.getString("car_number"));
                            tvOrderTime.setText(data.getString("reserve"));
                            tvOrderPrice.setText(data.getString("old_price"));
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
            }
        });
    }

    /*
    * 预约取消
    * */
    private void orderCancel(String orderId) {
        final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<String, String>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id", orderId);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_CANCELORDER, params, okhttpCommonCallBackPost_order);
    }

    /**
     * On success it parses code and msg, switches back to the no-order panel when the code is "1",
     * and always shows msg. Parse errors are caught and only printed.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_order = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object data) {
            try {
                String s = (String) data;
                JSONObject jsonObject = new JSONObject(s);
                String code = jsonObject.getString("code");
                String msg = jsonObject.getString("msg");
                // Only the panels and 出场 are switched back. orderId is kept, so a later leave or
                // cancel request still sends the old id.
                if (code.equals("1")) {
                    llCarNoOrder.setVisibility(View.VISIBLE);
                    llCarHavaOrder.setVisibility(View.GONE);
                    btnGoOut.setVisibility(View.GONE);
                }
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFaile(Object data) {
            // A failure only closes the loading view of CommonLoadingUtils, which is separate from
            // the CommonLoadingUtils2 view used for locating.
            CommonLoadingUtils.getInstance().closeFunction();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // This undoes the setup done when the view was inflated. The location client is stopped
        // before it is destroyed, and the field is nulled so later callbacks cannot reach it.
        super.onDestroyView();
        // The requests still in flight would answer into the released view.
        OkHttpUtils.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Unbound after the map is destroyed, as unbinding clears mapView.
        unbinder.unbind();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
        }
        mLocationClient = null;
        // The view made again gets its own map and markers, and its first fix loads the lots again.
        view = null;
        aMap = null;
        markerList.clear();
        isFirstLoc = true;
    }

    /**
     * Builds and shows a picker that only lets the user choose month, day, hour and minute,
     * between now and the end date. A chosen time more than ten minutes ahead is written to tvTop
     * and continues to car selection or addOrder. Picking 15 minutes ahead gives 900000 ms, which
     * is above 600000 and accepted. Picking 5 minutes ahead resets the label to the placeholder.
     */
    private void initTimePicker1() {

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // startDate is set to the current time down to the second, so past times cannot be
        // selected.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), selectedDate.get(Calendar.SECOND));
        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 11 here is the twelfth month.
        endDate.set(2100, 11, 1);
        pvTime1 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                long time = date.getTime();
                // The gap is measured against the time at which the user confirms, not the time
                // the picker opened.
                long delay = time - System.currentTimeMillis();
                // 预约时间须在十分钟以后
                if (delay > (10 * 60 * 1000)) {
                    String s = getTime(date);
                    tvTop.setText(s);
                    imgLeftTop.setVisibility(View.GONE);
                    imgRightTop.setVisibility(View.VISIBLE);
                    if (car_numer == null) {
                        Intent carsIntent = new Intent(getActivity(), MyCarsActivty.class);
                        carsIntent.putExtra("from", "carYue");
                        startActivity(carsIntent);
                    } else {
                        addOrder();
                    }
                } else {
                    ToastUtils.show("请选择十分钟以后的时间", getActivity());
                    tvTop.setText("预约时间");
                    imgLeftTop.setVisibility(View.VISIBLE);
                    imgRightTop.setVisibility(View.GONE);

                }

            }
        })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK)
                .setTextColorOut(Color.GRAY)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.GRAY)
                .setTitleSize(20)
                .setTitleText("选择预约时间")
                .setContentSize(17)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        pvTime1.show();
    }

    /**
     * Formats as yyyy-MM-dd HH:mm:ss, the form addOrder sends as reserve. The year and seconds
     * come from the picked Date even though the picker hides them.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    //判断是否安装了指定包名的应用
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Inflates the amaker_img layout and renders it into the bitmap used as each lot's marker
     * icon.
     */
    public Bitmap getBitmap() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View infoWindow = inflater.inflate(
                R.layout.amaker_img, null);
        return convertViewToBitmap(infoWindow);
    }

    /**
     * Measuring with UNSPECIFIED lets the view take its natural size, and layout gives it those
     * bounds so the drawing cache has content. The returned bitmap is the view's own drawing
     * cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
