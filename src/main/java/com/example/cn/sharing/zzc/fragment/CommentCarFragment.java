/*
 * Shows a map of nearby parking spots and lets the user follow one, pick a parking time, book it,
 * navigate to it or share. onCreateView binds the views and calls init, which styles the map and
 * starts the location client through setUpMap. The first usable fix, or a place returned by
 * SearchActivity, centres the camera, drops a marker and calls getStopCarInfo. Its callback fills
 * list, bean, endlatLng and address and adds one marker per spot, and marker taps rewrite that
 * same shared state from list. The follow, booking and navigation handlers read that state, while
 * booking moves from the info panel to the booking panel to the success panel by copying the text
 * already shown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils2;
import com.example.cn.sharing.commonUtils.Defaultcontent;
import com.example.cn.sharing.commonUtils.ShareUtils;
import com.example.cn.sharing.commonUtils.ToastUtils;
import com.example.cn.sharing.mineui.dialog.ShareDialog;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.zzc.search.SearchActivity;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own share listener, so the dialog ends in onShare with the chosen channel
 * index or in onShareCancel.
 */
public class CommentCarFragment extends Fragment implements ShareDialog.OnShareListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.ll_select_time)
    LinearLayout llSelectTime;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGuanzhu;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.tv_good_address)
    TextView tvGoodAddress;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.tv_yuyue_good_name)
    TextView tvYuyueGoodName;
    @BindView(R.id.tv_yuyue_distance)
    TextView tvYuyueDistance;
    @BindView(R.id.tv_yuyue_number)
    TextView tvYuyueNumber;
    @BindView(R.id.tv_yuyue_address)
    TextView tvYuyueAddress;
    @BindView(R.id.img_left_top)
    ImageView imgLeftTop;
    @BindView(R.id.img_right_top)
    ImageView imgRightTop;
    @BindView(R.id.ll_yuyue)
    LinearLayout llYuyue;
    @BindView(R.id.ll_daohang)
    LinearLayout llDaohang;
    @BindView(R.id.ll_fenxiang)
    LinearLayout llFenxiang;
    @BindView(R.id.ll_commom_yuyue)
    LinearLayout llCommomYuyue;
    /**
     * Cached root view: non-null means onCreateView has already set everything up. The spot-list
     * callback also checks it and drops replies that arrive after onDestroyView.
     */
    private View view;
    Unbinder unbinder;
    @BindView(R.id.ll_success_daohang)
    LinearLayout llSuccessDaohang;
    @BindView(R.id.tv_success_good_name)
    TextView tvSuccessGoodName;
    @BindView(R.id.ll_success)
    LinearLayout llSuccess;
    @BindView(R.id.tv_success_distance)
    TextView tvSuccessDistance;
    @BindView(R.id.tv_success_number)
    TextView tvSuccessNumber;
    @BindView(R.id.tv_success_address)
    TextView tvSuccessAddress;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Created per view in onCreateView, started in setUpMap, then stopped, destroyed and nulled in
     * onDestroyView.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last successful fix, written by mLocationListener and passed as the navigation start. Being
     * static, the pair is shared by every instance of this class and holds 0.0 until some instance
     * gets a fix.
     */
    public static double lat;
    public static double lon;
    /**
     * Navigation destination, set by a search result, by the first spot of a list reply or by a
     * tapped spot marker; null until one of these happens.
     */
    LatLng endlatLng;
    /**
     * True until the camera has been centred once, either by a fix carrying both description and
     * address or by a search result; later fixes then only update lat and lon.
     */
    boolean isFirstLoc = true;
    /**
     * Spots from the latest getStopCarInfo reply, replaced whole on each reply; marker taps look
     * titles up here.
     */
    List<StopCarBean> list;
    private InfoWinAdapter2 adapter;
    String Userid;
    /**
     * Spot shown in the info panel and the target of both the follow request and the booking.
     */
    StopCarBean bean;
    /**
     * Label passed to AmapDialog: the spot's goods_name for a listed spot, but the address field
     * for a searched place.
     */
    String address;
    /**
     * Whether the shown spot is followed: set from is_guanzhu when a spot is shown and flipped by
     * each successful toFocus reply.
     */
    boolean flag;

    /**
     * Passed unchanged to ShareUtils.shareWeb for every share channel in onShare.
     */
    String shareUrl = "http://app.example/share/shared_parking.html?id=11&token=22&zid=33";
    private ShareDialog shareDialog = null;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached until onDestroyView, which releases it with the map and the
        // client, so a view created again is bound and set up again.
        if (view == null) {
            // Inflated with a null parent, so the root's layout parameters are not resolved
            // against the container.
            view = inflater.inflate(R.layout.activity_common_car_zzc, null);
            // Binding must come before mapView is used below, since mapView is a bound field.
            unbinder = ButterKnife.bind(this, view);
            /**
             * 初始化
             */
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            /**
             * 设置定位回调监听
             */
            mLocationClient.setLocationListener(mLocationListener);
            // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图

            mapView.onCreate(savedInstanceState);
            // init must follow mapView.onCreate because it reads the map from mapView. It ends by
            // starting location, which is why the client and its listener are created first.
            init();

            //分享初始化
            shareDialog = new ShareDialog(getActivity());
            shareDialog.setOnShareListener(this);

            // With no user model, Userid stays null, and the follow and confirm buttons open
            // RegistActivity instead of sending requests.
            if (CommonUserHelper.getUserModel() != null) {
                Userid = CommonUserHelper.getUserModel().id;
            }
        }
        return view;

    }


    /**
     * Refreshes Userid each time the fragment is shown again, so a login made while it was hidden
     * takes effect. When the model is null, the previous id is kept.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (CommonUserHelper.getUserModel() != null) {
                Userid = CommonUserHelper.getUserModel().id;
            }
        }
    }

    /**
     * One ButterKnife handler for eight views, dispatched on the view id.
     */
    @OnClick({R.id.ll_search, R.id.ll_select_time, R.id.ll_guanzhu, R.id.tv_confirm, R.id.ll_yuyue, R.id.ll_daohang, R.id.ll_fenxiang, R.id.ll_success_daohang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                //点击了
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // onActivityResult handles the reply only when both the request code and the
                // result code are 1000.
                startActivityForResult(intent, 1000);
                break;
            // The picker writes the chosen time into tvTop; the confirm button later reads it from
            // there.
            case R.id.ll_select_time:
                //点击了
                initTimePicker1();

                break;
            case R.id.ll_guanzhu:
                ToastUtil.show("点击了");
                //登录
                if (TextUtils.isEmpty(Userid)) {
                    startActivity(new Intent(getActivity(), RegistActivity.class));
                } else {
                    // This compares the TextView object itself with a String, so the condition is
                    // always true and every tap sends the request, once a spot is shown.
                    if (bean != null && !tvGuanzhu.equals("已关注")) {
                        // The same request is sent whether the spot is being followed or
                        // unfollowed. The server reply decides which, and toFocus flips flag to
                        // match.
                        toFocus(bean.id);
                    }
                }
                //如果登陆了
                break;
            case R.id.tv_confirm:
                //确定按钮
                if (TextUtils.isEmpty(Userid)) {
                    startActivity(new Intent(getActivity(), RegistActivity.class));
                } else {
                    // tvTop keeps this placeholder until a time more than ten minutes ahead is
                    // chosen, and a refused choice restores it. While it shows, confirm opens the
                    // picker instead of booking.
                    if (tvTop.getText().toString().equals("请选择停车时间段")) {
                        initTimePicker1();
                    } else if (bean != null) {
                        // The booking sends tvTop's text, in getTime's format, as the reserve
                        // parameter.
                        commomConfirm(bean);

                    }

                }
                break;
            case R.id.ll_yuyue:
                //预约按钮
                llMain.setVisibility(View.GONE);
                // The booking panel copies the info panel's texts, so a later marker tap that
                // changes the info panel leaves the booking panel as it is.
                llCommomYuyue.setVisibility(View.VISIBLE);
                tvYuyueGoodName.setText(tvGoodName.getText().toString());
                tvYuyueDistance.setText(tvDistance.getText().toString());
                tvYuyueAddress.setText(tvGoodAddress.getText().toString());
                tvYuyueNumber.setText(tvGoodNumber.getText().toString());


                break;

            case R.id.ll_daohang://导航
                // Offered only when either listed map app is installed and a spot is shown;
                // AmapDialog gets the last fix as the start and the selected spot as the destination.
                if (isAvilible(getActivity(), "com.baidu.BaiduMap") || isAvilible(getActivity(), "com.autonavi.minimap")) {
                    if (endlatLng != null) {
                        AmapDialog dialog = new AmapDialog(getActivity(), lat, lon, endlatLng, address);
                        dialog.show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_success_daohang://成功页的导航
                if (isAvilible(getActivity(), "com.baidu.BaiduMap") || isAvilible(getActivity(), "com.autonavi.minimap")) {
                    // This panel is reached only after a booking of bean, and every path that sets
                    // bean also sets endlatLng.
                    AmapDialog dialog = new AmapDialog(getActivity(), lat, lon, endlatLng, address);
                    dialog.show();
                } else {
                    Toast.makeText(getActivity(), "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_fenxiang:
                //点击了
                if (shareDialog != null) {
                    // The dialog is created in onCreateView, so it exists whenever this view does.
                    shareDialog.show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This overlay is closed by mLocationListener, either on the first fix with description
        // and address or on a location error. Fixes missing either field leave it open.
        CommonLoadingUtils2.getInstance().showLoading2(mapView);
    }

    /**
     * 关注,取消关注
     *
     * @param zid
     */
    private void toFocus(String zid) {
        // The loader is closed in both onSuccess and onError, including when the body is null.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> hashMap = new ConcurrentHashMap<>();
        // Reads the user model directly; callers reach this only with a non-empty Userid.
        hashMap.put("id", CommonUserHelper.getUserModel().id);
        hashMap.put("token", CommonUserHelper.getUserModel().token);
        hashMap.put("zid", zid);


        // Unlike getStopCarInfo and commomConfirm, this request is posted through OkHttpUtils and
        // its reply is parsed here.
        PostRequest request = OkHttpUtils.post(CommonUrl.addUserCommunityCollect).params(hashMap);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                CommonLoadingUtils.getInstance().closeFunction();
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        Log.e("ADAD", jsonObject.toString());
                        String msg = jsonObject.getString("msg");
                        // The code field is compared as the string "1", and any other code shows
                        // msg. A missing field throws JSONException, which is caught after the
                        // loader is already closed.
                        if (jsonObject.getString("code").equals("1")) {
                            // After a success flag flips, as the server toggles the follow: a spot
                            // that was followed shows "取消成功" and the label "关注车位", one that
                            // was not shows "关注成功" and the label "已关注".
                            if (flag) {
                                flag = false;
                                ToastUtil.show("取消成功");
                            } else {
                                flag = true;
                                ToastUtil.show("关注成功");
                            }
                            tvGuanzhu.setText(flag ? "已关注" : "关注车位");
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
     * 搜索完成的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code so the share SDK receives the results of the activities
        // it started.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);

        // The search screen is expected to put a SearchBean extra under "SearchBean" whenever it
        // returns result code 1000.
        if (requestCode == 1000 && resultCode == 1000) {
            SearchBean bean = (SearchBean) data.getSerializableExtra("SearchBean");
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bean.lat, bean.lon), 18));
            // endlatLng and address point at the searched place only until the spot list replies;
            // a non-empty reply replaces them with its first spot.
            endlatLng = new LatLng(bean.lat, bean.lon);
            address = bean.address;
            //根据搜素回来的经纬度去查询
            getStopCarInfo(bean.lon, bean.lat);

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(bean.lat, bean.lon));

            markerOptions.title(bean.name).snippet(bean.address);
            markerOptions.visible(true);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
            markerOptions.draggable(true);//设置Marker可拖动
            aMap.addMarker(markerOptions).showInfoWindow();


            // Clearing the flag stops a first fix that arrives later from moving the camera away
            // from the search result and loading spots a second time.
            isFirstLoc = false;


        }

    }


    /**
     * 初始化AMap对象
     */
    private void init() {
        // aMap is nulled in onDestroyView, so a recreated view fetches the map of its own MapView
        // here.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // Fills mapStyleOptions from the asset before the style is enabled and applied. If reading
        // fails, the options are still applied with whatever data they held.
        setMapCustomStyleFile(getActivity());
        if (mapStyleOptions != null) {
            mapStyleOptions.setEnable(true);
            aMap.setCustomMapStyle(mapStyleOptions);
        }
        adapter = new InfoWinAdapter2();
        aMap.setInfoWindowAdapter(adapter);
        mUiSettings.setLogoPosition(1);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setZoomPosition(2);


        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        aMap.setMyLocationEnabled(true);


        //Amap 移动视图
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));

        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);//定位蓝点的展示模式
        myLocationStyle.interval(20000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示
        // The last call wins, so the map's own location layer ends disabled; positions come from
        // mLocationClient instead.
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Tapping a marker refreshes the info panel, follow state and navigation target from the
        // matching entry in list.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                marker.getId().substring(6);
                String title = marker.getTitle();
                // Spots are matched by title, so if two spots share a goods_name the last match
                // wins. A tap on the user-location or search marker matches nothing and leaves the
                // panel as it was, as does a tap before the spots arrived.
                for (int i = 0; list != null && i < list.size(); i++) {
                    if (list.get(i).goods_name.equals(title)) {
                        if (list.get(i).is_guanzhu.equals("1")) {
                            flag = true;
                            tvGuanzhu.setText("已关注");
                        } else {
                            flag = false;
                            tvGuanzhu.setText("关注车位");
                        }
                        tvGoodName.setText(list.get(i).goods_name);
                        tvDistance.setText(list.get(i).distance + "km");
                        tvGoodNumber.setText(list.get(i).numbers + "个");
                        tvGoodAddress.setText(list.get(i).address);
                        // coordinate holds "longitude,latitude", so index 1 becomes the latitude.
                        // For example, "116.40,39.90" becomes LatLng(39.90, 116.40). Text without
                        // a comma throws IndexOutOfBoundsException, and text that is not a number
                        // throws NumberFormatException.
                        List<String> asList = Arrays.asList(list.get(i).coordinate.split(","));
                        endlatLng = new LatLng(Double.valueOf(asList.get(1)), Double.valueOf(asList.get(0)));
                        // The spot's name, not its address field, is what AmapDialog receives for
                        // listed spots.
                        address = list.get(i).goods_name;
                        bean = list.get(i);
                    }
                }

                // Returning false keeps the map's default marker-click handling after this code
                // runs.
                return false;
            }
        });
        //开始定位
        setUpMap();


    }

    /**
     * Created with the fragment instance and reused by each init call.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    /**
     * Reads the whole asset into an array sized by available() and hands it to the style options.
     * The stream is closed in finally whether or not the read succeeded.
     */
    private void setMapCustomStyleFile(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("style.data");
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
     * A new option object on each call. Asking for address data matters because the listener
     * centres the map only on a fix whose address is non-empty.
     */
    private void setUpMap() {
        mLocationOption = new AMapLocationClientOption();
        /**
         * 设置是否返回地址信息（默认返回地址信息）
         */
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    /**
     * Error code 0 marks a successful fix, and every successful fix updates the static lat and
     * lon. Only the first usable one centres the map, places a marker and loads spots.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    //定位类型
                    Log.v("getLocationType", amapLocation.getLocationType() + "");//定位类型
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    Log.v("getAccuracy", amapLocation.getAccuracy() + " 米");//获取定位精度
                    Log.v("joe", "lat :-- " + lat + " lon :--" + lon);
                    Log.v("joe", "Country : " + amapLocation.getCountry() + " province : " + amapLocation.getProvince()
                            + " City : " + amapLocation.getCity() + " District : " + amapLocation.getDistrict());

                    String location = amapLocation.getDescription();

                    String address = amapLocation.getAddress();
                    //根据经纬度 -->  请求用户附近的停车场,显示您的当前位置?

                    if (isFirstLoc) {
                        // Until a fix carries both a description and an address, the camera stays
                        // put, no spots are loaded and the loading overlay stays up.
                        if (!TextUtils.isEmpty(location) && !TextUtils.isEmpty(address)) {
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18));
                            getStopCarInfo(lon, lat);


                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(new LatLng(lat, lon));

                            markerOptions.title(location).snippet(address);
                            markerOptions.visible(true);
                            // This marker's title is the location description, so a tap on it
                            // matches a spot only if a goods_name is equal to that text.
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.paint)));
                            markerOptions.draggable(true);//设置Marker可拖动
                            aMap.addMarker(markerOptions).showInfoWindow();


                            isFirstLoc = false;
                            CommonLoadingUtils2.getInstance().closeFunction();

                        }

                    }
                } else {

                    //定位失败:
                    //错误码
                    Log.e("joe", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // isFirstLoc stays true here, so a later successful fix still centres the map
                    // and loads spots.
                    Toast.makeText(getContext(), "定位失败", Toast.LENGTH_SHORT).show();
                    CommonLoadingUtils2.getInstance().closeFunction();

                }

            }
        }
    };

    /**
     * 获取到停车场  -->Marker
     *
     * @param lon
     * @param lat
     */
    private void getStopCarInfo(double lon, double lat) {
        // The coordinates travel as Java's default double-to-string text, for example 39.9 becomes
        // "39.9".
        ConcurrentHashMap<String, String> hashMap = new ConcurrentHashMap<>();
        // The coordinates go as decimal strings built by string concatenation, in lon-then-lat
        // order in the parameters. The request needs the user's id and token, so it is skipped
        // when nobody is logged in.
        if (CommonUserHelper.getUserModel() == null) {
            return;
        }
        hashMap.put("id", CommonUserHelper.getUserModel().id);
        hashMap.put("token", CommonUserHelper.getUserModel().token);
        hashMap.put("lon", lon + "");
        hashMap.put("lat", lat + "");
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_PUBLIC_LIST, hashMap, okhttpCommonCallBackPost);
    }

    /**
     * Built with StopCarBean.class, so the reply is expected to arrive in onSuccess as a List of
     * StopCarBean, which the cast relies on.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(StopCarBean.class) {
        @Override
        public void onSuccess(Object o) {
            // Closes the shared CommonLoadingUtils loader, although getStopCarInfo does not open
            // one.
            CommonLoadingUtils.getInstance().closeFunction();
            // Nothing to show once the user has left and the view is gone.
            if (view == null) {
                return;
            }
            list = (List<StopCarBean>) o;
            // An empty reply still replaces list, so marker taps then match nothing. The panel,
            // bean and endlatLng keep their earlier values.
            if (list.size() > 0) {
                bean = list.get(0);

                tvGoodName.setText(list.get(0).goods_name);
                tvDistance.setText(list.get(0).distance + "km");
                tvGoodNumber.setText(list.get(0).numbers + "个");
                tvGoodAddress.setText(list.get(0).address);
                // Only the string "1" counts as followed; any other value shows the spot as not
                // followed.
                if (bean.is_guanzhu.equals("1")) {
                    flag = true;
                    tvGuanzhu.setText("已关注");
                } else {
                    flag = false;
                    tvGuanzhu.setText("关注车位");
                }
                for (int i = 0; i < list.size(); i++) {
                    List<String> asList = Arrays.asList(list.get(i).coordinate.split(","));
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(Double.valueOf(asList.get(1)), Double.valueOf(asList.get(0))));
                    // Without a tap the destination and address belong to the first spot, the
                    // one the panel shows.
                    if (i == 0) {
                        endlatLng = new LatLng(Double.valueOf(asList.get(1)), Double.valueOf(asList.get(0)));
                        address = list.get(i).goods_name;
                    }

                    markerOptions.title(list.get(i).goods_name).snippet(list.get(i).address);
                    markerOptions.visible(true);
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                    markerOptions.draggable(true);//设置Marker可拖动
                    // Markers from earlier replies are not removed, so each reply adds another set
                    // on top. Spot markers do not open their info window until tapped.
                    aMap.addMarker(markerOptions);
                }

            }
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * 生成预约订单
     *
     * @param bean
     */
    private void commomConfirm(StopCarBean bean) {
        // Shows the loader, which both callbacks of okhttpCommonCallBackPosts close.
        CommonLoadingUtils.getInstance().showLoading(null);
        ConcurrentHashMap<String, String> hashMap = new ConcurrentHashMap<>();
        hashMap.put("id", CommonUserHelper.getUserModel().id);
        hashMap.put("token", CommonUserHelper.getUserModel().token);
        hashMap.put("zid", bean.id);
        // tvTop's text, a getTime string, sent as the reserve parameter.
        hashMap.put("reserve", tvTop.getText().toString());
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_ORDER_PUBLIC, hashMap, okhttpCommonCallBackPosts);
    }

    /**
     * Built without a bean class, and the reply object is not read; success only moves the UI to
     * the success panel.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPosts = new OkhttpCommonCallBack() {
        @Override
        public void onSuccess(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The success panel copies its texts from the booking panel, not from bean.
            llSuccess.setVisibility(View.VISIBLE);
            llCommomYuyue.setVisibility(View.GONE);
            tvSuccessGoodName.setText(tvYuyueGoodName.getText().toString());
            tvSuccessAddress.setText(tvYuyueAddress.getText().toString());
            tvSuccessNumber.setText(tvYuyueNumber.getText().toString());
            tvSuccessDistance.setText(tvYuyueDistance.getText().toString());
        }

        @Override
        public void onFaile(Object o) {
            CommonLoadingUtils.getInstance().closeFunction();

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //  在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //  在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //  在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Nothing is released here; the map, binding and location client are released in
     * onDestroyView, which runs each time the view is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //  在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mapView != null) {
            // Destroying the map with the view, not with the fragment, matches onCreateView, which
            // builds a new MapView whenever the view is recreated.
            mapView.onDestroy();
        }
        // Unbound after the map is destroyed, as unbinding clears mapView.
        unbinder.unbind();
        if (mLocationClient != null) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        // The view made again gets its own map, and its first fix loads the lots again.
        view = null;
        aMap = null;
        isFirstLoc = true;


    }

    @Override
    public void onShareCancel() {
        // Dismisses the dialog only when it is showing, so a repeated cancel has no effect.
        if (shareDialog != null) {
            if (shareDialog.isShowing())
                shareDialog.dismiss();
        }
    }

    @Override
    public void onShare(int index) {
        // Indices 1 to 5 choose the share platform, and any other index does nothing. All five
        // share the same default title, text, image and shareUrl.
        switch (index) {
            case 1:
                //微信
                ShareUtils.shareWeb(getActivity(), Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.WEIXIN);

                break;
            case 2:
                //朋友圈
                ShareUtils.shareWeb(getActivity(), Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                //微博
                ShareUtils.shareWeb(getActivity(), Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.SINA);
                break;
            case 4:
                //QQ
                ShareUtils.shareWeb(getActivity(), Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.QQ);
                break;
            case 5:
                //QQ空间
                ShareUtils.shareWeb(getActivity(), Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl, R.mipmap.app_icon, SHARE_MEDIA.QZONE);
                break;
            default:
                break;
        }
    }

    private TimePickerView pvTime1;//停车时间选择


    private void initTimePicker1() {


        Calendar selectedDate = Calendar.getInstance();
        // startDate gets the current date and time to the second, so the picker cannot scroll to a
        // moment in the past.
        Calendar startDate = Calendar.getInstance();
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), selectedDate.get(Calendar.SECOND));
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so 11 is December: the range ends on December 1, 2100 at
        // midnight.
        endDate.set(2100, 11, 1, 0, 0, 0);


        //时间选择器
        pvTime1 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //判断时间大于10分钟的时候才允许选择
                if (date.getTime() - System.currentTimeMillis() > 10 * 60 * 1000) {
                    tvTop.setText(getTime(date));
                    imgLeftTop.setVisibility(View.GONE);
                    imgRightTop.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show("请选择十分钟以后的时间", getActivity());
                    // Resetting to the placeholder makes the confirm button open the picker again
                    // instead of booking.
                    tvTop.setText("请选择停车时间段");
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
                .setContentSize(17)//滚轮文字大小
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.8f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();

        // A new picker is built on every call, replacing the previous one held in pvTime1.
        pvTime1.show();

    }

    /**
     * 将日期格式化为 2008-08-08 08:08:08 时间格式
     *
     * @param date
     * @return
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses a 24-hour HH pattern; the resulting string is both shown in tvTop and sent as
        // reserve.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName：应用包名
     * @return
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名字逐一取出，压入packageNames list中
        if (packageInfos != null) {
            // Collects every installed package name, then checks membership. A navigation tap may
            // run this twice, once for each listed map app.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }



    /**
     * Inflates a fresh view for each marker icon; it is called once per spot marker and once per
     * search marker.
     */
    public Bitmap getBitmap() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.amaker_img, null);
        return convertViewToBitmap(inflate);
    }

    /**
     * 将控件转换为bitmap
     *
     * @param view 要转换的控件
     * @return
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring with UNSPECIFIED lets the detached view take the size it wants, and laying it
        // out at that size gives the drawing cache real dimensions. Without these steps the view
        // has zero size and there is no bitmap to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
