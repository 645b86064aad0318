/*
 * Shows the stored search history in a list and records each new search typed into the edit box.
 * When a history entry is tapped, it geocodes that entry and returns the result to the caller.
 * Every change goes through HistorySearchUtil and is followed by getHistoryList, which refills the
 * shared histotyList in place and toggles the history section's visibility. A tapped entry starts
 * an asynchronous geocode query, and on the first match the activity packs a SearchBean into the
 * result intent and finishes.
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
import com.example.cn.sharing.amap.model.SearchBean;
import com.example.cn.sharing.commonBaseActivity.CommonBaseActivity;
import com.example.cn.sharing.zzc.util.ToastUtil;

import java.util.ArrayList;

public class SearchActivity extends CommonBaseActivity {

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
     * The same list object is handed to the adapter; getHistoryList clears and refills it rather
     * than reassigning it, so the adapter keeps seeing current entries.
     */
    private ArrayList<String> histotyList = new ArrayList<>();
    private HistorySearchAdapter adapter;

    @Override
    protected void commonFunction() {

    }

    @Override
    protected void commonDelayFunction() {

    }

    @Override
    protected void getAllIntentExtraDatas(Intent intent) {

    }

    @Override
    protected int getCommonLayoutId() {
        return R.layout.activity_search_main;
    }

    @Override
    protected void commonInitView(View view) {
        // Must run first, because getHistoryList and the listeners use adapter, which stays null
        // until initHistoryRecycler creates it.
        initHistoryRecycler();
        getHistoryList();
        setSearchTvListener();
        setHistoryEmptyTvListener();
    }

    private void setHistoryEmptyTvListener() {
        historyEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every entry, then reloads so the list and the hidden section reflect the
                // empty state.
                HistorySearchUtil.getInstance(SearchActivity.this).deleteAllHistorySearch();
                getHistoryList();
                adapter.notifyDataSetChanged();
                showViews();
            }
        });
    }

    private void setSearchTvListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed before saving, and no lookup runs here: the search is
                    // only recorded and the list refreshed.
                    HistorySearchUtil.getInstance(SearchActivity.this).putNewSearch(searchEdit.getText().toString().trim());
                    getHistoryList();
                    adapter.notifyDataSetChanged();
                    showViews();
                    return true;
                }
                return false;
            }
        });
    }

    private void showViews() {
        // Hides the whole history section when there are no entries, so an empty history shows
        // nothing rather than an empty frame.
        if (histotyList.size() > 0) {
            histotySearchLayout.setVisibility(View.VISIBLE);
        } else {
            histotySearchLayout.setVisibility(View.GONE);
        }
    }

    private void initHistoryRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        histotyRecycler.setLayoutManager(manager);
        histotyRecycler.setNestedScrollingEnabled(false);
        adapter = new HistorySearchAdapter(this, histotyList);
        histotyRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new HistorySearchAdapter.OnItemClickListener() {
            @Override
            public void onItemNameTvClick(View view, String str) {
                // Shows the chosen entry in the edit box, then geocodes it; the activity closes
                // only once a match comes back.
                searchEdit.setText(str);
                getLatlon(str);
            }

            @Override
            public void onItemDeleteImgClick(View view, String str) {
                // Deletes only the tapped entry, then reloads from storage so the screen matches
                // what was saved.
                HistorySearchUtil.getInstance(SearchActivity.this).deleteHistorySearch(str);
                getHistoryList();
                adapter.notifyDataSetChanged();
                showViews();
            }
        });
    }

    /**
     * 获取该搜索页面的历史搜索数据信息
     */
    private void getHistoryList() {
        // Clearing first stops entries from repeating on each reload.
        histotyList.clear();
        ArrayList<String> list = HistorySearchUtil.getInstance(this).queryHistorySearchList();
        histotyList.addAll(list);
        adapter.notifyDataSetChanged();
        showViews();
    }

    @OnClick({R.id.left_image})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_image) {
            finish();
        }
    }

    /**
     * Starts a geocode lookup for name; results arrive later on the listener, so this method
     * returns before any result exists.
     */
    private void getLatlon(final String name) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                // Only rCode 1000 is handled; any other code does nothing and leaves the screen
                // open with no message.
                if (rCode == 1000) {
                    if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                            geocodeResult.getGeocodeAddressList().size() > 0) {
                        // When the query returns several matches, only the first is used.
                        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();
                        double longitude = address.getLatLonPoint().getLongitude();
                        String adcode = address.getAdcode();//区域编码

                        String formatAddress = address.getFormatAddress();//地址名称
                        String district = address.getDistrict();

                        Log.e("geo城市", address.getCity() + district);

                        Log.e("geo", "经度====" + longitude + "纬度==" + latitude);

                        // Carries the tapped history text as name, plus the geocoder's formatted
                        // address and coordinates, back to the caller.
                        SearchBean searchBean = new SearchBean();
                        searchBean.address = formatAddress;
                        searchBean.name = name;
                        searchBean.lat = latitude;
                        searchBean.lon = longitude;
                        Intent intent = new Intent();
                        intent.putExtra("SearchBean", searchBean);
                        // The caller receives the SearchBean under the "SearchBean" extra with
                        // result code 1000.
                        setResult(1000, intent);
                        finish();
                    } else {
                        // A handled query that yields no addresses shows a toast and keeps the
                        // activity open.
                        ToastUtil.show("地址名出错");
                    }
                }
            }
        });
        GeocodeQuery query = new GeocodeQuery(name.trim(), "29");// 第一个参数表示地址，第二个参数表示查询城市
        geocoderSearch.getFromLocationNameAsyn(query);
    }

}
