/*
 * Shows the communities with shared private parking spaces around the user or a searched place on
 * an AMap map, and the user's current private order. The location client's first fix that has an
 * address centres the map, marks the user and loads nearby communities, which showMarkers draws; a
 * marker tap, the filter or the load itself then calls select, which makes that community the bean
 * shown and used by book, follow and navigation. Each onResume by a signed-in user reloads the
 * order state through getOrderIng, which stores orderId and orderTypeT and lets getOrderDetail
 * fill orderName, times and yTelphone; leaving, extending, cancelling and calling read those
 * shared fields. Every server call goes through post, which parses the JSON and hands code, msg
 * and the whole envelope to a Reply.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.cn.sharing.R;
import com.example.cn.sharing.amap.adapter.InfoWinAdapter2;
import com.example.cn.sharing.amap.dialog.AmapDialog;
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.RegisterBean;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.commonUtils.Defaultcontent;
import com.example.cn.sharing.commonUtils.ShareUtils;
import com.example.cn.sharing.mineui.activity.OrderActivity;
import com.example.cn.sharing.mineui.dialog.CommonDialog;
import com.example.cn.sharing.mineui.dialog.ShareDialog;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.activity.RegistActivity;
import com.example.cn.sharing.zzc.entity.PersonLat;
import com.example.cn.sharing.zzc.search.SearchActivity;
import com.example.cn.sharing.zzc.util.RatingBar;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人车位共享: communities with private spaces around the user (or a searched place) on a map.
 * The panel shows the selected community (book, follow, share); the bars above it lead to my
 * orders in progress and the extension requests for my spaces, and the order panels manage my
 * current order (booked: cancel / navigate; parking: leave / call the owner / extend).
 */
