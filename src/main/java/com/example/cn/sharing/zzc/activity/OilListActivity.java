/*
 * Lists refuelling or car-wash shops near the user, chosen by the type_id extra: "1" means
 * refuelling and any other value car wash. On view setup it prepares the list and title, then
 * waits for the first location fix, or a location error, before the first fetch. refresh shows the
 * loading overlay and posts the type, coordinates and search keyword, and the response replaces
 * the adapter's data. Searching goes through SearchOilActivity and returns in onActivityResult;
 * pinning a shop, clearing the keyword and a new keyword each end in a refresh.
 */
package com.example.cn.sharing.zzc.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.commonModel.Location;
import com.example.cn.sharing.commonUrl.CommonUrl;
import com.example.cn.sharing.welcome.CommonUserHelper;
import com.example.cn.sharing.welcome.view.EmptyLayout;
import com.example.cn.sharing.zzc.adapter.OilListAdapter;
import com.example.cn.sharing.zzc.entity.OilListBean;
import com.example.cn.sharing.zzc.search.SearchOilActivity;
import com.example.cn.sharing.zzc.util.GlobalUtil;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OilListActivity extends CommonBaseActivity {
    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_search_show)
    TextView tvSearchShow;
    @BindView(R.id.rl_clear)
    RelativeLayout rl_clear;
    @BindView(R.id.empty_layout)
    EmptyLayout empty_layout;


    /**
     * Read from the launching intent. setTypeId, both placeholder helpers and the list request
     * call equals on it or send it, so it must be non-null before commonInitView runs.
     */
    private String type_id;


    private OilListAdapter mOilListAdapter;

    /**
     * Guards the location callback so only the first fix triggers a load; later fixes are ignored
     * and the coordinates keep that first value.
     */
    private boolean mFirstLoc = true;
    /**
     * Stays 0.0 until a fix arrives, so a load triggered by a location error sends "0.0" for both
     * coordinates.
     */
    private double mLat;
    private double mLon;


    @Override
    protected void getAllIntentExtraDatas(Intent intent) {
        type_id = intent.getStringExtra("type_id");
    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_car_list;
    }


    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonInitView(@Nullable View contentView) {
        initList();
        setTypeId();
        // Shown before locating starts and hidden again by the request callbacks, or briefly by
        // the location error path before refresh shows it again.
        empty_layout.showLoading();

        LocationUtils.getInstence().setOnResultListener(new LocationUtils.OnResultListener() {
            @Override
            public void onRefresh(double longitude, double latitude, Location location) {
                // Once the flag is cleared, neither the coordinates nor the list change on later
                // fixes.
                if (mFirstLoc) {
                    mLat = latitude;
                    mLon = longitude;
                    refresh();
                    mFirstLoc = false;
                }
            }

            @Override
            public void onError(String code) {
                // A failed fix still loads the list with whatever coordinates are stored, which
                // are 0.0 and 0.0 if no fix ever arrived; each error call triggers its own reload.
                empty_layout.hideLoading();
                refresh();
            }
        }).startLocation();
    }

    private void initList() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        rvList.setFocusable(false);
        mOilListAdapter = new OilListAdapter();
        rvList.setAdapter(mOilListAdapter);
        mOilListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked bean is taken from the adapter's current data, so position indexes
                // the list most recently set by getAllCarServiceShopsData.
                OilListBean item = (OilListBean) adapter.getData().get(position);
                Intent intent = new Intent(OilListActivity.this, AssembleActivity.class);
                intent.putExtra("shop_id", item.getId());
                // The detail screen receives the shop id and the same service type this list was
                // opened with.
                intent.putExtra("type_id", type_id);

                startActivity(intent);
            }
        });
        //置顶
        mOilListAdapter.setOnTopClickListener(new OilListAdapter.OnTopClickListener() {
            @Override
            public void onTopClick(String id) {
                // Pinning posts the shop's id; on success the whole list is reloaded to show the
                // new order.
                addCarServiceUserCollectData(id);
            }
        });

        mOilListAdapter.setOnLocationClickListener(new OilListAdapter.OnLocationClickListener() {
            @Override
            public void onLocationClick(OilListBean item) {
                // The user's coordinates are turned into strings by concatenation, for example
                // 31.2 becomes "31.2", to sit alongside the shop's lat and lon.
                GlobalUtil.showLocationDialog(OilListActivity.this,
                        mLat + "", mLon + "", item.getLat(), item.getLon(), item.getAddress());
            }
        });
    }

    private void setTypeId() {
        // Any type other than "1" gets the car-wash title.
        if (type_id.equals("1")) {
            tvTitle.setText("加油");
        } else {
            tvTitle.setText("洗车");
        }

        // Puts the placeholder into the search field, which getAllCarServiceShopsData later
        // recognises and sends as an empty keyword.
        setDefaultSearchText();
    }

    private void addCarServiceUserCollectData(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("shop_id", id);
        // Success hides the overlay and refresh then shows it again for the reload, while a failed
        // request only hides it and does not reload.
        empty_layout.showLoading();
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_ADDCARSERVICEUSERCOLLECT)
                .params(map)
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.e("置顶", body);
                try {
                    JSONObject json = new JSONObject(body);
                    String msg = json.getString("msg");
                    ToastUtil.show(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs even when the body is not valid JSON, so the overlay
                    // is hidden and the list reloaded whatever the message.
                    empty_layout.hideLoading();
                    refresh();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                empty_layout.hideLoading();
            }
        });

    }

    private void getAllCarServiceShopsData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", CommonUserHelper.getUserModel().id);
        map.put("token", CommonUserHelper.getUserModel().token);
        map.put("service_type", type_id);
        map.put("lon", mLon + "");
        map.put("lat", mLat + "");
        String keyWords = tvSearchShow.getText().toString();
        // A search text equal to the placeholder means no search. For example, with type "1" the
        // text "搜索加油站" sends "", while "station 5" is sent as it is.
        map.put("keywords", keyWords.equals(getDefaultSearchText()) ? "" : keyWords);
        PostRequest request = OkHttpUtils.post(CommonUrl.URL_GETALLCARSERVICESHOPS)
                .params(map)
                .tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.e("获取加油站列表", body);
                try {
                    JSONObject json = new JSONObject(body);
                    // The adapter is emptied before the code check. A response whose code is not
                    // "1" therefore leaves the list empty and only shows the msg toast.
                    mOilListAdapter.setNewData(new ArrayList<OilListBean>());
                    List<OilListBean> mDatas = new ArrayList<>();

                    String msg = json.getString("msg");
                    String code = json.getString("code");
                    if (code.equals("1")) {
                        JSONArray array = json.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is turned back into JSON text and parsed by Gson
                            // into an OilListBean.
                            String s = array.get(i).toString();
                            Gson gson = new Gson();
                            OilListBean bean = gson.fromJson(s, OilListBean.class);
                            mDatas.add(bean);
                        }
                        // Adding to the adapter that was just emptied makes this a full
                        // replacement of the list.
                        mOilListAdapter.addData(mDatas);

                    } else {
                        ToastUtil.show(msg);
                    }
                } catch (JSONException e) {
                    // If the body itself fails to parse, the previous list stays visible; if msg
                    // or code is missing, the list has already been emptied.
                    e.printStackTrace();
                } finally {
                    empty_layout.hideLoading();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                super.onError(call, response, exception);
                empty_layout.hideLoading();
            }
        });
    }

    @OnClick({R.id.ll_base_back, R.id.rl_search,R.id.rl_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.rl_search:
                Intent intent = new Intent(OilListActivity.this, SearchOilActivity.class);
                // Request code 1001 is matched in onActivityResult, which also requires result
                // code 1001.
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_clear:
                // Restoring the placeholder makes the next request send an empty keyword.
                setDefaultSearchText();
                rl_clear.setVisibility(View.GONE);
                refresh();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared location helper, whose listener refers to this activity.
        LocationUtils.getInstence().onDestroy();
        // Cancels the pending requests tagged with this activity by both request builders.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Must stay in step with getDefaultSearchText, because the keyword check compares the shown
     * text with that method's result.
     */
    public void setDefaultSearchText() {
        if (type_id.equals("1")) {
            tvSearchShow.setText("搜索加油站");
        } else {
            tvSearchShow.setText("搜索洗车行");
        }
    }

    public String getDefaultSearchText() {
        if (type_id.equals("1")) {
            return "搜索加油站";
        } else {
            return "搜索洗车行";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the search screen that also carries result code 1001 is handled;
        // other results are ignored.
        if (1001 == requestCode && 1001 == resultCode) {
            String keyword = data.getStringExtra("keyword");
            // An empty or missing keyword resets the placeholder and hides the clear button;
            // otherwise the keyword is shown and the button made visible. Either way the list
            // reloads.
            if (TextUtils.isEmpty(keyword)) {
                setDefaultSearchText();
                rl_clear.setVisibility(View.GONE);
            } else {
                tvSearchShow.setText(keyword);
                rl_clear.setVisibility(View.VISIBLE);
            }
            refresh();
        }
    }

    /**
     * Every reload goes through here so the overlay is shown before the request; the request
     * callbacks hide it.
     */
    private void refresh() {
        empty_layout.showLoading();
        getAllCarServiceShopsData();
    }
}
