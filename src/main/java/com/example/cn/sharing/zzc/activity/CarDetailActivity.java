/*
 * Shows one community parking order, lets the user leave, extend, cancel, call the owner or
 * navigate, and marks nearby parking communities on a map. onCreate reads the order id, type and
 * status from the launching Intent and picks which panels are visible. It then starts the map and
 * the location client and fetches the order detail, whose fields fill the text views and start the
 * elapsed-time chronometer. The first usable location fix, or a place returned by SearchActivity,
 * centres the map and runs a nearby-community query whose results become markers. address and
 * endlatLng are shared fields that each of these paths overwrites, and the navigation dialog reads
 * them later. Leaving and cancelling post to the server and open ZzcPayActivity when a payment is
 * due.
 */
package com.example.cn.sharing.zzc.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.adapter.InfoWinAdapter2;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.amap.model.StopCarBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils2;
import com.example.cn.sharing.commonUtils.Defaultcontent;
import com.example.cn.sharing.commonUtils.ShareUtils;
import com.example.cn.sharing.commonUtils.StatusBarUtil;
import com.example.cn.sharing.mineui.dialog.ShareDialog;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.zzc.entity.PersonLat;
import com.example.cn.sharing.zzc.search.SearchActivity;
import com.example.cn.sharing.zzc.util.ChangeDateForm;
import com.example.cn.sharing.zzc.util.RatingBar;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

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
 * Implements ShareDialog.OnShareListener so a share dialog can route its cancel action through
 * onShareCancel and its chosen target through onShare.
 */
public class CarDetailActivity extends AppCompatActivity implements ShareDialog.OnShareListener {

    /**
     * Filled with car_number from the order detail response.
     */
    @BindView(R.id.zzc_personal_carP)
    TextView zzcPersonalCarP;
    /**
     * Filled with the reserve value from the order detail response.
     */
    @BindView(R.id.zzc_personal_time)
    TextView zzcPersonalTime;

