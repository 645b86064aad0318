/*
 * Shows a parking map where a location fix or a search result centres the map and loads nearby
 * parking lots, which are drawn as markers and summarised in a bottom panel. Tapping a marker
 * copies that lot into the panel and records its id, and the booking button steps through picking
 * a time, choosing a car and sending the booking request. The lot lookup reply also carries the
 * user's current order, and that order decides whether the no-order, booked or in-progress panel
 * is shown. Reply callbacks share state with the click handlers through bean, stopBean, list and
 * stopcar_id. Each request opens the shared loading indicator, and its callback closes it on
 * success and on failure.
 */
package com.example.cn.sharing.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.cn.sharing.amap.adapter.InfoWinAdapter;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.amap.model.StopBean;
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.amap.model.StopOrderBean;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.StatusBarUtil;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.activity.MyCarsActivty;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.welcome.CommonUserHelper;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 停车
 */
public class StopCarActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ll_search;
    private LinearLayout ll_base_back;
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private InfoWinAdapter adapter;
    private TimePickerView pvTime1;
    private LinearLayout ll_time_top;

    private ImageView img_left_top;
    private ImageView img_right_top;
    private TextView tv_top;

    private LinearLayout ll_car_no_order;
    private TextView tv_stop_name;
    private TextView tv_stop_distance;
    private TextView tv_top_price;
    private TextView tv_free_park;
    private TextView tv_price;
    private TextView tv_add_order;
    private LinearLayout ll_car_hava_order;
    private TextView tv_order_good_name;
    private TextView tv_order_car_number;
    private TextView tv_order_time;
    private TextView tv_order_price;
    private LinearLayout ll_cancel_order;
    private LinearLayout ll_daohang;

    private LinearLayout ll_order_start;
    private TextView tv_order_start_good_name;
    private TextView tv_order_start_times;
    private Button btn_go_out;

    /**
     * Created in onCreate before init runs, because setUpMap inside init sets its option and
     * starts locating. Released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Cleared by the first successful fix or by a search result, so only the first of these
     * centres the map and loads parking lots.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /**
     * Latest fix from the location listener, used as the navigation start point passed to
     * AmapDialog.
     */
    private double lat;
    private double lon;
    /**
     * Navigation destination and its label, set by a search result, by the lot shown in the panel
     * (the first of a lookup or a tapped one) or by the coordinate and lot name of an active order.
     */
    LatLng endlatLng;
    String address;

    /**
     * Filled with the bytes of the style asset by setMapCustomStyleFile, then enabled and applied
     * in init.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    /**
     * Car used for booking, set automatically only when the car list holds exactly one car,
     * otherwise chosen through MyCarsActivty.
     */
    CarBean bean = null;
    /**
     * Last lot lookup reply, whose orders entry is replaced after a booking so that cancel sends
     * that order's id.
     */
    StopBean stopBean;

    /**
     * Lots from the last lookup, searched by title when a marker is tapped.
     */
    List<StopCarBean> list;
    /**
     * Id of the lot shown in the panel, sent as zid when booking.
     */
    String stopcar_id;

    /**
     * Binds views and click listeners, creates the location client, starts the map lifecycle, then
     * loads the user's cars so a single car can be preselected.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_car);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        ll_search = findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);

        ll_base_back = findViewById(R.id.ll_base_back);
        ll_base_back.setOnClickListener(this);

        ll_time_top = findViewById(R.id.ll_time_top);
        ll_time_top.setOnClickListener(this);

        img_left_top = findViewById(R.id.img_left_top);
        img_right_top = findViewById(R.id.img_right_top);

        ll_car_no_order = findViewById(R.id.ll_car_no_order);

        tv_top = findViewById(R.id.tv_top);
        tv_stop_name = findViewById(R.id.tv_stop_name);
        tv_stop_distance = findViewById(R.id.tv_stop_distance);
        tv_top_price = findViewById(R.id.tv_top_price);
        tv_free_park = findViewById(R.id.tv_free_park);
        tv_price = findViewById(R.id.tv_price);
        tv_add_order = findViewById(R.id.tv_add_order);
        tv_add_order.setOnClickListener(this);
        ll_car_hava_order = findViewById(R.id.ll_car_hava_order);
        tv_order_good_name = findViewById(R.id.tv_order_good_name);
        tv_order_car_number = findViewById(R.id.tv_order_car_number);
        tv_order_time = findViewById(R.id.tv_order_time);
        tv_order_price = findViewById(R.id.tv_order_price);
        ll_cancel_order = findViewById(R.id.ll_cancel_order);
        ll_cancel_order.setOnClickListener(this);
        ll_daohang = findViewById(R.id.ll_daohang);
        ll_daohang.setOnClickListener(this);

        ll_order_start = findViewById(R.id.ll_order_start);
        tv_order_start_good_name = findViewById(R.id.tv_order_start_good_name);
        tv_order_start_times = findViewById(R.id.tv_order_start_times);
        btn_go_out = findViewById(R.id.btn_go_out);
        btn_go_out.setOnClickListener(this);


        // The listener must be attached before init, because setUpMap calls startLocation and
        // fixes arrive through mLocationListener.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);

        //获取地图控件引用
        mapView = findViewById(R.id.mapView);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(savedInstanceState);
        // mapView.onCreate must come first, because init reads the AMap from the view.
        init();

        getCarsList();
    }

    /**
     * Routes taps by view id: search, back, time picker, booking, cancel and navigation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // The search is bounded around CommonCarActivity's fix, so this screen's fix stands
                // there.
                CommonCarActivity.lat = lat;
                CommonCarActivity.lon = lon;
                Intent intent = new Intent(StopCarActivity.this, SearchActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.ll_time_top:
                initTimePicker1();
                break;
            case R.id.tv_add_order:
                // While the header still shows the placeholder, booking first asks for a time, and
                // the user taps again after choosing one.
                if (tv_top.getText().toString().equals("预约时间")) {
                    initTimePicker1();
                } else {
                    // With no car known, MyCarsActivty is opened for request 1001.
                    // onActivityResult only stores the chosen car, so a further tap sends the
                    // booking, once a lot is shown.
                    if (bean == null) {
                        Intent intentBack = new Intent(StopCarActivity.this, MyCarsActivty.class);
                        intentBack.putExtra("from", "home");
                        startActivityForResult(intentBack, 1001);
                    } else if (stopcar_id != null) {
                        addOrder(bean);
                    }
                }
                break;
            //取消订单
            case R.id.ll_cancel_order:
                orderCancel(stopBean.orders.id);
                break;
            //导航
            case R.id.ll_daohang:
                // Navigation is offered only if one of the two map apps is installed and a
                // destination is known, and the dialog gets the current fix as origin and
                // endlatLng as destination.
                if (isAvilible(this, "com.baidu.BaiduMap") || isAvilible(this, "com.autonavi.minimap")) {
                    if (endlatLng != null) {
                        new AmapDialog(StopCarActivity.this, lat, lon, endlatLng, address).show();
                    }
                } else {
                    Toast.makeText(this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles the search result (1000) and the car choice (1001). For each, the request code and
     * the result code must both match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Centres on the chosen place at zoom 18, stores it as the navigation target until the first
        // lot around it loads, loads those lots and adds a marker with the custom bitmap.
        if (requestCode == 1000 && resultCode == 1000) {
            SearchBean bean = (SearchBean) data.getSerializableExtra("SearchBean");
            //在地图里面显示出来
            aMap.moveCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(bean.lat, bean.lon), 18));
            endlatLng = new LatLng(bean.lat, bean.lon);
            address = bean.name;
            getStopCarInfo(bean.lon, bean.lat);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(bean.lat, bean.lon));
            markerOption.title(bean.name);
            markerOption.visible(true);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
            markerOption.draggable(true);
            aMap.addMarker(markerOption).showInfoWindow();
            // Keeps a later location fix from moving the camera back away from the searched place.
            isFirstLoc = false;
        }

        // Only stores the car; the booking itself waits for the next tap on the booking button.
        if (requestCode == 1001 && resultCode == 1001) {
            bean = (CarBean) data.getSerializableExtra("CarBean");
        }
    }

    /**
     * 获取车辆列表
     */
    private void getCarsList() {
        // Sends the user id and token, and okhttpCommonCallBackPost1 picks a default car from the
        // reply.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_CAR_LIST, params, okhttpCommonCallBackPost1);
    }

    /**
     * 设置地图样式
     *
     * @param context
     */
    private void setMapCustomStyleFile(Context context) {
        // Reads the whole asset into one array sized by available() and hands it to
        // mapStyleOptions. On an IOException the trace is printed and the map keeps its default
        // style. The stream is closed in finally on every path.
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
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gets the AMap and its UiSettings once, applies the custom style, info window adapter and
     * controls, wires marker taps, then starts locating through setUpMap.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // Must run before setCustomMapStyle, because it fills the style data that call applies.
        setMapCustomStyleFile(StopCarActivity.this);
        if (mapStyleOptions != null) {
            mapStyleOptions.setEnable(true);
            aMap.setCustomMapStyle(mapStyleOptions);
        }
        adapter = new InfoWinAdapter();
        aMap.setInfoWindowAdapter(adapter);
        mUiSettings.setLogoPosition(1);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setZoomPosition(2);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        // Blue dot style type 4 with a 20000 ms refresh interval, set through setMyLocationStyle.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.interval(20000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(false);
        // Fills the bottom panel from the lot whose goods_name equals the tapped marker's title.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口

            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                marker.getId().substring(6);
                String title = marker.getTitle();
                // Matching is by name, so if two lots share a name the last one in the list wins.
                // A tap on a marker with no matching lot, or before any lot arrived, leaves the
                // panel unchanged.
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).goods_name.equals(title)) {
                        stopcar_id = list.get(i).id;
                        tv_stop_name.setText(list.get(i).goods_name);
                        tv_stop_distance.setText(list.get(i).distance + "km");
                        tv_top_price.setText(list.get(i).capping_price);
                        tv_free_park.setText(list.get(i).free_park);
                        tv_price.setText(list.get(i).price);
                        List<String> items = Arrays.asList(list.get(i).coordinate.split(","));
                        endlatLng = new LatLng(Double.valueOf(items.get(1)), Double.valueOf(items.get(0)));
                        address = list.get(i).goods_name;
                    }
                }
                // Returning false keeps the map's own marker click handling.
                return false;
            }
        });
        setUpMap();
    }

    /**
     * Requests address details with every fix and starts the location client, and results reach
     * mLocationListener.
     */
    private void setUpMap() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //开始定位
        mLocationClient.startLocation();
    }


    /**
     * 高德地图异步线程回调
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Runs for each fix. Error code 0 means success, and anything else is only logged.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    Log.v("getLocationType", location.getLocationType() + "");
                    //获取纬度
                    lat = location.getLatitude();
                    //获取经度
                    lon = location.getLongitude();
                    Log.v("getAccuracy", location.getAccuracy() + " 米");
                    Log.v("joe", "lat :-- " + lat + " lon :--" + lon);
                    Log.v("joe", "Country : " + location.getCountry() + " province : " + location.getProvince() + " City : " + location.getCity() + " District : " + location.getDistrict());
                    // On the first fix only, the map centres at zoom 18, lots are loaded around
                    // the fix, and a marker with the location description is placed there. Later
                    // fixes only update lat and lon.
                    if (isFirstLoc) { //首次定位时移动视角并放置标记
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18));
                        getStopCarInfo(lon, lat);
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(new LatLng(lat, lon));
                        markerOption.title(location.getDescription());
                        markerOption.visible(true);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.paint)));
                        markerOption.draggable(true);
                        aMap.addMarker(markerOption).showInfoWindow();  //定位的时候放上去

                        isFirstLoc = false;
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("joe", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
                }

            }
        }
    };


    /**
     * 获取联网数据
     *
     * @param lon
     * @param lat
     */
    private void getStopCarInfo(double lon, double lat) {
        // Sends user id, token and the point as strings. The reply goes to
        // okhttpCommonCallBackPost, which draws the markers and sets the order panels.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> paramsContent = new ConcurrentHashMap<>();
        paramsContent.put("id", CommonUserHelper.getUserModel().id);
        paramsContent.put("token", CommonUserHelper.getUserModel().token);
        paramsContent.put("lon", lon + "");
        paramsContent.put("lat", lat + "");

        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_STOPCARINFO_LIST, paramsContent, okhttpCommonCallBackPost);
    }

    /**
     * 预约停车
     */
    private void addOrder(CarBean bean) {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        // zid is the lot last shown in the panel, either the first lot of the lookup or the tapped
        // marker's lot.
        params.put("zid", stopcar_id);
        // reserve is the header text, which by now holds a time formatted by getTime, for example
        // "2030-05-01 14:30:00".
        params.put("reserve", tv_top.getText().toString());
        params.put("car_number", bean.number);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_ADD_ORDER, params, okhttpCommonCallBackPosts);
    }

    /**
     * 取消订单
     */
    private void orderCancel(String id) {
        // Sends the order id as zid, and the callback switches back to the no-order panel.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("zid", id);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_CANCELORDER, params, okhttpCommonCallBackPost_order);
    }

    /**
     * 获取车列表的回调
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost1 = new OkhttpCommonCallBack(CarBean.class) {
        // Parses the reply as a list of CarBean.
        @Override
        public void onSuccess(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
            List<CarBean> beanList = (List<CarBean>) obj;
            // A car is chosen automatically only when the list has exactly one entry. With zero or
            // several, bean stays null and booking sends the user to pick a car.
            if (beanList.size() == 1) {
                bean = beanList.get(0);
            } else {
                bean = null;
            }
        }

        @Override
        public void onFaile(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * 取消订单的回调
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_order = new OkhttpCommonCallBack() {
        // Restores the no-order panel. stopBean.orders is left as it was.
        @Override
        public void onSuccess(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
            Toast.makeText(StopCarActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
            ll_car_no_order.setVisibility(View.VISIBLE);
            ll_car_hava_order.setVisibility(View.GONE);
        }

        @Override
        public void onFaile(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * 预约停车的回调
     */
    OkhttpCommonCallBack okhttpCommonCallBackPosts = new OkhttpCommonCallBack(StopOrderBean.class) {
        // Parses the reply as a StopOrderBean.
        @Override
        public void onSuccess(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
            StopOrderBean bean = (StopOrderBean) obj;
            // Stored in stopBean so that a later cancel tap reads this order's id.
            stopBean.orders = bean;
            ll_car_no_order.setVisibility(View.GONE);
            ll_car_hava_order.setVisibility(View.VISIBLE);
            tv_order_good_name.setText(bean.goods_name);
            tv_order_car_number.setText(bean.car_number);
            tv_order_time.setText(bean.reserve);
            tv_order_price.setText(bean.price);
        }

        @Override
        public void onFaile(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * 获取网络数据的回调
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(StopBean.class) {
        // Stores the reply, shows the first lot in the panel, adds one marker per lot, then picks
        // the order panel from the orders entry.
        @Override
        public void onSuccess(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
            stopBean = (StopBean) obj;
            // Without a park list, or with an empty one, the earlier markers, list and stopcar_id
            // stay as they were.
            if (stopBean.park != null && !stopBean.park.isEmpty()) {
                list = stopBean.park;
                stopcar_id = list.get(0).id;
                tv_stop_name.setText(list.get(0).goods_name);
                tv_stop_distance.setText(list.get(0).distance + "km");
                tv_top_price.setText(list.get(0).capping_price);
                tv_free_park.setText(list.get(0).free_park);
                tv_price.setText(list.get(0).price);


                for (int i = 0; i < list.size(); i++) {
                    // coordinate is "lon,lat". For example "116.40,39.90" becomes LatLng(39.90,
                    // 116.40), so index 1 is latitude.
                    List<String> items = Arrays.asList(list.get(i).coordinate.split(","));
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(Double.valueOf(items.get(1)), Double.valueOf(items.get(0))));
                    markerOption.title(list.get(i).goods_name);
                    if (i == 0) {
                        endlatLng = new LatLng(Double.valueOf(items.get(1)), Double.valueOf(items.get(0)));
                        address = list.get(i).goods_name;
                    }
                    markerOption.visible(true);
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                    markerOption.draggable(true);
                    aMap.addMarker(markerOption);
                }
            }
            // A null or empty order id means no order, so only the lot panel is shown.
            if (stopBean.orders.id == null || stopBean.orders.id.equals("")) {
                ll_car_no_order.setVisibility(View.VISIBLE);
                ll_car_hava_order.setVisibility(View.GONE);
                ll_order_start.setVisibility(View.GONE);
            } else {
                ll_car_no_order.setVisibility(View.GONE);
                List<String> items = Arrays.asList(stopBean.orders.coordinate.split(","));
                endlatLng = new LatLng(Double.valueOf(items.get(1)), Double.valueOf(items.get(0)));
                address = stopBean.orders.goods_name;
                // Status "1" shows the booked panel with lot, car, time and price. Any other
                // status shows the in-progress panel with elapsed time.
                if (stopBean.orders.order_status.equals("1")) {
                    ll_car_hava_order.setVisibility(View.VISIBLE);
                    ll_order_start.setVisibility(View.GONE);
                    tv_order_good_name.setText(stopBean.orders.goods_name);
                    tv_order_car_number.setText(stopBean.orders.car_number);
                    tv_order_time.setText(stopBean.orders.reserve);
                    tv_order_price.setText(stopBean.orders.price);
                } else {
                    ll_car_hava_order.setVisibility(View.GONE);
                    ll_order_start.setVisibility(View.VISIBLE);
                    tv_order_start_good_name.setText(stopBean.orders.goods_name);
                    // times is taken as seconds and shown as whole hours and leftover minutes,
                    // dropping seconds. For example 5430 gives 90 minutes, shown as "1小时30分".
                    long allSeconds = Long.valueOf(stopBean.orders.times);
                    long allMinutes = allSeconds / 60;
                    long hours = allMinutes / 60;
                    long minutes = allMinutes % 60;
                    tv_order_start_times.setText(hours + "小时" + minutes + "分");
                }
            }
        }

        @Override
        public void onFaile(Object obj) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Stops locating before destroying the client, then drops the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();

        if (null != mLocationClient) {
            /*
             *如果AMapLocationClient是在当前Activity实例化的，
             *在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /**
     * Builds a new picker on every call. The range runs from now to 1 December 2100, because
     * months count from zero, so 12 - 1 is December.
     */
    private void initTimePicker1() {

        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        final Calendar calendarstart = Calendar.getInstance();
        calendarstart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        final Calendar calendarend = Calendar.getInstance();
        calendarend.set(2100, 12 - 1, 1);
        //时间选择器
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                long selectTime = date.getTime();
                long nowTime = System.currentTimeMillis();


                // A time must be more than ten minutes (600000 ms) ahead. If now is 14:00, then
                // 14:10 gives exactly 600000 and is rejected, while 14:11 is accepted.
                if ((selectTime - nowTime) <= (60000 * 10)) {
                    ToastUtils.show("请选择十分钟以后的时间", StopCarActivity.this);
                    // Resetting the header to the placeholder makes the next booking tap reopen
                    // the picker.
                    tv_top.setText("预约时间");
                    img_left_top.setVisibility(View.VISIBLE);
                    img_right_top.setVisibility(View.GONE);
                } else {
                    // The formatted time becomes the reserve value sent by addOrder.
                    tv_top.setText(getTime(date));
                    img_left_top.setVisibility(View.GONE);
                    img_right_top.setVisibility(View.VISIBLE);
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
                .setDate(calendar)
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(calendarstart, calendarend)
                .setDecorView(null)
                .build();

        pvTime1.show();
    }

    /**
     * Formats as year-month-day and 24-hour time with seconds, the form sent as reserve.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    /**
     * 判断是否安装了指定包名的应用（百度地图、高德地图）
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Gathers every installed package name and checks whether the requested one is among
            // them. A null package list gives false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Inflates a new marker layout on each call and captures it as a bitmap for marker icons.
     */
    public Bitmap getBitmap() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.amaker_img, null);
        return convertViewToBitmap(view);
    }

    //通过view获取Bitmap
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view take its own wanted size, which layout then
        // applies before the snapshot.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        // The view must be measured and laid out before buildDrawingCache, because a detached view
        // otherwise has no size to draw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //生成绘图缓存
        view.buildDrawingCache();
        //获取视图的截图
        return view.getDrawingCache();
    }
}
