/*
 * Shows the user's car-service orders and the list of car service types, both filled from POST
 * requests that start once the views are set up. The service-type response fills the type list and
 * then starts location. On the first location fix, or on a location error with coordinates 0,0,
 * one shop request goes out per type, and the first shop in each reply writes its id into the type
 * bean at that index. The orders reply keeps at most one order and starts a one-second timer that
 * counts down each order's times and redraws its row. Both adapters, the shared loading view,
 * mFirstLoc and mTimer are reached from the main thread, and every request is tagged with the
 * activity so onDestroy can cancel them.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.Location;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.adapter.ServiceMainListAdapter;
import com.example.cn.sharing.zzc.adapter.ServiceTypeAdapter;
import com.example.cn.sharing.zzc.entity.CarServiceMainBean;
import com.example.cn.sharing.zzc.entity.OilListBean;
import com.example.cn.sharing.zzc.entity.ServiceTypeBean;
import com.example.cn.sharing.zzc.util.LocationUtils;
import com.example.cn.sharing.zzc.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class inflates the layout from getCommonLayoutId. The bound view fields are set to null
 * when the ButterKnife binding is unbound, which is why the timer checks rvList for null.
 */
public class CarServiceActivity extends CommonBaseActivity {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rv_list_type)
    RecyclerView rvListType;
    @BindView(R.id.rl_my_assemble)
    RelativeLayout rlMyAssemble;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;

    /**
     * Holds the order beans. The timer changes their times in place through getData, so the
     * adapter's list is the only copy of the countdown state.
     */
    private ServiceMainListAdapter mMainListAdapter;
    /**
     * The index of each bean in this adapter is the pos passed to getAllCarServiceShopsData. The
     * list must keep its order until every shop reply has arrived.
     */
    private ServiceTypeAdapter mServiceTypeAdapter;
    /**
     * Makes only the first location fix send shop requests. onError neither reads nor clears it,
     * so each location error sends a full set of requests.
     */
    private boolean mFirstLoc = true;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_car_service;
    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected void commonInitView(View view) {
        // Must run before the two requests, because their callbacks use both adapters.
        initList();
        //获取所有的车服务类型
        getAllCarServices();
        //获取我的拼团
        getAssembleList();


    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void commonFunction() {

    }

    /**
     * 获取附近加油站
     *
     * @param lng  经度
     * @param lat  纬度
     * @param type 车服务类型的id
     * @param pos  车服务所在的bean集合里面的下标
     */
    private void getAllCarServiceShopsData(double lng, double lat, final String type, final int pos) {
        // Coordinates are sent as decimal strings by string concatenation, for example 116.4
        // becomes "116.4". The location error path sends "0.0" for both.
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("service_type", type);
        map.put("lon", lng + "");
        map.put("lat", lat + "");
        map.put("keywords", "");
        // The tag lets onDestroy cancel this request. Several of these requests can be in flight
        // at once, one per service type.
        OkHttpUtils.post(CommonUrl.URL_GETALLCARSERVICESHOPS)
                .params(map)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("获取加油站列表", s);

                        try {
                            JSONObject object = new JSONObject(s);
                            String msg = object.getString("msg");
                            // Any code other than "1" only shows the message and leaves that type
                            // unchanged. The finally block still hides the loading view.
                            if (!object.getString("code").equals("1")) {
                                ToastUtil.show(msg);
                                return;
                            }

                            JSONArray jsonArray = object.getJSONArray("data");

                            // Only the first shop in the array is used. An empty array leaves the
                            // type's activity id as it was.
                            if (jsonArray.length() > 0) {
                                String json = jsonArray.get(0).toString();
                                OilListBean bean = new Gson().fromJson(json, OilListBean.class);
                                updateList(bean, pos);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on success, on a non-"1" code and on a parse error, so the
                            // loading view never stays up after a reply. Any single reply hides
                            // it, even while others are still pending.
                            empty_layout.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        empty_layout.hideLoading();
                    }
                });
    }

    /**
     * Writes the shop id into the type bean at position, then calls setData so the adapter redraws
     * that row. For example, pos 2 updates the third type.
     */
    private void updateList(OilListBean bean, int position) {
        ServiceTypeBean serviceTypeBean = mServiceTypeAdapter.getData().get(position);
        serviceTypeBean.setActivity_id(bean.getId());
        mServiceTypeAdapter.setData(position, serviceTypeBean);
    }

    /**
     * 获取我的拼团
     */
    private void getAssembleList() {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("position", "1");

        // The same loading view is shown by getAllCarServices, so whichever reply arrives first
        // hides it for both.
        empty_layout.showLoading();
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_GETMYCARSERVICEORDERS);
        request.params(map);
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("我的拼团", s);

                try {
                    JSONObject object = new JSONObject(s);
                    String msg = object.getString("msg");
                    // The list is cleared before the code is checked, so a non-"1" reply leaves it
                    // empty. A reply without "msg" throws before this line and leaves the list
                    // untouched.
                    mMainListAdapter.setNewData(new ArrayList<CarServiceMainBean>());

                    List<CarServiceMainBean> list = new ArrayList<>();
                    if (object.getString("code").equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("data");
                        // Only the first order is kept, so the list holds zero or one bean.
                        if (null != jsonArray && jsonArray.length() > 0) {
                            String json = jsonArray.get(0).toString();
                            CarServiceMainBean bean = new Gson().fromJson(json, CarServiceMainBean.class);
                            list.add(bean);
                        }

                        // countDown runs even when the list is empty. The first tick then finds
                        // size 0 and cancels the timer.
                        mMainListAdapter.addData(list);

                        //定时任务
                        countDown();

                    } else {
                        ToastUtil.show(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    empty_layout.hideLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                empty_layout.hideLoading();
            }
        });

    }

    /**
     * Created lazily by countDown. It is cancelled by a tick once nothing is left to count, or by
     * onDestroy. After cancel the field stays non-null, so a later countDown schedules nothing.
     */
    private Timer mTimer;

    /**
     * 判断当前列表是否还有在倒计时的活动
     */
    public boolean isCountDown(List<CarServiceMainBean> list) {
        // Returns true at the first bean with non-zero times, and false for an empty list. For
        // example, times [0, 3] gives true and [0, 0] gives false.
        for (CarServiceMainBean bean : list) {
            if (bean.getTimes() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Makes sure that repeated countDown calls schedule only one task per Timer.
        if (null == mTimer) {
            mTimer = new Timer();
            mTimer = new Timer();
            // The task fires first after one second and then once a second; the Timer's thread
            // only posts the tick to the main thread, where every bean's times drops by 1 and
            // stops at 0.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter's live list, not a copy. The decrements below change the
                            // beans the rows are drawn from.
                            final List<CarServiceMainBean> list = mMainListAdapter.getData();
                            // An empty list cancels the timer, and the loop below then does
                            // nothing.
                            if (list.size() == 0) {
                                mTimer.cancel();
                            }

                            // The timer is cancelled once every bean has reached 0, but the loop
                            // below still runs for this tick, leaving them at 0.
                            if (!isCountDown(list)) {
                                mTimer.cancel();
                            }

                            // Each bean is decremented and clamped at zero. For example, times 1
                            // becomes 0 and 0 stays 0.
                            for (int i = 0; i < list.size(); i++) {
                                int times = list.get(i).getTimes();
                                list.get(i).setTimes(Math.max(times - 1, 0));

                                // The row redraw is skipped while layout is being computed or the
                                // list is scrolling. The bean is still decremented, so a later
                                // redraw shows the current value.
                                if (rvList != null&&!rvList.isComputingLayout()&&rvList.getScrollState()==RecyclerView.SCROLL_STATE_IDLE) {
                                    if (rvList.isComputingLayout()) {
                                        final int finalI = i;
                                        rvList.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mMainListAdapter.notifyItemChanged(finalI);
                                            }
                                        });
                                    } else {
                                        // Redraws only row i. Change animations are turned off in
                                        // initList.
                                        mMainListAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    });
                }
            }, 1000, 1000);

        }
    }


    /**
     * 初始化2个recyclerview
     */
    private void initList() {
        //我的拼团
        mMainListAdapter = new ServiceMainListAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        rvList.setFocusable(false);
        rvList.setAdapter(mMainListAdapter);
        //防止item 闪烁
        ((SimpleItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);

        //车服务顶部类型列表
        mServiceTypeAdapter = new ServiceTypeAdapter();
        rvListType.setLayoutManager(new LinearLayoutManager(this));
        rvListType.setNestedScrollingEnabled(false);
        rvListType.setHasFixedSize(true);
        rvListType.setFocusable(false);
        rvListType.setAdapter(mServiceTypeAdapter);

        // Every row opens the list activity with type 1, whatever row is tapped.
        mMainListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CarServiceActivity.this, AssembleListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取所有车服务类型
     */
    private void getAllCarServices() {
        Map<String, String> map = new HashMap<>();

        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);

        empty_layout.showLoading();
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_GETALLCARSERVICES);
        request.params(map);
        request.tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("车服务类型", s);

                try {
                    JSONObject object = new JSONObject(s);
                    String msg = object.getString("msg");
                    ArrayList<ServiceTypeBean> list = new ArrayList<>();
                    // Only code "1" fills the type list and goes on to location. Any other code
                    // shows the message and sends no shop requests.
                    if (object.getString("code").equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("data");

                        // Beans keep the server's order. Index i is the position later used to
                        // update each type.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String json = jsonArray.get(i).toString();
                            ServiceTypeBean serviceTypeBean = new Gson().fromJson(json, ServiceTypeBean.class);
                            list.add(serviceTypeBean);
                        }
                        // The type list is replaced before location starts, so the indexes sent
                        // with the shop requests match this list.
                        mServiceTypeAdapter.setNewData(list);

                        getAllAssemble(list);
                    } else {
                        ToastUtil.show(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    empty_layout.hideLoading();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                empty_layout.hideLoading();
            }
        });
    }

    /**
     * 全部活动
     */
    private void getAllAssemble(final ArrayList<ServiceTypeBean> data) {
        // The listener is registered on a singleton, and onDestroy calls that singleton's
        // onDestroy.
        LocationUtils.getInstence().setOnResultListener(new LocationUtils.OnResultListener() {
            @Override
            public void onRefresh(double lon, double lat, Location location) {
                // The first fix sends one request per type. For example, four types send four
                // requests with pos 0 to 3.
                if (mFirstLoc == true) {
                    for (int i = 0; i < data.size(); i++) {
                        String service_type = data.get(i).getId();
                        getAllCarServiceShopsData(lon, lat, service_type, i);
                    }
                    mFirstLoc = false;
                }
            }

            @Override
            public void onError(String msg) {
                // Without a location, every type is still requested, with coordinates 0,0.
                for (int i = 0; i < data.size(); i++) {
                    String service_type = data.get(i).getId();
                    getAllCarServiceShopsData(0, 0, service_type, i);
                }
            }
        }).startLocation();


    }

    /**
     * The "more" view opens the list activity without the "type" extra, unlike a row tap.
     */
    @OnClick({R.id.ll_base_back, R.id.ll_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.ll_more:
                startActivity(new Intent(CarServiceActivity.this, AssembleListActivity.class));
                break;
        }
    }

    /**
     * Stops the timer, the location updates and every request, all tagged with this activity, so
     * none calls back after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null if no orders reply with code "1" ever arrived.
        if (mTimer != null) {
            mTimer.cancel();
        }
        LocationUtils.getInstence().onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
