/*
 * Shows the parking screen for an order that already exists. The order details come from the
 * launching Intent, and the screen shows either a booked-order panel or a running timer over a
 * styled AMap map. The location client waits for the first usable fix; that fix centres the
 * camera, adds a marker for the device and asks the server for nearby car parks. The car park
 * response fills `list`, which the marker click handler reads, and sets the navigation target in
 * `address` and `endlatLng` to the order's car park, or else the nearest one. A place chosen in SearchActivity comes back through onActivityResult
 * and repeats the same centring and nearby lookup. Buttons cancel the order, ask to leave (which
 * may open payment) or open navigation, and the MapView and location client follow the activity
 * lifecycle.
 */
package com.example.cn.sharing.zzc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.activity.CommonCarActivity;
import com.example.cn.sharing.amap.activity.SearchActivity;
import com.example.cn.sharing.amap.adapter.InfoWinAdapter2;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.amap.model.StopBean;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils2;
import com.example.cn.sharing.commonUtils.StatusBarUtil;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.entity.PersonLat;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are written by the location callback, the network callbacks, the marker listener and
 * the search result. Values such as address and endlatLng therefore hold whatever the latest of
 * these wrote.
 */
public class ZzcStopCarActivity  extends Activity{

    /**
     * Destination label handed to AmapDialog. It is set by a chosen search result, by the order's
     * (or else the first) car park in a nearby response, or by a tapped car park marker, whichever
     * happened last.
     */
    String address;
    private InfoWinAdapter2 adapter;
    private AMap aMap;
    /**
     * Latest device latitude from mLocationListener. It stays 0.0 until a fix succeeds and is the
     * start point passed to the navigation dialog.
     */
    private double lat;
    /**
     * Receives fixes from mLocationClient, which setUpMap starts. Every valid fix refreshes lat
     * and lon. Only the first fix that carries both a description and an address drives the map.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        /**
         * @param aMapLocation 位置信息，错误码参考《高德地图API错误码说明》
         */
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 marks a valid fix. Any other code is only logged and leaves lat and
                // lon at their previous values.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    Log.v("getLocationType", aMapLocation.getLocationType() + "");
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();
                    Log.v(
                            "getAccuracy", aMapLocation.getAccuracy() + " 米");
                    Log.v("joe", "lat :-- " + lat + " lon :--" + lon);
                    // 可根据实际需求缓存经纬度等信息
                    Log.v("joe",
                            "Country : " + aMapLocation.getCountry() + " province : " + aMapLocation.getProvince() + " City : "
                                    + aMapLocation.getCity() + " District : " + aMapLocation.getDistrict());
                    String currentPos = aMapLocation.getDescription();
                    String currentAddress = aMapLocation.getAddress();
                    //地址
                    if (isFirstLoc && !TextUtils.isEmpty(currentPos) && !TextUtils.isEmpty(currentAddress)) {
                        // isFirstLoc makes the camera move, the nearby lookup and the device
                        // marker happen once. A search result also clears the flag, so after a
                        // search the device position no longer moves the camera. Zoom 18 matches
                        // the level set in init.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,
                                lon), 18));
                        //获取附近车位信息
                        getStopCarInfo(lon,lat);
                        // The device marker uses the description as title and the address as
                        // snippet, shown through the InfoWinAdapter2 installed in init. Its title
                        // normally matches no car park name, so tapping it leaves the bottom panel
                        // unchanged.
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption.position(new LatLng(lat, lon));
                        markerOption.title(currentPos).snippet(currentAddress);
                        markerOption.visible(true);
                        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.paint)));
                        markerOption.draggable(true);
                        aMap.addMarker(markerOption).showInfoWindow();
                        // Cleared here so later fixes only update lat and lon.
                        isFirstLoc = false;
                        // Closes the overlay that onCreate opened with showLoading2 on the
                        // MapView. If no fix ever passes the check above, the overlay stays open.
                        CommonLoadingUtils2.getInstance().closeFunction();
                    }
                } else {
                    // A failed fix is only logged; the loading overlay stays open and no lookup is
                    // made.
                    Log.e("joe", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };

    private double lon;
    @BindView(R.id.ll_daohang)
    LinearLayout llDaohang;
    @BindView(R.id.tv_stop_name)
    TextView tvStopName;
    @BindView(R.id.tv_stop_distance)
    TextView tvStopDistance;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.img_left_top)
    ImageView imgLeftTop;
    @BindView(R.id.ll_time_top)
    LinearLayout llTimeTop;
    /**
     * Order details copied from Intent extras in onCreate and shown as text as they are.
     */
    String car_name;
    String car_time;
    String car_price;
    String car_number;
    /**
     * Order state from the Intent. "1" selects the booked-order panel and any other value selects
     * the running-timer panel. The equals call is made on this value, so the extra must be
     * present.
     */
    String order_status;
    @BindView(R.id.tv_order_start_times)
    Chronometer tvOrderStartTimes;
    /**
     * Elapsed seconds of the running order as a whole-number string. It is parsed only when
     * order_status is not "1", and non-numeric text throws NumberFormatException in onCreate.
     */
    String times;
    /**
     * Car chosen through a result with request and result code 1001; it is only stored.
     */
    CarBean bean = null;
    @BindView(R.id.tv_free_park)
    TextView tvFreePark;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_add_order)
    TextView tvAddOrder;
    @BindView(R.id.img_right_top)
    ImageView imgRightTop;
    @BindView(R.id.tv_top)
    TextView tvTop;
    StopBean stopBean;
    @BindView(R.id.ll_stop_car_map)
    LinearLayout llCarNoOrder;
    @BindView(R.id.ll_car_hava_order)
    LinearLayout llCarHavaOrder;
    @BindView(R.id.tv_order_good_name)
    TextView tvOrderGoodName;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_car_number)
    TextView tvOrderCarNumber;
    @BindView(R.id.ll_order_start)
    LinearLayout llOrderStart;
    @BindView(R.id.tv_order_start_good_name)
    TextView tvOrderStartGoodName;
    @BindView(R.id.ll_cancel_order)
    LinearLayout llCancelOrder;
    @BindView(R.id.stop_car_title)
    LinearLayout stop_car_title;
    @BindView(R.id.ll_stop_yuez)
    RelativeLayout ll_stop_yuez;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.comm_title)
    TextView comm_title;
    @BindView(R.id.btn_go_out)
    Button btnGoOut;
    /**
     * True until the first usable location fix or a search result has positioned the map.
     */
    boolean isFirstLoc = true;
    /**
     * Order id from the Intent. It is sent with the cancel and leave requests and passed on to
     * SearchActivity.
     */
    String orderId;
    String orderType;
    /**
     * Car parks from the latest nearby lookup. It is replaced on every response and read by the
     * marker click handler.
     */
    List<PersonLat> list;
    /**
     * Navigation destination. A chosen search place sets it, then each car park marker overwrites
     * it while the nearby response is parsed, so it ends as the last car park in that response.
     */
    LatLng endlatLng;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_car_zzc);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        ButterKnife.bind(this);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        // mapView.onCreate must run before init calls mapView.getMap.
        mapView.onCreate(savedInstanceState);
        // Posted so the overlay is attached once the MapView is in the view tree. The first usable
        // location fix closes it.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                CommonLoadingUtils2.getInstance().showLoading2(mapView);
            }
        });

        orderId=getIntent().getStringExtra("orderId");
        car_name=getIntent().getStringExtra("car_name");
        car_time=getIntent().getStringExtra("car_time");
        car_price=getIntent().getStringExtra("car_price");
        car_number=getIntent().getStringExtra("car_number");
        order_status=getIntent().getStringExtra("order_status");
        orderType=getIntent().getStringExtra("orderType");
        times=getIntent().getStringExtra("times");
        stop_car_title.setVisibility(View.VISIBLE);
        llCarNoOrder.setVisibility(View.GONE);
        // The booked panel shows the fixed order values. The other branch shows a chronometer that
        // counts on from the time already spent.
        if(order_status.equals("1")){
            llCarHavaOrder.setVisibility(View.VISIBLE);
            llOrderStart.setVisibility(View.GONE);
            tvOrderGoodName.setText(car_name);
            tvOrderCarNumber.setText(car_number);
            tvOrderTime.setText(car_time);
            tvOrderPrice.setText(car_price);

        }else{
            llCarHavaOrder.setVisibility(View.GONE);
            llOrderStart.setVisibility(View.VISIBLE);
            tvOrderStartGoodName.setText(car_name);
            btnGoOut.setVisibility(View.VISIBLE);
            // Moving the base back by the elapsed time makes the chronometer continue from it. For
            // example, times "90" puts the base 90000 ms before now, so it starts at 01:30.
            tvOrderStartTimes.setBase(SystemClock.elapsedRealtime()
                    - Integer.parseInt(times) * 1000);
            tvOrderStartTimes.start();
        }

        comm_title.setText("停车场");
        // Runs after the views are bound and the order panel is filled, since init needs mapView
        // and mLocationClient.
        init();
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Filled from the style.data asset in setMapCustomStyleFile, then enabled and applied in init.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    @OnClick({R.id.user_info_back, R.id.ll_cancel_order, R.id.ll_daohang, R.id.ll_search, R.id.btn_go_out, R.id.tv_add_order, R.id.img_left_top, R.id.img_right_top})
    public void onClick(View view) {
        // Dispatches on the clicked view id. Ids bound above that have no case here do nothing.
        switch (view.getId()) {
            case R.id.user_info_back:
                finish();
                break;
            case R.id.ll_daohang:
                // Navigation is offered only when one of the two listed map app packages is
                // installed. The dialog gets the current lat and lon as start, and endlatLng plus
                // address as destination.
                if(isAvilible(ZzcStopCarActivity.this, "com.baidu.BaiduMap") || isAvilible(ZzcStopCarActivity.this, "com.autonavi.minimap")){
                    AmapDialog amapDialog = new AmapDialog(ZzcStopCarActivity.this,lat,lon,endlatLng,address);
                    amapDialog.show();
                }else{
                    Toast.makeText(ZzcStopCarActivity.this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_cancel_order:
                // Sends the cancel request; okhttpCommonCallBackPost_order finishes the screen on
                // success.
                orderCancel(orderId);
                break;
            case R.id.ll_search:
                // Request code 1000 is matched in onActivityResult, which also needs result code
                // 1000.
                // The search is bounded around CommonCarActivity's fix, so this screen's fix stands
                // there.
                CommonCarActivity.lat = lat;
                CommonCarActivity.lon = lon;
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("orderId",orderId);
                startActivityForResult(intent, 1000);
                break;
            case R.id.btn_go_out:
                subLeave();
                break;
        }
    }

    /**
     * Asks the server to end the order, sending the user id, token, order id and order_type "4". A
     * zero amount only shows a message and keeps this screen. A positive amount opens
     * ZzcPayActivity with the order fields the server returned.
     */
    private void subLeave(){
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", CommonUserHelper.getUserModel().id);
        maps.put("token", CommonUserHelper.getUserModel().token);
        maps.put("order_id",orderId);
        maps.put("order_type","4");
        PostRequest request = OkHttpUtils.post(CommonUrl.orderCommunityEnd).params(maps);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String msg = json.getString("msg");
                        String code = json.getString("code");
                        // Code "1" means success; any other code shows the server's msg.
                        if (code.equals("1")) {
                            JSONObject object=json.getJSONObject("data");
                            String price=object.getString("amount");
                            // The amount arrives as text. For example, "0.00" parses to 0.0,
                            // equals 0 and takes the free branch, while "5.5" opens payment.
                            double pricedb=Double.parseDouble(price);
                            if(pricedb==0){
                                Toast.makeText(ZzcStopCarActivity.this, "免费期间内无需支付费用，即可出场。请尽快出场，以免产生额外费用", Toast.LENGTH_LONG).show();
                            }else{
                                // Every extra is read with getString, so a missing id, times,
                                // endtime or community throws JSONException before the payment
                                // screen opens.
                                Intent intent=new Intent(ZzcStopCarActivity.this, ZzcPayActivity.class);
                                intent.putExtra("id",object.getString("id"));
                                intent.putExtra("price",object.getString("amount"));
                                intent.putExtra("times",object.getString("times"));
                                intent.putExtra("endtime",object.getString("endtime"));
                                intent.putExtra("community",object.getString("community"));
                                //订单类型
                                try {
                                    intent.putExtra("order_type", "4");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }

                        } else {
                            ToastUtil.show(msg);
                        }

                    } catch (JSONException e) {
                        // Malformed or incomplete JSON only prints the stack trace, and the user
                        // gets no message.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure gets only the base class handling; nothing is shown here.
                super.onError(call, response, e);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1000) {
            SearchBean bean = (SearchBean) data.getSerializableExtra("SearchBean");
            // The chosen place becomes the camera centre, the navigation destination and the
            // centre of a new nearby lookup. Its marker is added without removing earlier markers.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.lat,
                    bean.lon), 18));
            endlatLng=new LatLng(bean.lat,
                    bean.lon);
            address=bean.address;
            // The lookup runs asynchronously, so its response later overwrites endlatLng and
            // address with the car park data.
            getStopCarInfo(bean.lon, bean.lat);
            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(bean.lat, bean.lon));
            markerOption.title(bean.name).snippet(address);
            markerOption.visible(true);
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
            markerOption.draggable(true);
            aMap.addMarker(markerOption).showInfoWindow();
            // Cleared so a location fix that arrives later does not pull the camera back to the
            // device.
            isFirstLoc = false;
        }
        if (requestCode == 1001 && resultCode == 1001) {
            // Only stored in bean; nothing else here reads it.
            bean = (CarBean) data.getSerializableExtra("CarBean");

        }
    }


    /**
     * Sizes a buffer from available() on the asset stream, fills it with one read call and hands
     * the bytes to mapStyleOptions. An IOException is only printed, and init then applies the
     * options without style data.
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
            // The stream is closed in finally so it is released whether or not reading failed.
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
     * The order matters. The map and its UiSettings are fetched, the custom style is applied, then
     * the info window adapter, camera and marker listener are set. setUpMap runs last so location
     * fixes only arrive once the map is ready.
     */
    private void init() {
        // mUiSettings is assigned only inside this branch, so it depends on aMap having been null
        // on entry.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // Loads the style bytes before they are enabled and applied just below.
        setMapCustomStyleFile(this);
        if (mapStyleOptions != null) {
            mapStyleOptions.setEnable(true);
            aMap.setCustomMapStyle(mapStyleOptions);
        }

        // The adapter renders the info windows for every marker added later, including the device
        // and search markers that call showInfoWindow.
        adapter = new InfoWinAdapter2();

        aMap.setInfoWindowAdapter(adapter);
        mUiSettings.setLogoPosition(1);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setZoomPosition(2);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示

        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 更改地图默认zoom值
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.interval(20000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        // The location layer is configured and then switched off. The device position is therefore
        // shown by the marker added in mLocationListener, not by the map's own layer.
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        // On a tap, finds the car park in list whose Pname equals the marker title and copies its
        // name, distance, capping price, space count and price into the bottom panel. Returning
        // false leaves the map's default click handling in place.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                String id = marker.getId();
                id = id.substring(6);
                String pName=marker.getTitle();
                // list is turned into JSON and parsed back, so fields are read by their serialized
                // names such as Pname and Pdistance. If two car parks share a name, the later one
                // wins the panel.
                String car_order = new Gson().toJson(list);
                try {
                    JSONArray jsonArray = new JSONArray(car_order);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        String name = object.getString("Pname");
                        if (name.equals(pName)) {
                            JSONObject arrayJson = object.getJSONObject("jsonArray");
                            // The tapped car park becomes the navigation destination.
                            address = object.getString("Pname");
                            endlatLng = new LatLng(object.getDouble("Plat"), object.getDouble("Plon"));
                            tvStopName.setText(address);
                            tvStopDistance.setText(object.getString("Pdistance"));
                            tvTopPrice.setText(object.getString("Pminprice"));
                            tvFreePark.setText(object.getString("Pnumbers"));
                            tvPrice.setText(object.getString("old_price"));
                            String time=object.getString("yzc_stime");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returning false lets the map go on with its own handling of the tap as well.
                return false;
            }
        });
        setUpMap();
    }

    /**
     * Builds the client options and starts mLocationClient, whose fixes go to mLocationListener.
     */
    private void setUpMap() {

        mLocationOption = new AMapLocationClientOption();
        // Requesting address data is what fills the description and address fields that the
        // first-fix check in mLocationListener requires.
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();


    }
    private UiSettings mUiSettings;
    /**
     * Posts lon and lat as decimal strings to the nearby car park endpoint. On code "1" it
     * rebuilds list and adds one marker per car park. The order's car park, or else the first one,
     * sets endlatLng and address.
     */
    private void getStopCarInfo(double lon, double lat) {
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // Concatenation gives Java's default double text; for example, 116.397428 is sent as
        // "116.397428".
        params.put("lon", lon + "");
        params.put("lat", lat + "");

        PostRequest request = OkHttpUtils.post(CommonUrl.getAroundCommunityT).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        // list is replaced before parsing, so a non-success response leaves it
                        // empty instead of keeping the previous car parks.
                        list = new ArrayList<PersonLat>();
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    PersonLat personLat = new PersonLat();
                                    JSONObject object = (JSONObject) data.get(i);
                                    String pId = object.getString("id");
                                    String pLon = object.getString("lon");
                                    String pLat = object.getString("lat");
                                    String name = object.getString("name");
                                    String pAdress = object.getString("address");
                                    String numbers = object.getString("numbers");
                                    String pPrice = object.getString("old_price");
                                    String pMinPrice = object.getString("capping_price");
                                    String pDistance = object.getString("distance");
                                    // yzc_stime and yzc_etime are read in their own try, so a
                                    // missing key only prints the exception and parsing of that
                                    // car park continues.
                                    try {
                                        String pStartTime = object.getString("yzc_stime");
                                        String pEndTime = object.getString("yzc_etime");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // configs is required. A missing key throws out of the whole
                                    // loop, leaving only the car parks parsed so far in list and
                                    // on the map.
                                    JSONArray arrayJson = object.getJSONArray("configs");
                                    personLat.setPId(pId);
                                    personLat.setPname(name);
                                    personLat.setPlat(pLat);
                                    personLat.setPlon(pLon);
                                    personLat.setOld_price(pPrice);
                                    personLat.setPminprice(pMinPrice);
                                    personLat.setPdistance(pDistance);
                                    personLat.setPnumbers(numbers);
                                    personLat.setJsonArray(arrayJson);
                                    list.add(personLat);
                                    MarkerOptions markerOption = new MarkerOptions();
                                    // The marker position comes from the text coordinates of this
                                    // car park.
                                    markerOption.position(new LatLng(Double.valueOf(pLat), Double.valueOf(pLon)));
                                    if (i == 0 || name.equals(car_name)) {
                                        endlatLng=new LatLng(Double.valueOf(pLat), Double.valueOf(pLon));
                                        address = name;
                                    }
                                    markerOption.title(name).snippet(pAdress);
                                    markerOption.visible(true);
                                    // Every car park marker uses the icon rendered from amaker_img
                                    // by getBitmap.
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                                    markerOption.draggable(true);
                                    aMap.addMarker(markerOption);
                                }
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
                // A network failure gets only the base class handling, so the map keeps its
                // previous markers.
                super.onError(call, response, e);
            }
        });
    }
    /**
     * 订单取消回调接口
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost_order = new OkhttpCommonCallBack() {
        // On success it closes the loading view, confirms the cancellation and finishes this
        // activity. On failure it only closes the loading view and the screen stays.
        @Override
        public void onSuccess(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
            ToastUtil.show("取消成功");
            finish();
        }

        @Override
        public void onFaile(Object object) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * 取消预约
     *
     * @param orderId
     */
    private void orderCancel(String orderId) {
        // Opens the loading view that okhttpCommonCallBackPost_order closes on either outcome. It
        // then sends the user id, token and order id as a GET through OkhttpCommonClient.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("order_id", orderId);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_CANCELORDER, params, okhttpCommonCallBackPost_order);

    }


    @Override
    public void onResume() {
        // The MapView is resumed together with the activity.
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The MapView is paused together with the activity.
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The MapView state is saved together with the activity state.
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map view created in onCreate.
        if (mapView != null)
            mapView.onDestroy();

        // Location is stopped before the client is destroyed. The field is then cleared so no
        // later code can reach the destroyed client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            //销毁定位客户端。
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /***
     * 检测是否安装某个应用
     *
     */
    private boolean isAvilible(Context context, String packageName) {
        // Lists every installed package and checks for an exact package name match. A null or
        // empty list gives false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    public Bitmap getBitmap() {
        // Inflates amaker_img without a parent and renders it to a bitmap for the car park and
        // search marker icons. A new view is inflated on each call.
        LayoutInflater inflater = LayoutInflater.from(this);
        View markerView = inflater.inflate(R.layout.amaker_img, null);
        return convertViewToBitmap(markerView);
    }

    /**
     * 将View转换成Bitmap
     *
     * @param view 控件
     * @return
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view take the size it wants, so the bitmap matches the
        // layout's natural width and height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //View组件显示的内容可以通过cache机制保存为bitmap
        view.measure(w, h);
        // Layout at the measured size is needed before drawing, otherwise the drawing cache would
        // have no area to render.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The drawing cache renders the laid-out view, and the returned bitmap is that cache
        // itself.
        view.buildDrawingCache();
        //Bitmap类是对像素进行操作的入口
        Bitmap bitmap = view.getDrawingCache();
        //bitmap即可包含view显示的内容了
        return bitmap;
    }


}
