/*
 * Search screen that keeps a saved list of past queries and turns a typed or picked address into
 * coordinates. At setup it points SPSearchUtil at the "searchHome" key, builds the history list,
 * loads it, and wires the search box and the clear button. A query from the keyboard's search
 * action or from a tapped history row is saved to history and sent to AMap geocoding, and the
 * history list is reloaded at once. When the geocode callback later returns a match, the first
 * match's longitude and latitude are passed to SearchResultMainActivity. histotyList is the list
 * the adapter holds, so each reload clears and refills that same object instead of replacing it.
 */
package com.example.cn.sharing.zzc.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.cn.sharing.R;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.zzc.activity.SearchResultMainActivity;
import com.example.cn.sharing.zzc.util.ToastUtil;

import java.util.ArrayList;

/**
 * 搜索主页面
 */
public class SearchHomeActivity extends CommonBaseActivity {


    @BindView(R.id.left_image)
    ImageView leftImage;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.history_search_recycler)
    RecyclerView histotyRecycler;
    @BindView(R.id.history_empty_tv)
    TextView historyEmptyTv;
    @BindView(R.id.history_search_layout)
    LinearLayout histotySearchLayout;
    /**
     * This is the same list object handed to the adapter in initHistoryRecycler. It is only ever
     * cleared and refilled, so the adapter always sees the current data.
     */
    private ArrayList<String> histotyList = new ArrayList<>();
    private HistorySearchAdapter adapter;

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_search_home;
    }

    @Override
    protected void commonInitView(View parentView) {
        // Set first, before any history read or write below, so this screen uses the "searchHome"
        // history rather than the "searchOil" one that SearchOilActivity sets.
        SPSearchUtil.getInstance(this).setSaveKey("searchHome");
        // Must run before getHistoryList, which calls adapter.notifyDataSetChanged and needs the
        // adapter created here.
        initHistoryRecycler();
        getHistoryList();
        setSearchTvListener();
        setHistoryEmptyTvListener();
    }

    /**
     * 历史记录的 清空
     */
    private void setHistoryEmptyTvListener() {
        historyEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPSearchUtil.getInstance(SearchHomeActivity.this).clearAllHistory();
                getHistoryList();
                adapter.notifyDataSetChanged();
                showViews();
            }
        });
    }

    /**
     * 搜索栏的地址输入监听
     */
    private void setSearchTvListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning true consumes it,
                // while false leaves other actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text is saved and geocoded as is, even when it is empty.
                    String s = searchEdit.getText().toString().trim();
                    SPSearchUtil.getInstance(SearchHomeActivity.this).setHistory(s);
                    searchEdit(s);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * 发起地址编码并刷新历史记录
     */
    public void searchEdit(String s){
        // The geocode request is asynchronous, so the history reload below runs before any result
        // arrives. The query was already saved by the caller, so the reload shows it.
        getLatlon(s);

        getHistoryList();
    }

    /**
     * 跳转到结果页进行周边的搜索
     */
    public void searchEnd(double lon,double lat){
        // Called from onGeocodeSearched with the first match's point, after the geocode result has
        // come back.
        Intent intent = new Intent(SearchHomeActivity.this, SearchResultMainActivity.class);
        intent.putExtra("lon",lon);
        intent.putExtra("lat",lat);
        startActivity(intent);
    }

    /**
     * 缓存列表 的显示控制
     */
    private void showViews() {
        // Hides the whole history section when the list is empty, for example after clearing all
        // or deleting the last row, and shows it again once there is one entry.
        if (histotyList.size() > 0) {
            histotySearchLayout.setVisibility(View.VISIBLE);
        } else {
            histotySearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化 历史记录的Recycler
     */
    private void initHistoryRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        histotyRecycler.setLayoutManager(linearLayoutManager);
        histotyRecycler.setNestedScrollingEnabled(false);
        adapter = new HistorySearchAdapter(this, histotyList);
        histotyRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemNameTvClick(View view, String s) {
                // A tapped row fills the box and then takes the same save-and-geocode path as the
                // keyboard search.
                searchEdit.setText(s);
                SPSearchUtil.getInstance(SearchHomeActivity.this).setHistory(s);
                searchEdit(s);
            }

            @Override
            public void onItemDeleteImgClick(View view, String s) {
                // Deleting a row only changes storage and the list; no search is started.
                SPSearchUtil.getInstance(SearchHomeActivity.this).deleteHistory(s);
                getHistoryList();
                showViews();
            }
        });
    }

    /**
     * Reloads storage into histotyList in place, notifies the adapter, then updates the section's
     * visibility. Every history change in this class ends with a call here.
     */
    private void getHistoryList() {
        histotyList.clear();
        histotyList.addAll(SPSearchUtil.getInstance(this).getAllHistory());
        adapter.notifyDataSetChanged();
        showViews();
    }


    /**
     * These hooks are left empty: this screen does no delayed or extra work and reads no intent
     * extras.
     */
    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    /**
     * The view binding routes clicks on the left image here, and the id check limits finish to
     * that view.
     */
    @OnClick(R.id.left_image)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_image) {
            finish();
        }
    }

    /**
     * 地址编码
     */
    private void getLatlon(String s) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only rCode 1000 is acted on. Any other code ends the callback with no toast and
                // no navigation.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // Takes the first of possibly several matches; the checks just above
                        // ensure the list is non-empty.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        String adcode = address.getAdcode();
                        String formatAddress = address.getFormatAddress();
                        String district = address.getDistrict();
                        Log.e("geo城市", address.getCity() + district);
                        Log.e("geo", "经度====" + longitude + "纬度==" + latitude);
                        // The argument order matches searchEnd(lon, lat), with longitude first.
                        searchEnd(longitude,latitude);
                    }else{
                        // A 1000 result with no match tells the user the address was not found and
                        // stays on this screen.
                        ToastUtil.show("未搜索到指定地址");
                    }
                }
            }
        });
        // Trims again here, so a query that comes from a history row is trimmed too.
        GeocodeQuery geocodeQuery = new GeocodeQuery(s.trim(), "29");// 第一个参数表示地址，第二个参数表示查询城市
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);// 发起异步地理编码请求
    }
}
