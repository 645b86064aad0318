/*
 * Runs the signed-in driver's home screen: a map centred on a one-time location fix, a banner, the
 * user's collected items, their paid parking orders and the orders on spaces they rent out, each
 * loaded by its own POST request whose callback fills a RecyclerView or toggles an empty view.
 * Startup work is split between commonInitView, which starts the user-data and banner requests,
 * and commonFunction, which asks for permissions, builds the map and creates the two order
 * adapters. Granting location starts a single fix, and the listener passes it to the handler,
 * which stores lon/lat and requests home info. Userid, lon/lat and the flags isRefush and
 * isRefushList are shared across callbacks and lifecycle methods and decide which reloads run on
 * resume, on refresh clicks and on handler messages.
 */
package com.example.cn.sharing.zzc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.activity.CommonCarActivity;
import com.example.cn.sharing.amap.adapter.InfoWinAdapter2;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonHttp.okhttp.callback.OkhttpCommonCallBack;
import com.example.cn.sharing.commonHttp.okhttp.client.OkhttpCommonClient;
import com.example.cn.sharing.commonModel.Location;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.CommonLoadingUtils;
import com.example.cn.sharing.home.MessageActivity;
import com.example.cn.sharing.home.model.HomeBean;
import com.example.cn.sharing.mineui.activity.PersonalActivity;
import com.example.cn.sharing.mineui.model.CarBean;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.welcome.model.SwiperBean;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.activity.CarServiceActivity;
import com.example.cn.sharing.zzc.activity.NewCarWeiActivity;
import com.example.cn.sharing.zzc.activity.PersonalCarActivity;
import com.example.cn.sharing.zzc.activity.PersonalInfoListActivity;
import com.example.cn.sharing.zzc.activity.ZzcPayActivity;
import com.example.cn.sharing.zzc.adapter.CartPartAdapter;
import com.example.cn.sharing.zzc.adapter.PersonPartAdapter;
import com.example.cn.sharing.zzc.adapter.PersonalAdapter;
import com.example.cn.sharing.zzc.entity.PaidOrdersBean;
import com.example.cn.sharing.zzc.entity.PersonPartBean;
import com.example.cn.sharing.zzc.entity.PersonalBean;
import com.example.cn.sharing.zzc.search.SearchHomeActivity;
import com.example.cn.sharing.zzc.util.GlideImageLoader;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.tencent.bugly.beta.Beta;
import com.youth.banner.Banner;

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
 * 说明：车主首页
 */

public class ZzcMainActivity extends CommonBaseActivity implements View.OnClickListener {
    @BindView(R.id.zzc_main_me)

    ImageView zzcMainMe;
    @BindView(R.id.zzc_main_message)

    ImageView zzcMainMessage;
    @BindView(R.id.zzc_common_car)

    LinearLayout zzcCommonCar;
    @BindView(R.id.zzc_stop_car)