public class PersonalCarActivity extends CommonBaseActivity implements ShareDialog.OnShareListener,
        CommonDialog.OnCommonClickListener {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.zzc_search)
    TextView zzcSearch;
    @BindView(R.id.ll_base_back)
    RelativeLayout llBaseBack;
    @BindView(R.id.personal_car_line)
    LinearLayout personalCarLine;
    @BindView(R.id.personal_car_zh)
    TextView personalCarZh;
    @BindView(R.id.personal_car_sx)
    TextView personalCarSx;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    /**
     * Its lifecycle calls are forwarded from commonInitView, onResume, onPause and onDestroy.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Tapped to list my orders in progress; its row zzc_progress_ll shows only when getOrderIng
     * finds such orders.
     */
    @BindView(R.id.zzc_progress)
    TextView zzcProgress;
    @BindView(R.id.zzc_progress_ll)
    LinearLayout zzc_progress_ll;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_good_number)
    TextView tvGoodNumber;
    @BindView(R.id.tv_good_address)
    TextView tvGoodAddress;
    /**
     * Shows the community's lowest price.
     */
    @BindView(R.id.commm_item_price)
    TextView tvMinPrice;
    @BindView(R.id.ll_yuyue)
    LinearLayout llYuyue;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.ll_guanzhu)
    LinearLayout llGuanzhu;
    @BindView(R.id.ll_fenxiang)
    LinearLayout llFenxiang;
    /**
     * Community panel: hidden until select runs and hidden again when a load returns no
     * communities.
     */
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * Opens the order list, for signed-in users only.
     */
    @BindView(R.id.zzc_order_me)
    ImageView zzc_order_me;
    /**
     * Extension-request bar, shown only when getOrderIng returns requests in data2.
     */
    @BindView(R.id.zzc_yans_ll)
    LinearLayout yans_ll;
    /**
     * Parking panel for an order with status "2", with the running time in xqtime.
     */
    @BindView(R.id.zzc_pcar_info)
    LinearLayout zzc_pcar_info;
    @BindView(R.id.car_detail_xqname)
    TextView xqname;
    @BindView(R.id.car_detail_xqcard)
    TextView xqcard;
    @BindView(R.id.car_detail_stop)
    TextView detail_stop;
    /**
     * Counts up from the parked time given by the order detail; stopped on each order reload and
     * in onDestroy.
     */
    @BindView(R.id.car_detail_xqtime)
    Chronometer xqtime;
    @BindView(R.id.car_detail_lkrl)
    RelativeLayout lkrl;
    @BindView(R.id.car_detail_xqlk)
    TextView xqlk;
    @BindView(R.id.car_detail_tel)
    LinearLayout detail_tel;
    @BindView(R.id.car_detail_yans)
    LinearLayout detail_yans;
    /**
     * Booked panel for an order with status "1", with cancel and navigation buttons.
     */
    @BindView(R.id.zzc_pcar_cancel)
    LinearLayout pcar_cancel;
    @BindView(R.id.tv_success_good_name)
    TextView tvSuccessGoodName;
    @BindView(R.id.tv_success_number)
    TextView tvSuccessNumber;
    @BindView(R.id.evalute_star)
    RatingBar evaluteStar;
    @BindView(R.id.evalute_grade)
    TextView evaluteGrade;
    @BindView(R.id.zzc_personal_carP)
    TextView zzcPersonalCarP;
    @BindView(R.id.zzc_personal_time)
    TextView zzcPersonalTime;
    @BindView(R.id.comment_cancel)
    LinearLayout comment_cancel;
    @BindView(R.id.comment_map)
    LinearLayout comment_map;
    /**
     * Shows how many extension requests are waiting, such as "2条延时申请".
     */
    @BindView(R.id.zzc_yans_txt)
    TextView zzc_yans_txt;

    /**
     * Last location fix: the start point of navigation.
     */
    public static double lat;
    /**
     * Longitude of the same fix; both are static, so they start at 0 before any fix and keep the
     * last fix after this screen is gone.
     */
    public static double lon;
    /**
     * Taken from mapView in commonInitView; markers and camera moves need it, so location and
     * loading only start afterwards in commonFunction.
     */
    private AMap aMap;
    /**
     * Created in commonFunction; onDestroy stops it, destroys it and sets it to null.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Only the first fix with an address centres the map and loads communities; a search result
     * also sets it false so later fixes do not pull the map back.
     */
    boolean isFirstLoc = true;
    /**
     * Community preselected from the search result screen (extra "searchId"), may be null.
     */
    String searchId;
    /**
     * Replaced by a new list on each load; marker taps, the filter and navigation search it by
     * name.
     */
    List<PersonLat> list = new ArrayList<>();
    /**
     * The community shown in ll_main.
     */
    PersonLat bean;
    /**
     * My current private order (first in progress): id, its order_type, name, times and the
     * owner's phone from the order detail.
     */
    String orderId, orderTypeT, orderName, times, yTelphone;
    /**
     * The web page handed to ShareUtils.shareWeb in onShare as the link to share.
     */
    String shareUrl = "http://share.example/share/shared_parking.html?id=11&token=22&zid=33";
    /**
     * Both dialogs are created once in commonInitView with this activity as their listener.
     */
    private ShareDialog shareDialog;
    private CommonDialog cancelDialog;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_personal_car;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        // May be null; comparing an id with null is simply false, so showMarkers then picks the
        // first community.
        searchId = intent.getStringExtra("searchId");
    }

    @Override
    protected void commonInitView(View view) {
        // Must run before getMap; passing null means no saved map state is restored.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        aMap.setInfoWindowAdapter(new InfoWinAdapter2());
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // Markers carry the community name as title, so a tap selects every community of that name
        // and the last one wins; the user's own marker normally matches none. Returning false
        // leaves the map's default marker handling in place.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                marker.showInfoWindow();
                for (PersonLat p : list) {
                    if (p.getPname().equals(marker.getTitle())) {
                        select(p);
                    }
                }
                return false;
            }
        });
        // The rating bar only displays the order's score and takes no touches.
        evaluteStar.setClickable(false);
        // Every panel starts hidden; the location, community and order replies show the ones that
        // have data.
        llMain.setVisibility(View.GONE);
        zzc_progress_ll.setVisibility(View.GONE);
        yans_ll.setVisibility(View.GONE);
        zzc_pcar_info.setVisibility(View.GONE);
        pcar_cancel.setVisibility(View.GONE);
        shareDialog = new ShareDialog(this);
        shareDialog.setOnShareListener(this);
        // onCancel and onDone below receive the clicks of this dialog.
        cancelDialog = new CommonDialog(this, "是否取消订单?", "取消", "确认", this);
    }

    @Override
    protected void commonFunction() {
        // Address lookup is switched on because onLocationChanged treats a fix as the first only
        // when it carries an address.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
    }

    @Override
    protected void commonDelayFunction() {

    }

    /**
     * Signed in means a stored user whose id is not empty; a user object with an empty id counts
     * as signed out.
     */
    private boolean isLogin() {
        RegisterBean user = CommonUserHelper.getUserModel();
        return user != null && !TextUtils.isEmpty(user.id);
    }

    /**
     * The server may send "null" for a number.
     */
    private static double num(String s, double otherwise) {
        // Any parse failure, including a null string, gives the fallback: num("null", 0) is 0.0
        // and num("8", 0) is 8.0.
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return otherwise;
        }
    }

    /**
     * A fresh map on each call, so callers can add their own keys; a missing user or field becomes
     * "", so every request carries both id and token keys.
     */
    private Map<String, String> userParams() {
        Map<String, String> map = new HashMap<>();
        RegisterBean user = CommonUserHelper.getUserModel();
        map.put("id", user == null || user.id == null ? "" : user.id);
        map.put("token", user == null || user.token == null ? "" : user.token);
        return map;
    }

    /**
     * Closing, search, filter, share and navigation work signed out; every other listed id falls
     * to the default branch and needs a signed-in user.
     */
    @OnClick({R.id.left_image, R.id.zzc_search, R.id.personal_car_sx, R.id.zzc_progress, R.id.ll_yuyue, R.id.ll_guanzhu,
            R.id.ll_fenxiang, R.id.zzc_order_me, R.id.zzc_yans_ll, R.id.car_detail_xqlk, R.id.car_detail_tel,
            R.id.car_detail_yans, R.id.comment_cancel, R.id.comment_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_image:
                finish();
                break;
            case R.id.zzc_search:
                // onActivityResult acts only when both the request code and the result code are
                // 1000.
                startActivityForResult(new Intent(this, SearchActivity.class), 1000);
                break;
            case R.id.personal_car_sx://筛选: the cheapest community that has free spaces
                // A community counts only with more than 0 free spaces, and a price of "null"
                // counts as the largest possible. With A (3 spaces, 5), B (0 spaces, 2) and C (2
                // spaces, "null"), B is skipped and A beats C. On equal prices the earlier
                // community stays, since the test is strictly less.
                PersonLat best = null;
                for (PersonLat p : list) {
                    if (num(p.getPnumbers(), 0) > 0 && (best == null
                            || num(p.getPminprice(), Double.MAX_VALUE) < num(best.getPminprice(), Double.MAX_VALUE))) {
                        best = p;
                    }
                }
                if (best == null) {
                    ToastUtil.show("附近暂无空闲车位");
                } else {
                    select(best);
                    // The camera moves only here, for the chosen community; Double.valueOf throws
                    // if its coordinates are not numbers.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(Double.valueOf(best.getPlat()), Double.valueOf(best.getPlon())), 16));
                }
                break;
            case R.id.ll_fenxiang:
                shareDialog.show();
                break;
            case R.id.comment_map://导航
                // The destination is the community named like the current order, the last match if
                // several; otherwise the shown community under its own name. With neither, nothing
                // opens.
                LatLng end = null;
                String name = orderName;
                for (PersonLat p : list) {
                    if (p.getPname().equals(orderName)) {
                        end = new LatLng(Double.valueOf(p.getPlat()), Double.valueOf(p.getPlon()));
                    }
                }
                if (end == null && bean != null) {
                    end = new LatLng(Double.valueOf(bean.getPlat()), Double.valueOf(bean.getPlon()));
                    name = bean.getPname();
                }
                if (end != null) {
                    // The start point is the static lat and lon, which are 0 until the first fix
                    // arrives.
                    new AmapDialog(this, lat, lon, end, name).show();
                }
                break;
            default:
                // Everything else needs a signed-in user.
                if (!isLogin()) {
                    // Signed-out users are sent to registration instead of the action.
                    startActivity(new Intent(this, RegistActivity.class));
                } else {
                    onUserClick(view.getId());
                }
                break;
        }
    }

    private void onUserClick(int id) {
        switch (id) {
            case R.id.zzc_progress://我的共享订单
                // The same screen serves both bars; comeStatus "0" is for my orders and "1" for
                // the extension requests.
                startActivity(new Intent(this, ProgressActivity.class).putExtra("comeStatus", "0"));
                break;
            case R.id.zzc_yans_ll://延时申请
                startActivity(new Intent(this, ProgressActivity.class).putExtra("comeStatus", "1"));
                break;
            case R.id.zzc_order_me:
                startActivity(new Intent(this, OrderActivity.class));
                break;
            case R.id.ll_yuyue://预约
                if (bean != null) {
                    // Booking passes the shown community's id; with no community shown the tap
                    // does nothing.
                    startActivity(new Intent(this, YueListActivity.class).putExtra("community", bean.getPId()));
                }
                break;
            case R.id.ll_guanzhu:
                if (bean != null) {
                    toFocus(bean);
                }
                break;
            case R.id.car_detail_xqlk://离开
                subLeave();
                break;
            case R.id.car_detail_tel://联系主人
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. The number comes from getOrderDetail.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + yTelphone)));
                break;
            case R.id.car_detail_yans://延时
                // Asks to extend the current order with is_delay "1"; only the server's msg is
                // shown and the panels are not reloaded.
                Map<String, String> map = userParams();
                map.put("order_id", orderId);
                map.put("is_delay", "1");
                post(CommonUrl.delayCommunityOrder, map, new Reply() {
                    @Override
                    void onCode(String code, String msg, JSONObject json) {
                        ToastUtil.show(msg);
                    }
                });
                break;
            case R.id.comment_cancel://取消订单
                cancelDialog.show();
                break;
        }
    }

    /**
     * Answers of the lzy client: code, msg and the whole envelope.
     */
    abstract static class Reply {
        /**
         * May throw JSONException while reading the envelope; post catches it and only prints it.
         */
        abstract void onCode(String code, String msg, JSONObject json) throws JSONException;
    }

    /**
     * Only onSuccess is overridden, so a Reply runs only when a body came back. A null body is
     * ignored, and a body without code or msg throws before the Reply is called.
     */
    private void post(String url, Map<String, String> params, final Reply reply) {
        OkHttpUtils.post(url).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        reply.onCode(json.getString("code"), json.getString("msg"), json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 附近社区
     */
    private void getStopCarInfo(double lon, double lat) {
        // Takes longitude first; both callers pass (lon, lat) in that order.
        Map<String, String> map = userParams();
        map.put("lon", lon + "");
        map.put("lat", lat + "");
        post(CommonUrl.getAroundCommunity, map, new Reply() {
            @Override
            void onCode(String code, String msg, JSONObject json) throws JSONException {
                if (!code.equals("1")) {
                    ToastUtil.show(msg);
                    return;
                }
                // Each getString below throws for a missing key, which abandons the whole load:
                // showMarkers is not called and the half-built list stays.
                list = new ArrayList<>();
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    PersonLat p = new PersonLat();
                    p.setPId(o.getString("id"));
                    p.setPlon(o.getString("lon"));
                    p.setPlat(o.getString("lat"));
                    p.setPaddress(o.getString("address"));
                    p.setPname(o.getString("name"));
                    p.setPnumbers(o.getString("numbers"));
                    p.setPminprice(o.getString("minprice"));
                    p.setPis_guanzhu(o.getString("is_guanzhu"));
                    list.add(p);
                }
                showMarkers();
            }
        });
    }

    /**
     * Draws the communities and selects the searched one, else the first.
     */
    private void showMarkers() {
        // The first community is picked unless a later one has the searched id. With searchId "7"
        // and ids 3, 7, 9, first becomes 3 and then 7, and 9 does not change it; with no match it
        // stays 3.
        PersonLat first = null;
        for (PersonLat p : list) {
            if (first == null || p.getPId().equals(searchId)) {
                first = p;
            }
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(Double.valueOf(p.getPlat()), Double.valueOf(p.getPlon())));
            options.title(p.getPname()).snippet(p.getPaddress());
            options.visible(true);
            // The marker image is the amaker_img layout rendered to a bitmap, inflated afresh for
            // each marker.
            options.icon(BitmapDescriptorFactory.fromBitmap(CarDetailActivity.convertViewToBitmap(
                    LayoutInflater.from(this).inflate(R.layout.amaker_img, null))));
            aMap.addMarker(options);
        }
        // With no communities, bean is cleared so booking and following do nothing.
        if (first == null) {
            bean = null;
            llMain.setVisibility(View.GONE);
        } else {
            select(first);
            // The map centres on the chosen community only for a searched one; otherwise it stays
            // on the user's position.
            if (first.getPId().equals(searchId)) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(Double.valueOf(first.getPlat()), Double.valueOf(first.getPlon())), 16));
            }
        }
    }

    private void select(PersonLat p) {
        // bean is what booking, following and the fallback of navigation act on.
        bean = p;
        llMain.setVisibility(View.VISIBLE);
        tvGoodName.setText(p.getPname());
        tvGoodNumber.setText(p.getPnumbers() + "个");
        tvGoodAddress.setText(p.getPaddress());
        // The server may send the text "null" as the price, which is shown as 无信息.
        tvMinPrice.setText("null".equals(p.getPminprice()) ? "无信息" : p.getPminprice());
        // is_guanzhu "1" means followed; any other value shows the plain follow label.
        tvGuanzhu.setText("1".equals(p.getPis_guanzhu()) ? "已关注" : "关注");
    }

    /**
     * 关注,取消关注 (a followed community shows among the home screen's favourites)
     */
    private void toFocus(final PersonLat p) {
        // The same call follows and unfollows; which one happened is taken from the flag before
        // the toggle.
        Map<String, String> map = userParams();
        map.put("zid", p.getPId());
        post(CommonUrl.addUserCommunityCollect, map, new Reply() {
            @Override
            void onCode(String code, String msg, JSONObject json) {
                if (code.equals("1")) {
                    boolean followed = "1".equals(p.getPis_guanzhu());
                    // Flips the local flag so the next tap sends the opposite action without
                    // reloading the list.
                    p.setPis_guanzhu(followed ? "0" : "1");
                    ToastUtil.show(followed ? "取消成功" : "关注成功");
                    // Compared by identity: if another community was selected while the request
                    // ran, the label is left alone.
                    if (p == bean) {
                        tvGuanzhu.setText(followed ? "关注" : "已关注");
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * My private orders in progress (data1) and extension requests for my spaces (data2).
     */
    private void getOrderIng() {
        // Every call first hides all order panels and stops the timer, so a failed reply leaves no
        // stale order shown.
        post(CommonUrl.getOrderIng, userParams(), new Reply() {
            @Override
            void onCode(String code, String msg, JSONObject json) throws JSONException {
                zzc_pcar_info.setVisibility(View.GONE);
                pcar_cancel.setVisibility(View.GONE);
                zzc_progress_ll.setVisibility(View.GONE);
                yans_ll.setVisibility(View.GONE);
                xqtime.stop();
                if (!code.equals("1")) {
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                JSONArray data1 = data.getJSONArray("data1");
                JSONArray data2 = data.getJSONArray("data2");
                if (data2.length() > 0) {
                    yans_ll.setVisibility(View.VISIBLE);
                    zzc_yans_txt.setText(data2.length() + "条延时申请");
                }
                if (data1.length() > 0) {
                    zzc_progress_ll.setVisibility(View.VISIBLE);
                    // Only the first order in progress is shown and acted on.
                    JSONObject order = data1.getJSONObject(0);
                    orderId = order.getString("id");
                    // optString gives "" when order_type is missing, which subLeave then sends as
                    // it is.
                    orderTypeT = order.optString("order_type");
                    // order_status goes on to getOrderDetail; only "1" and "2" show a panel.
                    getOrderDetail(order.getString("order_status"));
                }
            }
        });
    }

    /**
     * 订单详情: status "1" booked panel, "2" parking panel with the running time.
     */
    private void getOrderDetail(final String orderStatus) {
        // Needs orderId from getOrderIng, so it runs only after that reply.
        Map<String, String> map = userParams();
        map.put("order_id", orderId);
        post(CommonUrl.orderCommunityDetail, map, new Reply() {
            @Override
            void onCode(String code, String msg, JSONObject json) throws JSONException {
                if (!code.equals("1")) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject o = json.getJSONObject("data");
                orderName = o.getString("name");
                times = o.getString("times");
                yTelphone = o.getString("y_telphone");
                if (orderStatus.equals("1")) {
                    pcar_cancel.setVisibility(View.VISIBLE);
                    tvSuccessGoodName.setText(orderName);
                    tvSuccessNumber.setText(o.getString("park"));
                    // A score that is not a number throws here and leaves the booked panel half
                    // filled.
                    evaluteStar.setStar(Float.parseFloat(o.getString("score")));
                    evaluteGrade.setText(o.getString("score") + "分");
                    zzcPersonalCarP.setText(o.getString("car_number"));
                    zzcPersonalTime.setText(o.getString("reserve"));
                } else if (orderStatus.equals("2")) {
                    zzc_pcar_info.setVisibility(View.VISIBLE);
                    xqname.setText(orderName);
                    xqcard.setText(o.getString("park"));
                    detail_stop.setText(o.getString("car_number"));
                    // times is read as seconds: with "90" the base is now minus 90000 ms, so the
                    // timer shows 01:30 and counts on. The long multiplier keeps a large times
                    // value from overflowing an int.
                    xqtime.setBase(SystemClock.elapsedRealtime() - Integer.parseInt(times) * 1000L);
                    xqtime.start();
                }
            }
        });
    }

    /**
     * 离开: a fee opens the payment screen.
     */
    private void subLeave() {
        // Uses orderId and orderTypeT from the latest getOrderIng.
        Map<String, String> map = userParams();
        map.put("order_id", orderId);
        map.put("order_type", orderTypeT);
        post(CommonUrl.orderCommunityEnd, map, new Reply() {
            @Override
            void onCode(String code, String msg, JSONObject json) throws JSONException {
                if (!code.equals("1")) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                // An amount of "0" or "0.00" counts as free: a toast is shown and the panels
                // reload. Any other amount opens payment with order_type "2".
                if (Double.parseDouble(data.getString("amount")) != 0) {
                    Intent intent = new Intent(PersonalCarActivity.this, ZzcPayActivity.class);
                    intent.putExtra("id", data.getString("id"));
                    intent.putExtra("price", data.getString("amount"));
                    intent.putExtra("times", data.getString("times"));
                    intent.putExtra("endtime", data.getString("endtime"));
                    intent.putExtra("community", data.getString("community"));
                    intent.putExtra("order_type", "2");
                    startActivity(intent);
                } else {
                    Toast.makeText(PersonalCarActivity.this, "免费期间内无需支付费用，即可出场。请尽快出场，以免产生额外费用", Toast.LENGTH_LONG).show();
                    getOrderIng();
                }
            }
        });
    }

    @Override
    public void onCancel() {
        // Only closes the dialog; the order stays as it is.
        cancelDialog.dismiss();
    }

    /**
     * 取消订单: flag "1" means a cancellation fee is due.
     */
    @Override
    public void onDone() {
        // The dialog closes before the request, so a slow reply does not leave it on screen.
        cancelDialog.dismiss();
        Map<String, String> map = userParams();
        map.put("order_id", orderId);
        post(CommonUrl.cancelCommunityOrder, map, new Reply() {
            @Override
            void onCode(String code, String msg, JSONObject json) throws JSONException {
                // The && reads data only when code is "1"; flag "1" opens payment with the fixed
                // price "3", and any other case shows msg and reloads the panels.
                if (code.equals("1") && json.getJSONObject("data").getString("flag").equals("1")) {
                    Intent intent = new Intent(PersonalCarActivity.this, ZzcPayActivity.class);
                    intent.putExtra("id", orderId);
                    intent.putExtra("price", "3");
                    intent.putExtra("times", times);
                    intent.putExtra("community", orderName);
                    intent.putExtra("is_cancel", true);
                    startActivity(intent);
                } else {
                    ToastUtil.show(msg);
                    getOrderIng();
                }
            }
        });
    }

    /**
     * Called for each fix the client delivers, not only the first.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                return;
            }
            // A non-zero error code is a failed fix: lat and lon keep their last values.
            if (amapLocation.getErrorCode() != 0) {
                Toast.makeText(PersonalCarActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            }
            lat = amapLocation.getLatitude();
            lon = amapLocation.getLongitude();
            // Later fixes only update lat and lon, so the map and the community list are not
            // reloaded as the user moves.
            if (isFirstLoc && !TextUtils.isEmpty(amapLocation.getAddress())) {
                isFirstLoc = false;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16));
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(lat, lon));
                options.title(amapLocation.getDescription()).snippet(amapLocation.getAddress());
                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.paint)));
                aMap.addMarker(options);
                // Longitude goes first, matching getStopCarInfo's parameters.
                getStopCarInfo(lon, lat);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the result passed on to finish its own share flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1000) {
            SearchBean searchBean = (SearchBean) data.getSerializableExtra("SearchBean");
            // Clearing searchId keeps the community from the intent from being preselected again,
            // and isFirstLoc stops a later fix from moving the map back.
            isFirstLoc = false;
            searchId = null;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(searchBean.lat, searchBean.lon), 16));
            getStopCarInfo(searchBean.lon, searchBean.lat);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every return to the screen, such as after paying, so the order panels show the
        // current state.
        if (isLogin()) {
            getOrderIng();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The timer, the map and the location client are all stopped here; the client is set to
        // null once destroyed.
        xqtime.stop();
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        super.onDestroy();
    }

    @Override
    public void onShareCancel() {
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onShare(int type) {
        // type 1 to 5 picks from this array, so 3 shares to SINA; any other type is ignored.
        SHARE_MEDIA[] medias = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
        if (type >= 1 && type <= 5) {
            ShareUtils.shareWeb(this, Defaultcontent.url, Defaultcontent.title, Defaultcontent.text, shareUrl,
                    R.mipmap.app_icon, medias[type - 1]);
        }
    }
}
