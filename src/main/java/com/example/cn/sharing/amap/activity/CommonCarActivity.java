/*
 * Shows a map of public parking lots near the user or a searched place, and lets the user follow a
 * lot, share a link, navigate there, or book a time slot. A location fix, or a result from
 * SearchActivity, centers the camera and calls getStopCarInfo. That call's callback fills list,
 * draws one marker per lot and shows the first lot on the info card. Marker taps, the follow and
 * booking requests, and the navigation dialog all read the shared fields bean, endlatLng and
 * address. The screen moves through three panels: the main card, the booking panel, then the
 * success panel.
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
import com.example.cn.sharing.amap.adapter.InfoWinAdapter2;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.Defaultcontent;
import com.example.cn.sharing.commonUtils.ShareUtils;
import com.example.cn.sharing.commonUtils.StatusBarUtil;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.dialog.ShareDialog;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

//公共车位界面
public class CommonCarActivity extends AppCompatActivity implements View.OnClickListener, ShareDialog.OnShareListener {
    private ImageView img_left_top, img_right_top;
    private TextView tv_top;
    private TextView tv_confirm;
    private TextView tv_good_name, tv_good_address, tv_good_number, tv_distance;
    private TextView tv_yuyue_good_name, tv_yuyue_distance, tv_yuyue_address, tv_yuyue_number;
    private TextView tv_success_good_name, tv_success_distance, tv_success_address, tv_success_number;
    private LinearLayout ll_success, ll_success_daohang;
    private LinearLayout ll_commom_yuyue, ll_daohang, ll_yuyue, ll_guanzhu, ll_fenxiang;
    private LinearLayout ll_select_time;
    private LinearLayout ll_base_back, ll_search;
    private LinearLayout ll_main;
    private TextView tv_guanzhu;
    private TextView tv_search;
    private MapView mapView;
    /**
     * Last successful location fix, overwritten on every fix from mLocationListener and passed as
     * the start point to AmapDialog; it stays 0 until the first fix arrives.
     */
    static public double lat = 0;
    static public double lon = 0;
    public AMapLocationClient mLocationClient = null; //定位发起端
    public AMapLocationClientOption mLocationOption = null; // 定位参数
    private UiSettings mUiSettings;
    /**
     * True until the first location fix or search result has centered the map and loaded lots, so
     * later periodic fixes do not move the camera or reload.
     */
    boolean isFirstLoc = true;
    private InfoWinAdapter2 adapter;
    private TimePickerView pvTime1;
    private AMap aMap;
    /**
     * Lots from the last nearby-list response; it is null until that response arrives and is read
     * by the marker click handler.
     */
    List<StopCarBean> list;
    /**
     * The lot currently shown on the card: the first list item after a load, or the last list item
     * whose name matches a tapped marker. The follow and booking requests send its id.
     */
    StopCarBean bean;
    /**
     * Navigation target together with address; the list callback, marker taps and search results
     * each overwrite it.
     */
    LatLng endlatLng;
    String address;
    /**
     * Link handed to ShareUtils.shareWeb for every share target in onShare.
     */
    String shareUrl = "http://parking.example/share/shared_parking.html?id=11&token=22&zid=33";//分享地址
    private ShareDialog shareDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_car);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        ll_base_back = findViewById(R.id.ll_base_back);
        ll_base_back.setOnClickListener(this);
        ll_search = findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        tv_search = findViewById(R.id.tv_search);
        ll_main = findViewById(R.id.ll_main);
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_good_address = findViewById(R.id.tv_good_address);
        tv_good_number = findViewById(R.id.tv_good_number);
        ll_daohang = findViewById(R.id.ll_daohang);
        ll_daohang.setOnClickListener(this);
        tv_distance = findViewById(R.id.tv_distance);
        ll_yuyue = findViewById(R.id.ll_yuyue);
        ll_yuyue.setOnClickListener(this);
        tv_guanzhu = findViewById(R.id.tv_guanzhu);
        ll_guanzhu = findViewById(R.id.ll_guanzhu);
        ll_guanzhu.setOnClickListener(this);
        ll_fenxiang = findViewById(R.id.ll_fenxiang);
        ll_fenxiang.setOnClickListener(this);
        ll_commom_yuyue = findViewById(R.id.ll_commom_yuyue);
        ll_select_time = findViewById(R.id.ll_select_time);
        ll_select_time.setOnClickListener(this);
        tv_top = findViewById(R.id.tv_top);
        img_left_top = findViewById(R.id.img_left_top);
        img_right_top = findViewById(R.id.img_right_top);
        tv_yuyue_good_name = findViewById(R.id.tv_yuyue_good_name);
        tv_yuyue_distance = findViewById(R.id.tv_yuyue_distance);
        tv_yuyue_address = findViewById(R.id.tv_yuyue_address);
        tv_yuyue_number = findViewById(R.id.tv_yuyue_number);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        //分享弹窗
        shareDialog = new ShareDialog(this);
        shareDialog.setOnShareListener(this);
        ll_success = findViewById(R.id.ll_success);
        ll_success_daohang = findViewById(R.id.ll_success_daohang);
        ll_success_daohang.setOnClickListener(this);
        tv_success_good_name = findViewById(R.id.tv_success_good_name);
        tv_success_address = findViewById(R.id.tv_success_address);
        tv_success_number = findViewById(R.id.tv_success_number);
        tv_success_distance = findViewById(R.id.tv_success_distance);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);// 必须要写
        init();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; each case is wired in onCreate by
        // setOnClickListener(this).
        switch (v.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(CommonCarActivity.this, SearchActivity.class);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_daohang:
                // Navigation opens AmapDialog only when at least one of the two map app packages
                // is installed, as checked by isAvilible, otherwise a toast is shown; and only
                // once a destination is known.
                if (!isAvilible(CommonCarActivity.this, "com.baidu.BaiduMap") && !isAvilible(CommonCarActivity.this, "com.autonavi.minimap")) {
                    Toast.makeText(this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                } else if (endlatLng != null) {
                    AmapDialog amapDialog = new AmapDialog(this, lat, lon, endlatLng, address);
                    amapDialog.show();
                }

                break;
            case R.id.ll_guanzhu:
                // The label text doubles as the follow state: it reads "已关注" once the lot's
                // is_guanzhu is "1", and then no request is sent; nor is one before a lot is shown.
                if (bean != null && !tv_guanzhu.getText().toString().equals("已关注")) {
                    toFocus(bean.id);
                }
                break;
            case R.id.ll_fenxiang:
                if (shareDialog != null) {
                    shareDialog.show();
                }
                break;
            // Switches from the main card to the booking panel and copies the card's current text
            // into it, so the booking panel shows whichever lot was last displayed.
            case R.id.ll_yuyue:
                ll_main.setVisibility(View.GONE);
                ll_commom_yuyue.setVisibility(View.VISIBLE);
                tv_yuyue_good_name.setText(tv_good_name.getText().toString());
                tv_yuyue_distance.setText(tv_distance.getText().toString());
                tv_yuyue_address.setText(tv_good_address.getText().toString());
                tv_yuyue_number.setText(tv_good_number.getText().toString());
                break;
            case R.id.ll_select_time:
                initTimePicker1();
                break;
            case R.id.tv_confirm:
                // The prompt text "请选择停车时间段" marks that no valid time has been picked, so
                // confirming opens the picker instead of sending the booking; with no lot shown
                // nothing is sent.
                if (tv_top.getText().toString().equals("请选择停车时间段")) {
                    initTimePicker1();
                } else if (bean != null) {
                    commomConfirm(bean);
                }
                break;
            case R.id.ll_success_daohang:
                if (!isAvilible(CommonCarActivity.this, "com.baidu.BaiduMap") && !isAvilible(CommonCarActivity.this, "com.autonavi.minimap")) {
                    Toast.makeText(this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                } else {
                    AmapDialog amapDialog = new AmapDialog(this, lat, lon, endlatLng, address);
                    amapDialog.show();
                }

                break;
            default:
                break;
        }
    }

    //关注接口
    private void toFocus(String id) {
        // Shows the loading overlay, which okhttpCommonCallBackPost_focus closes on success or
        // failure. The request sends the user's id and token plus the lot id as zid.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("zid", id);
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_FOCUS_LIST, params, okhttpCommonCallBackPost_focus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI before the search check, so the sharing library
        // receives results from its own screens.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1000) {
            SearchBean bean = (SearchBean) data.getSerializableExtra("SearchBean");
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.lat, bean.lon), 18));
            endlatLng = new LatLng(bean.lat, bean.lon);
            address = bean.name;
            getStopCarInfo(bean.lon, bean.lat);
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(bean.lat, bean.lon));
            options.title(bean.name);
            options.visible(true);
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.paint)));
            options.draggable(true);
            aMap.addMarker(options).showInfoWindow();
            // Setting this stops the first location fix from re-centering the map away from the
            // searched place.
            isFirstLoc = false;
        }
    }


    /**
     * Configures the map once its view exists: custom style, info window adapter, UI controls,
     * location style and marker taps. It ends by starting the location client through setUpMap.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        //设置自定义样式文件
        setMapCustomStyleFile(this);
        // mapStyleOptions is a field initializer, so it is already non-null here; if reading the
        // asset failed, it is enabled without style data.
        if (mapStyleOptions != null) {
            mapStyleOptions.setEnable(true);
            aMap.setCustomMapStyle(mapStyleOptions);
        }
        adapter = new InfoWinAdapter2();
        aMap.setInfoWindowAdapter(adapter);
        mUiSettings.setLogoPosition(1);
        mUiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        mUiSettings.setZoomPosition(2);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // The location layer is turned on here and off again further down. Later calls override
        // earlier ones, so the final state is the layer disabled and the location button setting
        // true.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.interval(20000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Finds the tapped lot by comparing the marker title with goods_name. The loop does not
        // break, so with duplicate names the last match fills the card and becomes bean.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                String markId = marker.getId().substring(6);
                String title = marker.getTitle();
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).goods_name.equals(title)) {
                        if (list.get(i).is_guanzhu.equals("1")) {
                            tv_guanzhu.setText("已关注");
                        } else {
                            tv_guanzhu.setText("关注车位");
                        }
                        tv_good_name.setText(list.get(i).goods_name);
                        tv_distance.setText(list.get(i).distance + "km");
                        tv_good_number.setText(list.get(i).numbers + "个");
                        tv_good_address.setText(list.get(i).address);
                        List<String> items = Arrays.asList(list.get(i).coordinate.split(","));
                        // Coordinates are stored as "lon,lat", so index 1 is the latitude. For
                        // example "121.47,31.23" gives LatLng(31.23, 121.47).
                        endlatLng = new LatLng(Double.valueOf(items.get(1)), Double.valueOf(items.get(0)));
                        address = list.get(i).goods_name;
                        bean = list.get(i);
                    }
                }
                // Returning false leaves the tap unconsumed, so the map's default marker handling
                // still runs after the card is updated.
                return false;
            }
        });

        setUpMap();

    }


    /**
     * Requests address details with the location and starts the client; fixes arrive in
     * mLocationListener.
     */
    private void setUpMap() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);//需要获取地址
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    //定位成功后回调函数
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Only a fix with error code 0 updates lat and lon; failed fixes are logged and leave the
        // previous coordinates in place.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    Log.v("getLocationType", amapLocation.getLocationType() + "");
                    lat = amapLocation.getLatitude();//获取纬度
                    lon = amapLocation.getLongitude();//获取经度
                    Log.v("getAccuracy", amapLocation.getAccuracy() + " 米");
                    Log.v("joe", "lat :-- " + lat + " lon :--" + lon);
                    Log.v("joe", "Country : " + amapLocation.getCountry() + " province : "
                            + amapLocation.getProvince() + " City : " + amapLocation.getCity() +
                            " District : " + amapLocation.getDistrict());
                    // On the first good fix this centers at zoom 18, loads nearby lots and drops a
                    // marker titled with the location description.
                    if (isFirstLoc) {
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18));
                        getStopCarInfo(lon, lat);
                        MarkerOptions options = new MarkerOptions();
                        options.position(new LatLng(lat, lon));
                        options.title(amapLocation.getDescription());
                        options.visible(true);
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(CommonCarActivity.this.getResources(), R.mipmap.paint)));
                        options.draggable(true);
                        Marker marker = aMap.addMarker(options);
                        marker.showInfoWindow();// 显示信息窗口
                        isFirstLoc = false;
                    }
                } else {
                    //显示错误信息errInfo
                    Log.e("joe", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    //关注接口返回
    OkhttpCommonCallBack okhttpCommonCallBackPost_focus = new OkhttpCommonCallBack(StopCarBean.class) {
        // Closes the loading overlay opened by toFocus. The follow label is not changed here; it
        // is refreshed from is_guanzhu when lots reload or a marker is tapped.
        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            Toast.makeText(CommonCarActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };
    /**
     * Holds the style bytes read by setMapCustomStyleFile; init applies it to the map.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    private void setMapCustomStyleFile(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("style.data");
            // Sizes the buffer from available() on the asset stream and fills it with a single
            // read; on IOException the trace is printed and no style data is set.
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

    //获取周边停车场接口
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(StopCarBean.class) {
        // Handles the nearby-lot response that getStopCarInfo requested. The result is cast to a
        // list of StopCarBean, the first lot fills the card, and every lot gets a marker.
        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            list = (List<StopCarBean>) o;
            // An empty list leaves the card and markers as they were, but list still becomes the
            // empty result, so marker taps then match nothing.
            if (list.size() > 0) {
                bean = list.get(0);
                tv_good_name.setText(list.get(0).goods_name);
                tv_distance.setText(list.get(0).distance + "km");
                tv_good_number.setText(list.get(0).numbers + "个");
                tv_good_address.setText(list.get(0).address);
                if (bean.is_guanzhu.equals("1")) {
                    tv_guanzhu.setText("已关注");
                } else {
                    tv_guanzhu.setText("关注车位");
                }
                for (int i = 0; i < list.size(); i++) {
                    List<String> items = Arrays.asList(list.get(i).coordinate.split(","));
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(Double.valueOf(items.get(1)), Double.valueOf(items.get(0))));
                    // The first lot, which the card shows, is the navigation target until a
                    // marker is tapped.
                    if (i == 0) {
                        endlatLng = new LatLng(Double.valueOf(items.get(1)), Double.valueOf(items.get(0)));
                        address = list.get(i).goods_name;
                    }
                    options.title(list.get(i).goods_name);
                    options.visible(true);
                    // Each marker icon is a fresh bitmap rendered from the amaker_img layout by
                    // getBitmap.
                    options.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                    options.draggable(true);
                    aMap.addMarker(options);
                }
            }
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    //公共预约接口
    OkhttpCommonCallBack okhttpCommonCallBackPosts = new OkhttpCommonCallBack() {
        // Booking succeeded: hides the booking panel, shows the success panel, and copies the
        // booking panel's text into it.
        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            ll_success.setVisibility(View.VISIBLE);
            ll_commom_yuyue.setVisibility(View.GONE);
            tv_success_good_name.setText(tv_yuyue_good_name.getText().toString());
            tv_success_address.setText(tv_yuyue_address.getText().toString());
            tv_success_number.setText(tv_yuyue_number.getText().toString());
            tv_success_distance.setText(tv_yuyue_distance.getText().toString());
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    //公共车位预约接口
    private void commomConfirm(StopCarBean bean) {
        // Books the lot for the chosen slot; the callback okhttpCommonCallBackPosts closes the
        // loading overlay.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("zid", bean.id);
        // The slot is sent as the picker text, which by then is in getTime's yyyy-MM-dd HH:mm:ss
        // format because confirm only reaches here after a valid pick.
        params.put("reserve", tv_top.getText().toString());
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_ORDER_PUBLIC, params, okhttpCommonCallBackPosts);
    }

    //获取周边停车场接口
    private void getStopCarInfo(double lon, double lat) {
        // Shows the loading overlay, which okhttpCommonCallBackPost closes. The coordinates are
        // sent as strings built by concatenation; for example 121.47 + "" gives "121.47".
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("lon", lon + "");
        params.put("lat", lat + "");
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_PUBLIC_LIST, params, okhttpCommonCallBackPost);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the host's lifecycle forwarded to it, here and in onPause,
        // onSaveInstanceState and onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops location before releasing the client, then drops the reference so no later code
        // reuses a destroyed client.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    private void initTimePicker1() {//预约时间
        // Builds a new picker on every call. It starts at the current time and ranges up to a
        // fixed end; Calendar months start at 0, so month index 11 is December.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), selectedDate.get(Calendar.SECOND));
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 1, 0, 0, 0);
        //时间选择器
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Accepts only a time more than 600000 ms (10 × 60 × 1000) ahead. With a pick 5
                // minutes out, diff is 300000, so the prompt text is restored and the confirm
                // button will reopen the picker.
                long diff = date.getTime() - System.currentTimeMillis();
                if (diff > 1000 * 60 * 10) {
                    tv_top.setText(getTime(date));
                    img_left_top.setVisibility(View.GONE);
                    img_right_top.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show("请选择十分钟以后的时间", CommonCarActivity.this);
                    tv_top.setText("请选择停车时间段");
                    img_left_top.setVisibility(View.VISIBLE);
                    img_right_top.setVisibility(View.GONE);
                }
            }
        })
                .setType(new boolean[]{false, true, true, true, true, false})
                .setLabel("", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setTextColorOut(Color.GRAY) //设置没有被选中项的颜色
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
     * Formats with the device's default locale and time zone; the result is displayed and later
     * sent as the reserve parameter.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Builds a list of the names of all installed packages and reports whether packageName is
     * among them. A null package list yields false.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名逐一取出，存入packageNames中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Inflates the marker layout without a parent and renders it to a bitmap for use as a marker
     * icon.
     */
    public Bitmap getBitmap() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.amaker_img, null);
        return convertViewToBitmap(view);
    }

    /**
     * View转Bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // An unspecified measure spec lets the view take its natural size, and layout then sets
        // its bounds to that size, so the drawing cache has non-zero dimensions to capture.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void onShareCancel() {
        if (shareDialog != null) {
            if (shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    }

    @Override
    public void onShare(int flag) {
        if (flag == 1) {//微信好友
            ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.WEIXIN);
        } else if (flag == 2) {//微信朋友圈
            ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (flag == 3) {//新浪微博
            ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.SINA);
        } else if (flag == 4) {//qq好友
            ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.QQ);
        } else if (flag == 5) {//qq空间
            ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.QZONE);
        }
    }
}