    @BindView(R.id.ll_base_back)
    RelativeLayout llBaseBack;
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.car_detail_xqname)
    TextView detail_xqname;
    @BindView(R.id.car_detail_xqcard)
    TextView xqcard;
    /**
     * Counts up from the elapsed seconds the server reports, so it keeps running locally between
     * requests.
     */
    @BindView(R.id.car_detail_xqtime)
    Chronometer xqtime;
    @BindView(R.id.car_detail_xqlk)
    TextView xqlk;
    @BindView(R.id.car_detail_stop)
    TextView detail_stop;
    @BindView(R.id.tv_success_good_name)
    TextView tvSuccessGoodName;
    @BindView(R.id.tv_success_number)
    TextView tvSuccessNumber;
    @BindView(R.id.evalute_star)
    RatingBar evaluteStar;
    @BindView(R.id.evalute_grade)
    TextView evaluteGrade;
    /**
     * Shows the order price from the detail response.
     */
    @BindView(R.id.commm_item_price)
    TextView tvSuccessPrice;
    @BindView(R.id.commm_price_txt)
    TextView commm_price_txt;
    @BindView(R.id.comment_map)
    LinearLayout comment_map;
    @BindView(R.id.comment_cancel)
    LinearLayout comment_cancel;
    @BindView(R.id.zzc_search)
    TextView zzcSearch;
    @BindView(R.id.car_detail_tel)
    LinearLayout detail_tel;
    /**
     * Visible only for order type "2"; clicking it sends the delay request in getYanS.
     */
    @BindView(R.id.car_detail_yans)
    LinearLayout detail_yans;
    /**
     * Shown for order type "2" and hidden for type "1".
     */
    @BindView(R.id.car_detail_lkrl)
    RelativeLayout car_detail_lkrl;
    /**
     * Shown for order type "1" and hidden for type "2"; any other type keeps the layout's default
     * visibility.
     */
    @BindView(R.id.rl_extra_view)
    RelativeLayout rl_extra_view;
    /**
     * Visible when order_status is "1", hidden when it is "2".
     */
    @BindView(R.id.zzc_car_info)
    LinearLayout zzc_car_info;
    /**
     * The opposite of zzc_car_info: visible when order_status is "2", hidden when it is "1".
     */
    @BindView(R.id.zzc_car_jishi)
    LinearLayout zzc_car_jishi;
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Latest successful location fix, written by mLocationListener on every fix and passed to
     * AmapDialog as the start point. It is static, so it is shared by all instances and outlives
     * this activity, and it stays 0.0 until the first fix.
     */
    public static double lat;
    public static double lon;
    StopCarBean bean;
    /**
     * Comes from the launching Intent and is sent as order_id by the detail, leave, delay and
     * cancel requests.
     */
    String orderId;
    String order_status;
    /**
     * Elapsed seconds as a string from the order detail; it is also forwarded to ZzcPayActivity
     * when a cancellation needs payment.
     */
    String times;
    /**
     * Filled by getOrderDetail; yTelphone is the number dialled by the call button.
     */
    String price,cTelphone,yTelphone;
    /**
     * name comes from the order detail; address is overwritten by a search result and by each
     * community parsed in getStopCarInfo.
     */
    String name,address;
    /**
     * order_type chooses the layout and is forwarded to the payment screen; orderTypeT is what
     * subLeave sends as order_type.
     */
    private String order_type,orderTypeT;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Destination for navigation. A search result sets it, and each community marker overwrites
     * it, so the last community in the latest response wins.
     */
    LatLng endlatLng;
    private InfoWinAdapter2 adapter;

    /**
     * Created in onCreate before init runs, because init calls setUpMap, which starts it; released
     * and nulled in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;      //经纬度位置信息
    public AMapLocationClientOption mLocationOption = null;

    // 是否首次定位
    boolean isFirstLoc = true;

    /**
     * Rebuilt from scratch on every nearby-community response.
     */
    List<PersonLat> list;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, or the bound views cannot be found.
        setContentView(R.layout.activity_car_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarMode(this, true, R.color.white);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        this.order_type = intent.getStringExtra("orderType");
        this.orderTypeT = intent.getStringExtra("orderTypeT");
        // The null check lets the activity open without a type; in that case both layouts keep
        // their XML defaults.
        if (order_type != null) {
            if (order_type.equals("1")) {
                detail_yans.setVisibility(View.GONE);//一站制
                car_detail_lkrl.setVisibility(View.GONE);
                rl_extra_view.setVisibility(View.VISIBLE);
            } else if (order_type.equals("2")) {
                detail_yans.setVisibility(View.VISIBLE);//多站制
                car_detail_lkrl.setVisibility(View.VISIBLE);
                rl_extra_view.setVisibility(View.GONE);
            }
        }
        // Status "1" shows the info panel and "2" shows the timer panel; other values leave both
        // as laid out.
        order_status = intent.getStringExtra("order_status");
        if (order_status.equals("1")) {
            zzc_car_info.setVisibility(View.VISIBLE);
            zzc_car_jishi.setVisibility(View.GONE);
        } else if (order_status.equals("2")) {
            zzc_car_info.setVisibility(View.GONE);
            zzc_car_jishi.setVisibility(View.VISIBLE);
        }
        // The application context is used so the long-lived location client does not hold this
        // activity.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        // MapView needs onCreate before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        // Posted to the view so the overlay appears once the map view is attached; the first
        // accepted location fix closes it.
        mapView.post(new Runnable() {
            @Override
            public void run() {
                CommonLoadingUtils2.getInstance().showLoading2(mapView);
            }
        });
        init();
        //不可评价
        evaluteStar.setClickable(false);
        // The request is asynchronous, so the views keep their layout text until the response
        // arrives.
        getOrderDetail();
        commm_price_txt.setVisibility(View.GONE);
    }

    /**
     * 订单详情
     */
    private void getOrderDetail() {
        // Both the success and error callbacks close this loading overlay.
        CommonLoadingUtils.getInstance().showLoading(null);
        Map map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("order_id", orderId);
        OkHttpUtils.post(CommonUrl.orderCommunityDetail)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CommonLoadingUtils.getInstance().closeFunction();
                        Log.e("订单详情", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                // Code "1" means success; any other code only shows the server
                                // message.
                                if (code.equals("1")) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    // getString throws JSONException when a key is missing, and
                                    // the catch then skips every view update below.
                                    String car_number = object.getString("car_number");
                                    name = object.getString("name");
                                    String park = object.getString("park");
                                    String score = object.getString("score");
                                    price = object.getString("price");
                                    String etime = object.getString("etime");
                                    String ctime = object.getString("ctime");
                                    String reserve = object.getString("reserve");
                                    cTelphone = object.getString("c_telphone");
                                    yTelphone = object.getString("y_telphone");
                                    times = object.getString("times");
                                    ChangeDateForm.getMillisecond(Long.valueOf(times));
                                    detail_xqname.setText(name);//detail_xqname
                                    xqcard.setText(park);//xqcard
                                    // The base is set to now minus the elapsed milliseconds so the
                                    // chronometer shows time already spent. For example, times
                                    // "90" moves the base 90000 ms back, and the display starts at
                                    // 01:30.
                                    xqtime.setBase(SystemClock.elapsedRealtime()-(Integer.parseInt(times)*1000));
                                    xqtime.start();
                                    tvSuccessGoodName.setText(name);//tvSuccessGoodName
                                    tvSuccessNumber.setText(park);
                                    // The score string is parsed as a float for the star bar, for
                                    // example "4.5" gives four and a half stars, and is also shown
                                    // as text with a suffix.
                                    evaluteStar.setStar(Float.parseFloat(score));
                                    evaluteGrade.setText(score + "分");
                                    zzcPersonalCarP.setText(car_number);
                                    zzcPersonalTime.setText(reserve);
                                    tvSuccessPrice.setText(price);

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
     * A single handler serves every view listed in the annotation and branches on the clicked id.
     */
    @OnClick({R.id.zzc_search, R.id.car_detail_xqlk, R.id.car_detail_tel, R.id.comment_map, R.id.car_detail_yans, R.id.comment_cancel, R.id.left_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zzc_search://搜索
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("orderId", orderId);
                // Request code 1000 is matched in onActivityResult, which also requires result
                // code 1000.
                startActivityForResult(intent, 1000);
                break;
            case R.id.car_detail_xqlk://离开
                subLeave();
                break;
            case R.id.car_detail_tel://联系主人
                // Both permissions must be granted before the call intent is fired; if either is
                // refused, only a toast is shown.
                AndPermission.with(this)
                        .permission(Manifest.permission.CALL_PHONE,
                                Manifest.permission.READ_CONTACTS)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int i, @NonNull List<String> list) {

                                //打电话
                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                // yTelphone is filled by getOrderDetail, so the number depends on
                                // that response having arrived.
                                Uri telUri = Uri.parse("tel:" + yTelphone);
                                callIntent.setData(telUri);
                                startActivity(callIntent);
                            }

                            @Override

                            public void onFailed(int i, @NonNull List<String> list) {
                                Toast.makeText(CarDetailActivity.this, "没有权限无法拨打", Toast.LENGTH_LONG).show();
                            }
                        }).start();
                break;
            case R.id.comment_map:
                // The navigation dialog opens only if one of the two listed map packages is
                // installed. It receives the current fix as the start and endlatLng and address as
                // the destination.
                if (isAvilible(this, "com.baidu.BaiduMap") || isAvilible(this, "com.autonavi.minimap")) {
                    new AmapDialog(this, lat, lon, endlatLng, address).show();
                } else {
                    Toast.makeText(this, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.car_detail_yans://延时
                getYanS();
                break;
            case R.id.comment_cancel://取消订单
                // Type 1 keeps the default dialog text, and its confirm button calls cancelOrder.
                popWin(1);
                break;
            case R.id.left_image:
                // The chronometer is stopped before finishing so it no longer ticks.
                xqtime.stop();//结束
                xqtime.setEnabled(true);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 会员园区停车家设置面板接口
     *
     * @param handle     操作类型 1修改 2新增
     * @param parkId     对应停车场id
     */
    private void setMyCommunityPark(String handle, String parkId) {
        // Posts the handle and park id. On code "1" the data object is read and nothing more is
        // done; other codes show the message.
        CommonLoadingUtils.getInstance().showLoading(null);
        Map map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("park_id", parkId);
        map.put("handle", handle);
        OkHttpUtils.post(CommonUrl.URL_SETMYCOMMUNITYPARK)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                if (code.equals("1")) {
                                    JSONObject object = jsonObject.getJSONObject("data");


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
     * 离开
     */

    private void subLeave() {
        Map map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("order_id", orderId);
        map.put("order_type", orderTypeT);
        // Asks the server to end the order, and the response decides between paying and leaving
        // free of charge.
        OkHttpUtils.post(CommonUrl.orderCommunityEnd)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                if (code.equals("1")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String amount = data.getString("amount");//单位元
                                    //支付
                                    double amountValue = Double.parseDouble(amount);
                                    // A non-zero amount opens ZzcPayActivity with the returned id,
                                    // amount, times, end time and community, plus the local
                                    // order_type.
                                    if (amountValue!=0){
                                        Intent intent = new Intent(CarDetailActivity.this, ZzcPayActivity.class);
                                        intent.putExtra("id", data.getString("id"));
                                        intent.putExtra("price", data.getString("amount"));
                                        intent.putExtra("times", data.getString("times"));
                                        intent.putExtra("endtime", data.getString("endtime"));//结束时间
                                        intent.putExtra("community", data.getString("community"));//停车园区
                                        intent.putExtra("order_type", order_type);
                                        startActivity(intent);
                                    }else {
                                        Toast.makeText(CarDetailActivity.this, "免费期间内无需支付费用，即可出场。请尽快出场，以免产生额外费用", Toast.LENGTH_LONG).show();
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

    /**
     * 延时
     */
    private void getYanS() {
        Map map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("order_id", orderId);
        // Always sent as a submission; success and failure both show the server message.
        map.put("is_delay", "1");//0查询1提交
        OkHttpUtils.post(CommonUrl.delayCommunityOrder)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                if (code.equals("1")) {
                                    ToastUtil.show(msg);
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

    // 判断是否有安装
    private boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects every installed package name and then checks membership, so each call scans
            // the whole list.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so share flows started from here can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                // SearchActivity returns result code 1000 with a serialized SearchBean; other
                // results are ignored.
                if (resultCode == 1000) {
                    SearchBean searchBean = (SearchBean) data.getSerializableExtra("SearchBean");
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(searchBean.lat, searchBean.lon), 18));
                    // These are set before getStopCarInfo, whose response later overwrites both
                    // with the last nearby community.
                    endlatLng = new LatLng(searchBean.lat, searchBean.lon);
                    address = searchBean.address;
                    getStopCarInfo(searchBean.lon, searchBean.lat);
                    MarkerOptions options = new MarkerOptions();
                    options.position(new LatLng(searchBean.lat, searchBean.lon));
                    options.title(searchBean.name).snippet(address);
                    options.visible(true);
                    // The icon is rendered from the amaker_img layout through getBitmap.
                    options.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                    options.draggable(true);
                    Marker marker = aMap.addMarker(options);
                    marker.showInfoWindow();//设置默认显示一个infowinfow
                    // Clearing the flag stops a later location fix from re-centring the camera
                    // away from the searched place.
                    isFirstLoc = false;
                }
                break;
        }
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // getMap is called only once; later calls reuse the same AMap and UiSettings.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        //设置自定义样式
        setMapCustomStyleFile(this);
        // mapStyleOptions holds the asset bytes loaded just above and is applied only after being
        // enabled.
        if (mapStyleOptions != null) {
            mapStyleOptions.setEnable(true);
            aMap.setCustomMapStyle(mapStyleOptions);
        }
        adapter = new InfoWinAdapter2();
        aMap.setInfoWindowAdapter(adapter);
        mUiSettings.setLogoPosition(1);
        //隐藏缩放按钮
        mUiSettings.setZoomControlsEnabled(false);
        //设置缩放按钮的位置
        mUiSettings.setZoomPosition(2);
        //隐藏定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //显示定位
        aMap.setMyLocationEnabled(true);
        // Zoom level 18 is used here and by every later camera move in this class.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//缩放级别
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);//mylocationtype这个方法可以配置地图上定位小蓝点的显示参数
        // Requests a blue-dot refresh every 20 seconds.
        myLocationStyle.interval(20 * 1000L);
        aMap.setMyLocationStyle(myLocationStyle);
        // These two calls override the earlier ones, so the location button ends enabled and the
        // map's own location layer ends disabled. Position updates come from mLocationClient
        // instead.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(false);

        //SD卡路径
        String sdcardPath = Environment.getExternalStoragePublicDirectory("data").getPath();
        String path = sdcardPath + "/style_zzc.data";
        /*设置的自定义文件路径*/
        aMap.setCustomMapStylePath(path);
        // Must run after onCreate has created mLocationClient, because setUpMap starts it.
        setUpMap();                // 设置定位监听
    }

    /**
     * Initialised at declaration, so it already exists when init runs during onCreate.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    /**
     * 适用于AMap默认地图
     * 设置自定义样式
     *
     * @param context 上下文
     */
    private void setMapCustomStyleFile(Context context) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("style.data");
            // available() sizes the buffer to the whole asset, and a single read fills it.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            if (mapStyleOptions != null) {
                mapStyleOptions.setStyleData(b);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so it is released even when the read fails.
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
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mLocationOption = new AMapLocationClientOption();
        // An address is required because the location listener acts only on fixes with a non-empty
        // address.
        mLocationOption.setNeedAddress(true); // 设置是否需要显示地址信息
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation(); // 开始定位
    }

    /**
     * 获取停车场 经纬度 信息
     *
     * @param lon 经度
     * @param lat 纬度
     */
    private void getStopCarInfo(final double lon, double lat) {
        CommonLoadingUtils.getInstance().showLoading(null);
        // lon and lat are turned into strings by concatenation before posting.
        ConcurrentHashMap params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("lon", lon + "");
        params.put("lat", lat + "");
        OkHttpUtils.post(CommonUrl.getAroundCommunity)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                // The list is replaced on every response, so it holds only the
                                // latest communities.
                                list = new ArrayList<>();
                                JSONObject object = new JSONObject(s);
                                String msg = object.getString("msg");
                                String code = object.getString("code");
                                if (code.equals("1")) {
                                    JSONArray array = object.getJSONArray("data");
                                    // Each community becomes a PersonLat and a draggable marker.
                                    // minprice is stored through setPdistance.
                                    for (int i = 0; i < array.length(); i++) {
                                        PersonLat personLat = new PersonLat();
                                        JSONObject communityObject = (JSONObject) array.get(i);
                                        String PId = communityObject.getString("id");
                                        String PLon = communityObject.getString("lon");
                                        String PLat = communityObject.getString("lat");
                                        // The shared address field is overwritten per item, so the
                                        // last community's address stays.
                                        address = communityObject.getString("address");
                                        String PName = communityObject.getString("name");
                                        String PNumbers = communityObject.getString("numbers");
                                        String PMinprice = communityObject.getString("minprice");
                                        String PIs_guanzhu = communityObject.getString("is_guanzhu");
                                        personLat.setPId(PId);
                                        personLat.setPname(PName);
                                        personLat.setPaddress(address);
                                        personLat.setPlat(PLat);
                                        personLat.setPlon(PLon);
                                        personLat.setPdistance(PMinprice);
                                        personLat.setPnumbers(PNumbers);
                                        personLat.setPis_guanzhu(PIs_guanzhu);
                                        list.add(personLat);
                                        MarkerOptions options = new MarkerOptions();
                                        options.position(new LatLng(Double.valueOf(PLat), Double.valueOf(PLon)));
                                        // Overwritten for every item, so navigation targets the
                                        // last community in the array.
                                        endlatLng = new LatLng(Double.valueOf(PLat), Double.valueOf(PLon));
                                        options.title(PName).snippet(address);
                                        options.visible(true);
                                        options.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                                        options.draggable(true);
                                        Marker marker = aMap.addMarker(options);
                                    }
                                    JSONObject communityObject = (JSONObject) array.get(0);
                                } else {
                                    ToastUtil.show(msg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    }

                    // Only cache errors are overridden; network errors take the callback's default
                    // behaviour.
                    @Override
                    public void onCacheError(Call call, Exception e) {
                        super.onCacheError(call, e);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView requires each activity lifecycle call to be forwarded to it.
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
        // Saves the map state into the same Bundle that onCreate later passes to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops updates first, then releases the client; nulling it keeps a destroyed client from
        // being reused.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    /************************************************************************************************************************
     * location
     **********************************************************************************************************************/

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 is a successful fix; any other code is only logged.
                if (amapLocation.getErrorCode() == 0) {
                    Log.v("getLocationType", "" + amapLocation.getLocationType());
                    // The static coordinates are refreshed on every successful fix, even after the
                    // first centring.
                    lat = amapLocation.getLatitude();
                    lon = amapLocation.getLongitude();
                    Log.v("getAccuracy", "" + amapLocation.getAccuracy() + " 米");
                    Log.v("loc", "lat :-- " + lat + " lon :--" + lon);
                    Log.v("loc", "Country : " + amapLocation.getCountry() + " province : " + amapLocation.getProvince()
                            + " City : " + amapLocation.getCity() + " District : " + amapLocation.getDistrict());

                    String currentPos=amapLocation.getDescription();
                    String address=amapLocation.getAddress();
                    // The one-time block needs the flag still set and both a description and an
                    // address; fixes without them are skipped and the loading overlay stays open.
                    if (isFirstLoc && !TextUtils.isEmpty(currentPos)&& !TextUtils.isEmpty(address)) {
                        //将地图移动到定位点

                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18));
                        // Queries communities around the fix, and their markers join the map.
                        getStopCarInfo(lon, lat);

                        MarkerOptions options = new MarkerOptions();
                        options.position(new LatLng(lat, lon));
                        options.title(currentPos).snippet(address);
                        options.visible(true);
                        // Inside this block isFirstLoc is true, so the user's own marker uses the
                        // paint icon.
                        if (isFirstLoc) {
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.paint));
                            options.icon(bitmapDescriptor);
                        } else {
                            options.icon(BitmapDescriptorFactory.fromBitmap(getBitmap()));
                        }
                        options.draggable(true);
                        Marker marker = aMap.addMarker(options);
                        marker.showInfoWindow();//设置默认显示一个infowinfow
                        isFirstLoc = false;
                        // Closes the overlay opened in onCreate once the map has been centred.
                        CommonLoadingUtils2.getInstance().closeFunction();
                    }
                } else {
                    Log.e("loc", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }

            }

        }
    };

    /**
     * Inflates a new marker view on each call with no parent and renders it to a bitmap.
     */
    public Bitmap getBitmap(){
        LayoutInflater inflater = LayoutInflater.from(CarDetailActivity.this);
        View markerView = inflater.inflate(R.layout.amaker_img, null);
        return CarDetailActivity.convertViewToBitmap(markerView);
    }

    /**
     * view转bitmap
     *
     * @param view 视图
     * @return bitmap
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED specs let the view take its own wrap size, which measure then reports.
        int widthsp = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightsp = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthsp, heightsp);
        // The view must be laid out at its measured size before its drawing cache can be built.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Returns the view's drawing cache bitmap, which belongs to that view.
        return view.getDrawingCache();
    }


    /**
     * 隐藏alter dialog
     */
    @Override
    public void onShareCancel() {
        // The dialog is dismissed only if it exists and is showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * The link passed with the Defaultcontent fields to every share target in onShare.
     */
    String shareUrl = "http://share.example/share/shared_parking.html?id=11&token=22&zid=33";
    private ShareDialog shareDialog = null;

    @Override
    public void onShare(int type) {
        // Types 1 to 5 each select one share medium; any other value shares nothing.
        switch (type) {
            case 1:
                ShareUtils.shareWeb(CarDetailActivity.this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl,
                        R.mipmap.app_icon, SHARE_MEDIA.WEIXIN);
                break;
            case 2:
                ShareUtils.shareWeb(CarDetailActivity.this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl,
                        R.mipmap.app_icon, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3:
                ShareUtils.shareWeb(CarDetailActivity.this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl,
                        R.mipmap.app_icon, SHARE_MEDIA.SINA);
                break;
            case 4:
                ShareUtils.shareWeb(CarDetailActivity.this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl,
                        R.mipmap.app_icon, SHARE_MEDIA.QQ);
                break;
            case 5:
                ShareUtils.shareWeb(CarDetailActivity.this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl,
                        R.mipmap.app_icon, SHARE_MEDIA.QZONE);
                break;

        }
    }

    private void popWin(final int type) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_cancel, null);
        TextView cancel = inflate.findViewById(R.id.pop_cancel);
        TextView confirm = inflate.findViewById(R.id.pop_confirm);
        TextView popContent = inflate.findViewById(R.id.pop_content);
        // Type 2 replaces the default text with a fine notice, and its confirm button opens the
        // payment screen.
        if (type == 2) {
            popContent.setText("已经产生罚款费用，是否取消订单？");
        }
        final double widthPixels;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog gets 90% of the screen width, for example 972 px on a 1080 px screen.
        widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The size is set after show() so it applies to the dialog's window.
        dialog.getWindow().setLayout((int) (widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 starts the cancel request; type 2 goes straight to payment with is_cancel
                // set and a fixed price string.
                if (type == 1) {
                    cancelOrder();
                    dialog.dismiss();
                } else if (type == 2) {
                    Intent intent = new Intent(CarDetailActivity.this, ZzcPayActivity.class);
                    intent.putExtra("id", orderId);
                    intent.putExtra("price", "3");
                    intent.putExtra("times", times);
                    intent.putExtra("community", name);
                    intent.putExtra("is_cancel", true);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 取消自助停车订单接口
     */
    private void cancelOrder() {
        Map map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("order_id", orderId);
        // The server's flag picks the outcome: payment is still needed, or the order is already
        // cancelled.
        OkHttpUtils.post(CommonUrl.cancelCommunityOrder)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String msg = jsonObject.getString("msg");
                                String code = jsonObject.getString("code");
                                if (code.equals("1")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    String flag = data.getString("flag");
                                    // Flag "1" opens ZzcPayActivity with the same extras popWin(2)
                                    // sends; flag "0" shows the message and closes this screen;
                                    // any other flag does nothing.
                                    if (flag.equals("1")) {
                                        Intent intent = new Intent(CarDetailActivity.this, ZzcPayActivity.class);
                                        intent.putExtra("id", orderId);
                                        intent.putExtra("price", "3");
                                        intent.putExtra("times", times);
                                        intent.putExtra("community", name);
                                        intent.putExtra("is_cancel", true);
                                        startActivity(intent);
                                    } else if (flag.equals("0")) {
                                        ToastUtil.show(msg);
                                        finish();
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

}