    LinearLayout zzcStopCar;
    @BindView(R.id.zzc_home_list)
    RecyclerView zzcHomeList;
    @BindView(R.id.zzc_to_focus)
    Button zzcToFocus;
    @BindView(R.id.zzc_no_focus)
    LinearLayout zzcNoFocus;
    @BindView(R.id.zzc_personal_car)
    RelativeLayout personal_car;
    @BindView(R.id.zzc_home_wu)
    TextView zzc_home_wu;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.view_map)
    View view_map;
    @BindView(R.id.zzc_right_refush)
    LinearLayout zzcRightRefush;
    @BindView(R.id.zzc_right_refush_self)
    LinearLayout zzc_right_refush_self;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rv_list_part)
    RecyclerView rv_list_part;
    @BindView(R.id.rl_empty)
    RelativeLayout rl_empty;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.rl_my_own_part)
    RelativeLayout rl_my_own_part;
    /**
     * Supplies the marker info windows; created in initMap and installed on aMap there.
     */
    private InfoWinAdapter2 infoWinAdapter2;
    /**
     * Fetched from aMap only the first time initMap runs, together with aMap itself.
     */
    private UiSettings mUiSettings;

    /**
     * Current user's id, taken from CommonUserHelper; null or empty means nobody is signed in, and
     * every user-specific request and navigation branch checks it with TextUtils.isEmpty first.
     */
    String Userid;
    @BindView(R.id.zzc_toolbar_center)
    TextView zzcToolbarCenter;
    /**
     * Rebuilt from scratch in each successful getData response and handed to a newly created
     * PersonalAdapter.
     */
    List<PersonalBean> list;
    PersonalAdapter adapter;
    /**
     * Last parsed home-info response, written by okhttpCommonCallBackPost.onSuccess.
     */
    HomeBean bean;
    CarBean carBean;
    /**
     * Lazily set from mapView.getMap() in initMap; map calls made before initMap runs would find
     * it null.
     */
    private AMap aMap;

    /**
     * Request code passed to requestPermissions in commonFunction and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION_CODE = 200;

    /**
     * Layout inflated by CommonBaseActivity for this screen; it has to contain every id bound
     * above.
     */
    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_zzc_main;
    }

    /**
     * The home screen reads no extras from its launching Intent.
     */
    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    /**
     * Loading overlay shown by the refresh paths and hidden by the order callbacks; it is
     * null-checked at each use.
     */
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void commonInitView(View savedInstanceState) {
        // When getUserModel() returns null, Userid keeps its previous value, which starts out null
        // and counts as signed out.
        if (CommonUserHelper.getUserModel() != null) {
            Userid = CommonUserHelper.getUserModel().id;
        }
        // Shows the refresh control for the orders on the user's own rented-out spaces.
        zzc_right_refush_self.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ZzcMainActivity.this);
        zzcHomeList.setLayoutManager(layoutManager);
        // The three user-specific loads need an id and token, so a signed-out user only gets the
        // banner request.
        if (!TextUtils.isEmpty(Userid)) {
            getData();
            getMyPaidOrders();
            getMyOwnOrders();
        }
        // Banners are not user-specific and load whether or not anyone is signed in.
        getBanners();
        /**去搜索***/
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ZzcMainActivity.this, SearchHomeActivity.class));
            }
        });

    }

    /**
     * Fetches banner items with an empty POST body, appends each item to mSwiperList and starts
     * the Banner view with them once at least one item arrives.
     */
    private void getBanners() {
        HashMap<String, String> params = new HashMap<>();
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_BANNERS).params(params);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("轮播图", s);
                // Everything below runs only for a non-null body whose code field equals the
                // string "1"; any other code shows a no-data toast.
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // This local list stays empty; the parsed beans go into the
                            // mSwiperList field instead.
                            ArrayList<SwiperBean> list = new ArrayList<SwiperBean>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                int size = jsonArray.length();
                                for (int i = 0; i < size; i++) {
                                    String jsonString = jsonArray.get(i).toString();
                                    SwiperBean bean = new Gson().fromJson(jsonString, SwiperBean.class);
                                    // mSwiperList is only appended to, never cleared, so each call
                                    // adds items after those already loaded.
                                    mSwiperList.add(bean);
                                }
                                // The banner is looked up here rather than bound with @BindView,
                                // and is started only when the data array has at least one entry.
                                Banner banner = findViewById(R.id.banner);
                                banner.setImages(mSwiperList).setImageLoader(new GlideImageLoader(ZzcMainActivity.this)).start();
                            }
                        } else {
                            ToastUtil.show("暂无数据");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A cache failure is only logged; the banner simply stays without images.
            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Loads the orders placed on parking spaces the user rents out to others and shows or hides
     * the rl_my_own_part block. It reads id and token from CommonUserHelper.getUserModel(), so it
     * expects a signed-in user model.
     */
    private void getMyOwnOrders() {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_GETMYOWNORDERS).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("首页展示我出租给别人车位的订单", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        // With code "1", a non-empty array shows the block and replaces the
                        // adapter's rows; an empty array hides the whole block.
                        if (code.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            ArrayList<PersonPartBean> list = new ArrayList<PersonPartBean>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                rl_my_own_part.setVisibility(View.VISIBLE);
                                int size = jsonArray.length();
                                for (int i = 0; i < size; i++) {
                                    String jsonString = jsonArray.get(i).toString();
                                    PersonPartBean bean = new Gson().fromJson(jsonString, PersonPartBean.class);
                                    list.add(bean);
                                }
                                // setNewData swaps out the placeholder row added in
                                // commonFunction, or the rows from an earlier load.
                                personPartAdapter.setNewData(list);
                            } else {
                                rl_my_own_part.setVisibility(View.GONE);
                            }
                        } else {
                            // A response code other than "1" leaves the block's current visibility
                            // and rows as they were.
                            ToastUtil.show("暂无数据");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The overlay is hidden for every non-null body, parsed or not, so the loading
                    // state raised by the self-refresh button always ends once data arrives.
                    if (empty_layout != null) {
                        empty_layout.hideLoading();
                    }
                }
            }

            // Cache and network failures hide the overlay as well, so a failed reload does not
            // leave the screen stuck in its loading state.
            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                e.printStackTrace();
                if (empty_layout != null) {
                    empty_layout.hideLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (empty_layout != null) {
                    empty_layout.hideLoading();
                }
            }
        });
    }

    /**
     * Loads the user's own paid parking orders into rv_list_part, toggling between the list and
     * rl_empty. It also closes the shared CommonLoadingUtils loader that getHomeInfo and
     * setMyCommunityPark open.
     */
    private void getMyPaidOrders() {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_GETMYPAIDORDERS).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("获取停车信息", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        // With code "1": two orders in the data array show the list with two rows
                        // and hide rl_empty; an empty array does the reverse.
                        if (code.equals("1")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            ArrayList<PaidOrdersBean> list = new ArrayList<PaidOrdersBean>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                rv_list_part.setVisibility(View.VISIBLE);
                                rl_empty.setVisibility(View.GONE);
                                int size = jsonArray.length();
                                for (int i = 0; i < size; i++) {
                                    String jsonString = jsonArray.get(i).toString();
                                    PaidOrdersBean bean = new Gson().fromJson(jsonString, PaidOrdersBean.class);
                                    list.add(bean);
                                }
                                // Called before setNewData, so it acts while the adapter still
                                // holds the previous rows.
                                cartPartAdapter.cancelAllTime();
                                cartPartAdapter.setNewData(list);
                            } else {
                                rv_list_part.setVisibility(View.GONE);
                                rl_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For a code other than "1", the list and empty view keep their
                            // current state, but the shared loader and the overlay are still
                            // closed below.
                            ToastUtil.show("暂无数据");
                        }
                        // Runs after every successfully parsed response, whatever its code,
                        // closing the loader opened elsewhere.
                        CommonLoadingUtils.getInstance().closeFunction();
                        if (empty_layout != null) {
                            empty_layout.hideLoading();
                        }
                    } catch (JSONException e) {
                        // A malformed body hides the overlay but does not close the shared
                        // CommonLoadingUtils loader.
                        e.printStackTrace();
                        if (empty_layout != null) {
                            empty_layout.hideLoading();
                        }
                    }
                }
            }

            // The failure callbacks hide only the overlay; the shared loader stays as it is.
            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);
                if (empty_layout != null) {
                    empty_layout.hideLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (empty_layout != null) {
                    empty_layout.hideLoading();
                }
            }
        });
    }

    /**
     * Loads the user's collected items from getMyCollect into PersonalBean rows for zzcHomeList,
     * or shows the zzc_home_wu placeholder when there are none.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        // Sent again on every onResume while signed in, so the list reflects changes made on other
        // screens.
        PostRequest request = OkHttpUtils.post(CommonUrl.getMyCollect).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        // Assigned before parsing, so even a failed or non-"1" response leaves the
                        // list field as a fresh empty list.
                        list = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONArray array = jsonObject.getJSONArray("data");
                            // A zero-length array hides the list and shows the placeholder text.
                            if (array.length() > 0) {
                                zzcHomeList.setVisibility(View.VISIBLE);
                                zzc_home_wu.setVisibility(View.GONE);
                                PersonalBean bean = null;
                                for (int i = 0; i < array.length(); i++) {
                                    // Each entry must be a JSON object with id, name and parks; a
                                    // missing key throws JSONException, which ends the loop before
                                    // the adapter is set.
                                    JSONObject object = (JSONObject) array.get(i);
                                    bean = new PersonalBean();
                                    bean.setInfoId(object.getString("id"));
                                    bean.setPersonalName(object.getString("name"));
                                    bean.setPersonalNum(object.getString("parks"));
                                    list.add(bean);
                                }
                                // A new adapter is created on each load rather than updating the
                                // existing one.
                                adapter = new PersonalAdapter(list, ZzcMainActivity.this);
                                zzcHomeList.setAdapter(adapter);
                            } else {
                                zzcHomeList.setVisibility(View.GONE);
                                zzc_home_wu.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a code other than "1", the list and placeholder keep whatever
                            // visibility they had before.
                            ToastUtil.show("暂无数据");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Cache errors are passed to the superclass only; nothing on screen changes.
            @Override
            public void onCacheError(Call call, Exception e) {
                super.onCacheError(call, e);

            }
        });
    }

    /**
     * Shows the paid orders; created in commonFunction and filled by getMyPaidOrders.
     */
    private CartPartAdapter cartPartAdapter;
    /**
     * Shows the orders on rented-out spaces; created in commonFunction and filled by
     * getMyOwnOrders.
     */
    private PersonPartAdapter personPartAdapter;

    /**
     * Forwards the saved state to the AMap MapView, which needs onCreate before it can render.
     */
    @Override
    protected void onCreateEnd(Bundle savedInstanceState) {
        super.onCreateEnd(savedInstanceState);
        // The map view's lifecycle is mirrored in onResume, onPause, onSaveInstanceState and
        // onDestroy below.
        mapView.onCreate(savedInstanceState);

    }

    /**
     * 此处涉及到地图初始化
     */
    @Override
    protected void commonFunction() {
        // Runtime permissions exist only from Android 6.0 (M) on; on older versions no request is
        // made, so onRequestPermissionsResult never calls startLocaion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Location starts only after this request is answered and fine location is granted in
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_CODE);
        }
        // Triggers the Bugly Beta upgrade check when the screen is set up.
        Beta.checkUpgrade(false,
                false);
        // Builds the map before the lists are configured.
        initMap();
        // The order lists are laid out inside the page with nested scrolling off and focus
        // disabled, so they do not take scroll or focus from the surrounding layout.
        rv_list_part.setLayoutManager(new LinearLayoutManager(this));
        rv_list_part.setNestedScrollingEnabled(false);
        rv_list_part.setHasFixedSize(true);
        rv_list_part.setFocusable(false);
        // The adapter reports leave clicks and refresh clicks back through the listener set here.
        cartPartAdapter = new CartPartAdapter();
        cartPartAdapter.setOnBlueBtnListener(new CartPartAdapter.OnBtnListener() {
            @Override
            public void onBtnLeave(PaidOrdersBean bean, boolean isClickedLefBut) {
                // Leaving passes the order's id and order_type to subLeave, which decides between
                // a free exit and the pay screen.
                subLeave(bean.getId(), bean.getOrder_type());
            }

            @Override
            public void onRefreshBtnClick() {
                // isRefushList is false between onPause and onResume, so refresh requests from the
                // adapter are ignored while the screen is not in the foreground.
                if (isRefushList) {
                    if (empty_layout != null) {
                        empty_layout.showLoading();
                    }
                    // The reload hides the overlay again when its response or error arrives.
                    getMyPaidOrders();
                }

            }
        });
        rv_list_part.setAdapter(cartPartAdapter);
        rl_list.setLayoutManager(new LinearLayoutManager(this));
        rl_list.setNestedScrollingEnabled(false);
        rl_list.setHasFixedSize(true);
        rl_list.setFocusable(false);
        // Rows for orders on the user's rented-out spaces.
        personPartAdapter = new PersonPartAdapter();
        // One empty bean is added so the list shows a single row until getMyOwnOrders replaces the
        // data.
        PersonPartBean bean = new PersonPartBean();
        personPartAdapter.addData(bean);
        // Every row, at any position, opens the same PersonalInfoListActivity.
        personPartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(ZzcMainActivity.this, PersonalInfoListActivity .class));
            }
        });
        rl_list.setAdapter(personPartAdapter);
    }

    /**
     * Nothing is deferred on this screen.
     */
    @Override
    protected void commonDelayFunction() {

    }

    /**
     * Only delegates to the superclass; this screen handles no activity results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created with the field, so it is never null; initMap enables it even if the asset read
     * leaves its style data unset.
     */
    private CustomMapStyleOptions mapStyleOptions = new CustomMapStyleOptions();

    /**
     * Sets up the map once per call: custom style, info windows, UI controls, camera zoom, the
     * location style and a marker-click handler.
     */
    private void initMap() {
        // Guarded so repeated calls reuse the same AMap and UiSettings objects.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        //设置地图自定义样式
        setMapCustomStyleFile(this);
        // The style is enabled after setMapCustomStyleFile has tried to load style.data into the
        // options.
        if (mapStyleOptions != null) {
            mapStyleOptions.setEnable(true);
            aMap.setCustomMapStyle(mapStyleOptions);
        }

        infoWinAdapter2 = new InfoWinAdapter2();
        aMap.setInfoWindowAdapter(infoWinAdapter2);
        //设置地图logo的显示位置
        mUiSettings.setLogoPosition(1);
        //设置缩放按钮的显示
        mUiSettings.setZoomControlsEnabled(false);
        //设置缩放按钮的位置
        mUiSettings.setZoomPosition(2);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏回到我的位置按钮
        aMap.setMyLocationEnabled(true);//展示我的位置
        // Zoom level 18 is used again when the camera moves to the first location fix.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));//缩放比例
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Rotating location type combined with a 20000 ms interval, i.e. a 20-second update period
        // for the my-location layer.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.interval(20000);
        aMap.setMyLocationStyle(myLocationStyle);
        // These two lines override setMyLocationButtonEnabled(false) and setMyLocationEnabled(true)
        // above. The final state is the my-location button shown and the my-location layer off.
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(false);
//设置地图marker上特殊的item
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //带 infowindow 的 marker 被点击，弹出信息窗口
                marker.showInfoWindow();
                String fullMarkerId = marker.getId();
                String markerId = fullMarkerId.substring(6);
                String info = marker.getTitle();
                // Returning false leaves the click unconsumed, so the map still applies its
                // default marker-click behaviour after the info window is shown.
                return false;
            }
        });

    }

    /**
     * 设置自定义样式
     *
     * @param context
     */
    private void setMapCustomStyleFile(Context context) {
        // Reads the style.data asset into mapStyleOptions as raw bytes.
        String styleName = "style.data";
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(styleName);
            // The buffer is sized from available() and filled with one read call; the bytes are
            // passed to the options as they are.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            // If the asset cannot be opened, the IOException skips this line and the options keep
            // no style data.
            if (mapStyleOptions != null) {
                mapStyleOptions.setStyleData(b);
            }


        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so a failed read does not leave it open.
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
     * Created by startLocaion and stopped and released in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Built when the activity is constructed, so it exists before startLocaion registers it.
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Gates the work in the location callback, which handles a fix only while this flag is true.
     */
    boolean isFirstLoc = true;//是否首次定位
    /**
     * Cleared when the user leaves through some navigation branches or presses manual refresh.
     */
    boolean isFirstOn = true;

    /**
     * Starts a single high-accuracy fix with address info, mock locations allowed; called from
     * onRequestPermissionsResult once fine location is granted.
     */
    public void startLocaion() {
        // A new client is built on every call; onDestroy stops and releases only the one stored
        // last.
        mLocationClient = new AMapLocationClient(mContext);
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        // The once-location options request one result, the most accurate recent one, so the
        // listener normally receives a single callback per start.
        mLocationOption = new AMapLocationClientOption();
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);

        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //返回地址信息
        mLocationOption.setNeedAddress(true);

        //允许模拟位置
        mLocationOption.setMockEnable(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Results arrive asynchronously in MyAMapLocationListener.onLocationChanged.
        mLocationClient.startLocation();
    }

    /**
     * Location callbacks are handled on the main thread, where the camera and marker change. The
     * toolbar city and home info are updated through handler.
     */
    class MyAMapLocationListener implements AMapLocationListener {
        /**
         * Copies the fix into a Location, sends it to the handler and then moves the camera and
         * drops a marker at the same point.
         */
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            // Posted to the UI thread because the map camera and markers are changed here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the fields copied below reach the handler; accuracy, speed and other
                    // fix data are not passed on.
                    if (isFirstLoc) {
                        Location location = new Location();
                        location.setLatitude(aMapLocation.getLatitude());
                        location.setLongitude(aMapLocation.getLongitude());
                        location.setAddress(aMapLocation.getAddress());
                        location.setCountry(aMapLocation.getCountry());
                        location.setCity(aMapLocation.getCity());
                        location.setDistrict(aMapLocation.getDistrict());
                        location.setStreet(aMapLocation.getStreet());
                        location.setStreetNum(aMapLocation.getStreetNum());
                        location.setCityCode(aMapLocation.getCityCode());
                        location.setAdCode(aMapLocation.getAdCode());
                        location.setPoiName(aMapLocation.getPoiName());
                        location.setAoiName(aMapLocation.getAoiName());
                        location.setErrorCode(aMapLocation.getErrorCode());

                        // what = 1 routes the copied Location to handler case 1, where the toolbar
                        // text is set.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = location;
                        handler.sendMessage(msg);

                        // Raw coordinates from the fix, used here for the camera and the marker;
                        // the handler stores its own copy in the lat and lon fields.
                        double lat = aMapLocation.getLatitude();
                        double lon = aMapLocation.getLongitude();
                        // Centres on the fix at zoom 18, the same level initMap sets.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 18));


                        // The marker uses the paint mipmap as its icon, decoded into a bitmap.
                        MarkerOptions options = new MarkerOptions();
                        options.position(new LatLng(lat, lon));
                        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                .decodeResource(getResources(), R.mipmap.paint)));
                        // Each handled fix adds another marker; earlier markers are not removed.
                        aMap.addMarker(options);
                    }
                }
            });
        }
    }

    /**
     * Latest coordinates, written by handler case 1; they stay 0.0 until then, so refreshes before
     * the first fix send "0.0".
     */
    private double lat;
    private double lon;
    /**
     * Handles what=1 for a new location and what=2 for a delayed refresh, both on the main thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other what values fall through the switch and only reach super.handleMessage.
            switch (msg.what) {
                case 1:
                    //更新定位结果的城市和经纬度
                    Location location = (Location) msg.obj;
                    // The city from the location fix becomes the toolbar title.
                    zzcToolbarCenter.setText(location.getCity());
                    lon = location.getLongitude();
                    lat = location.getLatitude();
                    // Signed out, the city is still shown but no home info is requested.
                    if (!TextUtils.isEmpty(Userid)) {
                        getHomeInfo(location.getLongitude(), location.getLatitude());
                    }
                    break;
                // Sent by setMyCommunityPark 10000 ms after a successful change.
                case 2:
                    refresh();
                    break;
            }

            // Called after the switch for every message.
            super.handleMessage(msg);
        }

    };

    /**
     * Reuses the manual-refresh click path so a delayed refresh behaves exactly like a user tap.
     */
    private void refresh() {
        // performClick reaches onClick with the zzc_right_refush id, which reloads the paid orders
        // when signed in.
        zzcRightRefush.performClick();
    }

    /**
     * 页面跳转监听
     *
     * @param v
     */
    @Override
    @OnClick({R.id.zzc_main_me, R.id.zzc_main_message, R.id.zzc_common_car, R.id.zzc_stop_car, R.id.zzc_to_focus, R.id.view_map, R.id.zzc_personal_car, R.id.zzc_right_refush, R.id.zzc_right_refush_self})
    public void onClick(View v) {
        // Most destinations send a signed-out user to RegistActivity instead.
        switch (v.getId()) {
            case R.id.zzc_main_me:
                // Signed out, the profile icon opens registration; signed in, it opens the
                // personal page.
                if (TextUtils.isEmpty(Userid)) {
                    startActivity(new Intent(ZzcMainActivity.this, RegistActivity.class));
                } else {
                    startActivity(new Intent(ZzcMainActivity.this, PersonalActivity.class));
                    // isRefush makes the next onResume call getHomeInfo again with the stored
                    // lon/lat.
                    isRefush = true;
                    isFirstOn = false;
                }
                break;
            case R.id.zzc_main_message:
                if (TextUtils.isEmpty(Userid)) {
                    startActivity(new Intent(ZzcMainActivity.this, RegistActivity.class));
                } else {
                    startActivity(new Intent(ZzcMainActivity.this, MessageActivity.class));
                    isRefush = true;
                    isFirstOn = false;
                }
                break;
            case R.id.zzc_common_car:
                if (TextUtils.isEmpty(Userid)) {
                    startActivity(new Intent(ZzcMainActivity.this, RegistActivity.class));
                } else {
                    startActivity(new Intent(ZzcMainActivity.this, CarServiceActivity.class));
                }

                break;
            case R.id.zzc_stop_car:
                if (TextUtils.isEmpty(Userid)) {
                    startActivity(new Intent(ZzcMainActivity.this, RegistActivity.class));
                } else {
                    startActivity(new Intent(ZzcMainActivity.this, NewCarWeiActivity.class));
                    isRefush = true;
                    isFirstOn = false;
                }
                break;
            // This branch navigates even when nobody is signed in, and it sets isRefush as well.
            case R.id.zzc_to_focus:
                startActivity(new Intent(ZzcMainActivity.this, CommonCarActivity.class));
                isRefush = true;
                isFirstOn = false;
                break;
            // The personal-car block and the map overlay view share one destination and need no
            // sign-in.
            case R.id.zzc_personal_car:
            case R.id.view_map:
                startActivity(new Intent(ZzcMainActivity.this, PersonalCarActivity.class));
                break;
            case R.id.zzc_right_refush:
                // Manual refresh clears isFirstOn and reloads with the last stored coordinates;
                // signed out, there is nothing of the user's to reload.
                if (TextUtils.isEmpty(Userid)) {
                    break;
                }
                isFirstOn = false;
                refushHomeInfo(lon, lat);
                getMyPaidOrders();
                break;
            // Shows the overlay first; getMyOwnOrders hides it again on success or error.
            case R.id.zzc_right_refush_self: {
                if (TextUtils.isEmpty(Userid)) {
                    break;
                }
                if (empty_layout != null) {
                    empty_layout.showLoading();
                }
                getMyOwnOrders();
            }
            break;
        }

    }

    /**
     * Runs each time the screen returns to the foreground, including the first time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables adapter refresh clicks, paired with onPause setting this flag to false.
        isRefushList = true;
        // Resumes the MapView together with the activity.
        mapView.onResume();
        // Rereads the user id so a sign-in made on another screen takes effect here.
        if (CommonUserHelper.getUserModel() != null) {
            Userid = CommonUserHelper.getUserModel().id;
            if (!TextUtils.isEmpty(Userid)) {
                getData();
                // Home info is fetched here only after a navigation branch set isRefush; the flag
                // is not reset, so once set it stays set.
                if (isRefush) {
                    getHomeInfo(lon, lat);
                }
            }
        }
    }

    /**
     * 请求权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only REQUEST_PERMISSION_CODE is handled; every other code falls to default.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE:
                // permissions and grantResults are parallel arrays, so i keeps the matching
                // permission for each result.
                int i = 0;
                for (int grantResult : grantResults) {
                    String permission = permissions[i++];
                    // A granted fine-location result starts location straight away, before the
                    // remaining results are checked.
                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                            // The first denied permission shows its toast and ends the loop; e.g.
                            // for location, read, write with read denied, location starts, the
                            // read toast shows and write is never checked.
                            return;
                        } else {
                            startLocaion();
                        }
                    } else {
                        // Any non-location permission that is denied shows the generic
                        // required-permission toast.
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "未开启必须权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 保存地图状态
     *
     * @param savedInstanceState
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The MapView keeps its own state inside the same bundle.
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Pauses the map and blocks adapter-triggered reloads until onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Refresh clicks from the paid-order adapter are ignored from here on.
        isRefushList = false;
    }

    /**
     * Releases the map and, when one exists, the location client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a view that was never bound.
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Stops any pending fix before the client is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位
            mLocationClient.onDestroy();//销毁定位客户端
        }
        // Dropping the reference leaves no destroyed client behind in the field.
        mLocationClient = null;
    }

    /**
     * Callback for getHomeInfo; OkhttpCommonClient parses the body into HomeBean before onSuccess
     * receives it.
     */
    OkhttpCommonCallBack okhttpCommonCallBackPost = new OkhttpCommonCallBack(HomeBean.class) {

        // Closes the shared loader that getHomeInfo opened.
        @Override
        public void onSuccess(Object json) {
            CommonLoadingUtils.getInstance().closeFunction();
            // The cast relies on the HomeBean.class passed to the callback's constructor.
            bean = (HomeBean) json;
            // A response without an order object leaves no order id.
            orderId = bean.order == null ? null : bean.order.id;
        }


        // A failure only closes the loader; bean and orderId keep their previous values.
        @Override
        public void onFaile(Object json) {
            CommonLoadingUtils.getInstance().closeFunction();
        }
    };

    /**
     * Id of the order from the last home-info response; null until one arrives and after a
     * response with no order.
     */
    String orderId = null;
    String order_status = "0";

    /**
     * Requests home info for the given point with the user's id and token, showing the shared
     * loader anchored on zzcMainMe.
     */
    private void getHomeInfo(double lon, double lat) {
        // The loader is closed by okhttpCommonCallBackPost whether the request succeeds or fails.
        CommonLoadingUtils.getInstance().showLoading(zzcMainMe);
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        // Coordinates are sent as their default double strings, e.g. 116.4 becomes "116.4" and an
        // unset value becomes "0.0".
        params.put("lon", lon + "");
        params.put("lat", lat + "");
        // Sent as a GET with the parameters from the map, unlike the POST requests used elsewhere
        // in this class.
        OkhttpCommonClient.sentGetRequest(CommonUrl.URL_GET_FREEPUBLICPARK, params, okhttpCommonCallBackPost);
    }

    /**
     * Builds the same id, token, lon and lat parameters as getHomeInfo for the manual-refresh
     * branch.
     */
    private void refushHomeInfo(double lon, double lat) {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("id", CommonUserHelper.getUserModel().id);
        params.put("token", CommonUserHelper.getUserModel().token);
        params.put("lon", lon + "");
        params.put("lat", lat + "");
    }

    /**
     * Set when the user opens certain screens; onResume then reloads home info.
     */
    boolean isRefush = false;

    /**
     * Ends the given parking order on the server, then shows a free-exit toast or opens
     * ZzcPayActivity with the amount due.
     */
    private void subLeave(String id, final String order_type) {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        // order_id and order_type come from the PaidOrdersBean whose leave button was pressed.
        map.put("order_id", id);
        map.put("order_type", order_type);
        // A POST whose response carries msg and code; for code "1" data holds the billing fields
        // read below.
        PostRequest request = OkHttpUtils.post(CommonUrl.orderCommunityEnd).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        // With any other code the server's msg is shown as a toast.
                        if (code.equals("1")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            // The amount arrives as a string and is parsed for the zero check,
                            // e.g. "0.00" parses to 0.0.
                            double amount = Double.parseDouble(object.getString("amount"));
                            // A zero amount means nothing to pay, so the user is told to leave
                            // promptly and no pay screen opens.
                            if (amount == 0) {
                                Toast.makeText(ZzcMainActivity.this, "免费期间内无需支付费用，即可出场。请尽快出场，以免产生额外费用", Toast.LENGTH_LONG).show();
                            } else {
                                // The pay screen receives the server's order id, the amount string
                                // unchanged, the times, endtime and community fields, and the
                                // caller's order_type.
                                Intent intent = new Intent(ZzcMainActivity.this, ZzcPayActivity.class);
                                intent.putExtra("id", object.getString("id"));
                                intent.putExtra("price", object.getString("amount"));
                                intent.putExtra("times", object.getString("times"));
                                intent.putExtra("endtime", object.getString("endtime"));
                                intent.putExtra("community", object.getString("community"));

                                try {
                                    intent.putExtra("order_type", order_type);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                startActivity(intent);
                            }
                        } else {
                            // The server's msg is shown as it is returned.
                            ToastUtil.show(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Network errors are passed to the superclass only; the user sees no message.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }
    /**
     * Shared banner data, appended to by getBanners and handed to the Banner view.
     */
    private ArrayList<SwiperBean> mSwiperList = new ArrayList<>();//轮播图
    /**
     * Sends a handle action for the given park_id and, on success, schedules a refresh of the paid
     * orders 10 seconds later.
     */
    private void setMyCommunityPark(String handleBut, String intentOrderId) {
        // A null anchor is passed to the shared loader here, unlike getHomeInfo.
        CommonLoadingUtils.getInstance().showLoading(null);
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        // The park_id parameter is filled from intentOrderId and handle from handleBut.
        map.put("park_id", intentOrderId);
        map.put("handle", handleBut);
        // The body returns msg and code; for code "1" data must be a JSON object, or getJSONObject
        // throws and the refresh is not scheduled.
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_SETMYCOMMUNITYPARK).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {

                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String msg = jsonObject.getString("msg");
                        String code = jsonObject.getString("code");
                        if (code.equals("1")) {
                            JSONObject object = jsonObject.getJSONObject("data");
                            // Message 2 reaches refresh(), which clicks zzcRightRefush;
                            // getMyPaidOrders then closes the loader opened above.
                            handler.sendEmptyMessageDelayed(2, 10000);
                        } else {
                            ToastUtil.show(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // On a network error the loader is closed here, because no delayed refresh follows.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                CommonLoadingUtils.getInstance().closeFunction();
            }
        });
    }

    /**
     * True from construction and between onResume and onPause; false while paused.
     */
    public boolean isRefushList = true;

}
